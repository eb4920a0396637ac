/*
 * Forwards consent and age flags to AppLovin privacy settings for the given activity; pause and
 * resume do nothing.
 */
package com.dc.libs_ad_admob.Ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.dc.libs_ad_admob.IAd;

public class AppLovinAd implements IAd {
	private final Activity activity;

	public AppLovinAd(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setHasUserConsent(boolean consentStatus) {
		AppLovinPrivacySettings.setHasUserConsent(consentStatus, activity);
		// Do-not-sell is set to the inverse of consent, so granting consent clears it.
		AppLovinPrivacySettings.setDoNotSell(!consentStatus, activity);
	}

	@Override
	public void setIsAgeRestrictedUser(boolean ageStatus) {
		AppLovinPrivacySettings.setIsAgeRestrictedUser(ageStatus, activity);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
