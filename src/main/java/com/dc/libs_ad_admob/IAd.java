/*
 * Contract the ad network adapters implement for privacy flags and lifecycle hooks.
 */
package com.dc.libs_ad_admob;

public interface IAd {
	void setHasUserConsent(boolean consentStatus);

	void setIsAgeRestrictedUser(boolean ageStatus);

	void onPause();

	void onResume();
}
