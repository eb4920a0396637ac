/* Stand-in for the AppsFlyer SDK's event names (see AppsFlyerLib). */
package com.appsflyer;

public interface AFInAppEventType {
    String PURCHASE = "af_purchase";
}
