/*
 * When invoked, shows the privacy options form on the UI thread. Once the form closes, it re-reads
 * consent and pushes an updated status to listeners. A form error does not stop the refresh; it
 * only increments the showCMP counter.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.log.Agl
import com.google.android.ump.FormError
import java.util.Date

/**
 * Shows the privacy options form and, once it is dismissed, re-reads the consent
 * and refreshes the stored privacy status.
 */
internal class PrivacyOptionsLauncher(
    private val adPrivacy: AdPrivacy,
    private val status: AdPrivacyStatus,
) : () -> Unit {

    override fun invoke() {
        AdPrivacy.androidService.activity.runOnUiThread {
            AdPrivacy.consentForm.showPrivacyOptionsForm(AdPrivacy.androidService.activity) { formError: FormError? ->
                if (formError != null) {
                    Agl.e("AdPrivacy.showPrivacyOptionsForm error = ${formError.errorCode} (${formError.message})")
                    // The failure is logged only when the running count is a power of three, such
                    // as 1, 3 or 9. Counts 2 and 4 are skipped, which keeps repeated failures from
                    // flooding the event log.
                    val showCmpCount = AdPrivacy.errorCounters.showCMP.incrementAndGet()
                    if (showCmpCount.isPowerOfThree()) {
                        AdEventDelegate.logAdConsentSelectError(
                            "showPrivacyOptionsForm",
                            showCmpCount,
                            formError.errorCode,
                            formError.message
                        )
                    }
                }
                // Consent is refreshed before hasFullConsent is read, so isPersonalized reflects
                // the choice just made in the form.
                AdPrivacy.refreshConsent(AdPrivacy.androidService.activity)
                AdPrivacy.privacyStatus = AdPrivacy.privacyStatus?.copy(
                    isPersonalized = GdprConsentReader.hasFullConsent(AdPrivacy.androidService.activity)
                )
                AdPrivacy.notifyPrivacyStatus(AdPrivacy.privacyStatus)
                // Logs the TC string instead of a boolean, with location taken from the status
                // given at construction.
                AdEventDelegate.logAdPrivacyStatus(
                    DateUtil.getISO8601Timestamp(Date()),
                    status.ip,
                    status.countryCode,
                    status.provinceCode,
                    tcStringReselect = GdprConsentReader.getTcString(AdPrivacy.androidService.activity)
                )
            }
        }
    }
}
