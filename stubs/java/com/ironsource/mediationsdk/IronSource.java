/* Stand-in for IronSource's mediation SDK: keeps the consent and metadata it is given. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IronSource {
    public static volatile Boolean consent;
    public static final Map<String, String> metaData = new ConcurrentHashMap<>();

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
