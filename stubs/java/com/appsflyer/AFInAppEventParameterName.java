/* Stand-in for the AppsFlyer SDK's event value names (see AppsFlyerLib). */
package com.appsflyer;

public interface AFInAppEventParameterName {
    String REVENUE = "af_revenue";
    String CONTENT_ID = "af_content_id";
    String CURRENCY = "af_currency";
}
