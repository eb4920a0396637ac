/*
 * Stand-in for Google Mobile Ads (play-services-ads), not part of its API: what the ad network answers
 * the stand-in ads of this package, as a run or a test sets it. An ad loads after loadDelayMs or fails
 * with loadErrorCode; the ad units in silentUnits (every unit, with a negative delay) are never
 * answered; a shown ad opens, pays adValueMicros (reported only when paidEvents),
 * grants its reward (when rewardEarned) and closes after showMillis (negative: it stays open until
 * closeShowing()). Every ad shown is kept in `shown` (its ad unit id), the last request in lastRequest.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInAds {
    public static volatile long loadDelayMs = 0;
    public static volatile Integer loadErrorCode = null;
    public static volatile long showMillis = 0;
    public static volatile boolean rewardEarned = true;
    public static volatile long adValueMicros = 1000;
    public static volatile boolean paidEvents = true;
    public static final List<String> shown = new CopyOnWriteArrayList<>();
    public static final Set<String> silentUnits = ConcurrentHashMap.newKeySet();
    public static volatile AdRequest lastRequest;
    private static volatile Runnable showing;
    private static int responses;

    private StandInAds() {
    }

    public static void reset() {
        loadDelayMs = 0;
        loadErrorCode = null;
        showMillis = 0;
        rewardEarned = true;
        adValueMicros = 1000;
        paidEvents = true;
        shown.clear();
        silentUnits.clear();
        lastRequest = null;
        showing = null;
    }

    /** The user closes the ad on screen. */
    public static void closeShowing() {
        Runnable close = showing;
        showing = null;
        if (close != null) close.run();
    }

    public interface Loaded {
        void loaded(ResponseInfo info);
    }

    static void load(String adUnitId, AdRequest request, Loaded loaded, LoadFailed failed) {
        lastRequest = request;
        if (loadDelayMs < 0 || silentUnits.contains(adUnitId)) return;
        Integer error = loadErrorCode;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (error != null) failed.failed(new LoadAdError(error, "stand-in load error"));
            else loaded.loaded(new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", adUnitId + "#" + (++responses)));
        }, loadDelayMs);
    }

    public interface LoadFailed {
        void failed(LoadAdError error);
    }

    static void show(String adUnitId, FullScreenContentCallback callback, OnPaidEventListener paid, Runnable reward) {
        shown.add(adUnitId);
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (paid != null && paidEvents) paid.onPaidEvent(new AdValue(adValueMicros, "USD", AdValue.PrecisionType.ESTIMATED));
        if (reward != null && rewardEarned) reward.run();
        showing = () -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        };
        if (showMillis >= 0) new Handler(Looper.getMainLooper()).postDelayed(StandInAds::closeShowing, showMillis);
    }
}
