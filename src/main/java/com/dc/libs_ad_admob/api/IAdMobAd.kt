/*
 * Declares what every AdMob ad wrapper offers: loaded and expired flags, its type and unit id,
 * loading with a request and timeout reported through a callback, showing on an Activity, and
 * destroy.
 */
package com.dc.libs_ad_admob.api

import android.app.Activity
import com.dc.libs_ad_admob.AdLoadError
import com.dc.libs_ad_admob.AdMobAdType
import com.dc.libs_ad_admob.AdShowStatus
import com.google.android.gms.ads.AdRequest

interface IAdMobAd {

    /** 是否已经加载完成 */
    val isLoaded: Boolean

    /** 是否已经过期 */
    val isExpired: Boolean

    /** 广告类型 */
    val adType: AdMobAdType

    /** 广告 ID */
    val adUnitId: String

    /**
     * 显示广告
     */
    fun show(activity: Activity, callback: (status: AdShowStatus) -> Unit)

    /**
     * 加载广告
     */
    fun loadAd(adRequest: AdRequest, timeout: Int, callback: (error: AdLoadError, isTimeout: Boolean) -> Unit)

    /**
     * 销毁
     */
    fun destroy()
}
