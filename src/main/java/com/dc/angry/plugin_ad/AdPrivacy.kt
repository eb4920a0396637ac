/*
 * Works out the ad privacy status: the IP region, the adult flag, whether personalized ads are
 * allowed, and a callback for asking again. init stores the caller's override flags. Its first
 * call either returns a default status, when the device reports mainland China, or runs
 * gatherPrivacyStatus: an IP lookup with a cached fallback, stored overrides, the consent form for
 * EEA countries and a personalization dialog for listed regions. Later calls reuse privacyStatus,
 * or queue in initWaiters while it is still null. adInitStarted, initWaiters, privacyStatus,
 * consentListeners and errorCounters are shared by all callers, so the two lists are only touched
 * under their own locks.
 */
package com.dc.angry.plugin_ad

import android.content.Context

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.internal.IAdjustInnerService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IFirebaseInnerService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.SPUtils
import com.dc.angry.utils.log.Agl
import com.google.android.ump.FormError

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告区域隐私设置
 */
internal object AdPrivacy {

    /* region <服务注入> */
    @InjectSer(clazz = IDeviceService::class)
    lateinit var deviceService: IDeviceService

    /**
     * Sends the IP lookup request in queryIpRegion.
     */
    @InjectSer(clazz = IGatewayService::class)
    lateinit var gatewayService: IGatewayService

    /**
     * Supplies the authorization token, which decides which IP service path is used.
     */
    @InjectSer(clazz = IGatewayInnerService::class)
    lateinit var gatewayInnerService: IGatewayInnerService

    /**
     * Nullable, so every call on it goes through ?. and is skipped when no Adjust service is
     * injected.
     */
    @InjectSer(clazz = IAdjustInnerService::class)
    var adjustInnerService: IAdjustInnerService? = null

    /**
     * Nullable like adjustInnerService; consent updates are skipped when it is absent.
     */
    @InjectSer(clazz = IFirebaseInnerService::class)
    var firebaseInnerService: IFirebaseInnerService? = null
    /* endregion */

    /* region <存储键值> */
    // <IP查询的#ip>
    private const val IP_KEY = "KEY_AD_IP"

    // <IP查询的#国家代码>
    private const val IP_COUNTRY_CODE_KEY = "KEY_AD_IP_COUNTRY_CODE"

    // <IP查询的#省份代码>
    private const val IP_PROVINCE_CODE_KEY = "KEY_AD_IP_PROVINCE_CODE"

    // <成人标志覆写>
    private const val ADULT_OVERRIDE_KEY = "KEY_AD_ADULT_OVERRIDE"

    // <用户选择的个性化广告授权>
    private const val PERSONALIZED_KEY = "KEY_AD_PERSONALIZED"

    // <用户选择时的#时间戳>
    private const val PERSONALIZED_TIME_MS_KEY = "KEY_AD_PERSONALIZED_TIME_MS"

    // <个性化广告授权覆写>
    private const val PERSONALIZED_OVERRIDE_KEY = "KEY_AD_PERSONALIZED_OVERRIDE"
    /* endregion */

    /* region <外部注入> */
    @InjectSer(clazz = IAndroidService::class)
    lateinit var androidService: IAndroidService
    /* endregion */

    /* region <内部变量> */
    /**
     * <同意表单管理器>
     */
    private val consentFormLazy = lazy { ConsentManager.getOrCreate(androidService.activity) }

    /**
     * 返回同意表单管理器
     */
    internal val consentForm: ConsentManager get() = consentFormLazy.value

    /**
     * <初始化唯一标记>
     */
    private val adInitStarted = AtomicBoolean(false)

    /**
     * <同步对象> <初始化周期>
     */
    internal val initWaiters = mutableListOf<IAwait<AdPrivacyStatus>>()

    /**
     * <错误计数器>
     */
    internal val errorCounters = AdPrivacyCount()

    /**
     * <隐私状态>
     */
    @Volatile
    internal var privacyStatus: AdPrivacyStatus? = null

    /**
     * <同步对象> <监听广播>
     */
    private val consentListeners = mutableListOf<(() -> Unit, Boolean) -> Unit>()
    /* endregion */

