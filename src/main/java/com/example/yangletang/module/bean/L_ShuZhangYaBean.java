/*
 * Binds a pressure statistics reply whose day entries each add a SYSTOLIC_PRESSEURE value, kept as
 * text, to the inherited check time.
 */
package com.example.yangletang.module.bean;

/**
 * 收缩压统计：users/getByFiled?type=SYSTOLIC_PRESSEURE 的返回
 */
public class L_ShuZhangYaBean extends StatisticList<L_ShuZhangYaBean.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String SYSTOLIC_PRESSEURE;

        public String getSYSTOLIC_PRESSEURE() {
            return SYSTOLIC_PRESSEURE;
        }
    }
}
