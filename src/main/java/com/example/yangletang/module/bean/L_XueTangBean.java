/*
 * Binds the blood glucose statistics reply; each day entry adds a BLOOD_GLUCOSE value, kept as
 * text, to the check time.
 */
package com.example.yangletang.module.bean;

/**
 * 血糖统计：users/getByFiled?type=BLOOD_GLUCOSE 的返回
 */
public class L_XueTangBean extends StatisticList<L_XueTangBean.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String BLOOD_GLUCOSE;

        public String getBLOOD_GLUCOSE() {
            return BLOOD_GLUCOSE;
        }
    }
}
