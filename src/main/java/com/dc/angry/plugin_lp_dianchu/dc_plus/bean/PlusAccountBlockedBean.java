/*
 * A response whose data holds four BlockInfo records, one for each account or game and device or
 * user pairing. Each record has a flag, status and type codes, and an end time.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.bean;

import com.dc.angry.plugin_lp_dianchu.response.BaseResponseBean;

public class PlusAccountBlockedBean extends BaseResponseBean<PlusAccountBlockedBean.DataEntity> {

    public static class DataEntity{

        public BlockInfo account_device;

        public BlockInfo account_user;

        public BlockInfo game_device;

        public BlockInfo game_user;
    }


    public static class BlockInfo{
        public boolean limit_tag;

        public int limit_status;

        public int limit_type;

        public int end_time;

    }
}
