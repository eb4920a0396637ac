/*
 * Reply to a user-name check, telling how the account logs in and whether it has a password set.
 */
package com.dc.angry.plugin_lp_dianchu.response;

public class UserNameCheckBean extends BaseResponseBean<UserNameCheckBean.DataEntity> {

    public static class DataEntity {
        /** 0 账号, 1 手机 */
        public int account_login_type;
        public boolean password_set;

        public int getAccount_login_type() {
            return account_login_type;
        }

        public boolean isPassword_set() {
            return password_set;
        }
    }
}
