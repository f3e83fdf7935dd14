/*
 * Binds one account's details: the shared public profile from AccountEntity plus sex and a member
 * level object.
 */
package com.example.yangletang.module.bean;

/**
 * 账户信息：users/getAccountById 的返回
 */
public class L_UserInfoBean {

    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result extends L_FansListBean.ResultEntity.AccountEntity {
        /** "M" 男，"F" 女 */
        private String sex;
        private MemberLevel memberLevel;

        public String getSex() {
            return sex;
        }

        public MemberLevel getMemberLevel() {
            return memberLevel;
        }

        /** 会员等级，level 为数字文本，大于 0 是会员 */
        public static class MemberLevel {
            /**
             * Being text, it has to be parsed before it can be compared with 0: "0" means no
             * membership, and "2" means member.
             */
            private String level;

            public String getLevel() {
                return level;
            }
        }
    }
}
