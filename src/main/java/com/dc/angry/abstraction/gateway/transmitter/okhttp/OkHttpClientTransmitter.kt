/*
 * Sends gateway requests as HTTPS POSTs through one configured OkHttp client per instance, with
 * instances cached per protocol in the companion. request builds the URL and headers from the
 * request info, enqueues the call and maps the outcome onto the await of the returned task. A
 * non-2xx status or transport error becomes an HttpRequestException, and a 2xx response becomes
 * response info with headers and body.
 */
package com.dc.angry.abstraction.gateway.transmitter.okhttp

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.compat.RemoteCompatUtil
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.HttpRequestException
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_libs_ksc.interceptor.KSInterceptor
import com.dc.angry.plugin_libs_ksc.interceptor.KSLogInterceptor
import com.dc.angry.plugin_libs_ksc.interceptor.KSLogLevel
import com.dc.angry.plugin_libs_ksc.interceptor.KSRequestTag
import com.dc.angry.utils.log.Agl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpClientTransmitter(connectTimeout: Int, requestTimeout: Int) : IOkHttpClientTransmitter {

    companion object{
        /**
         * Keyed by protocol, so the first caller's timeouts fix the client for that protocol and
         * later arguments are ignored.
         */
        private val transmitters = HashMap<ProtocolType, OkHttpClientTransmitter>()

        fun getOkHttpClientTransmitter(protocol: ProtocolType, connectTimeout: Int, requestTimeout: Int): OkHttpClientTransmitter {
            var transmitter = transmitters[protocol]
            if (transmitter == null) {
                transmitter = OkHttpClientTransmitter(connectTimeout, requestTimeout)
                transmitters[protocol] = transmitter
            }
            return transmitter
        }

    }

    private var mOkHttpClient: OkHttpClient

    init {
        // Timeouts are in milliseconds, and requestTimeout bounds the whole call as well as each
        // read and write. Interceptors run in the order added, so logging sees the request before
        // the thread-name, compress and KS interceptors.
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(KSLogInterceptor().apply {
                setLogLevel(if (Agl.isDebugMode()) KSLogLevel.FULL else KSLogLevel.NONE)
            })
            .addInterceptor(ThreadNameInterceptor())
            .addInterceptor(CompressInterceptor())
            .addInterceptor(KSInterceptor())
            .retryOnConnectionFailure(true)
            .build()
    }

    override fun request(url: String, port: String, requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo?> {
        // Requests with servicePath healthcheck or httpPath ping are tagged as heartbeats, which
        // skips the encryption header here and the body read in onResponse.
        val tag = KSRequestTag(
            "healthcheck" == requestInfo.servicePath || "ping" == requestInfo.httpPath,
            requestInfo.isTraefikAndHttpRequest
        )
        if (!tag.isHeartbeat() && RemoteCompatUtil.mustProtectNetwork()) {
            requestInfo.header.put("Gw-Encrypt-Type", "chacha20")
        }

        return Tasker.just {
            val urlBuild = StringBuilder()
            if (!url.startsWith("https://")) {
                urlBuild.append("https://")
            }
            urlBuild.append(url)

            if (!TextUtils.isEmpty(port)) {
                urlBuild.append(":").append(port)
            }
            // Traefik HTTP requests drop servicePath and use only httpPath.
            if (!requestInfo.isTraefikAndHttpRequest && !TextUtils.isEmpty(requestInfo.servicePath)) {
                if (!requestInfo.servicePath.startsWith("/")) {
                    urlBuild.append("/")
                }
                urlBuild.append(requestInfo.servicePath)
            }
            if (!TextUtils.isEmpty(requestInfo.httpPath)) {
                if (!requestInfo.httpPath.startsWith("/")) {
                    urlBuild.append("/")
                }
                urlBuild.append(requestInfo.httpPath)
            }

            val builder = Request.Builder()
                .tag(KSRequestTag::class.java, tag)
                .url(urlBuild.toString())
            // Null or empty header values are skipped, and builder.header replaces any earlier
            // value for the same name.
            requestInfo.header.forEach { (key: String?, value: String?) ->
                if (value.isNullOrEmpty()) {
                    return@forEach
                }
                builder.header(key!!, value)
            }
            // With no body bytes an empty JSON object is sent, so every request is a POST with a
            // JSON body.
            val body = RequestBody.create(IOkHttpClientTransmitter.JSON_MEDIA_TYPE, requestInfo.getBodyByte() ?: JSONObject().toJSONString().toByteArray())
            builder.post(body).build()

        }.hookMap { request, await: IAwait<IBaseGatewayService.GatewayRespondInfo> ->
            mOkHttpClient.newCall(request)
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Transport failures carry no status code, only the cause and target.
                        val failed = HttpRequestException.okhttpFailed(e.message, null, e, url, port)

                        await.onError(failed)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            val msg = "code: ${response.code}, message:${response.message}"

                            // Closed before reporting, since this path returns without reaching
                            // the finally below.
                            response.close()
                            await.onError(HttpRequestException.okhttpFailed(msg, response.code, null, url, port))
                            return
                        }

                        try {
                            val headers = response.headers
                            val info = IBaseGatewayService.GatewayRespondInfo()
                            // headers[s] yields the last value for a name, so repeated headers
                            // keep only that one.
                            headers.names().forEach { s ->
                                info.header.put(s, headers[s])
                            }

                            response.body?.also {
                                // A length of -1 (unknown) is still read, while empty bodies and
                                // heartbeat responses leave info.body unset.
                                if (it.contentLength() != 0L && !tag.isHeartbeat()){
                                    info.body = it.string()
                                }
                            }

                            await.onSuccess(info)
                        } catch (e: Exception) {
                            val failed = HttpRequestException.unknownFailed(e.message, e, url, port)

                            await.onError(failed)
                        } finally {
                            response.close()
                        }
                    }
                })

        }.toTask()
    }

}
