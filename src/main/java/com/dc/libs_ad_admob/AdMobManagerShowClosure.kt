/*
 * Maps each show status of one ad to the matching listener event on the manager. Terminal statuses
 * also call callbackResult with a boolean and the status. Open success only records showRef, and
 * reward-earned and paid events only notify the listener. Open failure and cancel pass false, both
 * close statuses pass true, and any other status passes false.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.api.IAdMobAd

internal class AdMobManagerShowClosure(
    private val ref: String,
    private val manager: AdMobManager,
    private val ad: IAdMobAd,
    private val callbackResult:(Boolean, AdShowStatus) -> Unit
) : (AdShowStatus) -> Unit {
    override fun invoke(status: AdShowStatus): Unit = when (status) {
        AdShowStatus.AD_OPEN_SUCCESS -> {
            // Remember the ad being shown while it is still cached
            if (AdMobManager.ads[ref] != null) manager.showRef = ref
            manager.adListener?.admob_ad_open_success(ad.adUnitId, ad.adType, ref, status.responseInfo())?:Unit
        }
        AdShowStatus.AD_OPEN_FAIL -> {
            manager.adListener?.admob_ad_open_fail(ad.adUnitId, ad.adType, ref, status.responseInfo(), status.adError())?:Unit
            callbackResult.invoke(false, status)
        }
        AdShowStatus.AD_REWARD_EARN -> {
            manager.adListener?.admob_reward_earn(ad.adUnitId, ad.adType, ref, status.responseInfo())?:Unit
        }
        AdShowStatus.AD_CLOSE_WITH_REWARD -> {
            manager.adListener?.admob_ad_close_with_reward(ad.adUnitId, ad.adType, ref, status.responseInfo())?:Unit
            callbackResult.invoke(true, status)
        }
        AdShowStatus.AD_CLOSE_WITHOUT_REWARD -> {
            // Passes true just like the rewarded close, so only the status tells the two close
            // outcomes apart.
            manager.adListener?.admob_ad_close_without_reward(ad.adUnitId, ad.adType, ref, status.responseInfo())?:Unit
            callbackResult.invoke(true, status)
        }
        AdShowStatus.AD_PAID_EVENT -> {
            manager.adListener?.admob_ad_ad_paid_event(ad.adUnitId, ad.adType, ref, status.responseInfo(), status.adValue())?:Unit
        }
        AdShowStatus.AD_CANCEL_WATCH -> {
            manager.adListener?.admob_cancel_watch(ad.adUnitId, ad.adType, ref, status.responseInfo())?:Unit
            callbackResult.invoke(false, status)
        }
        else -> {
            // Any status not listed above ends the show with false.
            callbackResult.invoke(false, status)
        }
    }
}
