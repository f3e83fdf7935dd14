/*
 * Holds a paged list of news items, as a message and status string wrapping one result object.
 * That object carries paging counters, a list of page-size choices and the items. Each item
 * bundles the article title and text with its author's nickname, introduction and image, its
 * column, several counters and a few flag strings. Unlike the other list beans in this package it
 * does not extend BasicRespondBean, so it has only the fields declared here. Every accessor stores
 * or returns its field unchanged.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 *  新闻详情
 */

public class NewsResult {

    private String message;
    private String status;
    /**
     * Null until set; a caller that reads items must check getResult() before walking into it.
     */
    private ResultEntity result;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * Counters default to 0 and are independent; nothing checks that pageNo stays within
         * pageCount, so a caller paging forward must make that comparison itself.
         */
        private int pageSize;
        private int pageNo;
        private int pageCount;
        private int rowCount;
        private List<Integer> pageSizeList;
        /**
         * The setter keeps the caller's list itself, not a copy, so later edits to that list show
         * through getResultList.
         */
        private List<ResultListEntity> resultList;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageSizeList(List<Integer> pageSizeList) {
            this.pageSizeList = pageSizeList;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<Integer> getPageSizeList() {
            return pageSizeList;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private int userId;
            /**
             * userId and newsId are separate ints, each defaulting to 0, so an unset id cannot be
             * told apart from an id of 0.
             */
            private int newsId;
            private int columnId;
            /**
             * photoFileName holds only a name string; building a full path or address from it is
             * left to callers.
             */
            private String photoFileName;
            private String title;
            /**
             * contents and shortMeta are separate strings; nothing here derives one from the
             * other, so both must be set for both to be shown.
             */
            private String contents;
            private String shortMeta;
            /**
             * clickCount, likeCount, favoriteCount and commentCount are plain ints that change
             * only through their setters; raising one does not touch any other counter.
             */
            private int clickCount;
            private int likeCount;
            private int favoriteCount;
            private String userNickname;
            private String userIntroduction;
            private String userImage;
            /**
             * isCommend and isTop are Strings, not booleans, so callers must compare them against
             * whatever text marks the flag; they are null when absent.
             */
            private String isCommend;
            private String isTop;
            /**
             * clumnName is kept as spelled; renaming the field or its accessors changes the bean
             * property name they expose.
             */
            private String clumnName;
            private String state;
            /**
             * likeId is typed Object, so it can hold any value assigned to it; callers must check
             * its runtime type before casting, and it may be null. favId beside it is a String.
             */
            private Object likeId;
            private String favId;
            /**
             * otherUrl is stored as raw text; nothing here checks that it is well formed or
             * non-empty.
             */
            private String otherUrl;
            /**
             * createTime is a long defaulting to 0 and stored as given, with no unit conversion.
             */
            private long createTime;
            private int commentCount;
            private String priKey;

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setNewsId(int newsId) {
                this.newsId = newsId;
            }

            public void setColumnId(int columnId) {
                this.columnId = columnId;
            }

            public void setPhotoFileName(String photoFileName) {
                this.photoFileName = photoFileName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public void setShortMeta(String shortMeta) {
                this.shortMeta = shortMeta;
            }

            public void setClickCount(int clickCount) {
                this.clickCount = clickCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setFavoriteCount(int favoriteCount) {
                this.favoriteCount = favoriteCount;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public void setUserIntroduction(String userIntroduction) {
                this.userIntroduction = userIntroduction;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public void setIsCommend(String isCommend) {
                this.isCommend = isCommend;
            }

            public void setIsTop(String isTop) {
                this.isTop = isTop;
            }

            public void setClumnName(String clumnName) {
                this.clumnName = clumnName;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setLikeId(Object likeId) {
                this.likeId = likeId;
            }

            public void setFavId(String favId) {
                this.favId = favId;
            }

            public void setOtherUrl(String otherUrl) {
                this.otherUrl = otherUrl;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setPriKey(String priKey) {
                this.priKey = priKey;
            }

            public int getUserId() {
                return userId;
            }

            public int getNewsId() {
                return newsId;
            }

            public int getColumnId() {
                return columnId;
            }

            public String getPhotoFileName() {
                return photoFileName;
            }

            public String getTitle() {
                return title;
            }

            public String getContents() {
                return contents;
            }

            public String getShortMeta() {
                return shortMeta;
            }

            public int getClickCount() {
                return clickCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public int getFavoriteCount() {
                return favoriteCount;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserIntroduction() {
                return userIntroduction;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getIsCommend() {
                return isCommend;
            }

            public String getIsTop() {
                return isTop;
            }

            public String getClumnName() {
                return clumnName;
            }

            public String getState() {
                return state;
            }

            public Object getLikeId() {
                return likeId;
            }

            public String getFavId() {
                return favId;
            }

            public String getOtherUrl() {
                return otherUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getPriKey() {
                return priKey;
            }
        }
    }
}
