/*
 * Forwards gateway keep-alive events to GatewayHealthChecker. init hands it the gateway service,
 * and every KeepAlive call then reaches the checker through requireInstance.
 */
package com.dc.angry.game_gateway

import com.dc.angry.api.service.internal.IGameGatewayInnerService

/**
 * 游戏网关保活入口：初始化健康检查器，并把网关的保活事件交给它
 */
object HostRegistry {

    fun init(gatewayService: IGameGatewayInnerService) {
        GatewayHealthChecker.init(gatewayService)
    }

    val keepAlive: KeepAlive = KeepAlive()

    class KeepAlive {
        // Looked up on every access rather than stored, so a checker set up after KeepAlive was
        // created is still found.
        private val checker: GatewayHealthChecker
            get() = GatewayHealthChecker.requireInstance()

        /** HTTPS 通道不可用：重新获取 HTTPS 请求器 */
        fun startHttpsKeepAlive() {
            checker.requestKeepAlive(GameGatewayServiceImpl.HTTPS_REQUESTER_TYPE)
        }

        /** DCDN 通道被释放：稍后重新获取 */
        fun onDcdnReleased() {
            checker.scheduleDcdnRestart()
        }

        /** 清空所有通道：取消待执行的检查 */
        fun reset() {
            checker.cancelPendingChecks()
        }

        /** HTTPS 通道更新：对新地址做健康检查 */
        fun updateHttpsRoute(host: String, port: String, regionName: String) {
            checker.checkHttpsConnection(host, port, regionName)
        }

        // Push connection state starts or stops the checker's push health check.
        fun onPushConnected() {
            checker.startPushHealthCheck()
        }

        fun onPushDisconnected() {
            checker.stopPushHealthCheck()
        }
    }
}