    init {
        // Fills every @InjectSer field when the object is first touched, before any method can
        // read them.
        InjectUtil.inject(this)
    }

    /**
     * 更新第三方同意
     */
    internal fun refreshConsent(context: Context) = context.applyGdprConsent()

    /**
     * With no argument, the GDPR flag is read from stored consent data; gatherPrivacyStatus passes
     * 0 to force the non-GDPR branch for countries outside the EEA.
     */
    private fun Context.applyGdprConsent(gdprAppliesOverride: Int? = GdprConsentReader.getGdprApplies(this)) {
        Agl.d("AdPrivacy.updateThirdConsent: gdprApplies = $gdprAppliesOverride")

        // ------------------------------

        // 更新广告(维度)个性化
        when (gdprAppliesOverride /* override */) {
            // GDPR does not apply: Adjust and Firebase get every consent flag granted.
            0 -> {
                adjustInnerService?.setGoogleDma(false, true, true)
                firebaseInnerService?.setConsent(true, true)
            }
            1 -> {
                // Personalization needs both the personalization and the vendor consent; if either
                // is missing, both ad flags sent to Adjust are false.
                val hasPersonalizationConsent = GdprConsentReader.hasPersonalizationConsent(this) && GdprConsentReader.hasVendorConsent(this)
                // Analytics consent is tracked separately, from measurement consent alone, so it
                // can be true while personalization is false.
                val hasAnalyticsConsent = GdprConsentReader.hasMeasurementConsent(this)
                adjustInnerService?.setGoogleDma(true, hasPersonalizationConsent, hasPersonalizationConsent)
                firebaseInnerService?.setConsent(hasPersonalizationConsent, hasAnalyticsConsent)
            }
            else -> Agl.e("AdPrivacy.updateThirdConsent: Unknown gdprApplies status: $gdprAppliesOverride")
        }
    }

    /**
     * 查询 <IP-定位>
     */
    private fun queryIpRegion(): ITask<AdPrivacyStatus> {

        // ------------------------------

        fun buildIpRequest(unit: Unit): ITask<IBaseGatewayService.GatewayRespondInfo> {
            // Builds the gateway request for the province lookup.
            val distributeInfo = IBaseGatewayService.GatewayRequestInfo().apply {
                // 未登录(无授权令牌)与已登录使用不同的服务路径
                val servicePath = if (gatewayInnerService.getAuthorizationToken().isBlank()) "ip-search" else "ip_search"

                this.servicePath = servicePath
                this.httpPath = "ipSearch/FindProvince"
            }
            // The request travels as a task, so network failures reach the retryWhen and doOnError
            // steps of queryIpRegion.
            return gatewayService.distribute(distributeInfo)
        }

        // ------------------------------

        fun parseIpResponse(info: IBaseGatewayService.GatewayRespondInfo): AdPrivacyStatus {
            // If "data" or "ip_info" is missing, fastjson returns null and the chained call
            // throws, which sends the pipeline into retry and then fallback.
            val ipInfo = JSON.parseObject(info.body).getJSONObject("data")
                .getJSONObject("ip_info")

            val ip = ipInfo.getString("ip")
            // Each value is saved as soon as it is parsed, so fallbackIpRegion can return the last
            // good result when a later lookup fails.
            SPUtils.getInstance().put(IP_KEY, ip)

            val countryCode = ipInfo.getString("country_code")
            SPUtils.getInstance().put(IP_COUNTRY_CODE_KEY, countryCode)

            val provinceCode = ipInfo.getString("province_code")
            SPUtils.getInstance().put(IP_PROVINCE_CODE_KEY, provinceCode)

            // isAdult and isPersonalized stay null here; they are filled by later stages from
            // overrides, consent or the dialog.
            return AdPrivacyStatus(
                isAdult = null,
                isPersonalized = null,
                ip = ip,
                countryCode = countryCode,
                provinceCode = provinceCode
            ).also {
                Agl.d("AdPrivacy.queryIpRegion: onSuccess, status = $it")
            }
        }

        // ------------------------------

        fun retryIpQuery(e: Throwable, count: Int): ITask<Unit> {
            Agl.e("AdPrivacy.queryIpRegion: retryWhen, e = ${e.message}, count = $count")

            // count 0 gives a success task and any higher count gives back the original error, so
            // how many attempts are made depends on this count.
            return if (count > 0) Tasker.error(e) else Tasker.success(Unit)
        }

        // ------------------------------

        fun fallbackIpRegion(e: Throwable): ITask<AdPrivacyStatus> {
            // Counts IP lookup failures for the whole process; a report is sent only when
            // ConsentRegions.isPowerOfThree accepts the new count.
            val count = errorCounters.queryIP.incrementAndGet()
            if (ConsentRegions.isPowerOfThree(count)) {
                // <广告事件委托> - 广告区域调试查询错误
                AdEventDelegate.logAdConsentSelectError(name = "queryIpRegion", times = count, exception = e)
            }

            // 使用上次缓存的查询结果
            return Tasker.success(AdPrivacyStatus(
                isAdult = null,
                isPersonalized = null,
                ip = SPUtils.getInstance().getString(IP_KEY, null),
                countryCode = SPUtils.getInstance().getString(IP_COUNTRY_CODE_KEY, null),
                provinceCode = SPUtils.getInstance().getString(IP_PROVINCE_CODE_KEY, null)
            ).also {
                // The fallback always succeeds, so a failed lookup never fails initialization; on
                // a first run with nothing cached, all three region values are null.
                Agl.e("AdPrivacy.queryIpRegion: doOnError, status = $it")
            })
        }

        // ------------------------------

        return Tasker.empty<Unit>()
            .taskMap { buildIpRequest(it) }
            .map { parseIpResponse(it) }
            .retryWhen { e, count -> retryIpQuery(e, count) }
            .doOnError { fallbackIpRegion(it) }
            .toTask()
    }

