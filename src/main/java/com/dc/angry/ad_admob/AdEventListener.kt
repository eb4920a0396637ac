/*
 * Forwards AdMob SDK lifecycle callbacks from IAdListener to analytics. Every callback except
 * admob_ad_open_success builds a parameter map tagged with a flow_seq step number and sends it
 * through service.sendEventFirebase. Several callbacks also report to AdEventDelegate, keyed by
 * the ad's ref. Load success stores the ResponseInfo in service.adResponseInfo under ref. Events
 * after loading read ad_placement from service.adPlacement, while request and load events send the
 * literal "default".
 */
package com.dc.angry.ad_admob

import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.libs_ad_admob.AdMobAdType
import com.dc.libs_ad_admob.IAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.initialization.InitializationStatus

/**
 * Shares state with GoogleAdMobService: it reads adPlacement and clientData and writes
 * adResponseInfo, so these reports reflect whatever the service holds at callback time.
 */
class AdEventListener(private val service: GoogleAdMobService) : IAdListener {
    /**
     * Provider label passed as the first argument to the AdEventDelegate load-success and price
     * reports.
     */
    private val adProvider = "AdMob"

    // 广告类型的上报名称
    private fun adTypeName(type: AdMobAdType): String {
        // An exhaustive when with no else branch, so adding an AdMobAdType value stops compilation
        // until it gets a name here; for example, REWARD reports as "reward".
        return when (type) {
            AdMobAdType.REWARD -> "reward"
            AdMobAdType.INTERSTITIAL -> "interstitial"
        }
    }

    override fun admob_sdk_init_start() {
        this.service.sendEventFirebase(
            adType = null, eventName = "admob_sdk_init_start", param = mapOf(Pair("flow_seq","01"))
        )
    }

    /**
     * initializationStatus is not reported; only the step marker is sent.
     */
    override fun admob_sdk_init_complete(initializationStatus: InitializationStatus) {
        this.service.sendEventFirebase(
            adType = null,
            eventName = "admob_sdk_init_complete",
            param = mapOf(Pair("flow_seq","02"))
        )
    }

