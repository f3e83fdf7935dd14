/*
 * Holds the parsed page of people as plain fields with getters only. Nothing here sets or checks
 * them, so each value is whatever the JSON parser filled in, and absent keys stay null or 0.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * Response of users/getAccountByIdentityId/{typeId}: one page of the people of an identity type.
 */
public class CelebrityResult {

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

            private int id;
            private String nickname;
            private String userHead;
            private String view1;
            private String mobile;
            private String title;
            /**
             * A person may hold several identities; each entry gives the identity's name.
             */
            private List<IdentityEntity> identity;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getView1() {
                return view1;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTitle() {
                return title;
            }

            public List<IdentityEntity> getIdentity() {
                return identity;
            }

            public static class IdentityEntity {

                /**
                 * id is stored but has no getter; only name is read out.
                 */
                private int id;
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
