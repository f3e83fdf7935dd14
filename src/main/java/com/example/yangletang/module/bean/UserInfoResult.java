/*
 * Holds one user's profile as nested, mutable plain objects. The outer object carries a message
 * string, a status string and one ResultEntity, which holds personal and health details plus one
 * AccountEntity, which in turn holds a member level and lists of emergency contacts and
 * identities. Every class is filled only through its public setters and read through getters that
 * return the stored value unchanged, with no validation, defaults or conversion. The nested
 * classes are static, so each can be built and populated on its own, in any order, before being
 * attached to its parent.
 */
package com.example.yangletang.module.bean;

import java.util.List;

/**
 * Equality is by object identity because equals and hashCode are not overridden, so two results
 * with the same contents compare unequal.
 */
public class UserInfoResult {

    /**
     * Message and status are free-form strings that nothing here checks, so a caller testing for
     * success compares the status text itself with equals rather than ==.
     */
    private String message;
    private String status;
    /**
     * Stays null until setResult is called, so getResult can return null and callers check it
     * before reaching into the account or health fields.
     */
    private ResultEntity result;

    /**
     * Setters assign without checks, so passing null clears a field and calling one twice keeps
     * only the last value.
     */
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
     * Static nested class, so it holds no reference to an enclosing UserInfoResult and can be
     * created with new UserInfoResult.ResultEntity() on its own.
     */
    public static class ResultEntity {

        private String id;
        private AccountEntity account;
        private String cardNumber;
        /**
         * Stored as a raw long with no unit or conversion applied here; it defaults to 0 when
         * never set, so 0 cannot be told apart from a missing value. It is separate from
         * AccountEntity's birthday, and nothing keeps the two equal.
         */
        private long    birthday;
        private String bloodType;
        /**
         * Weight, height and temperature are kept as text, so numeric use requires parsing by the
         * caller, and text that is not a number fails there rather than here.
         */
        private String weight;
        private String height;
        private String nativePlace;
        private String temperature;
        private String retiringJob;
        /**
         * Retiring age is also text, so comparing it as a number needs parsing first; as strings,
         * "9" sorts after "60".
         */
        private String retiringAge;
        private String interest;
        private String dietatyHabit;
        private String presentJob;
        private String alergy;
        /**
         * These health history fields take any string, including null or empty, and impose no list
         * structure, so any grouping of several items lives inside the one string.
         */
        private String haveDisease;
        private String familyHistory;
        private String healthCare;
        private String periodicCheck;
        private String familyStatus;

        public void setId(String id) {
            this.id = id;
        }

        public void setAccount(AccountEntity account) {
            this.account = account;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setRetiringJob(String retiringJob) {
            this.retiringJob = retiringJob;
        }

        public void setRetiringAge(String retiringAge) {
            this.retiringAge = retiringAge;
        }

        public void setinterest(String interest) {
            this.interest = interest;
        }

        public void setDietatyHabit(String dietatyHabit) {
            this.dietatyHabit = dietatyHabit;
        }

        public void setPresentJob(String presentJob) {
            this.presentJob = presentJob;
        }

        public void setAlergy(String alergy) {
            this.alergy = alergy;
        }

        public void setHaveDisease(String haveDisease) {
            this.haveDisease = haveDisease;
        }

        public void setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
        }

        public void setHealthCare(String healthCare) {
            this.healthCare = healthCare;
        }

        public void setPeriodicCheck(String periodicCheck) {
            this.periodicCheck = periodicCheck;
        }

        public void setFamilyStatus(String familyStatus) {
            this.familyStatus = familyStatus;
        }

        public String getId() {
            return id;
        }

