/*
 * Holds the string keys that tag tips, each a private constant exposed through a static getter so
 * callers read the key without touching the fields. The keys mix upper- and lower-case spellings,
 * and matching code must use them exactly.
 */
package com.example.yangletang.utils;

/*
 * 贴士的key
 */
public class TieShiTips {
	private final static String XinLv = "HEART_RATE";
	
	private final static String YunDong = "sport";
	
	private final static String YinShuiLiang = "WATER_INTAKE";
	
	private final static String QingXu = "emotions";
	
	private final static String PaiBian = "defecate";
	
	private final static String TiWen = "temperature";
	
	private final static String XueTang = "BLOOD_GLUCOSE";
	
	/**
	 * getXueYa returns this systolic key exactly as spelled here.
	 */
	private final static String XueYa = "SYSTOLIC_PRESSEURE";
	
	private final static String ShuZhangYa = "DIASTOLIC_PRESSURE";
	
	private final static String ShiYu = "APPETITE";
	
	private final static String ShuiMian = "sleep";

	public static String getXinLv() {
		return XinLv;
	}

	public static String getYunDong() {
		return YunDong;
	}

	public static String getYinShuiLiang() {
		return YinShuiLiang;
	}

	public static String getQingXu() {
		return QingXu;
	}

	public static String getPaiBian() {
		return PaiBian;
	}

	public static String getTiWen() {
		return TiWen;
	}

	public static String getXueTang() {
		return XueTang;
	}

	public static String getXueYa() {
		return XueYa;
	}
	
	public static String getShiYu() {
		return ShiYu;
	}

	public static String getShuiMian() {
		return ShuiMian;
	}

	
	
}
