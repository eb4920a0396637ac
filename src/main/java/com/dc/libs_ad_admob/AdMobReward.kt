/*
 * Wraps one AdMob rewarded ad behind IAdMobAd. loadAd races the SDK load against a timer task,
 * show turns full-screen, reward and paid events into AdShowStatus values, and destroy disables
 * the instance for good. The loaded ad lives in mRewardedAd: a load success sets it, and a
 * timeout, load failure, dismissal or destroy clears it. isLoaded and isExpired read it together
 * with isDestroyed and an expiry stamp. A dismissed ad is released, so another loadAd is needed
 * before the next show.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * logAction receives every diagnostic message; the timer is used only to run the load timeout
 * task.
 */
internal class AdMobReward(
    private val activity: Activity,
    override val adUnitId: String,
    private val timer: ITimer,
    private val logAction: (String) -> Unit
) : IAdMobAd {

    /**
     * Once destroy sets this, nothing clears it, so loadAd and show refuse to work for the rest of
     * this instance's life.
     */
    private var isDestroyed = false
    /**
     * Wall-clock deadline in milliseconds, set one hour after a successful load; it is 0 before
     * any load and after destroy, so isExpired reports true then.
     */
    private var millisUntilExpiration = 0L
    override val adType = AdMobAdType.REWARD
    private var mRewardedAd: RewardedAd? = null

    override fun loadAd(
        adRequest: AdRequest,
        timeout: Int,
        adLoadCallback: (loadError: AdLoadError, isEnd: Boolean) -> Unit
    ) {
        logAction("loadAd: 开始加载激励广告对象")

        // A destroyed instance reports PLUGIN_ERROR with isEnd false and starts no request.
        if (isDestroyed) {
            adLoadCallback(AdLoadError.PLUGIN_ERROR, false)
            return
        }
        // 是否已加载超时
        var isTimeOut = false
        // The timeout task and both load callbacks share this flag, and only the first to flip it
        // from false to true reports, so adLoadCallback fires at most once per loadAd call; later
        // arrivals only log. The timeout is in seconds, so 10 schedules the task 10000 ms out.
        val isCompleted = AtomicBoolean(false)
        // 超时任务
        val timeOutTask = object : TimerTask() {
            override fun run() {
                if (!isCompleted.compareAndSet(false, true)) return
                isTimeOut = true
                mRewardedAd = null
                // Timeout is the only load outcome reported with isEnd false; if the SDK load
                // succeeds afterwards, its ad is dropped because the flag is already set.
                adLoadCallback(AdLoadError.TIMEOUT, false)
                logAction("loadAd: 激励广告加载超时")
            }
        }
        // 添加超时任务
        timer.schedule(timeOutTask, timeout * 1000L)

        val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {

            override fun onAdFailedToLoad(adError: LoadAdError) {
                logAction("onAdFailedToLoad: 激励广告加载失败 errorCode = ${adError.code}, isTimeOut = $isTimeOut")
                if (!isCompleted.compareAndSet(false, true)) return
                logAction("onAdFailedToLoad: 取消超时任务")
                // Cancelling stops the timeout task from running later; if it has already started,
                // its compareAndSet fails and it returns.
                timeOutTask.cancel()
                mRewardedAd = null
                // Known SDK codes map to the matching AdLoadError with the SDK error attached; any
                // other code becomes UNKNOWN.
                when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                        adLoadCallback(AdLoadError.INTERNAL_ERROR.setAdError(adError), true)
                    }
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                        adLoadCallback(AdLoadError.INVALID_REQUEST.setAdError(adError), true)
                    }
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                        adLoadCallback(AdLoadError.NETWORK_ERROR.setAdError(adError), true)
                    }
                    AdRequest.ERROR_CODE_NO_FILL -> {
                        adLoadCallback(AdLoadError.NO_FILL.setAdError(adError), true)
                    }
                    else -> {
                        adLoadCallback(AdLoadError.UNKNOWN.setAdError(adError), true)
                    }
                }
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                logAction("onAdLoaded: 激励广告加载成功, name = ${rewardedAd.responseInfo.mediationAdapterClassName}, id = ${rewardedAd.responseInfo.responseId}, isTimeOut = $isTimeOut")
                if (!isCompleted.compareAndSet(false, true)) return
                logAction("onAdLoaded: 取消超时任务")
                timeOutTask.cancel()
                // Only the winning callback stores the ad. The stamp below lies 3600000 ms ahead,
                // so an ad loaded at time T reads as expired from T + 3600000.
                mRewardedAd = rewardedAd
                // 设置 1 小时后的时间为广告过期时间
                millisUntilExpiration = System.currentTimeMillis() + 3600000L
                adLoadCallback(
                    AdLoadError.SUCCESS.setResponseInfo(rewardedAd.responseInfo),
                    true
                )
            }
        }

        // The SDK load is posted to the UI thread of the constructor's activity, after the timeout
        // task has already been scheduled.
        activity.runOnUiThread {
            RewardedAd.load(
                activity,
                adUnitId,
                adRequest,
                rewardedAdLoadCallback
            )
        }
    }

    override val isLoaded: Boolean get() {
        logAction("isLoaded: 获取激励广告对象是否已加载, mRewardedAd = $mRewardedAd, isDestroyed = $isDestroyed")
        // True only while an ad is held and the instance is not destroyed; dismissal releases the
        // ad, so this turns false after each show.
        return mRewardedAd != null && !isDestroyed
    }

    override val isExpired: Boolean get() {
        logAction("isExpired: 判断激励广告是否已过期, isDestroyed = $isDestroyed, millisUntilExpiration = $millisUntilExpiration")
        // Before any load the ad is null and the deadline is 0, so this is true; after dismissal
        // the ad is null again, which also reads as expired.
        return mRewardedAd == null
                || isDestroyed
                || System.currentTimeMillis() >= millisUntilExpiration
    }

    override fun show(activity: Activity, showCallback: (AdShowStatus) -> Unit) {
        logAction("show: 开始展示激励广告对象")

        if (isDestroyed) {
            showCallback(AdShowStatus.AD_INVALID)
            return
        }

        // A fresh flag for each show call: the reward callback sets it, and dismissal reads it to
        // choose AD_CLOSE_WITH_REWARD or AD_CANCEL_WATCH.
        val rewardEarn = AtomicBoolean()

        mRewardedAd?.let { rewardedAd ->
            rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    logAction("onAdShowedFullScreenContent: 打开激励广告")
                    showCallback(AdShowStatus.AD_OPEN_SUCCESS.setResponseInfo(rewardedAd.responseInfo))
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logAction("onAdFailedToShowFullScreenContent: 激励广告播放失败 errorCode = ${adError.code}")
                    // The codes only pick a log message; every failure reports AD_OPEN_FAIL with
                    // the SDK error, and mRewardedAd is kept.
                    when (adError.code) {
                        1 -> {
                            logAction("onAdFailedToShowFullScreenContent: 激励广告已展示。广告对象是一次性对象，且仅可展示一次。将新的广告实例化并进行加载，即可展示新的广告")
                        }
                        2 -> {
                            logAction("onAdFailedToShowFullScreenContent: 广告尚未成功加载")
                        }
                        3 -> {
                            logAction("onAdFailedToShowFullScreenContent: 应用未在前台运行时，广告无法展示")
                        }
                        0 -> {
                            logAction("onAdFailedToShowFullScreenContent: 内部出现问题")
                        }
                        else -> {
                            logAction("onAdFailedToShowFullScreenContent: 未知错误")
                        }
                    }
                    showCallback(AdShowStatus.AD_OPEN_FAIL.setResponseInfo(rewardedAd.responseInfo).setAdError(adError))
                }

                // Dismissal reports exactly one closing status and then drops the ad, so isLoaded
                // becomes false.
                override fun onAdDismissedFullScreenContent() {
                    logAction("onAdDismissedFullScreenContent: 关闭激励广告")
                    // 在广告关闭时，回调广告奖励情况
                    if (rewardEarn.get()) {
                        showCallback(AdShowStatus.AD_CLOSE_WITH_REWARD.setResponseInfo(rewardedAd.responseInfo))
                    } else {
                        showCallback(AdShowStatus.AD_CANCEL_WATCH.setResponseInfo(rewardedAd.responseInfo))
                    }

                    // 由于广告是一次性的，广告关闭后，释放广告资源供 GC 回收
                    mRewardedAd = null
                }
            }

            // Uses the activity passed to show, not the one from the constructor; the paid
            // listener is reattached on every show and reports each AdValue as AD_PAID_EVENT.
            activity.runOnUiThread {
                rewardedAd.apply {
                    onPaidEventListener = OnPaidEventListener { adValue ->
                        showCallback(
                            AdShowStatus.AD_PAID_EVENT.setResponseInfo(rewardedAd.responseInfo)
                                .setAdValue(adValue)
                        )
                    }
                    // This lambda is the SDK's reward callback: it sends AD_REWARD_EARN at once,
                    // and the flag it sets makes the later close report the reward too.
                    show(activity) {
                        logAction("show: 用户获得激励广告的激励")
                        rewardEarn.set(true)
                        showCallback(AdShowStatus.AD_REWARD_EARN.setResponseInfo(rewardedAd.responseInfo))
                    }
                }
            }
        } ?: run {
            logAction("show: 激励广告未准备完成")
            // With no ad held, for example after a timeout, a failed load or an earlier dismissal,
            // show reports AD_INVALID and makes no SDK call.
            showCallback(AdShowStatus.AD_INVALID)
        }
    }

    // 销毁激励广告对象，释放广告资源供 GC 回收
    override fun destroy() {
        logAction("destroy: 销毁激励广告对象")
        // Clearing the ad and zeroing the deadline makes isLoaded false and isExpired true from
        // now on.
        isDestroyed = true
        mRewardedAd = null
        millisUntilExpiration = 0L
    }
}
