/*
 * Reply whose data holds a longe_token and a refresh_token, each with its own getter.
 */
package com.dc.angry.plugin_lp_dianchu.response;

public class UpdatePasswordBean extends BaseResponseBean<UpdatePasswordBean.DataEntity> {

    public static class DataEntity {
        public String longe_token;
        public String refresh_token;

        public String getLonge_token() {
            return longe_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
