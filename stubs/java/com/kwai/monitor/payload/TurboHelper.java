/*
 * Stand-in for Kuaishou's channel reader (not served by a registry): the real one reads the
 * channel id that the ad platform writes into the APK. No such id is written into this build, so
 * there is no channel to read and getChannel answers null.
 */
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {

    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
