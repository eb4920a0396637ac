/*
 * Ad kinds; only REWARD makes the player ask before an early close.
 */
package com.dc.angry.lib_ad_dc.core;

public enum DcAdType {
    /**
     * 有奖励
     */
    REWARD,
    /**
     * 插屏广告
     */
    INTERSTITIAL;
}
