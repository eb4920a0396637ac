/*
 * Receives the result of the one-way close request that PushConnectorImpl.disConnect sends and
 * only logs it, adding the error message on failure; the subscription handle is ignored.
 */
package com.dc.angry.plugin_push.connector

import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.log.Agl

/**
 * 推送  断开链接请求的监听类
 */
class PushDisconnectAwait : IAwait<GatewayRespondInfo> {
    override fun onSuccess(tr: GatewayRespondInfo) {
        Agl.i("--game --PushConnectorImpl --PushLog --game 推送主动断开请求成功。。。:")
    }

    override fun onError(e1: Throwable) {
        Agl.i("--game --PushConnectorImpl --PushLog -game 推送主动断开请求失败。。。:" + e1.message)
    }

    override fun onSubscribe(disposable: IDisposable) {

    }
}
