/*
 * Wraps the Google User Messaging Platform consent state behind one process-wide instance.
 * gatherConsent first asks UMP to refresh consent information, and only after that refresh
 * succeeds does it load and show the consent form when UMP says one is required. Both the failure
 * path and the form path end by calling the listener with a FormError or null. canRequestAds and
 * isPrivacyOptionsRequired read the same ConsentInformation, so their answers reflect what the
 * latest refresh stored.
 */
package com.dc.angry.plugin_ad

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * 同意管理类
 */
class ConsentManager private constructor(context: Context) {
    /**
     * A fun interface, so callers can pass a lambda; a null error means the flow ended without a
     * UMP error, not that consent was given.
     */
    fun interface ConsentGatheringListener {
        /**
         * 同意收集完成回调
         *
         * @param error 异常信息
         */
        fun consentGatheringComplete(error: FormError?)
    }

    // 同意信息
    private val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * 是否能请求广告
     */
    fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }

    /**
     * 是否需要隐私按钮
     */
    fun isPrivacyOptionsRequired(): Boolean {
        // Only REQUIRED gives true, so both NOT_REQUIRED and UNKNOWN give false.
        return (consentInformation.privacyOptionsRequirementStatus
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
    }

    /**
     * 收集同意
     *
     * @param activity                         活动
     * @param onConsentGatheringCompleteListener 同意收集完成回调
     */
    fun gatherConsent(
        activity: Activity, onConsentGatheringCompleteListener: ConsentGatheringListener
    ) {
        // These debug settings register one hashed test device id and are attached to every
        // request built here.
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID").build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        // The success lambda chains into the form step, while the failure lambda reports the error
        // at once, so no form is shown when the refresh fails.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { showConsentFormIfRequired(activity, onConsentGatheringCompleteListener) },
            { requestConsentError: FormError ->
                notifyRequestError(
                    onConsentGatheringCompleteListener, requestConsentError
                )
            })
    }

    /**
     * 隐私选项表单
     *
     * @param activity                      活动
     * @param onConsentFormDismissedListener 同意表单被驳回监听
     */
    fun showPrivacyOptionsForm(
        activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    companion object {
        /**
         * Volatile so the unlocked fast path sees an instance fully published by another thread.
         */
        @Volatile
        private var instance: ConsentManager? = null

        /**
         * 获取或创建
         *
         * @param context 上下文
         */
        fun getOrCreate(context: Context): ConsentManager {
            // Double-checked locking stops two racing callers from building two managers; only the
            // first caller's context is used, later ones are ignored.
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
        }

        private fun showConsentFormIfRequired(
            activity: Activity, onConsentGatheringCompleteListener: ConsentGatheringListener
        ) {
            // UMP also calls back with a null error when no form was needed, so the listener still
            // completes.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError: FormError? ->
                notifyFormResult(
                    onConsentGatheringCompleteListener,
                    loadAndShowError
                )
            }
        }

        private fun notifyFormResult(
            onConsentGatheringCompleteListener: ConsentGatheringListener,
            loadAndShowError: FormError?
        ) {
            onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
        }

        // Handle the error.
        private fun notifyRequestError(
            onConsentGatheringCompleteListener: ConsentGatheringListener,
            requestConsentError: FormError?
        ) {
            onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
        }
    }
}
