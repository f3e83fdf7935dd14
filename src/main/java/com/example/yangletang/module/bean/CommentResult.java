/*
 * Holds the parsed comment page as fields with getters only. Each comment carries its author as an
 * AccountEntity and, through parentCom, the comment it answers. That parent has the same type, so
 * it has its own author and possibly its own parent.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * Response of news/comment/getByNewsId/{newsId} and news/comment/getByAcc/{accountId}: one page of
 * comments, each with its author and the comment it answers.
 */
public class CommentResult {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private int rowCount;
        private List<ResultListEntity> resultList;

        public int getRowCount() {
            return rowCount;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {

            private int comId;
            private int newsId;
            private String comment;
            /** Milliseconds since the epoch. */
            private long createTime;
            /**
             * The author's profile, with the same fields the people list uses.
             */
            private AccountEntity account;
            /** The comment this one answers; null for a top-level comment. */
            private ResultListEntity parentCom;

            public int getComId() {
                return comId;
            }

            public int getNewsId() {
                return newsId;
            }

            public String getComment() {
                return comment;
            }

            public long getCreateTime() {
                return createTime;
            }

            public AccountEntity getAccount() {
                return account;
            }

            /**
             * Calling getParentCom repeatedly walks up the reply chain until it returns null.
             */
            public ResultListEntity getParentCom() {
                return parentCom;
            }

            public static class AccountEntity {

                private int id;
                private String nickname;
                private String title;
                private String view1;
                private String userHead;
                private String mobile;
                /**
                 * A list, because an account may hold several identities.
                 */
                private List<IdentityEntity> identity;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getTitle() {
                    return title;
                }

                public String getView1() {
                    return view1;
                }

                public String getUserHead() {
                    return userHead;
                }

                public String getMobile() {
                    return mobile;
                }

                public List<IdentityEntity> getIdentity() {
                    return identity;
                }

                public static class IdentityEntity {

                    /**
                     * Only the identity's name is mapped here.
                     */
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
