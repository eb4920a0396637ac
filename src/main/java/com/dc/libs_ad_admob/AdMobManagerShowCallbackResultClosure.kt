/*
 * Ends a show. It clears the manager's showRef, destroys the ad cached for ref, and only then
 * forwards the reward flag and final status to onceCallback, so the ad is released before the
 * caller hears the result.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.utils.Logger

internal class AdMobManagerShowCallbackResultClosure(
    private val ref: String,
    private val manager: AdMobManager,
    private val onceCallback: AdMobManager.OnceCallback2<Boolean, AdShowStatus>,
) : (Boolean, AdShowStatus) -> Unit {
    override fun invoke(hasUserEarnedReward: Boolean, adShowStatus: AdShowStatus) {
        Logger.i("ref = $ref: 广告播放结束, hasUserEarnedReward = $hasUserEarnedReward")
        manager.showRef = null
        manager.destroy(ref)
        onceCallback.invoke(hasUserEarnedReward, adShowStatus)
    }
}
