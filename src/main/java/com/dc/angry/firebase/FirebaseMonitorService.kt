/*
 * Logs a one-time install event and caller-supplied events to Firebase Analytics, and forwards
 * user consent choices to it. The lifecycle start hook subscribes to the protocol-agreement
 * signal. That signal triggers the install event, which is guarded by a stored preference flag.
 * Every path that reaches Firebase goes through a lazily created, shared FirebaseAnalytics
 * instance. If that instance cannot be created, events and consent are dropped.
 */
package com.dc.angry.firebase

import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IFirebase
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IFirebaseInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.google.firebase.analytics.FirebaseAnalytics

@ServiceProviders(
    ServiceProvider(IFirebase::class),
    ServiceProvider(IFirebaseInnerService::class)
)
class FirebaseMonitorService : IServiceLifecycle<Any?>, IFirebase, IFirebaseInnerService {
    /**
     * Created on first use by getFirebaseAnalytics and kept for all later calls; it stays null
     * while creation fails, so each later call tries again.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    lateinit var mAndroidService: IAndroidService
    lateinit var mDeviceService: IDeviceService

    override fun onServiceLoad(data: Any?) {
    }

    override fun onServiceStart() {
        // The stored flag stays false until the install event has been logged and is then set to
        // true, so later emissions and later starts skip the event.
        mAndroidService.getLifeCycle().onAgreeProtocol.subscribe {
            val firstOpen = PreferManager.get<Boolean>("firebase/is_first_open", false)!!
            if (!firstOpen) {
                Agl.i("Sensitive information FirebaseMonitorService getOnAgreeProtocol()  mock = %s", it)
                getFirebaseAnalytics()?.run {
                    logEvent("DC_app_installed", Bundle().apply {
                        putString("dc_device_id", mDeviceService.getDcDeviceId())
                    })
                    PreferManager.set("firebase/is_first_open", true)
                }
            }
        }
    }

    override fun onServiceUnload() {
    }

    private fun getFirebaseAnalytics(): FirebaseAnalytics? {
        // This fast path takes no lock; the block below reads the field again under the class
        // lock, so only one thread at a time can call getInstance.
        val firebaseAnalytics = mFirebaseAnalytics
        if (firebaseAnalytics != null) {
            return firebaseAnalytics
        }
        synchronized(FirebaseMonitorService::class.java) {
            var firebase = mFirebaseAnalytics
            if (firebase == null) {
                try {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(mAndroidService.context)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AKLogger.error("create firebase failed, stack: ${Log.getStackTraceString(e)}")
                }
            }
            return mFirebaseAnalytics
        }
    }

    // dc_device_id is always attached to the event data
    override fun sendEvent(eventName: String, eventData: Map<String, Any>?) {
        // With null eventData the payload holds only the device id; otherwise it is a mutable copy
        // and the next step overwrites any dc_device_id the caller supplied, e.g. {level=3,
        // dc_device_id=old} becomes {level=3, dc_device_id=<service id>}.
        val logData = eventData?.toMutableMap() ?: mutableMapOf<String, Any>("dc_device_id" to mDeviceService.getDcDeviceId())

        eventData?.let {
            logData["dc_device_id"] = mDeviceService.getDcDeviceId()
        }
        Agl.dLazy { "Firebase: eventName = [${eventName}], eventData = [${JSON.toJSONString(logData)}]" }
        getFirebaseAnalytics()?.logEvent(eventName, MapUtils.convertMapToBundle(logData))
    }

    override fun setConsent(ad: Boolean, analytics: Boolean) {
        // The ad flag sets the three ad consent types together and the analytics flag sets only
        // analytics storage; nothing is sent if Firebase could not be created.
        val firebaseAnalytics = getFirebaseAnalytics() ?: return
        val adConsentStatus =
            if (ad) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val analyticsConsentStatus =
            if (analytics) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val consentSetting = mapOf(
            FirebaseAnalytics.ConsentType.AD_STORAGE to adConsentStatus, // 广告数据的存储。
            FirebaseAnalytics.ConsentType.AD_USER_DATA to adConsentStatus, // 广告用户的数据使用。
            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to adConsentStatus, // 广告个性化的数据使用。
            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to analyticsConsentStatus // 其它分析以及事件分析、广告归因数据的存储
        )
        firebaseAnalytics.setConsent(consentSetting)
        Agl.dLazy { "Firebase: setConsent [$consentSetting]" }
    }


}
