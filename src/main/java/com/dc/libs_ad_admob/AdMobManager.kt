/*
 * Keeps one manager per activity that creates rewarded or interstitial ads under random UUID refs,
 * loads them with privacy flags, reports their state, shows one at a time and destroys them.
 * Instances come from the companion, which extends Singleton3 with the activity, the set of plugin
 * keys and an optional listener. GDPR, CCPA and age-restriction choices are read from and written
 * back to SPUtils, held in companion fields and pushed to every selected plugin. The ads map sits
 * in the companion, so every manager instance shares it. Callers create an ad first, then load it,
 * then show it; initialize starts the MobileAds SDK.
 */
package com.dc.libs_ad_admob

import android.app.Activity
import android.os.Bundle
import com.dc.libs_ad_admob.Ads.AppLovinAd
import com.dc.libs_ad_admob.Ads.IronSourceAd
import com.dc.libs_ad_admob.Ads.UnityAd
import com.dc.libs_ad_admob.api.IAdMobAd
import com.dc.libs_ad_admob.utils.Logger
import com.dc.angry.utils.common.SPUtils
import com.dc.libs_ad_admob.utils.Singleton3
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.HashMap
import java.util.UUID

/**
 * 管理Admob广告的类
 */
class AdMobManager private constructor(
    private val activity: Activity,
    subPlugins: Set<String> /*需要加载的子插件*/,
    internal val adListener: IAdListener? /*广告监听器*/
) {
    /**
     * The private constructor reference is handed to Singleton3, so callers cannot build a manager
     * directly.
     */
    companion object : Singleton3<AdMobManager, Activity, Set<String>, IAdListener>(
        ::AdMobManager
    ) {
        // 是否遵循GDPR
        private const val GDPR_STATUS_KEY = "GDPR_STATUS_KEY"
        /**
         * With nothing stored this defaults to true, so a fresh install denies consent and adds
         * the npa extra to every request.
         */
        private var GDPRStatus = SPUtils.getInstance().getBoolean(GDPR_STATUS_KEY, true)

        // 是否遵循CCPA
        private const val CCPA_STATUS_KEY = "CCPA_STATUS_KEY"
        /**
         * Also defaults to true, so a fresh install adds the rdp extra to every request as well.
         */
        private var CCPAStatus = SPUtils.getInstance().getBoolean(CCPA_STATUS_KEY, true)

        // 用户是否属于年龄限制类别
        private const val IS_AGE_RESTRICTED_USER_KEY = "IS_AGE_RESTRICTED_USER_KEY"

        // 所有广告对象
        internal val ads = HashMap<String, IAdMobAd>()
    }

    // 当前展示的广告标记
    internal var showRef: String? = null

    /**
     * Every ad this manager creates receives this single AdTimer through its constructor.
     */
    private val adTimer = AdTimer()

    /**
     * Forwards only the first call to realAction and silently drops every later one; show uses it
     * so its caller hears one result.
     */
    class OnceCallback2<T0, T1>(private val realAction: (T0, T1) -> Unit) :
        (T0, T1) -> Unit {
        private var isFirst = true
        override fun invoke(p1: T0, p2: T1) {
            if (isFirst) {
                isFirst = false
                realAction(p1, p2)
            }
        }
    }

    /**
     * Five-argument version of the same guard; load wraps its result callback with it.
     */
    class OnceCallback5<T0, T1, T2, T3, T4>(private val realAction: (T0, T1, T2, T3, T4) -> Unit) :
        (T0, T1, T2, T3, T4) -> Unit {
        private var isFirst = true
        override fun invoke(p1: T0, p2: T1, p3: T2, p4: T3, p5: T4) {
            if (isFirst) {
                isFirst = false
                realAction(p1, p2, p3, p4, p5)
            }
        }
    }

    // 管理子插件
    private val plugins: List<IAd> = mapOf<String, () -> IAd>(
        "applovin" to { AppLovinAd(activity) },
        "facebook" to FacebookAdFactory,
        "ironsource" to { IronSourceAd(activity) },
        "unity" to { UnityAd(activity) },
        "vungle" to VungleAdFactory,
        "pangle" to PangleAdFactory
    ).filter { (k, _) -> subPlugins.contains(k) }
        .map { it.value() }
        .toList()

    /**
     * plugins keeps only the factories whose key appears in subPlugins, so unknown keys are
     * ignored, and an empty set makes these lifecycle calls do nothing.
     */
    fun onResume() {
        plugins.forEach { it.onResume() }
    }

    fun onPause() {
        plugins.forEach { it.onPause() }
    }

    /**
     * This runs after plugins is built, because Kotlin runs initializers in declaration order.
     * Consent is true only when both flags are false, so the defaults (true, true) give false.
     */
    init {
        setHasUserConsent(!GDPRStatus && !CCPAStatus)
        // Age restriction also defaults to true when nothing is stored, and the call writes the
        // value back to SPUtils.
        setIsAgeRestrictedUser(SPUtils.getInstance().getBoolean(IS_AGE_RESTRICTED_USER_KEY, true))
    }

    // 直接传递到各个插件
    private fun setHasUserConsent(hasUserConsent: Boolean) {
        Logger.i("setHasUserConsent: 设置用户是否同意启用个性化广告 hasUserConsent = $hasUserConsent")
        plugins.forEach { it.setHasUserConsent(hasUserConsent) }
    }

    /**
     * 设置是否遵循GDPR法案（欧洲用户隐私协议）
     */
    fun setGDPRStatus(status: Boolean) {
        Logger.i("setGDPRStatus: 设置是否遵循GDPR法案 status = $status")
        // The companion field changes before consent is worked out. For example, passing false
        // while CCPA is still true keeps consent false.
        GDPRStatus = status
        // 设置是否允许个性化广告
        setHasUserConsent(!status && !CCPAStatus)
        // The value is saved only after the plugins have been told.
        SPUtils.getInstance().put(GDPR_STATUS_KEY, GDPRStatus)
    }

    /**
     * 设置是否遵循CCPA法案（美国加利福利亚州用户隐私协议）
     */
    fun setCCPAStatus(status: Boolean) {
        Logger.i("setCCPAStatus: 设置是否遵循CCPA法案 status = $status")
        // Same as the GDPR setter, but the new CCPA value is combined with the stored GDPR flag.
        CCPAStatus = status
        // 设置是否允许个性化广告
        setHasUserConsent(!GDPRStatus && !status)
        SPUtils.getInstance().put(CCPA_STATUS_KEY, CCPAStatus)
    }

    /**
     * 设置用户是否属于**年龄**限制类别
     */
    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) {
        Logger.i("setIsAgeRestrictedUser: 设置用户是否属于年龄限制类别 isAgeRestrictedUser = $isAgeRestrictedUser")
        // Starts from the current global request configuration, so other settings are kept and
        // only the child-directed tag is replaced: true maps to the TRUE constant and false to the
        // FALSE one.
        MobileAds.setRequestConfiguration(
            MobileAds
                .getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(
                    /*isAgeRestrictedUser是否会面向儿童进行广告展示*/
                    if (isAgeRestrictedUser) /*如果可以*/
                        RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                    else /*如果不可以*/
                        RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                )
                .build()
        )
        SPUtils.getInstance().put(IS_AGE_RESTRICTED_USER_KEY, isAgeRestrictedUser)
        // 设置各个子模块
        plugins.forEach { it.setIsAgeRestrictedUser(isAgeRestrictedUser) }
    }

    fun initialize() {
        // With a null listener, neither the start nor the completion status is reported.
        adListener?.admob_sdk_init_start()
        MobileAds.initialize(activity) {
            adListener?.admob_sdk_init_complete(it)
        }
    }

    /**
     * An empty unit id returns null and creates nothing. Otherwise a random UUID becomes the ref,
     * and each ad gets a logging lambda that prefixes its messages with that ref.
     */
    fun create(adUnitId: String, type: AdMobAdType): String? {
        // 检查一下是否为空
        if (adUnitId.isEmpty()) {
            Logger.i("create: 创建一个广告对象，adUnitId = $adUnitId，创建失败")
            return null
        }
        // 生成ref码
        val ref = UUID.randomUUID().toString()
        // 根据type创建广告对象
        synchronized(ads) {
            // The when covers both AdMobAdType values, so a new type needs a new branch here. The
            // map write is synchronized on ads.
            ads[ref] = when (type) {
                AdMobAdType.REWARD -> {
                    AdMobReward(activity, adUnitId, adTimer) { Logger.i("ref = $ref: $it") }
                }
                AdMobAdType.INTERSTITIAL -> {
                    AdMobInterstitial(activity, adUnitId, adTimer) { Logger.i("ref = $ref: $it") }
                }
            }
        }
        Logger.i("ref = $ref: 创建一个广告对象，adUnitId = $adUnitId")
        // 返回ref码
        return ref
    }

    /**
     * 加载广告
     */
    fun load(
        ref: String,
        timeout: Int,
        callback: (Boolean, Int, String?, String?/*impressionId*/, String?/*responseId*/) -> Unit
    ) {
        // 检查参数
        if (ref.isEmpty()) {
            // Checks run in order: empty ref, then a timeout of zero or less, then an unknown ref.
            // Each one reports failure with null ids and returns before any request is built.
            Logger.i("ref = $ref: 加载一个广告对象，加载失败，错误码: ${AdLoadError.REF_PARAM_ERROR.code()}，原因: ${AdLoadError.REF_PARAM_ERROR.reason()}")
            callback(
                false,
                AdLoadError.REF_PARAM_ERROR.code(),
                AdLoadError.REF_PARAM_ERROR.reason(),
                null,
                null
            )
            return
        }
        if (timeout <= 0) {
            Logger.i("ref = $ref: 加载一个广告对象，timeout = $timeout，加载失败，错误码: ${AdLoadError.TIMEOUT_PARAM_ERROR.code()}，原因: ${AdLoadError.TIMEOUT_PARAM_ERROR.reason()}")
            callback(
                false,
                AdLoadError.TIMEOUT_PARAM_ERROR.code(),
                AdLoadError.TIMEOUT_PARAM_ERROR.reason(),
                null,
                null
            )
            return
        }
        Logger.i("ref = $ref: 加载一个广告对象，timeout = $timeout")
        // 保证callback只被执行一次
        val onceCallback = OnceCallback5(callback)

        // 获取广告对象
        val ad = ads[ref]
        // 如果对象为空
        if (ad == null) {
            Logger.i("ref = $ref: 加载一个广告对象，加载失败，错误码: ${AdLoadError.PLUGIN_ERROR.code()}，原因: ${AdLoadError.PLUGIN_ERROR.reason()}")
            callback(
                false,
                AdLoadError.PLUGIN_ERROR.code(),
                AdLoadError.PLUGIN_ERROR.reason(),
                null,
                null
            )
            return
        }
        // The listener hears about the request before the AdRequest is built, and it receives the
        // ad's unit id, its type and the ref.
        adListener?.admob_ad_request(ad.adUnitId, ad.adType, ref)
        val adRequest = AdRequest
            .Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().also {
                // 是否遵循GDPR
                if (GDPRStatus) {
                    // npa=1 asks the AdMob adapter for non-personalized ads whenever the GDPR flag
                    // is set.
                    it.putString("npa", "1")
                }
                // 是否遵循CCPA
                if (CCPAStatus) {
                    // rdp=1 turns on restricted data processing whenever the CCPA flag is set.
                    // With both defaults, a fresh state sends both extras.
                    it.putString("rdp", "1")
                }
            })
            .build()
        // The load result comes back through a closure holding the ref, the ad, the once-wrapped
        // callback and this manager. Any second report from it is discarded.
        ad.loadAd(adRequest, timeout, AdMobManagerLoadClosure(
            ref, ad, onceCallback,
            this
        )
        )

    }

    fun getStatus(ref: String): AdStatus {
        Logger.i("ref = $ref: getStatus: 获取广告对象状态")
        // While any ad is being shown, every ref reads INVALID, even a loaded one. Otherwise a ref
        // is READY only if its ad exists and isLoaded.
        if (showRef.orEmpty().isNotEmpty()) {
            Logger.i("ref = $ref: getStatus: 当前还有正在播放的广告 showRef = $showRef")
            return AdStatus.INVALID
        }
        val ad = ads[ref]
        return (if (ad != null && ad.isLoaded) {
            Logger.i("ref = $ref: getStatus: AdStatus.READY")
            AdStatus.READY
        } else {
            Logger.i("ref = $ref: getStatus: AdStatus.INVALID")
            AdStatus.INVALID
        })
    }

    /**
     * false: 还没有过期
     * true: 过期了,或者没有这个ref码对应的广告对象
     */
    fun isExpired(ref: String): Boolean {
        Logger.i("ref = $ref: isExpired: 判断广告是否成功加载过并且当前已过期")
        // An unknown ref counts as expired and yields true.
        return ads[ref]?.isExpired ?: true
    }

    /**
     * Failure order: an empty ref gives AD_PARAM_ERROR, a non-empty showRef gives AD_BUSY, and a
     * missing or unloaded ad gives AD_INVALID. Only a loaded ad reaches ad.show, which reports its
     * result through the nested closures.
     */
    fun show(ref: String, callback: (Boolean, AdShowStatus) -> Unit) {
        // 检查参数
        if (ref.isEmpty()) {
            callback(false, AdShowStatus.AD_PARAM_ERROR)
            return
        }
        //如果当前有正在播放的广告则不能进行播放。
        if (showRef.orEmpty().isNotEmpty()) {
            Logger.i("ref = $ref: 广告展示失败，如果当前正在播放其他广告, showRef = $showRef")
            callback(false, AdShowStatus.AD_BUSY)
            return
        }
        // 保证回调只执行一次
        val onceCallback = OnceCallback2(callback)
        // 获取广告对象
        val ad = ads[ref]
        // 如果对象不为空并且已经准备好
        if (ad != null && ad.isLoaded) {
            // 准备显示
            ad.show(activity, AdMobManagerShowClosure(
                ref,
                this, ad,
                AdMobManagerShowCallbackResultClosure(ref, this, onceCallback)
            )
            )// show
        } else {
            // 如果对象为空，或者未准备完成
            Logger.i("ref = $ref: 广告展示失败，广告对象为空，或者未准备完成")
            // Goes through the once-wrapper, the same way the closures report the show result.
            onceCallback(false, AdShowStatus.AD_INVALID)
        }

    }

    fun destroy(ref: String) {
        Logger.i("ref = $ref: destroy: 销毁广告对象 ref = $ref")
        // 检查参数
        if (ref.isEmpty() || ref == showRef) {
            return
        }
        // 获取广告对象
        val ad = ads[ref]
        // 如果不为空
        if (ad != null) {
            // 销毁广告对象
            ad.destroy()
        }
        // Removing an unknown ref has no effect, so calling destroy twice is harmless.
        ads.remove(ref)
        Logger.i("ref = $ref: destroy: 成功销毁广告对象 ref = $ref")
    }
}
