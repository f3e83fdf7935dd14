/*
 * Binds the followed accounts list; each record pairs an optional group name with the followed
 * account's profile, reusing the fan list's AccountEntity.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * 我的关注：users/getByAccountId 的返回，每条带关注分组（未分组时为 null）与被关注的人
 */
public class L_FriendsListBean {

    private String status;
    private List<ResultEntity> result;

    public String getStatus() {
        return status;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private FocusTypeEntity focusType;
        private TargetAccountEntity targetAccount;

        public FocusTypeEntity getFocusType() {
            return focusType;
        }

        public TargetAccountEntity getTargetAccount() {
            return targetAccount;
        }

        /**
         * Only the group's name is read; no group id is bound here.
         */
        public static class FocusTypeEntity {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class TargetAccountEntity extends L_FansListBean.ResultEntity.AccountEntity {
            /**
             * A lower-case alias that returns getUserHead, so both names give the same value.
             */
            public String getuserHead() {
                return getUserHead();
            }
        }
    }
}