    /**
     * Empty <广告隐私状态>
     */
    private fun defaultPrivacyTask(): ITask<AdPrivacyStatus> {

        // ------------------------------

        return Tasker.just(AdPrivacyStatus())
            .toTask()
    }

    /**
     * <收集隐私-状态>
     */
    private fun gatherPrivacyStatus(): ITask<AdPrivacyStatus> {

        // ------------------------------

        fun AdPrivacyStatus.ensureConsentForCountry(): AdPrivacyStatus {
            // A null countryCode leaves consent untouched. A known code that eeaCountries does not
            // map to true forces applyGdprConsent(0), whatever the stored GDPR flag says.
            if (countryCode != null && ConsentRegions.eeaCountries[countryCode] != true) {
                // 非EEA地区: 按不适用GDPR处理
                androidService.activity.applyGdprConsent(0)
            }

            // Passes the same status on unchanged; only the third-party consent flags are
            // affected.
            return this
        }

        // ------------------------------

        fun AdPrivacyStatus.applyOverrides(await: IAwait<AdPrivacyStatus>) {
            // contains tells "stored false" apart from "never set", so an absent override keeps
            // the value from the status.
            val hasAdultOverride = SPUtils.getInstance().contains(ADULT_OVERRIDE_KEY)
            val hasPersonalOverride = SPUtils.getInstance().contains(PERSONALIZED_OVERRIDE_KEY)
            val isAdult = if (hasAdultOverride) SPUtils.getInstance().getBoolean(ADULT_OVERRIDE_KEY, false) else isAdult
            // Reads the stored override, not the init parameter; init writes its parameters to
            // storage before this pipeline starts, so both agree.
            val isPersonalized = if (hasPersonalOverride) SPUtils.getInstance().getBoolean(PERSONALIZED_OVERRIDE_KEY, false) else isPersonalized

            this.copy(
                isAdult = isAdult,
                isPersonalized = isPersonalized
            ).also {
                // A set personalization override makes isPersonalized non-null, which makes both
                // later stages pass the status through unchanged.
                await.onSuccess(it)
            }
        }

        // ------------------------------

        fun AdPrivacyStatus.ensurePrivacyForm(await: IAwait<AdPrivacyStatus>) {

            // Runs on the UI thread, because ensurePrivacyForm posts it there before the consent
            // form is shown.
            fun showPrivacyForm(showPrivacyOptionsForm: () -> Unit) {

                // ------------------------------

                fun onConsentFormResult(e: FormError?) {
                    // A form error is counted and logged, but the flow goes on, so await still
                    // completes with whatever consent is stored.
                    if (e != null) {
                        Agl.e("AdPrivacy.gatherConsent error = ${e.errorCode} (${e.message})")

                        val count = errorCounters.showCMP.incrementAndGet()
                        if (ConsentRegions.isPowerOfThree(count)) {
                            // <广告事件委托> - 广告区域调试查询错误
                            AdEventDelegate.logAdConsentSelectError(name = "gatherConsent", times = count, code = e.errorCode, message = e.message)
                        }
                    }

                    // <收集同意>
                    androidService.activity.applyGdprConsent()

                    // Personalization becomes true only when GdprConsentReader reports full
                    // consent, after the new consent has been pushed to Adjust and Firebase.
                    val isPersonalized = GdprConsentReader.hasFullConsent(androidService.activity)

                    // update
                    copy(
                        isPersonalized = isPersonalized,
                        reselectConsent = if (consentForm.isPrivacyOptionsRequired()) showPrivacyOptionsForm else reselectConsent
                    ).let {
                        // reselectConsent becomes the privacy-options launcher only when the form
                        // manager says the options are required; otherwise the earlier callback is
                        // kept.
                        await.onSuccess(it)
                    }

                    // <广告事件委托> - 广告隐私状态
                    AdEventDelegate.logAdPrivacyStatus(
                        eventTime = DateUtil.getISO8601Timestamp(Date()),
                        ip = ip,
                        countryCode = countryCode,
                        provinceCode = provinceCode,
                        tcStringSelect = GdprConsentReader.getTcString(androidService.activity)
                    )
                }

                // ------------------------------

                consentForm.gatherConsent(androidService.activity, ::onConsentFormResult)
            }

            // ------------------------------

            // 已有结果
            if (isPersonalized != null) {
                // Already decided, for example by an override, so no form is shown.
                return await.onSuccess(this)
            }

            // With no known country, it cannot tell whether the EEA form applies, so
            // isPersonalized stays null for the next stage.
            if (countryCode == null) {
                return await.onSuccess(this)
            }

            // Only countries that eeaCountries maps to true see the consent form; all others fall
            // through to applyPersonalizedConsent with isPersonalized still null.
            if (ConsentRegions.eeaCountries[countryCode] == true) {
                // Built here so the result can later be stored as reselectConsent for reopening
                // the privacy options.
                val showPrivacyOptionsForm: () -> Unit = PrivacyOptionsLauncher(this@AdPrivacy, this)

                // 切到主线程执行
                androidService.activity.runOnUiThread { showPrivacyForm(showPrivacyOptionsForm) }
            }
            else {
                // 其他区域
                await.onSuccess(this)
            }

        }

        // ------------------------------

        fun AdPrivacyStatus.applyPersonalizedConsent(await: IAwait<AdPrivacyStatus>) {

            // Shows the dialog; PersonalizedConsentSaver receives the result, together with await,
            // this status and the reselect callback.
            fun showApplyPersonalized(reselectConsent: () -> Unit) {
                ConsentDialogHelper.showConsentDialog(androidService.activity)
                    .await(PersonalizedConsentSaver(await, this@applyPersonalizedConsent, reselectConsent))
            }

            // ------------------------------

            // <二次询问逻辑>
            val reselectConsent: () -> Unit = this.reselectConsent ?: ConsentRequestRunner(this)

            // The order of checks matters. A status with isAdult null counts as not adult, so it
            // gets isPersonalized = false without a dialog; only isAdult == true can reach the
            // dialog.
            if (isPersonalized != null) {
                // 已有结果
                await.onSuccess(this)
            }
            else if (isAdult != true) {
                // 非成年不允许个性化广告
                await.onSuccess(copy(isPersonalized = false))
            }
            else if (SPUtils.getInstance().contains(PERSONALIZED_KEY)) {
                // 已保存过选择则不询问
                val isApplyPersonalized = SPUtils.getInstance().getBoolean(PERSONALIZED_KEY, false)

                // A saved choice is reused without asking, and reselectConsent is attached so the
                // user can still change it later.
                await.onSuccess(copy(isPersonalized = isApplyPersonalized, reselectConsent = reselectConsent))
            }
            else if (countryCode == null && provinceCode == null) {
                // With neither code known, isPersonalized stays null, and listeners later treat
                // that as false.
                await.onSuccess(this)
            }
            else if (ConsentRegions.emptyRegions[countryCode] != true && ConsentRegions.usStates[provinceCode] != true) {
                // 非以上区域
                await.onSuccess(copy(isPersonalized = true))
            }
            else {
                // 切到主线程
                androidService.activity.runOnUiThread { showApplyPersonalized(reselectConsent) }
            }
        }

        // ------------------------------

        return Tasker.from(queryIpRegion())
            .map { it.ensureConsentForCountry() }
            .hookMap { status, await -> status.applyOverrides(await) }
            .hookMap { status, await -> status.ensurePrivacyForm(await) }
            .hookMap { status, await -> status.applyPersonalizedConsent(await) }
            .toTask()
    }

