/*
 * Game gateway WebSocket requester holding at most one transmitter at a time. updateTransmitter
 * tears down the current transmitter before adopting a new one. It forwards the new one's socket,
 * gateway and disconnect events to connectListener only while that transmitter is still current.
 * destroyTransmitter reports a release disconnect, detaches the listener and shuts the transmitter
 * down.
 */
package com.dc.angry.game_gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.AbstractGatewayRequester
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitterStatusListener
import com.dc.angry.game_gateway.selector.WebSocketLonglinkWiringSelector
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.WebSocket

/**
 * 游戏网关 WebSocket 长连接请求器
 */
class WebsocketRequester constructor(mRegionData: GatewayRouteRegionData, timeoutConfig: TimeoutConfig) :
    AbstractGatewayRequester<WebSocket>(mRegionData) {

    private val wiringSelector = WebSocketLonglinkWiringSelector(
        mRegionData.getSourceItem(ProtocolType.WEBSOCKET),
        timeoutConfig, "game"
    )
    private var mTransmitter: ITransmitter<WebSocket>? = null
    /**
     * Connected flag, false at start and stored atomically.
     */
    private val connectState = AtomicBoolean(false)

    override val isGame: Boolean
        get() = true

    override fun getTransmitter(): ITransmitter<WebSocket>? = mTransmitter

    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<WebSocket>> = wiringSelector

    /**
     * Synchronized together with destroyTransmitter, so a replacement and a release cannot
     * interleave.
     */
    @Synchronized
    override fun updateTransmitter(transmitter: ITransmitter<WebSocket>) {
        // Runs first, so the old transmitter is detached and shut down, and connectListener hears
        // a disconnect, before the replacement is stored.
        destroyTransmitter()
        mTransmitter = transmitter
        transmitter.registerTransmitterStatusListener(object : ITransmitterStatusListener {
            override fun onSocketConnected(transmitter: ITransmitter<*>) {
                // The check against mTransmitter at event time drops events from a transmitter
                // that has since been replaced or released.
                if (transmitter == mTransmitter) {
                    connectListener?.onSocketConnected()
                }
            }

            override fun onGatewayConnected(transmitter: ITransmitter<*>) {
                if (transmitter == mTransmitter) {
                    connectListener?.onConnected()
                }
            }

            override fun onDisconnected(transmitter: ITransmitter<*>, error: Throwable) {
                if (transmitter == mTransmitter) {
                    connectListener?.onDisconnected(error)
                }
            }
        })
    }

    @Synchronized
    override fun destroyTransmitter() {
        connectListener?.onDisconnected(SocketException.releaseTransmitter("释放数据传送器时，断开websocket连接"))
        // The listener is removed before shutdown, so events raised by the shutdown itself are not
        // forwarded.
        mTransmitter?.removeTransmitterStatusListener()
        (mTransmitter as? IConnectStateManager)?.shutdown()
        mTransmitter = null
    }

    override fun protocol(): ProtocolType = ProtocolType.WEBSOCKET

    override var isConnectState: Boolean
        get() = connectState.get()
        set(state) {
            connectState.set(state)
        }
}
