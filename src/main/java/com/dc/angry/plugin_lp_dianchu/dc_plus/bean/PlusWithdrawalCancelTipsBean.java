/*
 * A response whose data holds a uid, a longe_token and a refresh_token behind plain getters and
 * setters. The outer bean adds an int loginType beside the inherited response data.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.bean;

import com.dc.angry.plugin_lp_dianchu.response.BaseResponseBean;

public class PlusWithdrawalCancelTipsBean extends BaseResponseBean<PlusWithdrawalCancelTipsBean.DataEntity>{

    public static class DataEntity{

        /**
         * These fields are private, unlike those of the other beans here, so all access goes
         * through the accessors below.
         */
        private String uid;

        private String longe_token;

        private String refresh_token;

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setLonge_token(String longe_token) {
            this.longe_token = longe_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getUid() {
            return uid;
        }

        public String getLonge_token() {
            return longe_token;
        }
    }

    /**
     * This sits on the outer bean, not inside DataEntity, so it is set and read separately from
     * the response data.
     */
    public int loginType;
}
