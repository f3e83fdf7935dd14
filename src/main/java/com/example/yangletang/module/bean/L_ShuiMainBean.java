/*
 * Binds the sleep statistics reply; each day entry carries a full SleepEntity, the same type the
 * single-day record uses.
 */
package com.example.yangletang.module.bean;

/**
 * 睡眠统计：users/getSleepByTime 的返回
 */
public class L_ShuiMainBean extends StatisticList<L_ShuiMainBean.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private DynamicData.ResultEntity.SleepEntity sleep;

        public DynamicData.ResultEntity.SleepEntity getSleep() {
            return sleep;
        }
    }
}
