/*
 * Holds one sleep record: an id, the time sleep began, total sleep, quality and nap as text, and
 * sleep curve chart data, with plain accessors.
 */
package com.example.yangletang.module.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title: PYLS-Mobile</p>
 * <p>Description: 睡眠 实体类</p>
 */
public class Sleep implements Serializable{

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -3123081237087602630L;
	
	/**
	 * A Long wrapper that is null until set, so unboxing getId() into a long before setId is
	 * called throws NullPointerException.
	 */
	private Long id;
	
	/**
	 * hypnagogicTime:入睡时间				
	 */
	private Date hypnagogicTime;
	
	/**
	 * sleepTime:总睡眠时间				
	 */
	private String sleepTime;
	
	/**
	 * sleepQuality:睡眠质量				
	 */
	private String sleepQuality;
	
	/**
	 * afternoonNap:午睡时间				
	 */
	private String afternoonNap;
	
	/**
	 * dynamicDatas:睡眠曲线图数据				
	 */
	private DynamicData dynamicDatas;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Date is mutable and the same instance is returned, so changing it through the getter changes
	 * this record.
	 */
	public Date getHypnagogicTime() {
		return hypnagogicTime;
	}

	public void setHypnagogicTime(Date hypnagogicTime) {
		this.hypnagogicTime = hypnagogicTime;
	}

	public String getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

	public String getSleepQuality() {
		return sleepQuality;
	}

	public void setSleepQuality(String sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public String getAfternoonNap() {
		return afternoonNap;
	}

	public void setAfternoonNap(String afternoonNap) {
		this.afternoonNap = afternoonNap;
	}

	public DynamicData getDynamicDatas() {
		return dynamicDatas;
	}

	public void setDynamicDatas(DynamicData dynamicDatas) {
		this.dynamicDatas = dynamicDatas;
	}
	
}
