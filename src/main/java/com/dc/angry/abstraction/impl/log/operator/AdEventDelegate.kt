/*
 * Builds ad analytics events and sends them to one of two sinks. Most methods give AKLogger a map
 * of fields under the android_ad category, often adding the current time and network type. The
 * privacy, load-success, price and play methods go through sendClientSDKEvent instead, which packs
 * the payload into a JSON string and passes it to the big-data monitor service as
 * client_sdk_event. That service is injected when the object is first initialized. Adjust revenue
 * reporting is handed to an action that callers must register first.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.utils.log.Agl
import kotlin.jvm.JvmStatic

/**
 *
 * describe : 广告相关上报
 */
object AdEventDelegate {

    /**
     * Set by InjectUtil.inject in the init block and read only by sendClientSDKEvent. Reading it
     * while it is still unset throws UninitializedPropertyAccessException.
     */
    @InjectSer(clazz = IBigDataMonitorService::class)
    lateinit var bigDataMonitorService: IBigDataMonitorService

    /**
     * Runs on the first access to the object, so injection happens before any logging method can
     * execute.
     */
    init {
        InjectUtil.inject(this)
    }

    /**
     * Records the user's ad consent choice together with location data. Null arguments are kept as
     * null entries in the map rather than dropped.
     */
    @JvmStatic
    fun logAdConsentSelectResult(
        ip: String?,
        countryCode: String?,
        provinceCode: String?,
        isAdult: Boolean?,
        isPersonalized: Boolean?
    ) {
        AKLogger.event(
            "android_ad", "ad_consent_select_result", mapOf(
                "ip" to ip,
                "countryCode" to countryCode,
                "provinceCode" to provinceCode,
                "isAdult" to isAdult,
                "isPersonalized" to isPersonalized,
            )
        )
    }

    @JvmStatic
    fun logAdConsentSelectError(
        name: String,
        times: Int,
        code: Int? = null,
        message: String? = null,
        exception: Throwable? = null
    ) {
        // The stack trace is read inside runCatching, so if that call fails the exception field
        // becomes null and the rest of the event is still reported.
        AKLogger.event(
            "android_ad", "ad_consent_select_error", mapOf(
                "name" to name,
                "times" to times,
                "code" to code,
                "message" to message,
                "exception" to runCatching { Log.getStackTraceString(exception) }.getOrNull(),
            )
        )
    }

    @JvmStatic
    fun logAdLoad(name: String, count: Int, isAdult: Boolean, isPersonalized: Boolean) {
        // startTime and netType are both computed here when the map is built, so they reflect the
        // moment of the call.
        AKLogger.event(
            "android_ad", "ad_load", mapOf(
                "name" to name,
                "startTime" to System.currentTimeMillis(),
                "count" to count,
                "isAdult" to isAdult,
                "isPersonalized" to isPersonalized,
                "netType" to NetworkUtils.getNetworkType(),
            )
        )
    }

    // 拉单广告开始预加载
    @JvmStatic
    fun logAdStartPreload(name: String, count: Int, isPersonalized: Boolean) {
        // Uses the same fields as logAdLoad except isAdult, with the start time and network type
        // also read at the moment of the call.
        AKLogger.event(
            "android_ad", "ad_start_preload", mapOf(
                "name" to name,
                "startTime" to System.currentTimeMillis(),
                "count" to count,
                "isPersonalized" to isPersonalized,
                "netType" to NetworkUtils.getNetworkType(),
            )
        )
    }

    // 拉单广告缓存结果, 与上面区分开
    @JvmStatic
    fun logAdCache(
        name: String,
        startTime: Long,
        group: String,
        type: String,
        platform: String,
        placeId: String,
        isSuccess: Boolean,
        errCode: Int?,
        errMsg: String?
    ) {
        // startTime comes from the caller and endTime is the current time, so the cache duration
        // is their difference. For example, a startTime of 1000 and a call at 1450 gives 450 ms,
        // provided the caller also used currentTimeMillis.
        AKLogger.event(
            "android_ad", "ad_cache", mapOf(
                "name" to name,
                "startTime" to startTime,
                "endTime" to System.currentTimeMillis(),
                "group" to group,
                "type" to type,
                "platform" to platform,
                "placeId" to placeId,
                "netType" to NetworkUtils.getNetworkType(),
                "isSuccess" to isSuccess,
                "errCode" to errCode,
                "errMsg" to errMsg
            )
        )
    }

    // 客户端  检测广告是否过期时调用此方法
    @JvmStatic
    fun logAdCheckExpired(
        name: String,
        cacheTime: Long,
        group: String,
        type: String,
        platform: String,
        placeId: String,
        ref: String
    ) {
        // expiredTime is the moment of this check and is paired with the caller's cacheTime. No
        // comparison between the two is made here.
        AKLogger.event(
            "android_ad", "ad_check_expired", mapOf(
                "name" to name,
                "cacheTime" to cacheTime,
                "group" to group,
                "type" to type,
                "expiredTime" to System.currentTimeMillis(),
                "platform" to platform,
                "placeId" to placeId,
                "ref" to ref
            )
        )
    }

