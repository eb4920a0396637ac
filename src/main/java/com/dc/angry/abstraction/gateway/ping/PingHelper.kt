/*
 * Checks whether a host can be reached. It first resolves the host name within a time limit, then
 * tries a native ping and, if that fails, a TCP socket connect. The public superPing(Tuple2,
 * String) creates a PingLog, resolves DNS through resolveHostIpAddress and starts an overall timer
 * on a DefaultAwaitManager. It then runs the private superPing, which splits the pingOptions
 * timeout across pingWithDegrade calls. pingWithDegrade creates a new PingHelper with its own
 * PingOptions for each attempt. Every step writes its timings and outcome into the same PingLog
 * object.
 */
package com.dc.angry.abstraction.gateway.ping

import android.text.TextUtils
import com.dc.angry.abstraction.gateway.exception.DNSException
import com.dc.angry.abstraction.gateway.exception.PingException
import com.dc.angry.abstraction.gateway.newlog.GamePingLogProcessor
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog.PingLog
import com.dc.angry.abstraction.gateway.newlog.PingLogProcessor
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the TimeoutConfig used for DNS and overall limits, and a PingOptions whose timeoutMillis
 * bounds each ping this instance starts; the private constructor lets pingWithDegrade give each
 * step a shorter timeout than the config.
 */