        public AccountEntity getAccount() {
            return account;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        /**
         * Returns the primitive long, so it never returns null; an unset birthday reads as 0.
         */
        public long getBirthday() {
            return birthday;
        }

        public String getBloodType() {
            return bloodType;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getRetiringJob() {
            return retiringJob;
        }

        public String getRetiringAge() {
            return retiringAge;
        }

        public String getInterest() {
            return interest;
        }

        public String getDietatyHabit() {
            return dietatyHabit;
        }

        public String getPresentJob() {
            return presentJob;
        }

        public String getAlergy() {
            return alergy;
        }

        public String getHaveDisease() {
            return haveDisease;
        }

        public String getFamilyHistory() {
            return familyHistory;
        }

        public String getHealthCare() {
            return healthCare;
        }

        public String getPeriodicCheck() {
            return periodicCheck;
        }

        public String getFamilyStatus() {
            return familyStatus;
        }

        /**
         * Static nested inside ResultEntity and attached with setAccount, after which the
         * ResultEntity holds that same instance, so later setter calls on it show through
         * getAccount.
         */
        public static class AccountEntity {

            private String     id;
            private String     username;
            private String     nickname;
            private String     mobile;
            private String     sex;
            private String     realName;
            /**
             * Defaults to 0 when unset, like the other long timestamps below, so a zero means
             * either never set or an actual zero value.
             */
            private long       birthday;
            private String     qq;
            private String     email;
            /**
             * Declared as Object, as are regisFrom, isBlock, view1, view2, view4 and view5, so any
             * value type is accepted; readers check the runtime type with instanceof before
             * casting, or a wrong cast throws ClassCastException.
             */
            private Object     postcode;
            private String     address;
            private String     area;
            private long       regisTime;
            private long       updateTime;
            private String     userHead;
            private  long     lastVisitTime;
            /**
             * The login count is a String, so incrementing it needs Integer.parseInt and
             * conversion back; a null or non-numeric value makes parseInt throw
             * NumberFormatException.
             */
            private String     loginNums;
            private String     status;
            private Object     regisFrom;
            private Object     isBlock;
            private Object     view1;
            private Object     view2;
            /**
             * view3 alone among the view fields is typed String, so it is the only one readable
             * without a cast.
             */
            private String     view3;
            private Object     view4;
            private Object     view5;
            /**
             * Null until setMemberLevel runs; level, discount and status inside it are strings, so
             * nothing ensures they are numeric.
             */
            private MemberLevelEntity memberLevel;
            /**
             * Wildcard element type: through this reference only null can be added, and elements
             * read out are plain Object, so callers must cast before using them.
             */
            private List<?>                      ntRoles;
            /**
             * Lists stay null until set, so their getters may return null rather than an empty
             * list; check both null and size before indexing.
             */
            private List<EmergencyContactsEntity> emergencyContacts;
            private List<IdentityEntity>          identity;

            public void setId(String id) {
                this.id = id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setPostcode(Object postcode) {
                this.postcode = postcode;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setRegisTime(long regisTime) {
                this.regisTime = regisTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserHead(String userHead) {
                this.userHead = userHead;
            }

            public void setLastVisitTime(long lastVisitTime) {
                this.lastVisitTime = lastVisitTime;
            }

            public void setLoginNums(String loginNums) {
                this.loginNums = loginNums;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setRegisFrom(Object regisFrom) {
                this.regisFrom = regisFrom;
            }

            public void setIsBlock(Object isBlock) {
                this.isBlock = isBlock;
            }

            public void setView1(Object view1) {
                this.view1 = view1;
            }

            public void setView2(Object view2) {
                this.view2 = view2;
            }

            public void setView3(String view3) {
                this.view3 = view3;
            }

            public void setView4(Object view4) {
                this.view4 = view4;
            }

            public void setView5(Object view5) {
                this.view5 = view5;
            }

            public void setMemberLevel(MemberLevelEntity memberLevel) {
                this.memberLevel = memberLevel;
            }

            public void setNtRoles(List<?> ntRoles) {
                this.ntRoles = ntRoles;
            }

            /**
             * Stores the caller's list reference without copying, so later changes the caller
             * makes to that list appear in this object too.
             */
            public void setEmergencyContacts(List<EmergencyContactsEntity> emergencyContacts) {
                this.emergencyContacts = emergencyContacts;
            }

            public void setIdentity(List<IdentityEntity> identity) {
                this.identity = identity;
            }

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getSex() {
                return sex;
            }

            public String getRealName() {
                return realName;
            }

            public long getBirthday() {
                return birthday;
            }

            public String getQq() {
                return qq;
            }

            public String getEmail() {
                return email;
            }

            public Object getPostcode() {
                return postcode;
            }

            public String getAddress() {
                return address;
            }

            public String getArea() {
                return area;
            }

            public long getRegisTime() {
                return regisTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getUserHead() {
                return userHead;
            }

            public long getLastVisitTime() {
                return lastVisitTime;
            }

            public String getLoginNums() {
                return loginNums;
            }

            public String getStatus() {
                return status;
            }

            public Object getRegisFrom() {
                return regisFrom;
            }

            public Object getIsBlock() {
                return isBlock;
            }

            public Object getView1() {
                return view1;
            }

            public Object getView2() {
                return view2;
            }

            public String getView3() {
                return view3;
            }

            public Object getView4() {
                return view4;
            }

            public Object getView5() {
                return view5;
            }

            public MemberLevelEntity getMemberLevel() {
                return memberLevel;
            }

            public List<?> getNtRoles() {
                return ntRoles;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing entries through it
             * changes this account's contacts.
             */
            public List<EmergencyContactsEntity> getEmergencyContacts() {
                return emergencyContacts;
            }

            public List<IdentityEntity> getIdentity() {
                return identity;
            }

            /**
             * Static nested, so it can be built with new
             * UserInfoResult.ResultEntity.AccountEntity.MemberLevelEntity() and then passed to
             * setMemberLevel.
             */
            public static class MemberLevelEntity {

                private String id;
                private String level;
                /**
                 * Discount is text, so applying it to a price means parsing it first, and this
                 * class does not fix its scale as a fraction or a percentage.
                 */
                private String discount;
                private String levelImg;
                private String status;

                public void setId(String id) {
                    this.id = id;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public void setLevelImg(String levelImg) {
                    this.levelImg = levelImg;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getId() {
                    return id;
                }

                public String getLevel() {
                    return level;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getLevelImg() {
                    return levelImg;
                }

                public String getStatus() {
                    return status;
                }
            }

            /**
             * One entry of the emergency contact list; every field is an independent string and
             * may be null, with no check that phone holds digits.
             */
            public static class EmergencyContactsEntity {

                private String id;
                private String name;
                private String relation;
                private String phone;

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setRelation(String relation) {
                    this.relation = relation;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getRelation() {
                    return relation;
                }

                public String getPhone() {
                    return phone;
                }
            }

            /**
             * One entry of the identity list, pairing an id string with a name string; duplicates
             * are not prevented because the holding list is a plain List.
             */
            public static class IdentityEntity {

                private String id;
                private String name;

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