    // 客户端 当有广告缓存状态变更时，立刻上报
    @JvmStatic
    fun logAdChangeStatus(name: String, status: Map<String, Int>) {
        // status is nested as a map inside the event rather than flattened into it, and changeTime
        // is the time of reporting.
        AKLogger.event(
            "android_ad", "ad_change_status", mapOf(
                "name" to name,
                "status" to status,
                "changeTime" to System.currentTimeMillis(),
            )
        )
    }

    // 有位置，但是缓存里没有广告时，上报此方法
    @JvmStatic
    fun logAdNoCached(name: String, count: Int) {
        // Carries only the slot name, the current time and the caller's count.
        AKLogger.event(
            "android_ad", "ad_no_cached", mapOf(
                "name" to name,
                "time" to System.currentTimeMillis(),
                "count" to count,
            )
        )
    }

    // 广告开始展示的统计
    @JvmStatic
    fun logAdShowStart(
        name: String,
        startTime: Long,
        count: Int,
        group: String,
        type: String,
        platform: String,
        placeId: String,
        ref: String
    ) {
        // Unlike logAdShowResult, this method uses the caller's startTime as given and adds no end
        // time.
        AKLogger.event(
            "android_ad", "ad_show_start", mapOf(
                "name" to name,
                "startTime" to startTime,
                "count" to count,
                "group" to group,
                "type" to type,
                "platform" to platform,
                "placeId" to placeId,
                "ref" to ref
            )
        )
    }

    // 广告展示结果的统计
    @JvmStatic
    fun logAdShowResult(
        name: String,
        startTime: Long,
        count: Int,
        group: String,
        type: String,
        platform: String,
        placeId: String,
        ref: String,
        isSuccess: Boolean,
        error: String?
    ) {
        // endTime is taken now and placed next to the caller's startTime so that the show duration
        // can be derived. error stays null when the caller passes null.
        AKLogger.event(
            "android_ad", "ad_show_result", mapOf(
                "name" to name,
                "startTime" to startTime,
                "endTime" to System.currentTimeMillis(),
                "count" to count,
                "group" to group,
                "type" to type,
                "platform" to platform,
                "placeId" to placeId,
                "ref" to ref,
                "isSuccess" to isSuccess,
                "error" to error
            )
        )
    }

    /**
     * admob广告加载成功
     */
    fun logAdmobAdLoadSuccess(extra: Map<String, String?>) {
        // Passes the caller's map through unchanged as the event body, with no timestamp added.
        AKLogger.event("android_ad", "admob_ad_load_success", extra)
    }

    /**
     * admob广告打开成功
     */
    fun logAdMobAdOpenSuccess(clientData: Map<String, Any?>?, extra: Map<String, Any?>) {
        // Merges the two maps so that extra wins over clientData on duplicate keys, and every
        // value is turned into a string.
        AKLogger.event("android_ad", "admob_ad_open_success", combineData(clientData, extra))
    }

    /**
     * admob广告打开失败
     */
    fun logAdMobAdOpenFail(clientData: Map<String, Any?>?, extra: Map<String, Any?>) {
        // Merged the same way as the open-success event, so extra overrides clientData.
        AKLogger.event("android_ad", "admob_ad_open_fail", combineData(clientData, extra))
    }

    /**
     * Holds only the most recently registered action, since each registration replaces the one
     * before. It stays null until adjustRegisterAdSuccess is called.
     */
    private var adjustAction: Action2<Long, String>? = null

    // 注册广告上报Adjust的实现
    @JvmStatic
    fun adjustRegisterAdSuccess(action: Action2<Long, String>) {
        adjustAction = action
    }

    /**
     * Both values are logged even when null, because toString on a nullable prints "null". With no
     * registered action, only those two debug lines happen; otherwise the values, including any
     * nulls, go to the action.
     */
    fun logAdAdjust(valueMicros: Long?, currencyCode: String?) {
        Agl.d("logAdAdjust adjustAction valueMicros : " + valueMicros.toString())
        Agl.d("logAdAdjust adjustAction currencyCode : " + currencyCode.toString())
        adjustAction?.call(valueMicros, currencyCode)
    }

