/*
 * Binds the bowel smoothness statistics reply; each day entry adds a SMOOTH_BOWEL value, kept as
 * text, to the check time.
 */
package com.example.yangletang.module.bean;

/**
 * 排便通畅统计：users/getByFiled?type=SMOOTH_BOWEL 的返回
 */
public class SmoothList extends StatisticList<SmoothList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String SMOOTH_BOWEL;

        public String getSMOOTH_BOWEL() {
            return SMOOTH_BOWEL;
        }
    }
}
