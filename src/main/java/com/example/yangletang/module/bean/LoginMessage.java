/*
 * Binds a login reply: the result carries a token, the user's id and the chat account name. status
 * and message have no getters and cannot be read from outside.
 */
package com.example.yangletang.module.bean;

/**
 * 登录返回的信息：member/loginBySms 与 member/loginByMobile 的整个返回
 */
public class LoginMessage {

    private String status;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String token;
        private UserEntity user;
        private HxUserEntity hxUser;

        public String getToken() {
            return token;
        }

        public UserEntity getUser() {
            return user;
        }

        public HxUserEntity getHxUser() {
            return hxUser;
        }

        public static class UserEntity {
            /**
             * Held as a String here, though the profile beans use an int id.
             */
            private String id;

            public String getId() {
                return id;
            }
        }

        /** 环信账号 */
        public static class HxUserEntity {
            private String hxName;

            public String getHxName() {
                return hxName;
            }
        }
    }
}
