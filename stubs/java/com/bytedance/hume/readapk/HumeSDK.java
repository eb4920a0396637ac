/*
 * Stand-in for ByteDance's channel reader (not served by a registry): the real one reads the
 * channel id that the ad platform writes into the APK's signing block. No such block is written
 * into this build, so there is no channel to read and getChannel answers null.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {

    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
