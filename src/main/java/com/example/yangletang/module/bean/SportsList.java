/*
 * Binds the sports statistics reply, where each day entry lists that day's sports by name.
 */
package com.example.yangletang.module.bean;

import java.util.ArrayList;

/**
 * 运动统计：users/getSportsByTime 的返回
 */
public class SportsList extends StatisticList<SportsList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private ArrayList<SportsEntity> sports;

        public ArrayList<SportsEntity> getSports() {
            return sports;
        }

        /**
         * An empty subclass; its name field comes from the daily record's sports type.
         */
        public static class SportsEntity extends DynamicData.ResultEntity.SportsEntity {
        }
    }
}
