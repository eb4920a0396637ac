/*
 * Maps consent and age flags to Pangle's integer 1/0 settings; pause and resume do nothing.
 */
package com.dc.libs_ad_admob.Ads;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.dc.libs_ad_admob.IAd;

public class PangleAd implements IAd {

	@Override
	public void setHasUserConsent(boolean consentStatus) {
		// Consent true sets GDPR consent 1 and do-not-sell 0; false flips both.
		if (consentStatus) {
			PAGConfig.setGDPRConsent(1);
			PAGConfig.setDoNotSell(0);
		} else {
			PAGConfig.setGDPRConsent(0);
			PAGConfig.setDoNotSell(1);
		}
	}

	@Override
	public void setIsAgeRestrictedUser(boolean ageStatus) {
		if (ageStatus) {
			PAGConfig.setChildDirected(1);
		} else {
			PAGConfig.setChildDirected(0);
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
