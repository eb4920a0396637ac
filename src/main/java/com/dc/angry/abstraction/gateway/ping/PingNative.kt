/*
 * Runs the system ping command once and records timing and outcome both in the returned PingResult
 * and on the supplied ping log. Exceptions from starting or reading the process are caught and
 * stored as error text rather than thrown.
 */
package com.dc.angry.abstraction.gateway.ping

import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * 系统 ping：一次 ICMP 回显（ping -c 1 -W 超时秒数 -t ttl 地址），结果写入 PingResult 与 ping 日志
 */
object PingNative {

    fun ping(address: InetAddress?, options: PingOptions, pingLog: NewDistributeLog.PingLog): PingResult {
        // A null address still produces a result, built on the loopback address, so the caller
        // always gets a PingResult.
        val result = PingResult(address ?: InetAddress.getLoopbackAddress())
        pingLog.nativePingStartTime = System.currentTimeMillis().toString()
        pingLog.nativePingTimeout = options.timeoutMillis
        pingLog.nativePingTTL = options.timeToLive
        val start = System.nanoTime()
        if (address == null) {
            result.error = "address is null"
        } else {
            // Converts milliseconds to whole seconds, rounding up, with a floor of one: 1500 ms
            // gives 2, and 0 ms gives 1.
            val seconds = ((options.timeoutMillis + 999) / 1000).coerceAtLeast(1)
            try {
                val process = ProcessBuilder(
                    "ping", "-c", "1", "-W", seconds.toString(), "-t", options.timeToLive.toString(),
                    address.hostAddress
                ).redirectErrorStream(true).start()
                // Waits one second past the timeout so ping can finish on its own; if it is still
                // running, it is destroyed and its output is left unread.
                if (!process.waitFor(options.timeoutMillis + 1000L, TimeUnit.MILLISECONDS)) {
                    process.destroy()
                    result.error = "ping timeout"
                } else {
                    result.result = process.inputStream.bufferedReader().readText()
                    result.isReachable = process.exitValue() == 0
                    if (!result.isReachable) result.error = "ping exit code " + process.exitValue()
                }
            } catch (e: Exception) {
                result.error = "ping failed: " + e.message
                result.fullStack = e.toString()
            }
        }
        // Elapsed milliseconds as a float, covering process start, the wait and reading the
        // output.
        result.timeTaken = (System.nanoTime() - start) / 1000000f
        pingLog.nativePingEndTime = System.currentTimeMillis()
        pingLog.nativePingIsSuccess = result.isReachable
        pingLog.nativePingErrMsg = result.error
        return result
    }
}
