/*
 * Reasons passed to the show callback: rewarded or unrewarded close, busy player, show failure,
 * cancelled watch.
 */
package com.dc.angry.lib_ad_dc.core;

public enum AdShowStatus {
    /**
     * 广告关闭，满足奖励
     */
    AD_CLOSE_WITH_REWARD,
    /**
     * 广告关闭，不满足奖励
     */
    AD_CLOSE_WITHOUT_REWARD,
    /**
     * 正在展示广告，无法请求下一次
     */
    AD_BUSY,
    /**
     * 展示广告失败
     */
    AD_SHOW_FAIL,
    /**
     * 取消观看广告
     */
    AD_CANCEL_WATCH
}
