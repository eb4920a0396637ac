/*
 * Writes info-level log lines under a default or given tag, only when debug mode held at class
 * load.
 */
package com.dc.libs_ad_admob.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "AdMob";
    /**
     * Read once at class initialization, so a later change of debug mode has no effect.
     */
    private static final boolean loggable = Utils.isDebugMode();

    public static int i(String msg) {
        return i(TAG, msg);
    }

    public static int i(String tag, String msg) {
        return loggable ? Log.i(tag, msg) : 0;
    }
}
