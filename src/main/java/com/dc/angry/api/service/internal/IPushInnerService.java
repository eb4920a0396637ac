/*
 * Receives push gateway callbacks: a disconnect with its cause and each incoming PushMessage.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.bean.gateway.PushMessage;

public interface IPushInnerService {

    void onDisconnected(Throwable cause);

    void handlePushRespond(PushMessage packet);

}
