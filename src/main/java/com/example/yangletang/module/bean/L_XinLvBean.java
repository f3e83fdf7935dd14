/*
 * Binds the heart rate statistics reply; each day entry adds a HEART_RATE value, kept as text, to
 * the check time.
 */
package com.example.yangletang.module.bean;

/**
 * 心率统计：users/getByFiled?type=HEART_RATE 的返回
 */
public class L_XinLvBean extends StatisticList<L_XinLvBean.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String HEART_RATE;

        public String getHEART_RATE() {
            return HEART_RATE;
        }
    }
}
