/*
 * Generic connector contract: connect returns an asynchronous task of type T, and a monitor is
 * registered by argument but removed with a no-argument call.
 */
package com.dc.angry.api.interfaces.gateway

import com.dc.angry.base.task.ITask

interface ITcpConnector<T> {

    fun connect(): ITask<T>

    fun disConnect()

    fun registerMonitor(listener: IGatewayNetworkChangeListener)

    fun removeMonitor()
}
