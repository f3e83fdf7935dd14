/*
 * Binds one page of forum modules: a row count and a list whose entries each give an int id, a
 * name and a news count.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * The result of column/getWithNewsCount/{parent}: one page of forum modules with their news counts.
 */
public class ModuleResult {

    private int rowCount;
    private List<Module> resultList;

    public int getRowCount() {
        return rowCount;
    }

    public List<Module> getResultList() {
        return resultList;
    }

    public static class Module {

        private int id;
        private String name;
        /**
         * Reported per module by the reply, not counted here.
         */
        private int newsCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNewsCount() {
            return newsCount;
        }
    }
}
