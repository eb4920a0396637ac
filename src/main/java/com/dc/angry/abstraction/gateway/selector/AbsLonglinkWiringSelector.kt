/*
 * Opens one long-link transmitter for each usable host in the wiring data, sends the same request
 * through all of them at once on a sub thread, and keeps the first one that answers. Entries come
 * from the local host list or from the server hosts plus port, and an empty result fails early
 * with a config or server data error. A WaitLock counts one slot per transmitter, with a 30-second
 * limit. The first success stops the wait, records the winner's host and port, and resolves the
 * task, while any failed or later transmitter is shut down. If the wait ends without a winner, an
 * unreachable error carries every collected failure as suppressed.
 */
package com.dc.angry.abstraction.gateway.selector

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.RouteWiringData
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.PingHelper
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.WaitLock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 长链接网关
 */
abstract class AbsLonglinkWiringSelector<Y>(private val mWiringData: GatewayProtocolWiringData,
                                            timeoutConfig: TimeoutConfig, private val gatewayType: String)
    : IRouteWiringSelector<ITransmitter<Y>> {
    /**
     * Time limit in milliseconds (30 000) for the whole race, passed to WaitLock.
     */
    private val MAX_SELECT_MILLISECOND = 30 * 1000
    protected val pingHelper = PingHelper(timeoutConfig)
    /**
     * Host and port of the transmitter that won the latest race; it is written only inside the
     * block synchronized on this selector.
     */
    internal var mPreferWiringData: RouteWiringData? = null
    override fun getTransmitter(): ITask<ITransmitter<Y>> {
        // Uses a default count of 3.
        return getTransmitter(3)
    }

    override fun getTransmitter(count: Int): ITask<ITransmitter<Y>> {
        // Builds the region route request from isGame(), runs the race and drops the response,
        // keeping only the winning transmitter.
        return Tasker
                .from(multipleWiringTransmit(GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                        isGame())))
                .map { tuple -> tuple.item1 }
                .toTask()

    }

    override fun multipleWiringTransmit(requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<Tuple2<ITransmitter<Y>, IBaseGatewayService.GatewayRespondInfo>> {
        return Tasker.just(mWiringData)
                .map {
                    val transmitterList: MutableList<ITransmitter<Y>> = ArrayList()
                    // Local entries are split on their own, while server hosts are split with
                    // getPort() also passed in, so a server host can omit its port.
                    if (mWiringData.isLocalConfig()) {
                        for (host in mWiringData.getLocalHosts()) {
                            val realHostInfo: Tuple2<String?, String?> = GatewayAuxiliaryFunction.splitHostIfWithPort(host)
                            // Entries whose host or port comes out empty are skipped instead of
                            // failing the whole selection.
                            if (TextUtils.isEmpty(realHostInfo.item1) || TextUtils.isEmpty(realHostInfo.item2)) {
                                continue
                            }
                            val transmitter: ITransmitter<Y> = createTransmitter(
                                realHostInfo.item1!!, realHostInfo.item2!!, gatewayType
                            )
                            Agl.d(
                                "--GAME isLocalConfig create--transmitter--%d--", transmitter.hashCode()
                            )
                            transmitterList.add(transmitter)
                        }
                    } else {
                        val port = mWiringData.getPort()
                        for (host in mWiringData.getHosts()) {
                            val realHostInfo: Tuple2<String, String?> = GatewayAuxiliaryFunction.splitHostIfWithPort(host, port)
                            if (TextUtils.isEmpty(realHostInfo.item1) || TextUtils.isEmpty(realHostInfo.item2)) {
                                continue
                            }
                            val transmitter: ITransmitter<Y> = createTransmitter(
                                realHostInfo.item1!!, realHostInfo.item2!!, gatewayType
                            )
                            Agl.d("--GAME create--transmitter--%d--", transmitter.hashCode())
                            transmitterList.add(transmitter)
                        }
                    }
                    // This is reached only when every entry was skipped; the exception type tells
                    // whether local config or server data was at fault.
                    if (transmitterList.isEmpty()) {
                        if (mWiringData.isLocalConfig()) {
                            throw GatewayConnectException.configDataError(
                                "config data error, wiring data:${MapUtils.toJsonString(
                                    mWiringData)}")
                        } else {
                            throw GatewayConnectException.serverDataError(
                                "server data error, wiring data:${MapUtils.toJsonString(
                                    mWiringData)}")
                        }
                    }
                    return@map transmitterList
                }
                .runOnSubThread(UIHandler.sub())
                .hookMap { list, await ->
                    val lock = WaitLock(list.size, MAX_SELECT_MILLISECOND)
                    // Failures arrive on the transmitters' callback threads, so a copy-on-write
                    // list collects them for the final exception.
                    val throwableSuppressList = CopyOnWriteArrayList<Throwable>()
                    // Every transmitter is started before the wait below, so all hosts are tried
                    // in parallel rather than one after another.
                    for (transmitter in list) {
                        transmitter
                                .transmit(requestInfo)
                                .await(object : Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {
                                    override fun onSuccess(t: IBaseGatewayService.GatewayRespondInfo) {
                                        // Locking the selector means only one success can see the
                                        // lock still running; for example, if two hosts answer,
                                        // the second finds it terminated and is shut down.
                                        synchronized(this@AbsLonglinkWiringSelector) {
                                            if (!lock.terminated()) {
                                                lock.interrupt()
                                                mPreferWiringData = RouteWiringData(
                                                    transmitter.host, transmitter.port
                                                )
                                                Agl.d(
                                                    "--GAME available--transmitter--%d--selector--%d--",
                                                    transmitter.hashCode(), this@AbsLonglinkWiringSelector.hashCode()
                                                )
                                                // Resolves the task with the winning transmitter and
                                                // its first response, which multipleWiringTransmit
                                                // callers receive as a tuple.
                                                await.onSuccess(Tuple2(transmitter, t))
                                            } else {
                                                // A late winner is closed so that its connection
                                                // does not stay open unused.
                                                val stateManager = transmitter as IConnectStateManager
                                                stateManager.shutdown()
                                            }
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        // Each failure ticks the lock once, shuts its transmitter
                                        // down and keeps the error; for example, three failing
                                        // hosts give three ticks and three suppressed errors.
                                        lock.tick()
                                        (transmitter as IConnectStateManager).shutdown()
                                        throwableSuppressList.add(e)
                                    }
                                })
                    }
                    // Waits on the lock; a false result means no success got through, so the task
                    // fails with a local or server unreachable error.
                    if (!lock.lockWithExpect()) {
                        val connectException: GatewayConnectException
                        if (mWiringData.isLocalConfig()) {
                            connectException = GatewayConnectException.configDataUnreachable(
                                "wiring data: ${JSON.toJSONString(mWiringData)}")
                            connectException.addAllSuppressException(throwableSuppressList)
                            await.onError(connectException)
                        } else {
                            connectException = GatewayConnectException.serverDataUnreachable(
                                "wiring data: ${JSON.toJSONString(mWiringData)}")
                            connectException.addAllSuppressException(throwableSuppressList)
                            await.onError(connectException)
                        }
                    }
                }
                .toTask()
    }

    /**
     * Called once for each usable host entry on every multipleWiringTransmit call, so each race
     * uses newly created transmitters.
     */
    abstract fun createTransmitter(host: String, port: String, gatewayType: String): ITransmitter<Y>
}
