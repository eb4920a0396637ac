/* Stand-in for Google Mobile Ads' RewardedAd: loads and shows through StandInAds. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * The activity is ignored, and the listener gets a fixed RewardItem during show, only when
 * StandInAds.rewardEarned is set.
 */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId, ResponseInfo info) {
        super(adUnitId, info);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        loadAd(adUnitId, request, info -> callback.onAdLoaded(new RewardedAd(adUnitId, info)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showAd(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
