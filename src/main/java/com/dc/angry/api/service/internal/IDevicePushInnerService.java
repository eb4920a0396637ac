/*
 * Stops the device push service; one call, no arguments, no result.
 */
package com.dc.angry.api.service.internal;

public interface IDevicePushInnerService {

    void stopPushService();

}
