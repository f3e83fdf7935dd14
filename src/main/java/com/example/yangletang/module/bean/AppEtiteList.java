/*
 * Binds that statistic list, where each day's entry adds its APPETITE code as a string.
 */
package com.example.yangletang.module.bean;

/**
 * 食欲统计：users/getByFiled?type=APPETITE 的返回（0 良好，1 一般，2 较差）
 */
public class AppEtiteList extends StatisticList<AppEtiteList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String APPETITE;

        public String getAPPETITE() {
            return APPETITE;
        }
    }
}