    /**
     * <触发监听器>
     */
    internal fun notifyPrivacyStatus(status: AdPrivacyStatus?) {
        // Listeners are not called while the status is missing or has no reselect callback.
        status ?: return
        val reselectConsent = status.reselectConsent ?: return

        synchronized(consentListeners) {
            for (listener in consentListeners) {
                // A null isPersonalized is reported as false, which disables personalized ads.
                val isPersonalized = status.isPersonalized ?: false // Default->禁用个性化广告
                // Listeners run while the lock is held, so a slow listener blocks addListener and
                // removeListener on other threads.
                listener.invoke(reselectConsent, isPersonalized)
            }
        }
    }

    /**
     * 添加 <监听器>
     */
    fun addListener(listener: (() -> Unit, Boolean) -> Unit): Action0 {

        // ------------------------------

        synchronized(consentListeners) {

            // <添加监听器>
            consentListeners.add(listener)

            // <判断是否已就绪>
            val status = privacyStatus ?: return@synchronized

            // <判断二次询问逻辑函数非空>
            val reselectConsent = status.reselectConsent ?: return@synchronized

            // Callback<二次询问函数及标志>
            listener.invoke(reselectConsent, privacyStatus?.isPersonalized ?: false) // Default->禁用个性化广告
        }

        // ------------------------------

        // <移除监听器>
        return Action0 {
            // The handle removes the exact lambda instance that was registered.
            removeListener(listener)
        }
    }

