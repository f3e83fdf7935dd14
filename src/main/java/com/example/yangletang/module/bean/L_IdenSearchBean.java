/*
 * Holds a paged search result of user records. The outer bean carries the message, status and a
 * ResultEntity. That ResultEntity has paging ints, a page-size list and a list of ResultListEntity
 * user records. Each record in turn holds a list of IdentityEntity id-name pairs. Many record
 * fields are typed Object, so they accept values of any type. Callers have to test and cast such
 * values before using them as strings or numbers. Every member is a setter or getter with no
 * validation.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

public class L_IdenSearchBean extends BasicRespondBean{

    private String message;
    private String status;
    /**
     * This is null until set, and then no paging or record data can be read.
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

    /**
     * Has the same paging members as L_ActivitisListBean's ResultEntity, in a different order.
     * Nothing here ties pageCount to rowCount or pageSize.
     */
    public static class ResultEntity {

        private int pageSize;
        private int pageCount;
        private int rowCount;
        private int pageNo;
        /**
         * The stored list is returned by reference from getResultList, so changes made by a caller
         * show up in this bean.
         */
        private List<ResultListEntity> resultList;
        /**
         * Stored as given, with no check that it includes pageSize.
         */
        private List<Integer> pageSizeList;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public void setPageSizeList(List<Integer> pageSizeList) {
            this.pageSizeList = pageSizeList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public List<Integer> getPageSizeList() {
            return pageSizeList;
        }

        /**
         * One user record per item. The fields mix strings, ints, a long and many Objects. Code
         * reading an Object field must check its runtime type, because the setter accepts
         * anything.
         */
        public static class ResultListEntity {

            private int id;
            private String title;
            /**
             * Typed Object, unlike nickname and mobile, which are String. A caller wanting text
             * must check instanceof String before casting.
             */
            private Object username;
            /**
             * A long that defaults to 0 when unset. Code cannot tell 0 set explicitly from a
             * missing value.
             */
            private long birthday;
            private String nickname;
            private String area;
            private String userHead;
            /**
             * Object, so its form is not fixed; it may hold a string, a number or null.
             */
            private Object sex;
            private Object regisTime;
            private Object regisFrom;
            private Object qq;
            private Object lastVisitTime;
            private Object status;
            private Object updateTime;
            private Object postcode;
            /**
             * view1, view2, view4 and view5 are Object, while view3 is an int. Reading view3 never
             * yields null; it reads 0 when unset.
             */
            private Object view5;
            private Object view1;
            private Object view2;
            /**
             * An int that defaults to 0. No upper bound or sign check is applied.
             */
            private int loginNums;
            private int view3;
            /**
             * Typed Object, not boolean, so a caller must inspect the value's type before treating
             * it as a flag.
             */
            private Object isBlock;
            private Object view4;
            private String address;
            private Object email;
            private Object realName;
            private Object memberLevel;
            private String mobile;
            /**
             * Each IdentityEntity pairs an int id with a name. The list may be null, empty, or
             * contain duplicates; nothing here prevents any of these.
             */
            private List<IdentityEntity> identity;
            /**
             * The wildcard element type lets a caller read items only as Object. Nothing but null
             * can be added through this reference.
             */
            private List<?> emergencyContacts;
            /**
             * Like emergencyContacts, this is a wildcard list, so its items are readable only as
             * Object.
             */
            private List<?> ntRoles;

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUsername(Object username) {
                this.username = username;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setUserHead(String userHead) {
                this.userHead = userHead;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public void setRegisTime(Object regisTime) {
                this.regisTime = regisTime;
            }

            public void setRegisFrom(Object regisFrom) {
                this.regisFrom = regisFrom;
            }

            public void setQq(Object qq) {
                this.qq = qq;
            }

            public void setLastVisitTime(Object lastVisitTime) {
                this.lastVisitTime = lastVisitTime;
            }

            /**
             * This per-record status is Object, while the outer bean's status is a String. Code
             * cannot share handling between the two without a type check.
             */
            public void setStatus(Object status) {
                this.status = status;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public void setPostcode(Object postcode) {
                this.postcode = postcode;
            }

            public void setView5(Object view5) {
                this.view5 = view5;
            }

            public void setView1(Object view1) {
                this.view1 = view1;
            }

            public void setView2(Object view2) {
                this.view2 = view2;
            }

            public void setLoginNums(int loginNums) {
                this.loginNums = loginNums;
            }

            /**
             * The only viewN setter taking an int. Passing an Integer object unboxes it, and a
             * null Integer throws NullPointerException here.
             */
            public void setView3(int view3) {
                this.view3 = view3;
            }

            public void setIsBlock(Object isBlock) {
                this.isBlock = isBlock;
            }

            public void setView4(Object view4) {
                this.view4 = view4;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public void setRealName(Object realName) {
                this.realName = realName;
            }

            public void setMemberLevel(Object memberLevel) {
                this.memberLevel = memberLevel;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setIdentity(List<IdentityEntity> identity) {
                this.identity = identity;
            }

            public void setEmergencyContacts(List<?> emergencyContacts) {
                this.emergencyContacts = emergencyContacts;
            }

            public void setNtRoles(List<?> ntRoles) {
                this.ntRoles = ntRoles;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public Object getUsername() {
                return username;
            }

            public long getBirthday() {
                return birthday;
            }

            public String getNickname() {
                return nickname;
            }

            public String getArea() {
                return area;
            }

            public String getUserHead() {
                return userHead;
            }

            public Object getSex() {
                return sex;
            }

            public Object getRegisTime() {
                return regisTime;
            }

            public Object getRegisFrom() {
                return regisFrom;
            }

            public Object getQq() {
                return qq;
            }

            public Object getLastVisitTime() {
                return lastVisitTime;
            }

            /**
             * Returns whatever object was stored. A caller comparing it with a string needs equals
             * on a checked type, not ==.
             */
            public Object getStatus() {
                return status;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public Object getPostcode() {
                return postcode;
            }

            public Object getView5() {
                return view5;
            }

            public Object getView1() {
                return view1;
            }

            public Object getView2() {
                return view2;
            }

            public int getLoginNums() {
                return loginNums;
            }

            public int getView3() {
                return view3;
            }

            public Object getIsBlock() {
                return isBlock;
            }

            public Object getView4() {
                return view4;
            }

            public String getAddress() {
                return address;
            }

            public Object getEmail() {
                return email;
            }

            public Object getRealName() {
                return realName;
            }

            public Object getMemberLevel() {
                return memberLevel;
            }

            public String getMobile() {
                return mobile;
            }

            /**
             * Returns the stored list itself, not a copy. Sorting or editing it alters this
             * record.
             */
            public List<IdentityEntity> getIdentity() {
                return identity;
            }

            public List<?> getEmergencyContacts() {
                return emergencyContacts;
            }

            public List<?> getNtRoles() {
                return ntRoles;
            }

            /**
             * A minimal id-name pair. The id defaults to 0 and the name to null when unset.
             */
            public static class IdentityEntity {

                private int id;
                private String name;

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
