/*
 * Contract for a protocol-specific channel to the gateway: prepare it, send request info and get
 * an asynchronous response, and report connection state to one status listener.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.task.ITask

interface ITransmitter<T> {
    fun prepare(): ITask<T>
    fun getProtocolType(): ProtocolType
    val host: String
    val port: String
    fun transmit(requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo>
    fun registerTransmitterStatusListener(listener: ITransmitterStatusListener?)
    fun removeTransmitterStatusListener()
}
