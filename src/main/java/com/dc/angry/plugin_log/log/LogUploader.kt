/*
 * Posts log batches and monitor records as fastjson-built JSON through one shared OkHttp client,
 * trying server URLs in turn until one returns a parseable reply. upload wraps logData or
 * logMonitor and maps the reply to status == 1. post builds an ordered attempt list from copies of
 * the two shared gateway maps and starts tryNext, which chains attempts through OkHttp's
 * asynchronous callbacks. The gateway maps, backoff fields and URL handlers are shared by every
 * instance through the companion object, and map access and handler calls are guarded by the
 * LogUploader class lock.
 */
package com.dc.angry.plugin_log.log

import com.alibaba.fastjson.JSON
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.utils.common.SPUtils
import com.dc.angry.utils.log.Agl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 日志上传：把一批日志（[IBigData.LogInfo]）或一条监控数据（[IBigData.MonitorInfo]）以 JSON POST 到日志服务器，
 * 回复为 [IBigData.LogRespBean]，status 为 1 表示收下。
 *
 * 服务器地址依次取：上次成功的地址、常规地址、DCDN 地址；常规地址成功后记住，失败的地址计数减一，减到 0 即弃用。
 * 全部失败后按 [LogUrls.retryIntervalMs] 起、翻倍至 [LogUrls.maxIntervalMs] 退避，退避期间非强制上传直接失败。
 * 配置了 [serverUrl]（plugin_extra_log.log_url）时只用这一个地址。
 */
class LogUploader<T>(private val isTest: Boolean?) : IUploader<T>, IBigData<T> {

    companion object {
        /**
         * 日志服务器地址，来自配置 plugin_extra_log.log_url；换地址后各地址的计数重新开始
         */
        @Volatile
        @JvmStatic
        var serverUrl: String? = null
            set(value) {
                // Both maps are cleared under the same lock the accessors use, so the next access
                // rebuilds them from the new value.
                synchronized(LogUploader::class.java) {
                    field = value
                    normalGateways = null
                    dcdnGateways = null
                }
            }

        /**
         * Built on first use and shared by every uploader; each of connect, read and write gives
         * up after 10 seconds.
         */
        private val client by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
        }

        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * null means not built yet; the accessors build and store them lazily. Keys are URLs and
         * values are the per-URL counts handed to the handlers.
         */
        private var normalGateways: MutableMap<String, Int>? = null
        private var dcdnGateways: MutableMap<String, Int>? = null

