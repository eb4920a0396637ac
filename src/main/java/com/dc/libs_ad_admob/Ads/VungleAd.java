/*
 * Passes consent to Vungle GDPR and CCPA status and the age flag to COPPA status; pause and resume
 * do nothing.
 */
package com.dc.libs_ad_admob.Ads;

import com.dc.libs_ad_admob.IAd;
import com.vungle.ads.VunglePrivacySettings;

public class VungleAd implements IAd {
	@Override
	public void setHasUserConsent(boolean consentStatus) {
		VunglePrivacySettings.setGDPRStatus(consentStatus, "1.0.0");
		VunglePrivacySettings.setCCPAStatus(consentStatus);
	}

	@Override
	public void setIsAgeRestrictedUser(boolean ageStatus) {
		VunglePrivacySettings.setCOPPAStatus(ageStatus);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
}
