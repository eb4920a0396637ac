/*
 * Keeps an HTTPS health check running against one host and port by sending HEAD requests to its
 * healthcheck path from a TimeTask. Consecutive failures are counted, and once they reach the
 * limit the heartbeat stops itself. If the device still has network, it then asks the gateway
 * service to distribute a healthcheck request. start and interrupt share the isStart flag and the
 * stored stop action.
 */
package com.dc.angry.abstraction.gateway.transmitter.okhttp

import com.dc.angry.abstraction.gateway.util.TimeTask
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.NetworkUtils
import com.dc.angry.utils.log.Agl
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpsHeartBeat(
    private val gatewayServiceGetter: () -> IGatewayService,
    private val hostAndPort: Pair<String, String>
) {
    private var isStart = false
    private val healthCheck = "healthcheck"
    private val failNumber = 3
    private var releaseAction: (() -> Unit)? = null
    private val client = OkHttpClient().newBuilder().build()
    private val request: Request = Request.Builder()
            .url("https://${hostAndPort.first}:${hostAndPort.second}/$healthCheck")
            .method("HEAD", null)
            .build()

    fun start() {
        // A second start while running is ignored, and any earlier task is stopped before a new
        // one is made.
        if (isStart) return
        isStart = true
        releaseAction?.invoke()
        val count = AtomicInteger(0)
        val timeTask = TimeTask {
            try {
                client.newCall(request).execute().use { execute ->
                    Agl.lm("--sdk https--心跳--host--${hostAndPort.first}--port--${hostAndPort.second}--${execute.code}--${execute.isSuccessful}")
                    // Any code other than 200, or an IOException, adds one failure, while a 200
                    // resets the count, so only failures in a row matter.
                    if (execute.code != 200) {
                        count.addAndGet(1)
                    } else {
                        count.set(0)
                    }
                }
            } catch (e: IOException) {
                count.addAndGet(1)
            }

            // For example, failure, failure, 200, failure leaves the count at 1, while three
            // failures in a row reach failNumber.
            if (count.get() >= failNumber) {
                if (!NetworkUtils.isConnected()) {
                    Agl.lm("用户网络不可用, 不做保活连接")
                    interrupt()
                    return@TimeTask
                }

                // Stops the heartbeat before dispatching, so start must be called again to resume
                // checks.
                interrupt()
                // 触发网关分发 healthCheck
                gatewayServiceGetter().distribute(IBaseGatewayService.GatewayRequestInfo().apply {
                    servicePath = healthCheck
                }).await(Tasker.StubAwait())
            }
        }
        releaseAction = timeTask::stop
    }

    fun interrupt() {
        isStart = false
        releaseAction?.invoke()
    }

}
