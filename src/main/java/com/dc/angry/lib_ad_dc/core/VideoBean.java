/*
 * Per-ref ad state kept by DcAdService: the placement id names the cached file, isPrepared becomes
 * true after load, and jumpUrl goes to the player.
 */
package com.dc.angry.lib_ad_dc.core;

class VideoBean {
    //视频名称
    final String placementId;
    //广告类型
    final DcAdType dcAdType;
    //是否准备完毕
    boolean isPrepared;
    //点击广告后跳转url
    String jumpUrl;

    VideoBean(String placementId, DcAdType dcAdType, boolean isPrepared, String jumpUrl) {
        this.placementId = placementId;
        this.dcAdType = dcAdType;
        this.isPrepared = isPrepared;
        this.jumpUrl = jumpUrl;
    }
}
