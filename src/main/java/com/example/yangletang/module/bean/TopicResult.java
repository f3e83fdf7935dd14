/*
 * Holds a paged list of topics. The paging counters, the list of page-size choices and the topic
 * entries sit directly on this class, not inside a nested result object as in the other list beans
 * here. Each Topic carries the same article, author, counter and flag fields as a news item, plus
 * userMobile, userView1 and idenName. All accessors store or return a field unchanged, with no
 * checks or derived values.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.ArrayList;

/**
 *  话题列表
 */

public class TopicResult extends BasicRespondBean{

    /**
     * The four counters default to 0 and are set independently; nothing here keeps pageNo within
     * pageCount or ties rowCount to pageSize.
     */
    private int pageSize;
    private int pageNo;
    private int rowCount;
    private int pageCount;
    /**
     * Named pageSizeArrayList rather than pageSizeList, so it maps to a property of that name;
     * both lists are typed as ArrayList and held by reference, not copied.
     */
    private ArrayList<Integer> pageSizeArrayList;

    private ArrayList<Topic> resultList;

    /**
     * One topic entry; every field stays null or 0 until its setter is called, so a partly filled
     * entry returns defaults rather than failing.
     */
    public static class Topic {

        private int userId;
        private int newsId;
        private int columnId;
        private String photoFileName;
        private String title;
        /**
         * contents and shortMeta are independent strings; neither is derived from the other.
         */
        private String contents;
        private String shortMeta;
        /**
         * The click, like, favorite and comment counters change only through their setters and
         * never update one another.
         */
        private int clickCount;
        private int likeCount;
        private int favoriteCount;
        private String userNickname;
        private String userIntroduction;
        private String userImage;
        /**
         * isCommend and isTop are Strings rather than booleans; callers must compare them against
         * the text used for the flag and allow for null.
         */
        private String isCommend;
        private String isTop;
        private String clumnName;
        private String state;
        private String likeId;     //== 点赞列表顶级点赞的id ==
        /**
         * favId and likeId are both Strings here, unlike the news item bean where likeId is an
         * Object, so code moving values between the two must convert.
         */
        private String favId;
        private String otherUrl;
        /**
         * createTime is a long defaulting to 0, stored with no unit conversion.
         */
        private long createTime;
        private int commentCount;
        private String priKey;
        /**
         * userMobile, userView1 and idenName are extra author fields that the news item entry
         * lacks; userView1 is kept as plain text.
         */
        private String userMobile;
        private String userView1;
        private String idenName;

        public String getIdenName() {
            return idenName;
        }

        public void setIdenName(String idenName) {
            this.idenName = idenName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserView1() {
            return userView1;
        }

        public void setUserView1(String userView1) {
            this.userView1 = userView1;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getLikeId() {
            return likeId;
        }

        public void setLikeId(String likeId) {
            this.likeId = likeId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setIsCommend(String isCommend) {
            this.isCommend = isCommend;
        }

        public void setUserIntroduction(String userIntroduction) {
            this.userIntroduction = userIntroduction;
        }

        public void setShortMeta(String shortMeta) {
            this.shortMeta = shortMeta;
        }


        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setPriKey(String priKey) {
            this.priKey = priKey;
        }

        public void setClumnName(String clumnName) {
            this.clumnName = clumnName;
        }


        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setPhotoFileName(String photoFileName) {
            this.photoFileName = photoFileName;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public void setOtherUrl(String otherUrl) {
            this.otherUrl = otherUrl;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getIsCommend() {
            return isCommend;
        }


        public String getUserIntroduction() {
            return userIntroduction;
        }

        public String getShortMeta() {
            return shortMeta;
        }


        public int getLikeCount() {
            return likeCount;
        }

        public int getClickCount() {
            return clickCount;
        }

        public String getContents() {
            return contents;
        }

        public String getPriKey() {
            return priKey;
        }

        public String getClumnName() {
            return clumnName;
        }


        public String getUserImage() {
            return userImage;
        }

        public String getState() {
            return state;
        }

        public int getColumnId() {
            return columnId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getUserNickname() {
            return userNickname;
        }


        public String getTitle() {
            return title;
        }

        public String getPhotoFileName() {
            return photoFileName;
        }

        public int getNewsId() {
            return newsId;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public String getOtherUrl() {
            return otherUrl;
        }

        public int getUserId() {
            return userId;
        }

        public String getIsTop() {
            return isTop;
        }
    }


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

    /**
     * Follows the same by-reference rule as setResultList; passing null clears the list.
     */
    public void setPageSizeArrayList(ArrayList<Integer> pageSizeArrayList) {
        this.pageSizeArrayList = pageSizeArrayList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getResultList.
     */
    public void setResultList(ArrayList<Topic> resultList) {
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

    public ArrayList<Integer> getPageSizeArrayList() {
        return pageSizeArrayList;
    }

    /**
     * Returns null on a fresh instance; guard against null before iterating.
     */
    public ArrayList<Topic> getResultList() {
        return resultList;
    }
}
