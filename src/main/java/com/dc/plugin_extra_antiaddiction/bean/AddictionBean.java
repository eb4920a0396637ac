/*
 * Holds the play-time fields that fastjson maps from snake_case JSON keys through each JSONField
 * name. AntiAddictionManager reads only leftTime and onlineTime: it forwards both in a
 * notification and compares leftTime with a 300 threshold to decide on the floating tip.
 */
package com.dc.plugin_extra_antiaddiction.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 防沉迷查询返回的玩家时长信息
 */

public class AddictionBean {

    /**
     * A missing key leaves this false and the int fields at 0.
     */
    @JSONField(name = "can_still_play")
    private boolean isCanplay;

    @JSONField(name = "online_time")
    private int onlineTime;

    @JSONField(name = "left_time")
    private int leftTime;

    @JSONField(name = "identity_type")
    private int identityType;

    public boolean isCanplay() {
        return isCanplay;
    }

    public void setCanplay(boolean canplay) {
        isCanplay = canplay;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }
}
