/*
 * Stand-in for the Adjust SDK (attribution): after onCreate it is started, holds a device id
 * (adid, made here once per start) and puts each tracked event, ad revenue and third-party
 * sharing into its package queue, in order; calls before onCreate are dropped, as Adjust does.
 */
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    private static final String TAG = "Adjust";

    /** Packages waiting to be sent to the attribution server (events, ad revenues, sharing settings). */
    public static final List<Object> packageQueue = new CopyOnWriteArrayList<>();

    private static volatile AdjustConfig config;
    private static volatile String adid;
    private static volatile String pushToken;
    private static volatile boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "started, environment " + adjustConfig.environment + ", adid " + adid);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static String getAdid() {
        return config == null ? null : adid;
    }

    public static void trackEvent(AdjustEvent event) {
        enqueue(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        enqueue(adRevenue);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        enqueue(sharing);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    private static void enqueue(Object pkg) {
        if (config == null) {
            Log.w(TAG, "not started, dropped " + pkg);
            return;
        }
        packageQueue.add(pkg);
        Log.d(TAG, "queued " + pkg);
    }
}