    /**
     * ref is unused here, and ad_placement is the fixed "default" rather than service.adPlacement.
     */
    override fun admob_ad_request(placeId: String, adType: AdMobAdType, ref: String) {
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_request",
            param = mapOf(Pair("flow_seq","03"),
                Pair("ad_placement", "default"),
                Pair("ad_placement_id", placeId))
        )
    }

    override fun admob_ad_load_success(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?
    ) {
        // Stores the response even when it is null, so a later lookup by the same ref yields null;
        // a repeat load with the same ref overwrites the entry.
        this.service.adResponseInfo[ref] = responseInfo
        // Source and response id are null when responseInfo is null, so the map values are
        // nullable.
        val params = mapOf(Pair("flow_seq","04"),
            Pair("ad_placement", "default"),
            Pair("ad_placement_id", placeId),
            Pair("ad_source", responseInfo?.mediationAdapterClassName),
            Pair("ad_response_id", responseInfo?.responseId))
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_load_success",
            param = params)
        // Extends the Firebase params with ad_uuid set to ref and ad_type, so a reward ad also
        // carries ad_type "reward".
        AdEventDelegate.logAdmobAdLoadSuccess(
            extra = params.plus("ad_uuid" to ref).plus("ad_type" to adTypeName(adType)))
        AdEventDelegate.logAdLoadSuccess(
            adProvider,
            ref,
            responseInfo?.mediationAdapterClassName,
            placeId,
            this.service.adPlacement.toString(),
            null,
            responseInfo?.responseId,
            adTypeName(adType)
        )
    }

    override fun admob_ad_load_fail(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        adError: AdError?
    ) {
        // error_code is null when adError is null, and no AdEventDelegate report is made for load
        // failures.
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_load_fail",
            param = mapOf(Pair("flow_seq","05"),
                Pair("ad_placement", "default"),
                Pair("ad_placement_id", placeId),
                Pair("error_code", adError?.code))
        )
    }

    override fun admob_cancel_watch(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?
    ) {
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_cancel_watch",
            param = mapOf(Pair("flow_seq","09"),
                Pair("ad_placement", this.service.adPlacement),
                Pair("ad_placement_id", placeId))
        )
        // The delegate cancel report is keyed by ref, matching the ref used for the load and paid
        // reports.
        AdEventDelegate.logAdPlayCancel(ref)
    }

    /**
     * The paid callback sends four reports from one shared map with flow_seq 10. ad_value is in
     * micros, so 1500 micros means 0.0015 of currencyCode, and the user property sends it as
     * 1500.0. In the price report, a null adValue makes each toString() produce the text "null".
     */
    override fun admob_ad_ad_paid_event(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?,
        adValue: AdValue?
    ) {

        //公共的统计参数
        val params = mapOf(Pair("flow_seq","10"),
            Pair("ad_placement", this.service.adPlacement),
            Pair("ad_placement_id", placeId),
            Pair("ad_source", responseInfo?.mediationAdapterClassName),
            Pair("ad_value", adValue?.valueMicros),
            Pair("ad_response_id", responseInfo?.responseId))

        // Firebase开屏广告成功
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_open_success",
            param = params,
            userProperties = mapOf(Pair("ad_value_pam", adValue?.valueMicros?.toDouble())),
        )
        // 开屏广告成功
        AdEventDelegate.logAdMobAdOpenSuccess(
            clientData = this.service.clientData,
            extra = params.plus("ad_uuid" to ref).plus("ad_type" to adTypeName(adType)))
        // 广告收益事件
        AdEventDelegate.logAdAdjust(adValue?.valueMicros, adValue?.currencyCode)
        // 广告价格信息数据上报
        AdEventDelegate.logAdGetPrice(
            adProvider,
            ref,
            responseInfo?.mediationAdapterClassName,
            placeId,
            this.service.adPlacement.toString(),
            null,
            responseInfo?.responseId,
            adValue?.valueMicros.toString(),
            adValue?.currencyCode.toString(),
            adValue?.precisionType.toString(),
            adTypeName(adType),
            null,
            null,
            null
        )
    }

    /**
     * Only marks playback start for ref; no Firebase event is sent at this step.
     */
    override fun admob_ad_open_success(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?
    ) {
        AdEventDelegate.logAdPlayStart(ref)
    }

    override fun admob_ad_open_fail(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?,
        adError: AdError?
    ) {
        //公共的统计参数
        val params = mapOf(Pair("flow_seq","11"),
            Pair("ad_placement", this.service.adPlacement),
            Pair("ad_placement_id", placeId),
            Pair("ad_source", responseInfo?.mediationAdapterClassName),
            Pair("ad_response_id", responseInfo?.responseId),
            Pair("error_code", adError?.code),)
        // Firebase开屏广告失败
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_open_fail",
            param = params
        )
        // 开屏广告失败
        AdEventDelegate.logAdMobAdOpenFail(
            clientData = this.service.clientData,
            extra = params.plus("ad_uuid" to ref).plus("ad_type" to adTypeName(adType)))
        // An open failure is also closed out on the delegate as a cancel for ref.
        AdEventDelegate.logAdPlayCancel(ref)
    }
    override fun admob_ad_close_with_reward(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?
    ) {
        // Uses the same event name and flow_seq 12 as the no-reward close, so the two cases cannot
        // be told apart in Firebase; no delegate call is made here.
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_close",
            param = mapOf(Pair("flow_seq","12"),
                Pair("ad_placement", this.service.adPlacement),
                Pair("ad_placement_id", placeId),
                Pair("ad_source", responseInfo?.mediationAdapterClassName),
                Pair("ad_response_id", responseInfo?.responseId))
        )
    }

    override fun admob_ad_close_without_reward(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?
    ) {
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_ad_close",
            param = mapOf(Pair("flow_seq","12"),
                Pair("ad_placement", this.service.adPlacement),
                Pair("ad_placement_id", placeId),
                Pair("ad_source", responseInfo?.mediationAdapterClassName),
                Pair("ad_response_id", responseInfo?.responseId))
        )
        // A close without reward is logged to the delegate as a finished play.
        AdEventDelegate.logAdPlayFinish(ref)
    }

    override fun admob_reward_earn(
        placeId: String,
        adType: AdMobAdType,
        ref: String,
        responseInfo: ResponseInfo?
    ) {
        this.service.sendEventFirebase(
            adType = adType,
            eventName = "admob_reward_earn",
            param = mapOf(Pair("flow_seq","13"),
                Pair("ad_placement", this.service.adPlacement),
                Pair("ad_placement_id", placeId),
                Pair("ad_source", responseInfo?.mediationAdapterClassName),
                Pair("ad_response_id", responseInfo?.responseId))
        )
        // Earning a reward also logs a finished play for ref, the same call the no-reward close
        // makes.
        AdEventDelegate.logAdPlayFinish(ref)
    }
}
