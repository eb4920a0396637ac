/* Stand-in for Google Mobile Ads' InterstitialAd: loads and shows through StandInAds. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.ResponseInfo;

/**
 * The context and activity are ignored, and loading and showing follow whatever StandInAds is set
 * to.
 */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId, ResponseInfo info) {
        super(adUnitId, info);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loadAd(adUnitId, request, info -> callback.onAdLoaded(new InterstitialAd(adUnitId, info)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showAd(null);
    }
}
