/*
 * Binds the emotion statistics reply, where each day entry lists that day's emotions by name.
 */
package com.example.yangletang.module.bean;

import java.util.ArrayList;

/**
 * 情绪统计：users/getEmotionsByTime 的返回
 */
public class EmotionList extends StatisticList<EmotionList.ResultEntity> {

    public static class ResultEntity extends StatisticList.Day {
        private ArrayList<EmotionEntity> emotion;

        public ArrayList<EmotionEntity> getEmotion() {
            return emotion;
        }

        /**
         * Adds nothing; it inherits the name field from the daily record's emotion type.
         */
        public static class EmotionEntity extends DynamicData.ResultEntity.EmotionEntity {
        }
    }
}
