/* Stand-in for Google Mobile Ads' ResponseInfo: the adapter that served an ad and the response id. */
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterClassName;
    private final String responseId;

    ResponseInfo(String adapterClassName, String responseId) {
        this.adapterClassName = adapterClassName;
        this.responseId = responseId;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }
}
