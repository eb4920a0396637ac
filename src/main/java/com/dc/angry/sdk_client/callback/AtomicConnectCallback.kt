/*
 * Wraps a connect callback so its calls run one at a time under a lock. After the first disconnect
 * the wrapped callback is cleared, so any later event of any kind reaches nobody.
 */
package com.dc.angry.sdk_client.callback

import com.dc.angry.sdk_client.NException

class AtomicConnectCallback(private var base: INConnectCallback?) : INConnectCallback {

    @Synchronized
    override fun onConnected() {
        base?.onConnected()
    }

    @Synchronized
    override fun onSocketConnected() {
        base?.onSocketConnected()
    }

    @Synchronized
    override fun onDisconnected(e: NException) {
        base?.onDisconnected(e)
        base = null
    }
}
