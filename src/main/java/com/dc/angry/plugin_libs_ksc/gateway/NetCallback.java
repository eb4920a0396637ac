/*
 * Result of one post2. GatewayClient calls one of these methods per post, using ErrorCodes for
 * failures it raises itself.
 */
package com.dc.angry.plugin_libs_ksc.gateway;

public interface NetCallback {

    interface ErrorCodes {
        int NO_WIRING = 12000;
        int REQUEST_TIMEOUT = 12001;
        int REQUEST_GENERIC = 12002;
    }

    void onSuccess(String data);

    void onError(int code, String msg);

}
