/*
 * Declares an id getter and tracking by event token, for plain events and for purchases with
 * revenue and currency. The forms ending in 2 add maps of callback and partner parameters.
 */
package com.dc.angry.api.service.external;

import java.util.Map;

public interface IAdjustMonitor {
    String getAdjustId();

    void trackEvent(String eventToken);

    void trackEvent2(String eventToken, Map<String, String> callbackParams, Map<String, String> partnerParams);

    void trackPurchase(String eventToken, float revenue, String currency);

    void trackPurchase2(String eventToken, float revenue, String currency, Map<String, String> callbackParams, Map<String, String> partnerParams);

}
