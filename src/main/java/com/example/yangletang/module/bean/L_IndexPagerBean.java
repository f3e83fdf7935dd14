/*
 * Binds the carousel reply: a result wrapping a list of news entries, each with an int id, a title
 * and a photo file name. Unlike the search beans, it has no row count.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * Response of app/news/getIndex: the news shown in a banner carousel.
 */
public class L_IndexPagerBean {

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
         * Stays null unless the reply fills it.
         */
        private List<ResultListEntity> resultList;

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {

            /** The news id. */
            private int id;
            private String title;
            /**
             * Kept as the reply gives it; no path is added here.
             */
            private String photoFileName;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPhotoFileName() {
                return photoFileName;
            }
        }
    }
}