    /**
     *  事件  ad_privacy_state
     *
     *  存储在 client_sdk_event
     */
    fun logAdPrivacyStatus(
        eventTime : String,
        ip : String? = null,
        countryCode : String? = null,
        provinceCode : String? = null,
        isPersonalizedSelect :Boolean? = null,
        isPersonalizedReselect : Boolean? = null,
        isPersonalizedOverride : Boolean? = null,
        isAdultOverride : Boolean? = null,
        tcStringSelect : String? = null,
        tcStringReselect : String? = null
    ) {
        // Only eventTime is required. Every other field defaults to null and is still sent under
        // its ad_ key.
        sendClientSDKEvent(
            "ad_privacy_state", mapOf(
                "ad_event_time" to eventTime,
                "ad_client_ip" to ip,
                "ad_client_ip_country" to countryCode,
                "ad_client_ip_province" to provinceCode,
                "ad_is_personalized_select" to isPersonalizedSelect,
                "ad_is_personalized_reselect" to isPersonalizedReselect,
                "ad_is_personalized_override" to isPersonalizedOverride,
                "ad_is_adult_override" to isAdultOverride,
                "ad_iab_tcf_tc_string_select" to tcStringSelect,
                "ad_iab_tcf_tc_string_reselect" to tcStringReselect
            )
        )
    }

    /**
     * 事件 ad_load_success
     *
     * 存储在 client_sdk_event
     * 广告加载成功时上报
     */
    fun logAdLoadSuccess(
        aggPlatform: String,
        uuid: String,
        sourceName: String?,
        unitId: String,
        placement: String,
        requestId: String?,
        responseId: String?,
        type: String
    ) {
        // sourceName, requestId and responseId may be null and are kept in the payload as null
        // entries.
        sendClientSDKEvent(
            "ad_load_success", mapOf(
                "ad_agg_platform" to aggPlatform,
                "ad_uuid" to uuid,
                "ad_source_name" to sourceName,
                "ad_unit_id" to unitId,
                "ad_placement" to placement,
                "ad_request_id" to requestId,
                "ad_response_id" to responseId,
                "ad_type" to type
            )
        )
    }

    /**
     * 事件 ad_get_price
     *
     * 存储在 client_sdk_event
     * 广告收益计费时上报
     */
    fun logAdGetPrice(
        aggPlatform: String,
        uuid: String,
        sourceName: String?,
        unitId: String,
        placement: String,
        requestId: String?,
        responseId: String?,
        value: String?,
        valueCurrency: String?,
        precision: String,
        type: String,
        ecpmUSD: String?,
        ecpmCNY: String?,
        ecpmLevel: String?
    ) {
        // All revenue and ecpm amounts are received as strings and forwarded without any parsing
        // or checking here.
        sendClientSDKEvent(
            "ad_get_price", mapOf(
                "ad_agg_platform" to aggPlatform,
                "ad_uuid" to uuid,
                "ad_source_name" to sourceName,
                "ad_unit_id" to unitId,
                "ad_placement" to placement,
                "ad_request_id" to requestId,
                "ad_response_id" to responseId,
                "ad_value" to value,
                "ad_value_currency" to valueCurrency,
                "ad_precision" to precision,
                "ad_type" to type,
                "ad_ecpm_usd" to ecpmUSD,
                "ad_ecpm_cny" to ecpmCNY,
                "ad_ecpm_level" to ecpmLevel
            )
        )
    }

    /**
     * 事件 ad_play_start
     *
     * 存储在 client_sdk_event
     * 广告开始播放时上报
     */
    fun logAdPlayStart(uuid: String) {
        // This event, like the finish and cancel events, carries nothing but the ad uuid.
        sendClientSDKEvent(
            "ad_play_start", mapOf(
                "ad_uuid" to uuid
            )
        )
    }

    /**
     * 事件 ad_play_finish
     *
     * 存储在 client_sdk_event
     * 广告播放结束时上报
     */
    fun logAdPlayFinish(uuid: String) {
        // Matched to ad_play_start only through the shared uuid.
        sendClientSDKEvent(
            "ad_play_finish", mapOf(
                "ad_uuid" to uuid
            )
        )
    }

    /**
     * 事件 ad_play_cancel
     *
     * 存储在 client_sdk_event
     * 广告播放取消时上报
     */
    fun logAdPlayCancel(uuid: String) {
        // Carries only the uuid, in the same form as the play start and finish events.
        sendClientSDKEvent(
            "ad_play_cancel", mapOf(
                "ad_uuid" to uuid
            )
        )
    }

    /**
     * Writes lower first and then higher, so higher overwrites any shared key. A null map counts
     * as empty and a null value stays null. For example, lower {a=1, b=2} and higher {b=3} give
     * {a="1", b="3"}.
     */
    private fun combineData(lower: Map<String, *>?, higher: Map<String, *>?): Map<String, String?> {
        val data: MutableMap<String, String?> = HashMap()
        data.putAll(lower?.mapValues { entry -> entry.value?.toString() } ?: emptyMap())
        data.putAll(higher?.mapValues { entry -> entry.value?.toString() } ?: emptyMap())
        return data
    }

    private fun sendClientSDKEvent(eventName: String, eventPayload: Map<String, Any?>) {
        // The payload is serialized into a single JSON string, so the monitor receives just two
        // flat string fields.
        val data = mapOf(
            "event_name" to eventName,
            "event_payload" to JSONObject(eventPayload).toJSONString()
        )
        // Fails if bigDataMonitorService was never injected.
        bigDataMonitorService.doMonitor("client_sdk_event", data)
    }

}
