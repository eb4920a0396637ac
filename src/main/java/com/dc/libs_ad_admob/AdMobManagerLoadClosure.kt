/*
 * Handles the result of loading one ad. On success it caches the ad in AdMobManager.ads under ref,
 * passes true, the code, the reason, the adapter class name and the response id to onceCallback,
 * then tells the listener. On failure it passes false with nulls and tells the listener only when
 * batchLoadIsSuccess is true.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.api.IAdMobAd
import com.dc.libs_ad_admob.utils.Logger

internal class AdMobManagerLoadClosure(
    private val ref: String,
    private val ad: IAdMobAd,
    private val onceCallback: AdMobManager.OnceCallback5<Boolean, Int, String?, String?, String?>,
    private val manager: AdMobManager
) : (AdLoadError, Boolean) -> Unit {
    override fun invoke(adLoadError: AdLoadError, batchLoadIsSuccess: Boolean) {
        when {
            adLoadError === AdLoadError.SUCCESS -> {
                Logger.i("ref = $ref: 广告加载成功, onceCallback(true)，错误码: ${adLoadError.code()}，原因: ${adLoadError.reason()}，响应信息：${adLoadError.responseInfo()}}")
                // Caching before onceCallback runs means a caller reacting to success can already
                // find the ad by ref.
                AdMobManager.ads[ref] = ad
                onceCallback(true, adLoadError.code(), adLoadError.reason(), adLoadError.responseInfo()?.mediationAdapterClassName, adLoadError.responseInfo()?.responseId)
                manager.adListener?.admob_ad_load_success(ad.adUnitId, ad.adType, ref, adLoadError.responseInfo())?:Unit
            }

            else -> {
                Logger.i("ref = $ref: 广告加载失败, onceCallback(false)，错误码: ${adLoadError.code()}，原因: ${adLoadError.reason()}")
                onceCallback(false, adLoadError.code(), adLoadError.reason(), null, null)
                if (batchLoadIsSuccess) manager.adListener?.admob_ad_load_fail(ad.adUnitId, ad.adType, ref, adLoadError.adError())?:Unit
            }
        }
    }
}
