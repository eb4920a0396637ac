/*
 * Wraps a single AdMob interstitial ad through loading, showing and destroying. loadAd schedules a
 * timeout task and then starts InterstitialAd.load on the UI thread. An AtomicBoolean lets only
 * the first of timeout, failure or success reach the caller. A successful load stores the ad and
 * an expiry time, which isLoaded and isExpired read. show attaches listeners that turn SDK events
 * into AdShowStatus values and clears the stored ad on dismissal. destroy makes later loads and
 * shows fail at once.
 */
package com.dc.libs_ad_admob

import android.app.Activity
import com.dc.libs_ad_admob.api.IAdMobAd
import com.dc.libs_ad_admob.utils.ITimer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 说明：插屏广告
 * @param activity 弹出广告依赖的上下文对应的Activity引用
 * @param adUnitId 广告Id
 * @param timer 定时器
 * @param logAction 日志输出回调
 */
internal class AdMobInterstitial(private val activity: Activity,
                                 override val adUnitId: String,
                                 private val timer: ITimer,
                                 private val logAction: (printMsg: String) -> Unit) : IAdMobAd {

    override val adType: AdMobAdType = AdMobAdType.INTERSTITIAL

    /**
     * 广告对象
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * 广告对象标记，当前广告不再可用
     */
    private var isDestroyed: Boolean = false

    /**
     * 倒计时失效时间毫秒数
     */
    private var millisUntilExpiration: Long = 0

    override val isLoaded: Boolean get() {
        logAction.invoke("isLoaded: 获取插屏广告对象是否已加载, mInterstitialAd = $mInterstitialAd, isDestroyed = $isDestroyed")
        return mInterstitialAd != null && !isDestroyed
    }

    override val isExpired: Boolean get() {
        logAction.invoke("isExpired: 判断插屏广告是否已过期, isDestroyed = $isDestroyed, millisUntilExpiration = $millisUntilExpiration")
        // A missing ad also counts as expired, both before the first load and after dismissal. An
        // ad loaded at time T is expired from T + 3 600 000 ms.
        return mInterstitialAd == null || isDestroyed || System.currentTimeMillis() >= millisUntilExpiration
    }

    /**
     * isInvokeAtOnce is false on the destroyed and timeout paths and true on every path driven by
     * an SDK load callback.
     */
    override fun loadAd(adRequest: AdRequest, timeout: Int, callback: (adLoadError: AdLoadError, isInvokeAtOnce: Boolean) -> Unit) {
        logAction.invoke("loadAd: 开始加载插屏广告对象")


        if (isDestroyed) {
            callback.invoke(AdLoadError.PLUGIN_ERROR, false)
            return
        }

        // Used only in log output, to show whether the timeout had already fired when a late SDK
        // result arrives.
        var isTimeOut = false
        val isCompleted = AtomicBoolean(false)
        val timeOutTask = object : TimerTask() {
            override fun run() {
                // Only the first finisher gets past compareAndSet; if the SDK has already
                // answered, the timer task does nothing.
                if (!isCompleted.compareAndSet(false, true)) {
                    return
                }
                isTimeOut = true
                mInterstitialAd = null
                callback.invoke(AdLoadError.TIMEOUT, false)
                logAction.invoke("loadAd: 插屏广告加载超时")
            }
        }
        // timeout is in seconds; for example, 30 becomes 30 000 ms.
        timer.schedule(timeOutTask, timeout * 1000L)

        val loadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                logAction.invoke("onAdFailedToLoad: 插屏广告加载失败 errorCode = ${adError.code}, isTimeOut = $isTimeOut")
                // A late SDK result after a timeout stops here, so the caller is never called
                // twice. A late success is dropped and its ad is not stored.
                if (!isCompleted.compareAndSet(false, true)) {
                    return
                }
                logAction.invoke("onAdFailedToLoad: 取消超时任务")
                timeOutTask.cancel()

                mInterstitialAd = null
                // Maps the AdRequest error codes to AdLoadError values with the SDK error
                // attached; any other code becomes UNKNOWN.
                when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                        val e = AdLoadError.INTERNAL_ERROR.setAdError(adError)
                        callback.invoke(e, true)
                    }
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                        val e = AdLoadError.INVALID_REQUEST.setAdError(adError)
                        callback.invoke(e, true)
                    }
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                        val e = AdLoadError.NETWORK_ERROR.setAdError(adError)
                        callback.invoke(e, true)
                    }
                    AdRequest.ERROR_CODE_NO_FILL -> {
                        val e = AdLoadError.NO_FILL.setAdError(adError)
                        callback.invoke(e, true)
                    }
                    else -> {
                        val e = AdLoadError.UNKNOWN.setAdError(adError)
                        callback.invoke(e, true)
                    }
                }
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                logAction.invoke(
                    "onAdLoaded: 插屏广告加载成功, name = ${interstitialAd.responseInfo.mediationAdapterClassName}, " +
                            "id = ${interstitialAd.responseInfo.responseId}, isTimeOut = $isTimeOut"
                )
                if (!isCompleted.compareAndSet(false, true)) {
                    return
                }
                logAction.invoke("onAdLoaded: 取消超时任务")
                timeOutTask.cancel()

                mInterstitialAd = interstitialAd
                // The expiry is 1*60*60*1000 = 3 600 000 ms after the load completes.
                millisUntilExpiration = System.currentTimeMillis() + 1 * 60 * 60 * 1000

                val e = AdLoadError.SUCCESS.setResponseInfo(interstitialAd.responseInfo)
                callback.invoke(e, true)
            }
        }

        val action = {
            InterstitialAd.load(
                activity,
                adUnitId,
                adRequest,
                loadCallback
            )
        }

        // The timer is already running at this point, so the timeout also covers the time spent
        // waiting for the UI thread.
        activity.runOnUiThread(action)
    }

    /**
     * Uses the activity passed in here, not the constructor's, both to reach the UI thread and to
     * show the ad.
     */
    override fun show(activity: Activity, callback: (showStatus: AdShowStatus) -> Unit) {
        logAction.invoke("show: 开始展示插屏广告对象")

        if (isDestroyed) {
            callback.invoke(AdShowStatus.AD_INVALID)
            return
        }

        if (mInterstitialAd == null) {
            logAction.invoke("show: 插屏广告未准备完成")
            callback.invoke(AdShowStatus.AD_INVALID)
            return
        }

        // Copied to a local so the listeners keep referring to this ad after mInterstitialAd is
        // cleared.
        val interstitialAd = mInterstitialAd!!
        // Every status passed to the callback carries this ad's response info.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                logAction.invoke("onAdShowedFullScreenContent: 打开插屏广告")
                val newStatus = AdShowStatus.AD_OPEN_SUCCESS.setResponseInfo(interstitialAd.responseInfo)
                callback.invoke(newStatus)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logAction.invoke("onAdFailedToShowFullScreenContent: 插屏广告播放失败 errorCode = ${adError.code}")
                when (adError.code) {
                    // 内部错误
                    0 -> {
                        logAction.invoke("onAdFailedToShowFullScreenContent: 内部出现问题")
                    }
                    // 广告已被展示过
                    1 -> {
                        logAction.invoke("onAdFailedToShowFullScreenContent: 插屏广告已展示。广告对象是一次性对象，且仅可展示一次。将新的广告实例化并进行加载，即可展示新的广告")
                    }
                    // 广告未就绪
                    2 -> {
                        logAction.invoke("onAdFailedToShowFullScreenContent: 广告尚未成功加载")
                    }
                    // 应用不在前台
                    3 -> {
                        logAction.invoke("onAdFailedToShowFullScreenContent: 应用未在前台运行时，广告无法展示")
                    }
                    else -> {
                        logAction.invoke("onAdFailedToShowFullScreenContent: 未知错误")
                    }
                }
                // Every error code, whichever branch logged it, ends in AD_OPEN_FAIL with the SDK
                // error. The stored ad is left as it is here.
                val newStatus = AdShowStatus.AD_OPEN_FAIL.setResponseInfo(interstitialAd.responseInfo).setAdError(adError)
                callback.invoke(newStatus)
            }

            override fun onAdDismissedFullScreenContent() {
                logAction.invoke("onAdDismissedFullScreenContent: 关闭插屏广告")

                val newStatus = AdShowStatus.AD_CLOSE_WITHOUT_REWARD.setResponseInfo(interstitialAd.responseInfo)
                callback.invoke(newStatus)

                // Cleared after the caller is notified; isLoaded then reads false and isExpired
                // true.
                mInterstitialAd = null
            }
        }

        // The paid-event listener is set in the same UI-thread action just before show, and its
        // AD_PAID_EVENT status carries the AdValue.
        val action = {
            interstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
                val newStatus = AdShowStatus.AD_PAID_EVENT.setResponseInfo(interstitialAd.responseInfo).setAdValue(adValue)
                callback.invoke(newStatus)
            }

            interstitialAd.show(activity)
        }

        activity.runOnUiThread(action)
    }

    override fun destroy() {
        logAction.invoke("destroy: 销毁插屏广告对象")
        // Nothing in this class resets the flag, so from here on loadAd answers PLUGIN_ERROR and
        // show answers AD_INVALID.
        isDestroyed = true
        mInterstitialAd = null
        millisUntilExpiration = 0
    }
}
