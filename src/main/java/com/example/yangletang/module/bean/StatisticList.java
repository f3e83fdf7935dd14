/*
 * Generic base for the statistics replies: each subclass shown fixes T to a Day subtype that adds
 * one reading beside the shared check time.
 */
package com.example.yangletang.module.bean;

import java.util.ArrayList;

/**
 * 统计接口的返回：status 和按天的列表（最近的在前）
 */
public class StatisticList<T> {

    private String status;
    private ArrayList<T> result;

    public String getStatus() {
        return status;
    }

    public ArrayList<T> getResult() {
        return result;
    }

    /** 列表中的一天 */
    public static class Day {
        private long check_Time;

        public long getCheck_Time() {
            return check_Time;
        }
    }
}
