/*
 * Binds one paged list reply shared by the disease and drug lists: a row count plus entries with a
 * long id and a title.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

/**
 * Reply of app/news/diseaseList and app/news/drugsList: one page of titles with their ids.
 */
public class L_DiseaseListBean extends BasicRespondBean {

    private String status;
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * Taken from the reply as given; nothing here checks it against resultList.
         */
        private int rowCount;
        private List<ResultListEntity> resultList;

        public int getRowCount() {
            return rowCount;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            /**
             * Read as a long, like the activity search ids and unlike the int ids of the news
             * beans.
             */
            private long id;
            private String title;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
