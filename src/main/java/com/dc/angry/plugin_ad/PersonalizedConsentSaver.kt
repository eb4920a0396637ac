/*
 * Receives the user's personalization choice and saves it, with the current time, in shared
 * preferences. It then completes the wrapped await with a copy of the status that carries the
 * choice and the reselectConsent callback, and logs the result. On an error nothing is saved; the
 * error goes straight to the await.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.SPUtils
import java.util.Date

/**
 * Persists the chosen personalization and forwards the updated status.
 */
class PersonalizedConsentSaver(
    private val await: IAwait<AdPrivacyStatus>,
    private val status: AdPrivacyStatus,
    private val reselectConsent: (() -> Unit)?,
) : Tasker.StubAwait<Boolean>() {

    override fun onSuccess(personalized: Boolean) {
        SPUtils.getInstance().put("KEY_AD_PERSONALIZED", personalized)
        SPUtils.getInstance().put("KEY_AD_PERSONALIZED_TIME_MS", System.currentTimeMillis())
        // The reselectConsent argument replaces whatever the status held, even when the argument
        // is null.
        await.onSuccess(status.copy(isPersonalized = personalized, reselectConsent = reselectConsent))
        AdEventDelegate.logAdPrivacyStatus(
            DateUtil.getISO8601Timestamp(Date()),
            status.ip,
            status.countryCode,
            status.provinceCode,
            personalized
        )
    }

    override fun onError(e: Throwable) {
        await.onError(e)
    }
}
