/*
 * Keeps the game gateway's HTTPS, DCDN and push channels alive through a set of timed health
 * checks. These checks run as a message-driven loop on a main-looper Handler. An HTTPS HEAD probe
 * repeats every 10 s while healthy and retries every 5 s after a failure. After two failures it
 * asks the gateway for a new requester. A push keep-alive repeats every 5 s until it errors, and
 * region changes or requester errors schedule delayed re-requests. One shared instance is created
 * by init and fetched with requireInstance.
 */
package com.dc.angry.game_gateway

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.dc.angry.abstraction.gateway.newlog.GetRequestStatisticsProcessor
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.log.Agl
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Private constructor: instances come only from the companion's init.
 */
class GatewayHealthChecker private constructor(private val gatewayService: IGameGatewayInnerService) {

    /**
     * Round-trip milliseconds of the last successful HEAD check, reset to 0 on any failure; it is
     * volatile because OkHttp callback threads write it.
     */
    @Volatile
    private var httpsRequestTime: Long = 0

    @Volatile
    private var pushRequestTime: Long = 0

    @Volatile
    private var pushCheckStopped = false
    private val httpClient: OkHttpClient = OkHttpClient()
        .newBuilder()
        .build()
    /**
     * Endpoint and region from the last accepted checkHttpsConnection call; handler messages
     * re-check against these, and scheduleRouteReselect clears host and port.
     */
    private var host: String = ""
    private var port: String = ""
    private var regionName: String = ""
    /**
     * Atomic because OkHttp callback threads increment it while the main-thread handler reads it;
     * only restartHttpsRequester resets it.
     */
    private val failureCount = AtomicInteger()

