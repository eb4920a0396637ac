/*
 * Stand-in for Google's User Messaging Platform (UMP): the consent information and the consent forms.
 * A form is shown only where consent is required (ConsentInformation.consentRequired, as a run sets it);
 * the user's answer (`userConsents`, as a run sets it) is written to the default preferences under the
 * IAB TCF keys, as the real SDK does.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

public class UserMessagingPlatform {
    /** The user's answer to a consent form: true accepts all purposes, false rejects all. */
    public static volatile boolean userConsents = true;
    /** How many consent forms were shown. */
    public static volatile int formsShown;
    private static ConsentInformation information;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.consentRequired && !info.answered) {
            answerForm(activity);
        }
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        answerForm(activity);
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(null));
    }

    private static void answerForm(Context context) {
        formsShown++;
        getConsentInformation(context).answered = true;
        String purposes = userConsents ? "1111111111" : "0000000000";
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", userConsents ? "stand-in-tc-accepted" : "stand-in-tc-rejected")
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposes)
                .putString("IABTCF_VendorConsents", userConsents ? "1".repeat(1000) : "0".repeat(1000))
                .apply();
    }
}
