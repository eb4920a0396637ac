/*
 * Ad load outcome codes, each with a numeric code and a reason, plus AdMob error and response info
 * attached through chainable setters.
 */
package com.dc.libs_ad_admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;

public enum AdLoadError {
	/**
	 * SUCCESS uses code -1 and a null reason, apart from the error codes that start at 0.
	 */
	SUCCESS(-1, null),

	// Enum definition
	INTERNAL_ERROR(0, "INTERNAL_ERROR"),
	INVALID_REQUEST(1, "INVALID_REQUEST"),
	NETWORK_ERROR(2, "NETWORK_ERROR"),
	NO_FILL(3, "NO_FILL"),
	TIMEOUT(100, "TIMEOUT"),
	@Deprecated PLACE_ID_MISSING(101, "placeId Missing"),
	UNKNOWN(102, "UNKNOWN"),
	PLUGIN_ERROR(103, "PLUGIN_ERROR"),
	REF_PARAM_ERROR(106, "REF_PARAM_ERROR"),
	TIMEOUT_PARAM_ERROR(107, "TIMEOUT_PARAM_ERROR"),
	;

	public int code() {
		return mCode;
	}

	public String reason() {
		return mReason;
	}

	private final int mCode;
	private final String mReason;

	/**
	 * These fields live on a shared enum constant, so a value set stays there for every later use
	 * until set again.
	 */
	private AdError mAdError;
	private ResponseInfo mResponseInfo;

	AdLoadError(int code, String reason) {
		mCode = code;
		mReason = reason;
	}

	public AdError adError() {
		return mAdError;
	}

	public AdLoadError setAdError(AdError adError) {
		this.mAdError = adError;
		return this;
	}

	public ResponseInfo responseInfo() {
		return mResponseInfo;
	}

	public AdLoadError setResponseInfo(ResponseInfo responseInfo) {
		this.mResponseInfo = responseInfo;
		return this;
	}
}
