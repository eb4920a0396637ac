/*
 * Lists the two ad formats that an ad reports through adType.
 */
package com.dc.libs_ad_admob

/**
 * 说明：AdMob支持的广告类型枚举
 */
enum class AdMobAdType {
    REWARD, // 激励视频广告
    INTERSTITIAL
}
