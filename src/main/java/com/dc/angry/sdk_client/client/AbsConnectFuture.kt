/*
 * Records the result of a connect attempt and delivers it to a callback whether that callback is
 * bound before or after the result arrives. sendSignal stores the outcome and dispatches it to the
 * current callback, while bind replays a stored outcome to a late callback. Both hold the instance
 * lock.
 */
package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.callback.IFutureConnectCallback

/**
 * @property isConnected true = 已建立逻辑通道连接，false = 发生连接失败
 * @property isFutureDone 表示connect动作已完成
 */
abstract class AbsConnectFuture : IConnectFuture {

    private var callback: IFutureConnectCallback? = null
    private var isConnected = false
    private var err : Throwable? = null
    private var isFutureDone = false
    /**
     * Set by sendSignal so that a later bind replays with the same release choice; when true,
     * dispatch drops the callback after one delivery.
     */
    private var releaseCallback = true

    @Synchronized
    override fun bind(callback: IFutureConnectCallback) {
        this.callback = callback
        if (isFutureDone) {
            // 已提供返回信号但callback还未绑定
            dispatch(releaseCallback)
        }
    }

    @Synchronized protected fun sendSignal(isConnected: Boolean, withErr: Throwable? = null, release: Boolean = false) {
        isFutureDone = true
        releaseCallback = release
        this.isConnected = isConnected
        this.err = withErr
        dispatch(release)
    }

    private fun dispatch(release: Boolean) {
        if (isConnected) {
            callback?.onConnected()
        } else {
            callback?.onDisconnected(NConnectException.connectSocketFailed(err?.message?:"连接失败，未知异常", err))
        }
        if (release) {
            callback = null
        }
    }

}
