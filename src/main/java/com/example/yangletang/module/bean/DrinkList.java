/*
 * Binds the water intake statistics reply; each day entry pairs the inherited check time with a
 * WATER_INTAKE value held as text.
 */
package com.example.yangletang.module.bean;

/**
 * 饮水量统计：users/getByFiled?type=WATER_INTAKE 的返回（mL）
 */
public class DrinkList extends StatisticList<DrinkList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String WATER_INTAKE;

        public String getWATER_INTAKE() {
            return WATER_INTAKE;
        }
    }
}
