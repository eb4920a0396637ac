/*
 * Connection listener with separate events for socket connected, connected, and disconnected with
 * a cause.
 */
package com.dc.angry.sdk_client.callback

import com.dc.angry.sdk_client.NException

interface INConnectCallback {

    fun onConnected()

    fun onSocketConnected()

    fun onDisconnected(e: NException)
}
