/*
 * Callbacks for the system network becoming available or becoming unavailable.
 */
package com.dc.angry.abstraction.gateway.beeper

interface ISystemNetworkChangeListener {

    /**
     * 当网络状态改变可用
     */
    fun onSystemNetworkConnected()

    /**
     * 当网络状态改变不可用
     */
    fun onSystemNetworkDisconnect()
}
