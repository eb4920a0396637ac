/* Stand-in for AppLovin's AppLovinPrivacySettings: keeps the privacy flags it is given. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static volatile Boolean hasUserConsent, doNotSell, isAgeRestrictedUser;

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        isAgeRestrictedUser = value;
    }
}
