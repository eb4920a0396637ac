/*
 * Writes consent into Unity Ads metadata for the activity; age restriction, pause and resume do
 * nothing.
 */
package com.dc.libs_ad_admob.Ads;

import android.app.Activity;

import com.dc.libs_ad_admob.IAd;
import com.unity3d.ads.metadata.MetaData;

public class UnityAd implements IAd {
	private final Activity activity;

	public UnityAd(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setHasUserConsent(boolean consentStatus) {
		// GDPR and privacy consent each go in their own MetaData object, committed separately,
		// both set to the same consent value.
		MetaData gdprMetaData = new MetaData(activity);
		gdprMetaData.set("gdpr.consent", consentStatus);
		gdprMetaData.commit();

		MetaData ccpaMetaData = new MetaData(activity);
		ccpaMetaData.set("privacy.consent", consentStatus);
		ccpaMetaData.commit();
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
