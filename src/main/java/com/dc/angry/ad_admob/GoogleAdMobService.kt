/*
 * Adapts AdMobManager to the IAdManagerService contract. Configuration arrives through
 * onServiceLoad, and the lifecycle subscriptions made in onServiceStart bind the manager to the
 * host activity and record protocol agreement. Ad creation goes ahead only after that agreement
 * lets lazyInit initialize the manager. Each ad is then addressed by the ref string that creation
 * returns, and load and show wrap the manager's callbacks into ITask results. While an ad shows,
 * an optional floating button copies that ad's entry from adResponseInfo, and setEvent forwards
 * client funnel events to Firebase.
 */
package com.dc.angry.ad_admob

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IAdManagerService.AdExFactory
import com.dc.angry.api.service.external.IAdManagerService.AdLoadResult
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IFirebase
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import com.dc.libs_ad_admob.AdMobAdType
import com.dc.libs_ad_admob.AdMobManager
import com.dc.libs_ad_admob.AdStatus
import com.google.android.gms.ads.ResponseInfo
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 *
 * Google Admob 广告
 *
 */
@ServiceProvider(IAdManagerService::class, extra = "google")
class GoogleAdMobService : IServiceLifecycle<GoogleAdMobService.AdMobConfig>,
    IAdManagerService {

    /**
     * Only admobAds entries whose value is true are handed to AdMobManager.init. A null
     * isCheckExpired is treated like true by getStatus, because only an explicit false skips the
     * expiry check.
     */
    data class AdMobConfig
    @JSONCreator
    constructor(
        @JSONField(name = "admob_ads") val admobAds: Map<String, Boolean>,
        @JSONField(name = "is_show_floating") val isShowFloating: Boolean,
        @JSONField(name = "is_check_expired") val isCheckExpired: Boolean?,
    )

    /**
     * Updates replace the whole snapshot in the AtomicReference with a copy, so each flag set
     * keeps the other flag's current value.
     */
    private data class Status(
        var admobInit: Boolean = false,
        var protocolAgree: Boolean = false,
    )

    /**
     * Must be assigned before onServiceStart runs, because every subscription and the floating
     * overlay read it.
     */
    lateinit var androidService: IAndroidService

    /**
     * Read only when the floating button is clicked, to write to the clipboard.
     */
    lateinit var deviceService: IDeviceService

    /**
     * While this is null, sendEventFirebase sends nothing.
     */
    @JvmField
    var mFirebase: IFirebase? = null

    /**
     * Read by the onCreate subscription, getStatus and show, so onServiceLoad must run before any
     * of them.
     */
    private lateinit var config: AdMobConfig

    companion object {
        private const val DEFAULT_AD_PLACEMENT = "default"
    }

    override fun onServiceLoad(config: AdMobConfig) {
        this.config = config
    }

    private val status = AtomicReference(Status())

    /**
     * Returns true at once after the first success and refuses until onAgreeProtocol has fired.
     * Callers such as createWithType then return an empty ref.
     */
    private fun lazyInit(): Boolean {
        val status = status.get()
        if (status.admobInit) {
            return true
        } else if (!status.protocolAgree) {
            Agl.e("AdMob initialization failed, user did not agree to agreement: $status")
            return false
        }

        AdMobManager.getInstance().initialize()

        // Stores a copy of the snapshot read above, so protocolAgree = true is kept alongside
        // admobInit = true.
        this.status.set(status.copy(admobInit = true))
        return true
    }

    override fun onServiceStart() {
        androidService.lifeCycle.onAgreeProtocol.subscribe {
            status.set(status.get().copy(protocolAgree = true))
        }

        // Passes only the enabled keys, so {"a": true, "b": false} gives {"a"}. This is a separate
        // step from the initialize() call that lazyInit makes later.
        androidService.lifeCycle.onCreate.subscribe {
            AdMobManager.init(
                androidService.activity,
                config.admobAds.filterValues { it }.keys,
                AdEventListener(this),
            )
        }

        androidService.lifeCycle.onPause.subscribe {
            AdMobManager.getInstance().onPause()
        }

        androidService.lifeCycle.onResume.subscribe {
            AdMobManager.getInstance().onResume()
        }
    }

    /**
     * Each flag is passed straight to its matching setter, whatever order the parameters come in.
     */
    override fun setRegulationsStatus(statusCOPPA: Boolean, statusGDPR: Boolean, statusCCPA: Boolean) {
        AdMobManager.getInstance().setIsAgeRestrictedUser(statusCOPPA)
        AdMobManager.getInstance().setCCPAStatus(statusCCPA)
        AdMobManager.getInstance().setGDPRStatus(statusGDPR)
    }

    override fun create(placementId: String): String {
        return createWithType(placementId, "REWARD")
    }

    /**
     * A blocked init, an unknown type or a null from the manager all yield the same empty string,
     * so callers cannot tell these cases apart.
     */
    override fun createWithType(placementId: String, type: String): String {
        if (!lazyInit()) {
            return ""
        }
        // The type is matched ignoring case, so "reward" and "Interstitial" are both accepted.
        return if (type.equals("REWARD", true)) {
            return AdMobManager.getInstance().create(placementId, AdMobAdType.REWARD)
                ?: ""
        } else if (type.equals("INTERSTITIAL", true)) {
            return AdMobManager.getInstance().create(placementId, AdMobAdType.INTERSTITIAL)
                ?: ""
        } else {
            ""
        }
    }

    /**
     * A blank ref fails at once. Otherwise the task finishes only when the manager's callback
     * fires, and that callback always goes through onSuccess, so load failures arrive inside
     * AdLoadResult and not as a task error.
     */
    override fun load(ref: String?, timeout: Int): ITask<AdLoadResult> {
        if (ref.isNullOrBlank()) {
            return Tasker.error(AdExFactory.AD_PARAM_ERROR.create())
        }

        return Tasker.empty<Unit>()
            .hookMap { _, await: IAwait<AdLoadResult> ->
                AdMobManager.getInstance().load(ref, timeout) { type, e, message, _, _ ->

                    await.onSuccess(AdLoadResult(type, e, message))
                }
            }
            .toTask()
    }

    /**
     * Keyed by ref and cleared on destroy. The floating overlay reads it, and a missing or null
     * entry makes the overlay remove itself.
     */
    internal val adResponseInfo = mutableMapOf<String, ResponseInfo?>()

    override fun destroy(ref: String?) {
        if (ref.isNullOrBlank()) {
            return
        }

        adResponseInfo.remove(ref)

        AdMobManager.getInstance().destroy(ref)
    }

    /**
     * An ad counts as ready when the manager reports READY and, unless isCheckExpired is exactly
     * false, the ad has not expired.
     */
    override fun getStatus(ref: String?): Boolean {
        if (ref.isNullOrBlank()) {
            return false
        }
        return if (config.isCheckExpired == false){
            AdMobManager.getInstance().getStatus(ref) == AdStatus.READY
        } else{
            AdMobManager.getInstance().getStatus(ref) == AdStatus.READY
                    && !AdMobManager.getInstance().isExpired(ref)
        }
    }

    override fun show(ref: String?): ITask<AngryVoid> {
        if (ref.isNullOrBlank()) {
            return Tasker.error(AdExFactory.AD_PARAM_ERROR.create())
        }

        // The floating observer is registered before the manager is asked to show, so it can see
        // the activity that the show opens.
        return Tasker.empty<Unit>()
            .hookMap { _, await: IAwait<AngryVoid> ->
                if (config.isShowFloating) {
                    prepareFloating(ref)
                }

                AdMobManager.getInstance().show(
                    ref,
                    ShowStatusCallback(this, ref, await),
                )
            }
            .toTask()
    }

    /**
     * Registers a one-shot observer. It remembers the first activity created after registration,
     * adds the button when that activity starts, and removes the button and unregisters itself
     * when that activity is destroyed.
     */
    private fun prepareFloating(ref: String) {
        androidService.application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {

                private var activityRef: WeakReference<Activity>? = null
                private var floatingView: FloatingButton? = null
                private var mToast: Toast? = null

                private fun release() {
                    floatingView?.removeView()

                    androidService.application.unregisterActivityLifecycleCallbacks(this)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Later activities are ignored, so only the first one created after
                    // registration can host the button.
                    if (activityRef == null) {
                        activityRef = WeakReference(activity)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    // Any activity start with no response info for this ref tears the observer
                    // down, and no button appears.
                    if (adResponseInfo[ref] == null) {
                        release()
                        return
                    }

                    // The button is created at most once, and only on the remembered activity.
                    if (activityRef?.get() == activity &&
                        floatingView == null
                    ) {
                        floatingView = FloatingButton(activity)
                        floatingView?.setOnClickListener {
                            // Cancelling the previous toast keeps repeated taps from stacking
                            // messages.
                            mToast?.cancel()
                            mToast = Toast.makeText(
                                it.context,
                                R.string.floating_clicked,
                                Toast.LENGTH_LONG,
                            ).also(Toast::show)

                            // Copies the timestamp, responseId and adapter class name, one per
                            // line. Missing info is written as "null".
                            deviceService.copyClipboard(
                                "time: ${
                                    SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                                        Locale.US,
                                    ).format(Date())
                                }\n" +
                                        "responseId: ${adResponseInfo[ref]?.responseId}\n" +
                                        "className: ${adResponseInfo[ref]?.mediationAdapterClassName}",
                            )
                        }
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (activityRef?.get() == activity) {
                        release()
                    }
                }
            },
        )
    }

    /**
     * Replaced by each PROCEED_TO_WATCH event, even when its data is null, which clears any
     * earlier placement.
     */
    internal var clientData: Map<String, Any?>? = null

    /**
     * Falls back to the default when there is no client data or it holds no "ad_placement" value,
     * and the value keeps whatever type the client sent.
     */
    internal val adPlacement: Any
        get() = clientData
            ?.get("ad_placement")
            ?: DEFAULT_AD_PLACEMENT

    override fun setEvent(name: String?, data: Map<String, Any?>?) {
        // A null name becomes "NULL" and unknown names match no branch, so neither sends anything.
        when (name.toString().uppercase(Locale.getDefault())) {
            "ENTER_SCREEN" -> {
                // Map addition lets later keys win: the default placement first, then the client
                // data, then flow_seq. For example, {"ad_placement": "shop"} gives
                // {"ad_placement": "shop", "flow_seq": "06"}.
                sendEventFirebase(
                    null,
                    "admob_enter_screen",
                    mapOf("ad_placement" to DEFAULT_AD_PLACEMENT) + (data ?: emptyMap()) + ("flow_seq" to "06"),
                )
            }
            "ENTER_SCENE" -> {
                sendEventFirebase(
                    null,
                    "admob_enter_scene",
                    mapOf("ad_placement" to DEFAULT_AD_PLACEMENT) + (data ?: emptyMap()) + ("flow_seq" to "07"),
                )
            }
            "PROCEED_TO_WATCH" -> {
                clientData = data
                sendEventFirebase(
                    null,
                    "admob_proceed_to_watch",
                    mapOf("ad_placement" to DEFAULT_AD_PLACEMENT) + (data ?: emptyMap()) + ("flow_seq" to "08"),
                )
            }
            "CANCEL_WATCH" -> {
                sendEventFirebase(
                    null,
                    "admob_cancel_watch",
                    mapOf("ad_placement" to DEFAULT_AD_PLACEMENT) + (data ?: emptyMap()) + ("flow_seq" to "09"),
                )
            }
        }
    }

    /**
     * Events are sent only when adType is null or REWARD. Param values become strings and nulls
     * stay null, while userProperties are added last without conversion and override any keys they
     * share with param.
     */
    internal fun sendEventFirebase(
        adType: AdMobAdType?,
        eventName: String,
        param: Map<String, Any?>,
        userProperties: Map<String, Any?> = emptyMap(),
    ) {
        if (adType == null || adType == AdMobAdType.REWARD) {
            mFirebase?.sendEvent(
                eventName,
                param.map { (key, value) ->
                    key to value?.toString()
                }.toMap() + userProperties,
            )
        }
    }

    override fun onServiceUnload() = Unit
}
