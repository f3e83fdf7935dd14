/*
 * Binds a pressure statistics reply whose day entries each add a DIASTOLIC_PRESSURE value, kept as
 * text, to the inherited check time.
 */
package com.example.yangletang.module.bean;

/**
 * 舒张压统计：users/getByFiled?type=DIASTOLIC_PRESSURE 的返回
 */
public class L_ShouSuoYaBean extends StatisticList<L_ShouSuoYaBean.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String DIASTOLIC_PRESSURE;

        public String getDIASTOLIC_PRESSURE() {
            return DIASTOLIC_PRESSURE;
        }
    }
}
