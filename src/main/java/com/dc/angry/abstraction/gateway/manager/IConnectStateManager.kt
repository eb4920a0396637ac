/*
 * Contract for recording a connection's ConnectState, reading it back, checking connectivity, and
 * shutting down.
 */
package com.dc.angry.abstraction.gateway.manager

import com.dc.angry.abstraction.gateway.bean.ConnectState

interface IConnectStateManager {
    fun updateState(state: ConnectState)

    fun getConnectState(): ConnectState

    fun isConnected(): Boolean

    fun shutdown()
}
