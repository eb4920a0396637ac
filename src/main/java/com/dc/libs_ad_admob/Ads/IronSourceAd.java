/*
 * Applies consent and age flags through IronSource static calls and forwards activity pause and
 * resume to the IronSource SDK.
 */
package com.dc.libs_ad_admob.Ads;

import android.app.Activity;

import com.dc.libs_ad_admob.IAd;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceAd implements IAd {
	private final Activity activity;

	public IronSourceAd(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setHasUserConsent(boolean consentStatus) {
		IronSource.setConsent(consentStatus);
		// Metadata values are strings; do_not_sell is the inverse of consent, e.g. consent true
		// sends "false".
		IronSource.setMetaData("do_not_sell", consentStatus ? "false" : "true");
	}

	@Override
	public void setIsAgeRestrictedUser(boolean ageStatus) {
		IronSource.setMetaData("is_child_directed", ageStatus ? "true" : "false");
	}

	@Override
	public void onPause() {
		IronSource.onPause(activity);
	}

	@Override
	public void onResume() {
		IronSource.onResume(activity);
	}
}
