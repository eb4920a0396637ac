/*
 * Server reply about play-time limits, holding the identity type, whether play may continue, the
 * remaining seconds and the server time. Only realtime is private and is set by the client through
 * its setter. For example, an away_time of 1800 means 30 minutes remain.
 */
package com.dc.angry.plugin_lp_dianchu.response;

public class AddictionBean extends BaseResponseBean<AddictionBean.DataEntity> {

    public static class DataEntity {
        public int code;
        /** 1 未实名, 2 未成年, 3 成年 */
        public int identity_type;
        public boolean can_still_play;
        /** 剩余可玩秒数 */
        public int away_time;
        public long server_time;
        /** 收到回复时的 elapsedRealtime (秒) */
        private int realtime;

        public int getIdentity_type() {
            return identity_type;
        }

        public boolean isCan_still_play() {
            return can_still_play;
        }

        public int getAway_time() {
            return away_time;
        }

        public long getServer_time() {
            return server_time;
        }

        public int getRealtime() {
            return realtime;
        }

        public void setRealtime(int realtime) {
            this.realtime = realtime;
        }
    }
}
