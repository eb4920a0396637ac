/*
 * Contract for reporting purchases and named analytics events to Facebook.
 */
package com.dc.angry.plugin_lsm_facebook.monitor;

import java.util.Map;

public interface IFacebookMonitor {

    void logPurchase(String currency, float amount);

    void logEvent(String eventName, Map<String, Object> params);
}
