/*
 * Binds the list of follow groups; each group has an id, a name and a checked flag that is only
 * kept locally.
 */
package com.example.yangletang.module.bean;

import java.util.ArrayList;

/**
 * 我的关注分组：users/getFocusTypeByAccouId 的返回，按排序先后
 */
public class L_FriendsGroupBean {

    private ArrayList<ResultEntity> result;

    public ArrayList<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private int id;
        private String name;
        /** 只在界面上用：移动分组时选中的那一组 */
        private boolean isCheck;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * The setter is named setIsCheck; it flips the flag in place on the list objects the reply
         * produced.
         */
        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
