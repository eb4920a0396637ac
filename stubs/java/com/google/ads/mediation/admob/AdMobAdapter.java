/* Stand-in for Google Mobile Ads' AdMobAdapter: only its class names the AdMob network extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
