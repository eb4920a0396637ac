/*
 * When invoked, shows the consent dialog on the activity's UI thread. On a result it saves the
 * personalization choice and the current time in shared preferences, updates the shared AdPrivacy
 * status and notifies listeners. It then logs the reselection, using the location fields of the
 * status passed at construction rather than the shared status. Errors are only printed, and
 * nothing is saved.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.SPUtils
import java.util.Date

/**
 * Requests the consent on the UI thread and stores the resulting personalization.
 */
internal class ConsentRequestRunner(
    private val status: AdPrivacyStatus,
) : () -> Unit {

    override fun invoke() {
        // Android dialogs must be shown from the UI thread, so the whole flow is posted there.
        AdPrivacy.androidService.activity.runOnUiThread {
            ConsentDialogHelper.showConsentDialog(AdPrivacy.androidService.activity)
                .await(object : Tasker.StubAwait<Boolean>() {

                    override fun onSuccess(personalized: Boolean) {
                        SPUtils.getInstance().put("KEY_AD_PERSONALIZED", personalized)
                        SPUtils.getInstance().put("KEY_AD_PERSONALIZED_TIME_MS", System.currentTimeMillis())
                        // If no status has been set yet, privacyStatus stays null and null is
                        // passed on to notifyPrivacyStatus.
                        AdPrivacy.privacyStatus = AdPrivacy.privacyStatus?.copy(isPersonalized = personalized)
                        AdPrivacy.notifyPrivacyStatus(AdPrivacy.privacyStatus)
                        AdEventDelegate.logAdPrivacyStatus(
                            DateUtil.getISO8601Timestamp(Date()),
                            status.ip,
                            status.countryCode,
                            status.provinceCode,
                            isPersonalizedReselect = personalized
                        )
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        }
    }
}
