/*
 * Response payload whose data holds one UserInfo for an account login, another for a phone login,
 * and the count psw_phone_total.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import com.dc.angry.plugin_lp_dianchu.response.BaseResponseBean;

public class AccountTypeBean extends BaseResponseBean<AccountTypeBean.DataEntity> {

    public static class DataEntity {

        public UserInfo account_user_info;
        public int psw_phone_total;
        public UserInfo phone_user_info;

    }

    public static class UserInfo {

        public String account;
        public int account_login_type;
        public boolean is_first;
        public boolean password_set;
        public String uid;

    }
}
