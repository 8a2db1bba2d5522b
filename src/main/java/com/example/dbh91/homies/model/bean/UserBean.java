/*
 * Mirrors the nesting of a user reply: UserBean wraps an Attribute, which wraps a User holding the
 * profile fields. Each level is a separate object that can be null, so a read such as
 * getAttribute().gettUser().getId() needs a null check at every step.
 */
package com.example.dbh91.homies.model.bean;

/**
 * A user as the server sends it: attribute.tUser (register) or a row of a user list.
 */
public class UserBean {

    /**
     * Null until setAttribute is called.
     */
    private Attribute attribute;

    public Attribute getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public static class Attribute {

        /**
         * With JavaBeans naming, gettUser and settUser expose the property tUser, matching the
         * field name.
         */
        private User tUser;

        public User gettUser() {
            return tUser;
        }

        public void settUser(User tUser) {
            this.tUser = tUser;
        }

        public static class User {

            /**
             * Primitive fields fall back to 0 or false when not set, so a missing id, sex or
             * attention cannot be told apart from a real 0 or false.
             */
            private int id;
            private String phone;
            /**
             * pwd has a setter but no getter, so the stored value can only be read from inside
             * User.
             */
            private String pwd;
            private String nickName;
            private String headUrl;
            private String backgroundUrl;
            private String city;
            private String introduction;
            /**
             * sex is a bare int with no range check; any value is stored as given.
             */
            private int sex;
            /**
             * toTimes is kept as the raw string given, with no parsing here.
             */
            private String toTimes;
            private boolean attention;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getToTimes() {
                return toTimes;
            }

            public void setToTimes(String toTimes) {
                this.toTimes = toTimes;
            }

            public boolean isAttention() {
                return attention;
            }

            public void setAttention(boolean attention) {
                this.attention = attention;
            }
        }
    }
}
