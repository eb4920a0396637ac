/*
 * Holds one TCP transmitter for a gateway region and passes its status callbacks on to the
 * requester's connect listener. updateTransmitter always destroys the current transmitter before
 * installing the new one, so at most one is held. Both methods lock on the requester, while the
 * connect flag sits in an atomic and can be read without that lock.
 */
package com.dc.angry.abstraction.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.transmitter.BaseTcpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitterStatusListener
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.utils.log.Agl
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseGatewayTcpRequester(mRegionData: GatewayRouteRegionData) :
    AbstractGatewayRequester<INClient>(mRegionData) {

    /**
     * Null until updateTransmitter runs and again after destroyTransmitter; callbacks are
     * forwarded only when they come from this exact instance.
     */
    private var mTransmitter: BaseTcpTransmitter? = null
    private val connectState = AtomicBoolean(false)

    override fun getTransmitter(): ITransmitter<INClient>? {
        return mTransmitter
    }

    @Synchronized
    override fun updateTransmitter(transmitter: ITransmitter<INClient>) {
        // The old transmitter's listener is removed and its shutdown reported before the swap, so
        // a late callback from it fails the identity checks below.
        destroyTransmitter()
        // The cast requires a BaseTcpTransmitter; any other ITransmitter type throws
        // ClassCastException here.
        mTransmitter = transmitter as BaseTcpTransmitter?
        this.mTransmitter?.registerTransmitterStatusListener(object : ITransmitterStatusListener {
            override fun onGatewayConnected(transmitter: ITransmitter<*>) {
                if (transmitter == mTransmitter) {
                    connectListener?.onConnected()
                }
            }

            override fun onSocketConnected(transmitter: ITransmitter<*>) {
                if (transmitter == mTransmitter) {
                    connectListener?.onSocketConnected()
                }
            }

            override fun onDisconnected(transmitter: ITransmitter<*>, e: Throwable) {
                if (transmitter == mTransmitter) {
                    connectListener?.onDisconnected(e)
                }
            }
        })
        Agl.lm("-- alive--transmitter--%d--requester--%d--", mTransmitter?.hashCode(), hashCode())
    }

    @Synchronized
    override fun destroyTransmitter() {
        // Reports a disconnect to the listener on every call, even when no transmitter is held.
        connectListener?.onDisconnected(SocketException.releaseTransmitter("释放数据传送器时，断开socket连接"))
        mTransmitter?.removeTransmitterStatusListener()
        mTransmitter?.shutdown()
        Agl.lm("-- abandon--transmitter--%d--requester--%d--", mTransmitter?.hashCode(), hashCode())
        mTransmitter = null
    }

    override fun protocol(): ProtocolType {
        return ProtocolType.DCRPC
    }

    override var isConnectState: Boolean
        get() = connectState.get()
        set(state) {
            connectState.set(state)
        }
}
