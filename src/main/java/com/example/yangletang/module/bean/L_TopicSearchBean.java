/*
 * Binds one paged news search reply: a row count and a list of entries, each holding only an int
 * id and a title.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * Response of news/getBySearch: one page of news whose title or summary holds the keyword.
 */
public class L_TopicSearchBean {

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
         * Read from the reply; it is not recomputed from resultList.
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

            /** The news id. */
            private int id;
            /**
             * Only the title is bound, so the summary that may have matched the keyword is not
             * available here.
             */
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