        /**
         * retryInterval is 0 outside a failure streak; nextRetryTime is the wall-clock millisecond
         * before which non-forced posts fail at once.
         */
        private var retryInterval = 0L
        private var nextRetryTime = 0L
    }

    val deviceInnerService: IDeviceInnerService by lazy {
        ServiceFinderProxy.findService(IDeviceInnerService::class.java)
    }

    fun accessNormalGateways(): MutableMap<String, Int> = synchronized(LogUploader::class.java) {
        // With serverUrl set, the map holds only that URL with count 2; otherwise
        // InitialHostMapSupplierAlt supplies it.
        normalGateways ?: (serverUrl?.let { mutableMapOf(it to 2) }
            ?: InitialHostMapSupplierAlt(isTest, this).invoke()).also { normalGateways = it }
    }

    fun accessDcdnGateways(): MutableMap<String, Int> = synchronized(LogUploader::class.java) {
        // An empty map when serverUrl is set, so no DCDN attempts are added and the configured URL
        // is the only one tried.
        dcdnGateways ?: (if (serverUrl != null) mutableMapOf()
        else InitialHostMapSupplier(isTest, this).invoke()).also { dcdnGateways = it }
    }

    override fun upload(msgTag: String, data: List<T>, force: Boolean): ITask<Boolean> {
        // A server that replies with status other than 1 gives false; a transport failure on every
        // URL fails the task instead.
        return Tasker.from(logData(IBigData.LogInfo(msgTag, clientInfo(), data), force))
            .map { it.status == 1 }
            .toTask()
    }

    override fun upload(httpPath: String, data: Map<String, Any?>, force: Boolean): ITask<Boolean> {
        return Tasker.from(logMonitor(IBigData.MonitorInfo(httpPath, data), force))
            .map { it.status == 1 }
            .toTask()
    }

    override fun logData(info: IBigData.LogInfo<T>, force: Boolean): ITask<IBigData.LogRespBean> {
        return post(JSON.toJSONString(info), force)
    }

    override fun logMonitor(info: IBigData.MonitorInfo, force: Boolean): ITask<IBigData.LogRespBean> {
        return post(JSON.toJSONString(info), force)
    }

    private fun post(body: String, force: Boolean): ITask<IBigData.LogRespBean> = ITask { await ->
        if (!force && System.currentTimeMillis() < nextRetryTime) {
            await.onError(IOException("log upload is backing off"))
            return@ITask
        }
        val attempts = ArrayList<Pair<String, (Boolean) -> Unit>>()
        // Copies are iterated, so handlers that change the shared maps during the attempts cannot
        // disturb this list.
        val normal = HashMap(accessNormalGateways())
        val remembered = SPUtils.getInstance().getString(LogUrls.gatewayUrlSpKey, "")
        // The stored URL goes first, but only if it is still a key in the normal map; the
        // remaining normal URLs follow in HashMap order.
        normal[remembered]?.let { attempts.add(remembered to GatewayUrlSuccessHandler(remembered, it, this)) }
        normal.filterKeys { it != remembered }.forEach { (url, count) ->
            attempts.add(url to GatewayUrlSuccessHandler(url, count, this))
        }
        // DCDN URLs are always tried after every normal URL and use the failure handler instead of
        // the success one.
        HashMap(accessDcdnGateways()).forEach { (url, count) ->
            attempts.add(url to GatewayUrlFailureHandler(count, this, url))
        }
        tryNext(attempts.iterator(), body) { resp, error ->
            if (resp != null) {
                retryInterval = 0L
                await.onSuccess(resp)
            } else {
                // The first failure waits retryIntervalMs; each further failure doubles the wait
                // up to maxIntervalMs. With 1000 and 8000, failures give 1000, 2000, 4000, 8000,
                // 8000. Any success resets the streak.
                retryInterval = if (retryInterval == 0L) LogUrls.retryIntervalMs
                else minOf(retryInterval * 2, LogUrls.maxIntervalMs)
                nextRetryTime = System.currentTimeMillis() + retryInterval
                await.onError(error ?: IOException("no log server to upload to"))
            }
        }
    }

    private fun tryNext(
        attempts: Iterator<Pair<String, (Boolean) -> Unit>>,
        body: String,
        lastError: Throwable? = null,
        done: (IBigData.LogRespBean?, Throwable?) -> Unit
    ) {
        // An exhausted list reports the last attempt's error; an empty list reports null, which
        // post turns into the "no log server" IOException.
        if (!attempts.hasNext()) {
            done(null, lastError)
            return
        }
        val (url, handler) = attempts.next()
        val request = try {
            Request.Builder().url(url).post(body.toRequestBody(JSON_TYPE)).build()
        } catch (e: IllegalArgumentException) {
            synchronized(LogUploader::class.java) { handler(false) }
            tryNext(attempts, body, e, done)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Agl.w("log upload to %s failed: %s", url, e)
                synchronized(LogUploader::class.java) { handler(false) }
                tryNext(attempts, body, e, done)
            }

            override fun onResponse(call: Call, response: Response) {
                val resp = try {
                    // use closes the response. A non-2xx code, an empty body or a parse exception
                    // all yield null and count as a failure for this URL. The status field is not
                    // checked here, so any parsed reply ends the chain as a success.
                    response.use {
                        if (it.isSuccessful) JSON.parseObject(it.body?.string(), IBigData.LogRespBean::class.java) else null
                    }
                } catch (e: Exception) {
                    null
                }
                synchronized(LogUploader::class.java) { handler(resp != null) }
                if (resp != null) {
                    done(resp, null)
                } else {
                    tryNext(attempts, body, IOException("log server $url answered ${response.code}"), done)
                }
            }
        })
    }

    /**
     * Missing services become empty strings, and a version code that is absent or not numeric
     * becomes 0, so building ClientInfo never fails on them.
     */
    private fun clientInfo(): IBigData.LogInfo.ClientInfo {
        val deviceService = ServiceFinderProxy.findService(IDeviceService::class.java)
        val packageService = ServiceFinderProxy.findService(IPackageService::class.java)
        val packageInnerService = ServiceFinderProxy.findService(IPackageInnerService::class.java)
        return IBigData.LogInfo.ClientInfo(
            deviceService?.dcDeviceId ?: "",
            packageService?.appKey ?: "",
            packageInnerService?.logEnv ?: "",
            packageService?.sdkVersion ?: "",
            deviceService?.clientVersionCode?.toIntOrNull() ?: 0,
            deviceService?.clientVersion ?: ""
        )
    }
}