    private var statisticsProcessor: GetRequestStatisticsProcessor? = null

    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Each case first drops queued copies of its own message, so duplicates scheduled from
            // different paths collapse into a single run.
            when (msg.what) {
                MSG_HTTPS_RESTART -> {
                    Agl.i("--game https 重新获取请求器 start")
                    removeMessages(MSG_HTTPS_RESTART)
                    requestKeepAlive("https_requester_type")
                }
                MSG_HTTPS_CHECK -> {
                    removeMessages(MSG_HTTPS_CHECK)
                    checkHttpsConnection(host, port, regionName)
                }
                MSG_HTTPS_RETRY -> {
                    removeMessages(MSG_HTTPS_RETRY)
                    // Trace: the first failed check sets the count to 1 and this retry checks
                    // again; a second failure makes it 2, so the next retry restarts the requester
                    // instead and the count returns to 0.
                    if (failureCount.get() >= 2) {
                        restartHttpsRequester()
                        return
                    }
                    checkHttpsConnection(host, port, regionName)
                }
                MSG_PUSH_CHECK -> {
                    removeMessages(MSG_PUSH_CHECK)
                    startPushHealthCheck()
                }
                MSG_DCDN_RESTART -> {
                    removeMessages(MSG_DCDN_RESTART)
                    requestKeepAlive("dcdn_requester_type")
                }
            }
        }
    }

    fun restartHttpsRequester() {
        Agl.i("--game https 重新获取请求器 start")
        // Marking the requester disconnected means a later scheduleRouteReselect sees it as
        // needing a new keep-alive request.
        GameGatewayServiceImpl.mRequesterMap["https_requester_type"]?.isConnectState = false
        failureCount.set(0)
        requestKeepAlive("https_requester_type")
    }

    /**
     * The result arrives asynchronously in RequestAwaitCallback: success only logs, and errors
     * schedule another attempt.
     */
    fun requestKeepAlive(requestType: String) {
        val gatewayRequestInfo: IBaseGatewayService.GatewayRequestInfo =
            IBaseGatewayService.GatewayRequestInfo()
        gatewayRequestInfo.servicePath = PATH_HEALTHCHECK
        gatewayService.distributeKeepAlive(gatewayRequestInfo, requestType)
            .await(RequestAwaitCallback(requestType, this))
    }

    class RequestAwaitCallback(
        private val requestType: String,
        private val checker: GatewayHealthChecker
    ) : IAwait<IBaseGatewayService.GatewayRespondInfo> {
        override fun onSubscribe(disposable: IDisposable) {}
        override fun onSuccess(tr: IBaseGatewayService.GatewayRespondInfo) {
            if ("https_requester_type" == requestType) {
                Agl.d("--game https 重新获取请求器 success")
            }
        }

        /**
         * HTTPS errors re-request after 30 s and record statistics through a processor created on
         * the first error; DCDN errors re-request after 497 s, the same delay that
         * scheduleDcdnRestart uses.
         */
        override fun onError(e: Throwable) {
            if ("https_requester_type" == requestType) {
                Agl.w("--game https 重新获取请求器 error: " + e.message + " ")
                checker.mHandler.removeMessages(MSG_HTTPS_RESTART)
                checker.mHandler.sendEmptyMessageDelayed(MSG_HTTPS_RESTART, 30000L)

                if (checker.statisticsProcessor == null) {
                    checker.statisticsProcessor = GetRequestStatisticsProcessor()
                }
                checker.statisticsProcessor?.let {
                    it.statistics()
                }
            } else if ("dcdn_requester_type" == requestType) {
                checker.mHandler.removeMessages(MSG_DCDN_RESTART)
                checker.mHandler.sendEmptyMessageDelayed(MSG_DCDN_RESTART, 497000L)
            }
        }
    }

    fun checkHttpsConnection(host: String, port: String, regionName: String) {
        // An empty host or port returns before anything is stored, so the previous endpoint is
        // kept.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return
        }
        this.host = host
        this.port = port
        this.regionName = regionName
        // If the region no longer matches the gateway's current region, this endpoint is abandoned
        // and a route is reselected after a delay.
        if (TextUtils.isEmpty(host) || (gatewayService.getCurrentRegion().regionName != regionName)) {
            scheduleRouteReselect()
            return
        }
        val builder = Request.Builder()
        builder.url("https://$host:$port/$PATH_HEALTHCHECK")
            .method("HEAD", null).build()
        val t = SystemClock.elapsedRealtime()
        // Callbacks run on OkHttp threads, and all follow-up work goes through mHandler on the
        // main looper.
        httpClient.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.removeMessages(MSG_HTTPS_RETRY)
                failureCount.addAndGet(1)
                Agl.d("--game https 心跳请求失败${failureCount.get()}次")
                httpsRequestTime = 0
                GameGatewayServiceImpl.mRequesterMap["https_requester_type"]?.isConnectState = false
                mHandler.sendEmptyMessageDelayed(MSG_HTTPS_RETRY, 5 * 1000L)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    mHandler.removeMessages(MSG_HTTPS_RETRY)
                    failureCount.addAndGet(1)
                    Agl.d("--game https 心跳请求失败${failureCount.get()}次")
                    httpsRequestTime = 0
                    GameGatewayServiceImpl.mRequesterMap["https_requester_type"]?.isConnectState = false
                    mHandler.sendEmptyMessageDelayed(MSG_HTTPS_RETRY, 5 * 1000L)
                    return
                }
                // A 2xx response counts as healthy only if it carries a Gw-Code header in either
                // spelling; otherwise it is handled like a network failure.
                var dcGwCode: Boolean = !TextUtils.isEmpty(response.header("Gw-Code"))
                dcGwCode = dcGwCode || !TextUtils.isEmpty(response.header("gw-code"))
                if (!dcGwCode) {
                    GameGatewayServiceImpl.mRequesterMap["https_requester_type"]?.isConnectState = false
                    mHandler.removeMessages(MSG_HTTPS_RETRY)
                    failureCount.addAndGet(1)
                    Agl.d("--game https 心跳请求失败${failureCount.get()}次")
                    httpsRequestTime = 0
                    mHandler.sendEmptyMessageDelayed(MSG_HTTPS_RETRY, 5 * 1000L)
                    return
                }
                GameGatewayServiceImpl.mRequesterMap["https_requester_type"]?.isConnectState = true
                httpsRequestTime = SystemClock.elapsedRealtime() - t
                Agl.d(
                    "--game https--心跳--host--$host--port--$port--${response.code}--${response.isSuccessful}--$httpsRequestTime"
                )
                response.body?.close()
                // On success the next check runs in 10 s, which keeps a periodic heartbeat going
                // while the endpoint stays healthy.
                mHandler.removeMessages(MSG_HTTPS_CHECK)
                mHandler.sendEmptyMessageDelayed(MSG_HTTPS_CHECK, 10 * 1000L)
            }
        })
    }

    fun cancelPendingChecks() {
        // Passing null removes every pending message and runnable, including the delayed
        // route-reselect runnable that removal by message code cannot reach.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun startPushHealthCheck() {
        val gatewayRequestInfo: IBaseGatewayService.GatewayRequestInfo =
            IBaseGatewayService.GatewayRequestInfo()
        gatewayRequestInfo.servicePath = PATH_HEALTHCHECK
        mHandler.removeMessages(MSG_PUSH_CHECK)
        pushCheckStopped = false
        val t = SystemClock.elapsedRealtime()

        // Success records the round trip and, unless push checks were stopped, schedules the next
        // check in 5 s; an error reports the
        // disconnect to the gateway service and does not reschedule, so push checks stop until
        // started again.
        gatewayService.pushKeepLive(gatewayRequestInfo)
            .await(object : IAwait<IBaseGatewayService.GatewayRespondInfo> {
                override fun onSubscribe(disposable: IDisposable) {}
                override fun onSuccess(tr: IBaseGatewayService.GatewayRespondInfo) {
                    pushRequestTime = SystemClock.elapsedRealtime() - t
                    Agl.d("--game --PushLog 推送健康检查正常 push request time : $pushRequestTime")
                    if (!pushCheckStopped) {
                        mHandler.sendEmptyMessageDelayed(MSG_PUSH_CHECK, 5 * 1000L)
                    }
                }

                override fun onError(e: Throwable) {
                    Agl.i("--GAME --PushLog 推送健康检查异常")
                    gatewayService.pushDisconnected(e)
                    pushRequestTime = 0
                }
            })
    }

    fun stopPushHealthCheck() {
        pushCheckStopped = true
        mHandler.removeMessages(MSG_PUSH_CHECK)
    }

    fun scheduleRouteReselect() {
        Agl.d("--game 60秒后重新选择https线路")
        // Clearing host and port makes any handler-triggered check return early until a caller
        // supplies a new endpoint.
        host = ""
        port = ""
        mHandler.removeMessages(MSG_HTTPS_RESTART)
        mHandler.removeMessages(MSG_DCDN_RESTART)
        mHandler.removeMessages(MSG_HTTPS_CHECK)
        mHandler.removeMessages(MSG_HTTPS_RETRY)
        // After 60 s, a missing or disconnected HTTPS requester, or one with no stored endpoint, is
        // requested again, while a connected one with a stored endpoint gets a check in 15 s
        // against it; the DCDN requester is requested in both cases.
        mHandler.postDelayed({
            Agl.d("--game https dndn 重新选路开始")
            if (
                GameGatewayServiceImpl.mRequesterMap["https_requester_type"] == null
                || !GameGatewayServiceImpl.mRequesterMap["https_requester_type"]!!.isConnectState
                || TextUtils.isEmpty(host)
            ) {
                requestKeepAlive("https_requester_type")
            } else {
                mHandler.removeMessages(MSG_HTTPS_CHECK)
                mHandler.sendEmptyMessageDelayed(MSG_HTTPS_CHECK, 15 * 1000L)
            }
            requestKeepAlive("dcdn_requester_type")
        }, 60 * 1000L)
    }

    fun scheduleDcdnRestart() {
        mHandler.removeMessages(MSG_DCDN_RESTART)
        mHandler.sendEmptyMessageDelayed(MSG_DCDN_RESTART, 497000L)
    }

    companion object {
        const val MSG_HTTPS_RESTART: Int = 0x102
        const val MSG_HTTPS_CHECK: Int = 0x103
        const val MSG_HTTPS_RETRY: Int = 0x104
        const val MSG_PUSH_CHECK: Int = 0x106

        const val MSG_DCDN_RESTART: Int = 0x107

        const val PATH_HEALTHCHECK = "healthcheck"


        @Volatile
        private var instance: GatewayHealthChecker? = null

        /**
         * Only the first call creates the instance; later calls are ignored even when they pass a
         * different service.
         */
        fun init(gatewayService: IGameGatewayInnerService) {
            if (instance == null) {
                instance = GatewayHealthChecker(gatewayService)
            }
        }

        /**
         * Throws IllegalStateException until init has run.
         */
        fun requireInstance(): GatewayHealthChecker {
            if (instance == null) {
                throw IllegalStateException("GameCheckNetwork not init... ")
            }
            return instance!!
        }
    }
}
