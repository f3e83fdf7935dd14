/*
 * Binds the temperature statistics reply; each day entry adds a temperature value, kept as text,
 * to the check time.
 */
package com.example.yangletang.module.bean;

/**
 * 体温统计：users/getByFiled?type=temperature 的返回
 */
public class TemperatureList extends StatisticList<TemperatureList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String temperature;

        public String getTemperature() {
            return temperature;
        }
    }
}
