/*
 * Binds one paged activity search reply: rowCount is read alongside the page's list, and each
 * entry carries only an id and the topic text.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * Response of activity/getBySearch: one page of activities whose topic holds the keyword.
 */
public class L_ActivitySearchBean {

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
         * Taken from the reply as given; it is not derived from resultList here.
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
             * Read as a long here, while the news beans hold their ids as int.
             */
            private long id;
            private String actTopic;

            public long getId() {
                return id;
            }

            public String getActTopic() {
                return actTopic;
            }
        }
    }
}
