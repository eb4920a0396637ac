/*
 * Turns connection outcomes into base-future signals: true on success, or false with the causing
 * exception.
 */
package com.dc.angry.s_client

import com.dc.angry.sdk_client.client.AbsConnectFuture

class SConnectFuture : AbsConnectFuture() {

    fun connected() {
        sendSignal(true)
    }

    fun disconnected(e: Exception) {
        sendSignal(false, e, true)
    }
}
