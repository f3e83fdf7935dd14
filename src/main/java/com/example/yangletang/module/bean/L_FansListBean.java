/*
 * Binds a list of follow records used for both fans and the blacklist; each record holds two
 * accounts, and which side matters depends on the endpoint. AccountEntity is the shared public
 * profile. TargetAccountEntity extends it unchanged, and L_FriendsListBean and L_UserInfoBean
 * reuse it as well, so a field added to AccountEntity appears in all of them.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * 我的粉丝（users/getByTargetId：account 是关注我的人）与黑名单（users/getListByAccountId：
 * targetAccount 是被我拉黑的人）
 */
public class L_FansListBean {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private AccountEntity account;
        private TargetAccountEntity targetAccount;

        public AccountEntity getAccount() {
            return account;
        }

        public TargetAccountEntity getTargetAccount() {
            return targetAccount;
        }

        /** 一个用户的公开资料 */
        public static class AccountEntity {
            /**
             * An int here, while LoginMessage holds the user id as a String.
             */
            private int id;
            private String nickname;
            private String mobile;
            private String view1;
            private String userHead;
            /**
             * Stays null unless the reply fills it.
             */
            private List<IdentityEntity> identity;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getView1() {
                return view1;
            }

            public String getUserHead() {
                return userHead;
            }

            public List<IdentityEntity> getIdentity() {
                return identity;
            }

            /** 身份，如医生 */
            public static class IdentityEntity {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Adds no fields; it gives targetAccount its own type with the same profile fields.
         */
        public static class TargetAccountEntity extends AccountEntity {
        }
    }
}