    /**
     * 移除 <监听器>
     */
    private fun removeListener(listener: (() -> Unit, Boolean) -> Unit) {
        synchronized(consentListeners) {
            consentListeners.remove(listener)
        }
    }

    /**
     * 初始化
     */
    fun init(adultOverride: Boolean?, personalizedOverride: Boolean?): ITask<AdPrivacyStatus> {

        // ------------------------------

        fun runInit(unit: Unit, await: IAwait<AdPrivacyStatus>) {

            // 读取已保存的覆写
            val hasAdultOverride = SPUtils.getInstance().contains(ADULT_OVERRIDE_KEY)
            val hasPersonalOverride = SPUtils.getInstance().contains(PERSONALIZED_OVERRIDE_KEY)
            // null means no stored override; this lets a passed value be compared against "unset".
            val isOriginAdultOverride = if (hasAdultOverride) SPUtils.getInstance().getBoolean(ADULT_OVERRIDE_KEY, false) else null
            // Example: stored personalized override true and passed true means no change and no
            // event; passed false logs the event.
            val isOriginPersonalizedOverride = if (hasPersonalOverride) SPUtils.getInstance().getBoolean(PERSONALIZED_OVERRIDE_KEY, false) else null

            // 传入变化值
            if (adultOverride != null && adultOverride != isOriginAdultOverride || personalizedOverride != null && personalizedOverride != isOriginPersonalizedOverride) {
                // <广告事件委托> - 广告隐私状态
                AdEventDelegate.logAdPrivacyStatus(
                    eventTime = DateUtil.getISO8601Timestamp(Date()),
                    isPersonalizedOverride = personalizedOverride,
                    isAdultOverride = adultOverride
                )
            }

            // 更新覆写
            adultOverride?.let {
                // A null parameter leaves the stored override as it is; there is no way to clear
                // an override here.
                SPUtils.getInstance().put(ADULT_OVERRIDE_KEY, it)
            }
            personalizedOverride?.let {
                SPUtils.getInstance().put(PERSONALIZED_OVERRIDE_KEY, it)
            }

            // ------------------------------

            val f = StatusForwarder(await)
            // getAndSet makes exactly one caller take the first-init branch; every concurrent or
            // later caller takes this one.
            if (adInitStarted.getAndSet( /* newValue = */ true)) {

                // ------------------------------

                // 已加载过完成
                privacyStatus?.run {
                    // update
                    copy(isAdult = adultOverride ?: isAdult, isPersonalized = personalizedOverride ?: isPersonalized).let {
                        // Overrides passed in this call take priority over the ready status
                        // without running the pipeline again; a null parameter keeps the current
                        // value.
                        f.onSuccess(it)
                    }
                    return // finish
                }

                // ------------------------------

                // 未加载过完成: 等待初始化
                synchronized(initWaiters) {
                    // The check is repeated under the lock, so a status published between the
                    // first check and here is not missed by queuing.
                    if (privacyStatus == null) {
                        initWaiters.add(f)
                        // Queued in initWaiters, to be completed from there once initialization
                        // finishes.
                        return // finish
                    }
                }
                // Reached only when privacyStatus became non-null during the locked check.
                privacyStatus?.run {
                    copy(isAdult = adultOverride ?: isAdult, isPersonalized = personalizedOverride ?: isPersonalized).let {
                        f.onSuccess(it)
                    }
                }
                return // finish
            }
            else {

                // ------------------------------

                // 首次初始化
                synchronized(initWaiters) {
                    // Queued before the task starts, so the waiter is already in the list if the
                    // task completes at once.
                    initWaiters.add(f)
                }

                deviceService.isChineseMainland.let {
                    // Any value other than true runs the full gathering pipeline.
                    when (it) {
                        true -> defaultPrivacyTask()
                        else -> gatherPrivacyStatus()
                    }
                }.await(InitResultHandler(adultOverride, personalizedOverride))

            }
        }

        fun initFailure(e: Throwable): ITask<AdPrivacyStatus> {

            // ------------------------------

            fun initStatusFromOverrides(): AdPrivacyStatus {
                val defaultStatus = AdPrivacyStatus()
                // Prefers an already published status; otherwise builds one from this call's
                // overrides, using the defaults of AdPrivacyStatus for the rest.
                return privacyStatus ?: run {
                    return@run AdPrivacyStatus(
                        isAdult = adultOverride ?: defaultStatus.isAdult,
                        isPersonalized = personalizedOverride ?: defaultStatus.isPersonalized
                    )
                }
            }

            // ------------------------------

            return Tasker.success(initStatusFromOverrides().also {
                Agl.e("AdPrivacy.init: doOnError, status = $it")

                // Counts init failures; a report is sent only when ConsentRegions.isPowerOfThree
                // accepts the count, and the task still succeeds with the status built above.
                val count = errorCounters.internal.incrementAndGet()
                if (ConsentRegions.isPowerOfThree(count)) {
                    // <广告事件委托> - 广告区域调试查询错误
                    AdEventDelegate.logAdConsentSelectError(name = "init", times = count, exception = e)
                }
            })
        }

        // ------------------------------

        return Tasker.empty<Unit>()
            .hookMap(::runInit)
            .doOnError { e -> initFailure(e) }
            .toTask()
    }
}
