/*
 * Binds the defecate statistics reply: each day entry adds a defecate value, kept as text, to the
 * inherited check time.
 */
package com.example.yangletang.module.bean;

/**
 * 排便统计：users/getByFiled?type=defecate 的返回
 */
public class DefecateList extends StatisticList<DefecateList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private String defecate;

        public String getDefecate() {
            return defecate;
        }
    }
}
