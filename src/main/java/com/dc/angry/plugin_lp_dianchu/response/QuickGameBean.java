/*
 * Reply whose data carries the uid, the tokens, the account, the password, the user name, the
 * login type and whether a password is set.
 */
package com.dc.angry.plugin_lp_dianchu.response;

public class QuickGameBean extends BaseResponseBean<QuickGameBean.DataEntity> {
    /** 以下由客户端填写, 不来自服务器 */
    public String loginType;
    public String password;
    public String captcha;
    public String phone;

    public static class DataEntity {
        public String uid;
        public String longe_token;
        public String refresh_token;
        public String account;
        public String password;
        public String user_name;
        public int account_login_type;
        public boolean password_set;

        public String getUid() {
            return uid;
        }

        public String getLonge_token() {
            return longe_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getAccount() {
            return account;
        }

        /**
         * Account and user name have setters, so the client can overwrite the parsed values.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Unlike the other getters, this one exposes user_name under a camel-case name.
         */
        public String getUserName() {
            return user_name;
        }

        public void setUserName(String userName) {
            this.user_name = userName;
        }

        public int getAccount_login_type() {
            return account_login_type;
        }
    }
}
