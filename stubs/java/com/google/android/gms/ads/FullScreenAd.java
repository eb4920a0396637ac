/* Stand-in for Google Mobile Ads, not part of its API: what the stand-in InterstitialAd and RewardedAd share
 * (the response, the callbacks, showing through StandInAds). */
package com.google.android.gms.ads;

/**
 * Holds the response and callbacks of a loaded ad; showAd hands the callbacks as they are at that
 * moment, with the ad unit id, to StandInAds, which answers loads and shows.
 */
public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected void showAd(Runnable reward) {
        StandInAds.show(adUnitId, fullScreenContentCallback, onPaidEventListener, reward);
    }

    protected static void loadAd(String adUnitId, AdRequest request, StandInAds.Loaded loaded, StandInAds.LoadFailed failed) {
        StandInAds.load(adUnitId, request, loaded, failed);
    }
}
