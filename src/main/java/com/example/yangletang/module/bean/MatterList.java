/*
 * Holds the local schedule as a list of matters; each matter is built once through its constructor
 * with a name, date, time and content.
 */
package com.example.yangletang.module.bean;

import java.util.ArrayList;

/**
 * 日程列表：存在本地（SpUtil），不经服务器
 */
public class MatterList {

    /**
     * Starts empty rather than null, so a fresh instance lists no matters instead of failing.
     */
    private ArrayList<Matter> matters = new ArrayList<>();

    public ArrayList<Matter> getMatters() {
        return matters;
    }

    public void setMatters(ArrayList<Matter> matters) {
        this.matters = matters;
    }

    public static class Matter {
        private String matterName;
        private String date;
        private String time;
        /**
         * content has no getter, so it is stored but not read back through this class.
         */
        private String content;

        public Matter(String matterName, String date, String time, String content) {
            this.matterName = matterName;
            this.date = date;
            this.time = time;
            this.content = content;
        }

        public String getMatterName() {
            return matterName;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
