/*
 * Declares reporting calls for payments, ad shows and clicks, account login and named events, plus
 * device ID retrieval.
 */
package com.dc.angry.api.service.external;

/**
 * 热云上报
 */
public interface ITrackingIO {

    void setPayment(String orderId, String productId, String currencyAmount, float currencyType);

    void onAdShow(String adType, String adId);

    void onAdClick(String adType, String adId);

    void setLoginWithAccountID(String accountId);

    void setEvent(String eventName);

    String getDeviceId();
}
