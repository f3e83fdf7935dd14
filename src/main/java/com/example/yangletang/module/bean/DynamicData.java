/*
 * Binds the full health record of one day: a status and message wrapping a single result that
 * bundles every tracked measure. Readings such as temperature, the two pressures, glucose and
 * heart rate are all held as strings. Emotions and sports are lists of named items, and sleep is a
 * nested object. The nested EmotionEntity, SportsEntity and SleepEntity types are reused by
 * EmotionList, SportsList and L_ShuiMainBean, so changing them changes those statistics replies
 * too.
 */
package com.example.yangletang.module.bean;

import java.util.ArrayList;

/**
 * 某一天的健康记录：users/getDynamicByTime 的返回
 */
public class DynamicData {

    /**
     * status and message have no getters, so only result is reachable from outside this class.
     */
    private String status;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String id;
        /**
         * Stays null unless the reply fills it, so check it before iterating; the same holds for
         * sports.
         */
        private ArrayList<EmotionEntity> emotion;
        private ArrayList<SportsEntity> sports;
        private String defecate;
        private String smoothBowel;
        private String temperature;
        private String systolicPressure;
        private String diastolicPressure;
        private String bloodGlucose;
        private String heartRate;
        private String appetite;
        private String waterIntake;
        private String runDuration;
        private SleepEntity sleep;

        public String getId() {
            return id;
        }

        public ArrayList<EmotionEntity> getEmotion() {
            return emotion;
        }

        public ArrayList<SportsEntity> getSports() {
            return sports;
        }

        public String getDefecate() {
            return defecate;
        }

        public String getSmoothBowel() {
            return smoothBowel;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getSystolicPressure() {
            return systolicPressure;
        }

        public String getDiastolicPressure() {
            return diastolicPressure;
        }

        public String getBloodGlucose() {
            return bloodGlucose;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getAppetite() {
            return appetite;
        }

        public String getWaterIntake() {
            return waterIntake;
        }

        public String getRunDuration() {
            return runDuration;
        }

        public SleepEntity getSleep() {
            return sleep;
        }

        /**
         * Subclassed by EmotionList.ResultEntity.EmotionEntity, so its name field is shared by
         * both replies.
         */
        public static class EmotionEntity {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SportsEntity {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SleepEntity {
            private String id;
            /**
             * The only numeric field of the sleep record; the other sleep values are text.
             */
            private long hypnagogicTime;
            private String sleepTime;
            private String sleepQuality;
            private String afternoonNap;

            public String getId() {
                return id;
            }

            public long getHypnagogicTime() {
                return hypnagogicTime;
            }

            public String getSleepTime() {
                return sleepTime;
            }

            public String getSleepQuality() {
                return sleepQuality;
            }

            public String getAfternoonNap() {
                return afternoonNap;
            }
        }
    }
}