class PingHelper private constructor(
    private val timeoutConfig: TimeoutConfig,
    private val pingOptions: PingOptions
) {

    /**
     * Takes the per-ping timeout from pingTimeout converted with toInt, so a pingTimeout of 3000
     * gives PingOptions of 3000 ms.
     */
    constructor(timeoutConfig: TimeoutConfig) : this(
        timeoutConfig,
        PingOptions(timeoutConfig.pingTimeout.toInt())
    )

    /**
     * Runs PingNative.ping on a UIHandler.sub() thread with this instance's pingOptions and
     * returns its PingResult unchanged; reachability is not checked here.
     */
    fun startNativePing(
        address: InetAddress,
        nativePingLog: PingLog
    ): ITask<PingResult> {
        return Tasker.just<InetAddress>(address).runOnSubThread(UIHandler.sub())
            .map<PingResult> { ad: InetAddress? ->
                PingNative.ping(
                    ad,
                    pingOptions, nativePingLog
                )
            }
            .toTask()
    }

    /**
     * Runs doJavaPing on a sub thread; the mapped value is typed nullable, so it is
     * force-unwrapped before use.
     */
    fun startJavaPing(
        address: InetAddress,
        port: String?,
        nativePingLog: PingLog
    ): ITask<PingResult> {
        return Tasker.just<InetAddress>(address).runOnSubThread(UIHandler.sub())
            .map<PingResult> { ad: InetAddress? ->
                doJavaPing(
                    ad!!,
                    port,
                    pingOptions,
                    nativePingLog
                )
            }
            .toTask()
    }

    /**
     * Resolves the host with resolveHostTimeout first; if resolution fails, that error ends the
     * task and no ping is started.
     */
    fun startNativePing(
        hostName: String,
        pingLog: PingLog
    ): ITask<PingResult> {
        return Tasker.from<InetAddress>(
            resolveHostIpAddress(
                timeoutConfig.resolveHostTimeout,
                hostName,
                pingLog
            )
        )
            .taskMap { address: InetAddress -> startNativePing(address, pingLog) }
            .toTask()
    }

    /**
     * Unlike the other overloads, this returns the Tasker itself, so callers must call toTask to
     * get an ITask.
     */
    fun startJavaPing(
        hostName: String,
        port: String?,
        pingLog: PingLog
    ): Tasker<PingResult> {
        return Tasker.from<InetAddress>(
            resolveHostIpAddress(
                timeoutConfig.resolveHostTimeout,
                hostName,
                pingLog
            )
        )
            .taskMap { address: InetAddress? -> startJavaPing(address!!, port, pingLog) }
    }

    /**
     * 总超时时间小于5000ms时：nativePing超时时间为总超时时间的60%，javaPing超时时间为剩余时间
     * 总超时时间不小于5000ms时：先以1000ms进行nativePing和javaPing，如果不通，再以（总超时时间-2000ms）进行nativePing
     *
     * @param address  ip
     * @param pingLog  ping日志
     * @return task
     */
    private fun superPing(address: InetAddress, port: String?, pingLog: PingLog): ITask<PingResult> {
        return Tasker.just<InetAddress>(address)
            .taskMap { ad ->
                val pingTimeoutInMillis = pingOptions.timeoutMillis
                // Overwrites the configPingTimeout set by the public superPing with the timeout
                // that is actually split below.
                pingLog.configPingTimeout = pingTimeoutInMillis.toLong()
                // With 8000 ms, the first pass tries native for 1000 ms and then java for 1000 ms;
                // if still unreachable, the second pass tries native for 8000 - 2000 = 6000 ms
                // with no java fallback.
                if (pingTimeoutInMillis >= 5000) {
                    var nativePingTime = 1000
                    val javaPingMinTime = 1000
                    return@taskMap Tasker.from<PingResult>(
                        pingWithDegrade(
                            ad!!,
                            port,
                            timeoutConfig,
                            nativePingTime,
                            javaPingMinTime,
                            pingLog
                        )
                    )
                        .taskMap<PingResult> { pingResult ->
                            if (!pingResult.isReachable) { //不通，使用剩余时间再进行native ping
                                nativePingTime = pingTimeoutInMillis - javaPingMinTime * 2
                                // A java timeout of 0 makes pingWithDegrade skip the socket
                                // fallback in this second pass.
                                return@taskMap pingWithDegrade(
                                    address,
                                    port,
                                    timeoutConfig,
                                    nativePingTime,
                                    0,
                                    pingLog
                                )
                            } else {
                                // A reachable first pass ends the ping without using the remaining
                                // time.
                                return@taskMap Tasker.success(pingResult)
                            }
                        }
                        .toTask()
                } else {
                    // Integer math: with 4000 ms, native gets 4000 * 3 / 5 = 2400 ms and java gets
                    // 1600 ms; with 999 ms, native gets 599 and java gets 400.
                    val nativePingTime = pingTimeoutInMillis * 3 / 5
                    val javaPingTime = pingTimeoutInMillis - nativePingTime
                    return@taskMap pingWithDegrade(
                        ad!!,
                        port,
                        timeoutConfig,
                        nativePingTime,
                        javaPingTime,
                        pingLog
                    )
                }
            }.toTask()
    }

    fun superPing(
        hostWithPort: Tuple2<String, String>,
        gatewayType: String
    ): ITask<PingResult> {
        // Entry point: fills the log, reports the start, resolves DNS, runs the split ping under
        // an overall timer, then reports the end or the error to the same processor.
        Agl.d("dc_gateway PingHelper superPing start %s", gatewayType)
        val log = PingLog()
        log.pingHost = hostWithPort.item1
        log.pingPort = hostWithPort.item2
        log.gatewayType = gatewayType
        log.configPingTimeout = timeoutConfig.pingTimeout
        // Only the exact value "sdk" uses PingLogProcessor; any other gateway type, null included,
        // uses GamePingLogProcessor.
        if ("sdk" == gatewayType) {
            PingLogProcessor.pingStart(log)
        } else {
            GamePingLogProcessor.pingStart(log)
        }
        // A DNSException from resolution is turned into PingException.dnsError here; any other
        // error passes through unchanged.
        return Tasker.from<InetAddress>(
            resolveHostIpAddress(
                timeoutConfig.resolveHostTimeout,
                hostWithPort.item1, log
            )
        )
            .doOnError { err: Throwable ->
                Tasker.error(
                    if (err is DNSException) PingException.dnsError(err) else err
                )
            }
            .hookMap { address, max ->
                val manager = DefaultAwaitManager<PingResult>()
                // The downstream await is pushed onto the manager, so the timeout runnable and the
                // ping result both report through it.
                manager.push(max)
                val onTimeout = Runnable {
                    manager.withError(
                        PingException.timeout(
                            "ip \"" + address.hostAddress + "\", ping total time more than config time("
                                    + timeoutConfig.pingTimeout + ")"
                        )
                    )
                }
                // The overall timer starts only after DNS succeeded, so pingTimeout bounds the
                // ping phase, while resolveHostTimeout separately bounds DNS.
                SingleThread.asyncWait(timeoutConfig.pingTimeout, onTimeout)
                // The ping result is handed to PingHelperSuperPingClosure, which receives both the
                // timeout runnable and the manager.
                superPing(address!!, hostWithPort.item2, log)
                    .await(PingHelperSuperPingClosure(onTimeout, manager))
            }
            .map { r ->
                Agl.d("dc_gateway PingHelper superPing end %s", gatewayType)
                // Success is reported with a null error, on the same processor chosen at the
                // start.
                if ("sdk" == gatewayType) {
                    PingLogProcessor.pingEnd(log, null)
                } else {
                    GamePingLogProcessor.pingEnd(log, null)
                }
                r
            }
            .doOnError { e ->
                Agl.d("dc_gateway PingHelper superPing error  %s", gatewayType)
                if ("sdk" == gatewayType) {
                    PingLogProcessor.pingEnd(log, e)
                } else {
                    GamePingLogProcessor.pingEnd(log, e)
                }
                // Every error that reaches this point is re-emitted as a PingException; any other
                // type is wrapped with PingException.unknown, keeping its message and cause.
                Tasker.error(
                    if (e is PingException) e else PingException.unknown(
                        e.message, e
                    )
                )
            }
            .toTask()
    }

    companion object {
        /**
         * Treats a completed TCP connect to the given port within timeoutMillis as reachable. It
         * records start time, timeout, TTL, end time, success and any error message into the log.
         */
        fun doJavaPing(
            address: InetAddress,
            port: String?,
            pingOptions: PingOptions,
            nativePingLog: PingLog
        ): PingResult {
            nativePingLog.javaPingStartTime = System.currentTimeMillis()
            nativePingLog.javaPingTimeout = pingOptions.timeoutMillis
            nativePingLog.javaPingTTL = pingOptions.timeToLive
            val result = PingResult(address)
            val start = System.nanoTime()
            var socket: Socket? = null
            try {
                AKLogger.info(
                    "start java ping by socket connect, address: " + address.hostAddress
                            + ", port: " + port + ", timeout: " + pingOptions.timeoutMillis
                )
                // Any Exception, including a timeout or a bad address, goes to the catch block and
                // marks the result unreachable instead of being thrown.
                socket = Socket()
                socket.connect(
                    InetSocketAddress(address, ConvertUtils.s2i(port)),
                    pingOptions.timeoutMillis
                )
                // Elapsed nanoseconds are converted to float milliseconds, so 12,500,000 ns
                // becomes 12.5.
                result.timeTaken = (System.nanoTime() - start) / 1000000f
                result.isReachable = true
            } catch (e: Exception) {
                e.printStackTrace()
                result.isReachable = false
                result.timeTaken = (System.nanoTime() - start) / 1000000f
                result.error = "socket connect failed: " + e.message
                nativePingLog.javaPingErrMsg = result.error
                AKLogger.info(
                    "failed java ping by socket connect, address: " + address.hostAddress
                            + ", port: " + port + ", because: " + e.message + ", time taken: "
                            + result.timeTaken
                )
            } finally {
                // The socket is closed on both paths; an exception from close is ignored so it
                // cannot replace the result.
                try {
                    socket?.close()
                } catch (ignore: Exception) {
                }
            }
            // Runs after both success and failure, so javaPingEndTime and javaPingIsSuccess are
            // always set before returning.
            nativePingLog.javaPingEndTime = System.currentTimeMillis()
            nativePingLog.javaPingIsSuccess = result.isReachable
            return result
        }

        /**
         * Runs a native ping with nativePingTimeout. It falls back to a socket connect only when
         * that ping is unreachable and javaPingTimeout is greater than 0. Both helpers write into
         * the same pingLog.
         */
        fun pingWithDegrade(
            address: InetAddress, port: String?, timeoutConfig: TimeoutConfig,
            nativePingTimeout: Int, javaPingTimeout: Int, pingLog: PingLog
        ): ITask<PingResult> {
            return Tasker.from<PingResult>(
                PingHelper(timeoutConfig, PingOptions(nativePingTimeout))
                    .startNativePing(address, pingLog)
            )
                .taskMap<PingResult> { pingResult ->
                    if (!pingResult.isReachable && javaPingTimeout > 0) {
                        //第一阶段使用native ping，如果不通，并且javaPing时间大于0则使用javaPing
                        return@taskMap PingHelper(
                            timeoutConfig,
                            PingOptions(javaPingTimeout)
                        )
                            .startJavaPing(address, port, pingLog)
                    } else {
                        return@taskMap Tasker.success(pingResult)
                    }
                }
                .toTask()
        }

        fun resolveHostIpAddress(
            timeout: Long,
            host: String?,
            pingLog: PingLog
        ): ITask<InetAddress> {
            // The start time is recorded before the empty check, so an empty host returns an error
            // with no end time and no dnsIsSuccess set.
            pingLog.pingDnsStartTime = System.currentTimeMillis()
            if (TextUtils.isEmpty(host)) {
                return Tasker.error(DNSException.hostError("host is null"))
            }
            // The blocking getByName call runs on a sub thread and reports to the await; only
            // UnknownHostException is caught and converted to DNSException.hostError.
            val task = Tasker
                .empty<Any>()
                .hookMap<InetAddress> { _, await ->
                    UIHandler.runOnSubThread {
                        try {
                            await.onSuccess(InetAddress.getByName(host))
                        } catch (e: UnknownHostException) {
                            e.printStackTrace()
                            await.onError(DNSException.hostError(e.message ?: "unknownHost!", e))
                        }
                    }
                }.toTask()
            // When the timer wins, the error message shows the elapsed milliseconds measured from
            // the start time that runWithTimeout passes in.
            return Tasker.from<InetAddress>(
                runWithTimeout(timeout, task) { spend -> Tasker.error(DNSException.timeout("host \"" + host + "\", resolve exhausted time: " + (System.currentTimeMillis() - spend) + "ms, max timeout: " + timeout)) }
            )
                .map<InetAddress> { address ->
                    pingLog.pingDnsEndTime = System.currentTimeMillis()
                    pingLog.dnsIsSuccess = true
                    pingLog.pingDNSIp = address.hostAddress
                    address
                }
                .doOnError { e ->
                    pingLog.pingDnsEndTime = System.currentTimeMillis()
                    pingLog.dnsIsSuccess = false
                    Tasker.error(e)
                }.toTask()
        }

        private fun <T> runWithTimeout(
            timeout: Long,
            task: ITask<T>,
            onTimeout: Func1<ITask<T>, Long>
        ): ITask<T> {
            // Posts a delayed check for timeout ms. If the task has not finished when it fires,
            // the timed-out flag is set, any stored disposable is cancelled, and the result of
            // onTimeout is sent to the same await.
            return Tasker.from<T> { await: IAwait<T> ->
                val start = System.currentTimeMillis()
                val disposable = AtomicReference<IDisposable?>()
                val isTimeout = AtomicBoolean(false)
                val isDone = AtomicBoolean(false)
                UIHandler.postDelay(
                    {
                        // A task that already completed sets isDone, so the delayed check then
                        // does nothing.
                        if (isDone.get()) return@postDelay
                        isTimeout.set(true)
                        // The disposable may not be stored yet when the timer fires, so a null
                        // value is skipped.
                        disposable.get()?.cancel()
                        onTimeout.call(start).await(await)
                    }, timeout
                )
                // PingHelperRunWithTimeoutClosure receives the same flags, disposable holder and
                // await that the timer uses.
                task.await(PingHelperRunWithTimeoutClosure(isTimeout, isDone, await, disposable))
            }.toTask()
        }
    }
}
