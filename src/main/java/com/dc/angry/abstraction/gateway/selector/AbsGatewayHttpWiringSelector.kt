/*
 * Picks a working HTTP route by building one transmitter per configured host and sending the same
 * probe request through all of them at once. multipleWiringTransmit parses the hosts on a worker
 * thread and then fans out the request. The first transmitter to answer wins and is returned with
 * its response, while later successes and failed lines are interrupted. The task fails only after
 * every transmitter has failed, with all causes attached, and angryEventHttpsError may then upload
 * a summary event. Subclasses supply the transmitter factory and the timeouts.
 */
package com.dc.angry.abstraction.gateway.selector

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.HttpsRouterFailedData
import com.dc.angry.abstraction.gateway.bean.HttpsRouterFailedData.HttpsInfo
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException
import com.dc.angry.abstraction.gateway.exception.HttpRequestException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsGatewayHttpWiringSelector(private val mWiringData: GatewayProtocolWiringData) : IRouteWiringSelector<AbsHttpTransmitter> {

    /**
     * Called once for each entry whose parsed host and port are both non-empty.
     */
    protected abstract fun createTransmitter(host: String, port: String): AbsHttpTransmitter

    protected abstract val connectTimeout: Int

    protected abstract val requestTimeout: Int

    override fun getTransmitter(): ITask<AbsHttpTransmitter> {
        return getTransmitter(3)
    }

    /**
     * Probes with a region route request built from isGame() and true, then keeps only the winning
     * transmitter and drops its response.
     */
    override fun getTransmitter(count: Int): ITask<AbsHttpTransmitter> {
        return Tasker.from(multipleWiringTransmit(GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(isGame(), true)))
                .map<AbsHttpTransmitter> { tuple -> tuple.item1 }
                .toTask()
    }

    override fun multipleWiringTransmit(requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<Tuple2<AbsHttpTransmitter, IBaseGatewayService.GatewayRespondInfo>> {
        return Tasker.just<GatewayProtocolWiringData>(mWiringData)
                .map<List<AbsHttpTransmitter>> { wiringData ->
                    val transmit = ArrayList<AbsHttpTransmitter>()
                    // Local entries are split with no default port, while server hosts pass
                    // wiringData.port to splitHostIfWithPort as the fallback.
                    if (wiringData.isLocalConfig) {
                        for (local in wiringData.localHosts) {
                            val separate = GatewayAuxiliaryFunction.splitHostIfWithPort(local)
                            // An entry with an empty host or port is skipped without failing the
                            // rest of the list.
                            if (!TextUtils.isEmpty(separate.item1)
                                    && !TextUtils.isEmpty(separate.item2)) {
                                transmit.add(createTransmitter(separate.item1!!, separate.item2!!))
                            }
                        }
                    } else {
                        val defaultPort = wiringData.port
                        for (host in wiringData.hosts) {
                            val separate = GatewayAuxiliaryFunction.splitHostIfWithPort(host, defaultPort)
                            if (!TextUtils.isEmpty(separate.item1)
                                    && !TextUtils.isEmpty(separate.item2)) {
                                transmit.add(createTransmitter(separate.item1, separate.item2!!))
                            }
                        }
                    }
                    // No entry parsed, so the error names the source: config data for local
                    // wiring, server data otherwise, with the wiring data serialized into the
                    // message.
                    if (transmit.isEmpty()) {
                        if (wiringData.isLocalConfig) {
                            throw GatewayConnectException.configDataError("config data error, wiring data:" + MapUtils.toJsonString(wiringData))
                        } else {
                            throw GatewayConnectException.serverDataError("server data error, wiring data:" + MapUtils.toJsonString(wiringData))
                        }
                    }
                    transmit
                }.runOnSubThread(UIHandler.sub())
                .hookMap({ t, await ->
                    val errorCollection = CopyOnWriteArrayList<Throwable>()
                    // A random id tags every log line from this selection round, so parallel
                    // rounds can be told apart.
                    val uuid = DeviceUtil.randomId
                    Agl.d("OkHttpClientTransmitter uuid:%s; 开始https选路 isGame %s; transmit.size(%s)", uuid, isGame(), t.size)
                    val successCount = AtomicInteger(0)
                    val errorCount = AtomicInteger(0)
                    // All transmitters start without waiting on each other and their callbacks may
                    // arrive on different threads, hence the atomic counters and the copy-on-write
                    // error list.
                    for (item in t) {
                        Agl.d("OkHttpClientTransmitter uuid:%s; 选路开始，线路为（%d）", uuid, item.hashCode())
                        item.transmit(requestInfo)
                                .await(object : Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {
                                    override fun onSuccess(result: IBaseGatewayService.GatewayRespondInfo) {
                                        // Only the first success moves the counter from 0 to 1; a
                                        // later success sees a non-zero value, interrupts its own
                                        // transmitter and returns, so await.onSuccess fires once.
                                        if (!successCount.compareAndSet(0, 1)) {
                                            Agl.d("OkHttpClientTransmitter uuid:%s 选路成功，线路（%d） isGame %s; 已经有成功直接丢弃", uuid, item.hashCode(), isGame())
                                            item.interrupt()
                                            return
                                        }
                                        Agl.d("OkHttpClientTransmitter uuid:%s 选路成功，线路（%d） isGame %s;", uuid, item.hashCode(), isGame())
                                        successCount.addAndGet(1)
                                        await.onSuccess(Tuple2(item, result))
                                    }

                                    override fun onError(e: Throwable) {
                                        Agl.d("OkHttpClientTransmitter uuid %s; 选路失败，线路（%d）", uuid, item.hashCode())
                                        // Example: with three hosts, the third failure gets
                                        // errorIndex 3 and ends the round with an error; if one
                                        // host already succeeded, failures reach at most 2 and
                                        // this branch never runs.
                                        val errorIndex = errorCount.addAndGet(1)
                                        item.interrupt()
                                        errorCollection.add(e)
                                        if (errorIndex == t.size) {
                                            Agl.d("OkHttpClientTransmitter uuid %s; https选路失败", uuid)
                                            val x: GatewayConnectException
                                            // Same split as the earlier data error (config for
                                            // local wiring, server otherwise), with every
                                            // collected cause attached as suppressed.
                                            if (mWiringData.isLocalConfig) {
                                                x = GatewayConnectException.configDataUnreachable("wiring data: " + JSON.toJSONString(mWiringData))
                                                x.addAllSuppressException(errorCollection)
                                            } else {
                                                x = GatewayConnectException.serverDataUnreachable("wiring data: " + JSON.toJSONString(mWiringData))
                                                x.addAllSuppressException(errorCollection)
                                            }
                                            await.onError(x)
                                            // Runs after the error is delivered, on the thread of
                                            // the last failing callback.
                                            angryEventHttpsError(errorCollection)
                                        }
                                    }
                                })
                    }
                }).toTask()
    }


    /**
     * True while an upload is being built and sent; cleared at the end of angryEventHttpsError.
     */
    val startAngryEvent = AtomicBoolean(false)
    /**
     * 上传http请求错误的数据
     */
    @Synchronized
    internal fun angryEventHttpsError(errorCollection: CopyOnWriteArrayList<Throwable>) {
        // An upload happens only when isGame() is false, the protocol equals the string HTTPS
        // exactly, at least one error was collected, and no upload is in progress.
        if (isGame()) {
            Agl.d("OkHttpClientTransmitter angryEventHttpsError 游戏网关https选路不上传埋点")
            return
        }
        if ("HTTPS" != mWiringData.protocol) {
            // 只上传https
            Agl.d("OkHttpClientTransmitter angryEventHttpsError 只上传HTTPS失败埋点，其它忽略 protocol:%s", mWiringData.protocol)
            return
        }
        if (errorCollection.size == 0) {
            return
        }
        if (startAngryEvent.get()) {
            return
        }
        startAngryEvent.set(true)

        val httpsInfo = ArrayList<HttpsInfo>()
        Agl.d("OkHttpClientTransmitter angryEventHttpsError 开始上传https选路失败日志 size: %s", errorCollection.size)
        // Only HttpRequestException entries produce a record; other errors are left out.
        for (error in errorCollection) {
            if (error is HttpRequestException) {
                val e = error.e
                val httpsInfos = HttpsInfo()
                httpsInfo.add(httpsInfos)
                httpsInfos.url = error.host
                httpsInfos.port = error.port
                val host = error.host
                Agl.i("OkHttpClientTransmitter angryEventHttpsError分析数据 host:%s; port: %s", error.host, error.port)
                try {
                    // Resolves the host again, synchronously, to record the IP it maps to now,
                    // falling back to hostName when hostAddress is empty; if the lookup throws,
                    // -1006 and its message are recorded.
                    val address = InetAddress.getByName(host)
                    var ip: String? = address.hostAddress
                    if (TextUtils.isEmpty(ip)) {
                        ip = address.hostName
                    }
                    if (!TextUtils.isEmpty(ip)) {
                        httpsInfos.dns_resolve_ip = ip
                    }
                } catch (e: Exception) {
                    httpsInfos.code = -1006
                    httpsInfos.des = e.message
                }

                // Both branches below set the code and description again, so a lookup failure
                // above never survives into the record.
                if (e == null) {
                    httpsInfos.code = -1006
                    httpsInfos.des = error.userMessage
                } else {
                    httpsInfos.des = e.message
                    httpsInfos.class_type = e.javaClass.name
                    // Order matters: SocketTimeoutException is a subclass of
                    // InterruptedIOException and NoRouteToHostException is a subclass of
                    // SocketException, so the narrower types must be tested first.
                    if (e is SocketTimeoutException) {
                        httpsInfos.code = -1001
                    } else if (e is NoRouteToHostException) {
                        httpsInfos.code = -1003
                    } else if (e is UnknownHostException) {
                        httpsInfos.code = -1004
                    } else if (e is UnknownServiceException) {
                        httpsInfos.code = -1011
                    } else if (e is SocketException) {
                        httpsInfos.code = -1017
                    } else if (e is InterruptedIOException) {
                        // An InterruptedIOException whose userMessage is exactly timeout gets the
                        // same code as SocketTimeoutException; any other gets -1.
                        if ("timeout" == error.userMessage) {
                            httpsInfos.code = -1001
                        } else {
                            httpsInfos.code = -1
                        }
                    } else {
                        httpsInfos.code = -1
                    }
                }
            }
        }
        // The data is round-tripped through JSON to turn it into a map for the event; an empty
        // list is still sent when no collected error was an HttpRequestException.
        AKLogger.event("android_net", "https_router_failed", JSON.parseObject(JSON.toJSONString(HttpsRouterFailedData(httpsInfo))) as Map<String, Any?>)
        startAngryEvent.set(false)
    }
}
