/*
 * Implements IAd with empty bodies, so consent, age and pause or resume calls to this sub-plugin
 * have no effect.
 */
package com.dc.libs_ad_admob.Ads;

import com.dc.libs_ad_admob.IAd;

/**
 * Facebook 子插件：Facebook 广告不需要另设隐私标记
 */
public class FacebookAd implements IAd {
	@Override
	public void setHasUserConsent(boolean consentStatus) {
	}

	@Override
	public void setIsAgeRestrictedUser(boolean ageStatus) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
