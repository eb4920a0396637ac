/*
 * Builds the request descriptions and headers for gateway calls, and reads gateway response
 * headers back into shared state. Each service is looked up lazily through ServiceFinderProxy and
 * cached in a field of this object, and the lookup is repeated while the cached value is still
 * null. dumpRespondHeaders stores the Gw-Storage value from a response, kept apart for game and
 * non-game gateways. fillUpRequestHeaders echoes that stored value on later requests, so a
 * response must be dumped before the next request can carry its value. The region-route builders
 * create request infos and pass them through fillUpRequestHeaders to attach identity, nonce,
 * region and authorization headers.
 */
package com.dc.angry.abstraction.gateway.manager

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.NetConfig
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.log.Agl

object GatewayAuxiliaryFunction {
    const val mUrlSchema = "https://"
    private var mPackageService: IPackageService? = null
    private var mPackageInnerService: IPackageInnerService? = null
    private var mUserService: IUserService? = null
    private var mDeviceService: IDeviceService? = null
    private var mDeviceInnerService: IDeviceInnerService? = null
    private var mGatewayInnerService: IGatewayInnerService? = null
    private var mGameGatewayInnerService: IGameGatewayInnerService? = null
    private var mDataProcessorService: IDataProcessorService? = null
    /**
     * Maps an httpPath to an Api-Gateway-Path value. It is read only in the last fallback of
     * fillUpRequestHeaders, where it wins over servicePath.
     */
    private val map_path = HashMap<String, String>().apply {
        put("token/SaveToken", "device_push")
    }
    /**
     * Last Gw-Storage values received for the non-game and game gateways. Each stays empty until a
     * response carrying that header is dumped, and is sent back unchanged on every request of the
     * same kind.
     */
    private var mGwStorage: String = ""
    private var mGameGwStorage: String = ""

    fun currentCompressType(): GatewayProtobuf.CompressType {
        return getDataProcessorService().getCompressType()
    }

    /**
     * The compression type is read from the data processor at each call, so compress and
     * decompress use whatever type is current at that moment.
     */
    fun decompress(raw: ByteArray): ByteArray {
        return getDataProcessorService().decompress(currentCompressType(), raw)
    }

    fun compress(raw: ByteArray): ByteArray {
        return getDataProcessorService().compress(currentCompressType(), raw)
    }

    fun getAppKey(): String {
        return getPackageService().appKey
    }

    /**
     * The game key comes from the game gateway service. Its getter may return null, and the !!
     * then throws.
     */
    fun getGatewayKey(isGame: Boolean): String {
        return if (isGame) {
            getGameGatewayInnerService()!!.getGwKey()
        } else {
            getGatewayInnerService().getGwKey()
        }
    }

    /**
     * A response with no Gw-Code header, matched case-insensitively, counts as success. Otherwise
     * only the exact value "1" does, so "0" or "01" fail.
     */
    fun isGatewayRespondSuccess(info: IBaseGatewayService.GatewayRespondInfo): Boolean {
        if (info.header.none { it.key.equals("Gw-Code", true) }) {
            return true
        }
        return "1" == readValueFromMapIgnoreCase(info.header, "Gw-Code")
    }

    fun stripHostSchema(host: String): String {
        return if (host.startsWith(mUrlSchema)) {
            host.replace(mUrlSchema, "")
        } else {
            host
        }
    }

    /**
     * Splits a host of the form "host:port". "a.com:8080" gives ("a.com", "8080"). "a.com:" splits
     * into ["a.com", ""], and because the port part is empty the bean's port is used. With more
     * than one colon, only the text before the first colon is kept, together with the bean's port.
     */
    fun splitHostIfWithPort(host: NetConfig.HostAndPortBean): Tuple2<String?, String?> {
        if (host.host.contains(":")) {
            val ret = host.host.split(":".toRegex())
            if (ret.size == 2 && !TextUtils.isEmpty(ret[1])) {
                return Tuple2(ret[0], ret[1])
            }
            return Tuple2(ret[0], host.port.toString())
        }
        return Tuple2(host.host, host.port.toString())
    }

    /**
     * Follows the same splitting rules as the bean overload, but falls back to defaultPort, which
     * may be null.
     */
    fun splitHostIfWithPort(host: String, defaultPort: String?): Tuple2<String, String?> {
        if (host.contains(":")) {
            val ret = host.split(":".toRegex())
            if (ret.size == 2 && !TextUtils.isEmpty(ret[1])) {
                return Tuple2(ret[0], ret[1])
            }
            return Tuple2(ret[0], defaultPort)
        }
        return Tuple2(host, defaultPort)
    }

    /**
     * If several keys differ only in case, the first match in the map's iteration order wins.
     */
    fun readValueFromMapIgnoreCase(map: MutableMap<String, String>, key: String): String? {
        return map.entries.firstOrNull { it.key.equals(key, true) }?.value
    }

    /**
     * Each of the three headers is optional, and an absent header leaves the matching state
     * untouched. Gw-Token and Client-Ip are pushed to the user and device services.
     */
    fun dumpRespondHeaders(respondHead: MutableMap<String, String>, isGame: Boolean) {
        readValueFromMapIgnoreCase(respondHead, "Gw-Token")?.let {
            getUserService().updateGWToken(it)
        }
        readValueFromMapIgnoreCase(respondHead, "Gw-Storage")?.let {
            if (mGwStorage != it) {
                Agl.i(it.javaClass.simpleName + "gw-storage has changed : gw-storage " + it)
            }
            // Stored into the game or non-game field, which fillUpRequestHeaders sends back as
            // Gw-Storage.
            if (isGame) mGameGwStorage = it else mGwStorage = it
        }
        readValueFromMapIgnoreCase(respondHead, "Client-Ip")?.let {
            getDeviceInnerService().updateClientIp(it)
        }
    }

    /**
     * Health-check request. Only a non-game HTTP request with a non-empty authorization token is
     * flagged as traefik and uses httpPath "ping"; every other case uses servicePath
     * "healthcheck". No headers are filled here.
     */
    fun generateRegionRouteRequestInfo(
        isGame: Boolean,
        isHttpRequest: Boolean = false
    ): IBaseGatewayService.GatewayRequestInfo {
        val requestInfo = IBaseGatewayService.GatewayRequestInfo()
        requestInfo.isTraefikAndHttpRequest =
            !isGame && !TextUtils.isEmpty(getGatewayInnerService().getAuthorizationToken()) && isHttpRequest

        if (requestInfo.isTraefikAndHttpRequest) {
            requestInfo.httpPath = "ping"
        } else {
            requestInfo.servicePath = "healthcheck"
        }
        return requestInfo
    }

    /**
     * Region-router request whose body is {"app_key": ...}. httpPath is guide/GetGuideAndRegion
     * only when IP priority is needed and isCache is false; every other combination uses
     * approuter/GetRegionRouterByAppKey.
     */
    fun generateRegionRouteRequestInfo(
        isGame: Boolean,
        isNeedIPPriority: Boolean,
        isCache: Boolean,
        isHttpRequest: Boolean = false
    ): IBaseGatewayService.GatewayRequestInfo {
        val requestInfo = IBaseGatewayService.GatewayRequestInfo()
        val jObject = JSONObject()
        requestInfo.servicePath = "region_router"
        jObject["app_key"] = getAppKey()
        requestInfo.isGame = isGame
        if (isNeedIPPriority) {
            requestInfo.httpPath =
                if (!isCache) "guide/GetGuideAndRegion" else "approuter/GetRegionRouterByAppKey"
        } else {
            requestInfo.httpPath = "approuter/GetRegionRouterByAppKey"
        }
        Agl.i(
            "BaseRouteManager isCache: %s" +
                    "  isNeedIPPriority: %s  isGame: %s  httpPath: %s",
            isCache,
            isNeedIPPriority,
            isGame,
            requestInfo.httpPath
        )
        requestInfo.setBody(jObject.toJSONString())
        requestInfo.isTraefikAndHttpRequest =
            !isGame && !TextUtils.isEmpty(getGatewayInnerService().getAuthorizationToken()) && isHttpRequest
        // Headers are built with no regionId and no host, so neither region value nor
        // sdk-gateway-addr comes from arguments. When an authorization token exists,
        // "region_router" becomes the Api-Gateway-Path fallback.
        requestInfo.header.putAll(fillUpRequestHeaders(requestInfo, null, isGame, null))
        return requestInfo
    }

    /**
     * Returns a new map and leaves info.header unchanged. Non-empty caller headers are copied
     * first, then overwritten by the computed ones, so a caller header with the same name is
     * replaced. The exception is Api-Gateway-Path, which is kept when set.
     */
    @Suppress("UNCHECKED_CAST")
    fun fillUpRequestHeaders(
        info: IBaseGatewayService.GatewayRequestInfo,
        regionId: Int?,
        isGame: Boolean,
        host: String?
    ): MutableMap<String, String> {
        val ret = HashMap<String, String>()
        info.header.forEach { (key, value) ->
            if (!value.isNullOrEmpty()) {
                ret[key] = value
            }
        }

        if (!TextUtils.isEmpty(getUserService().getGWToken())) {
            ret["Gw-Token"] = getUserService().getGWToken()!!
        }
        (ret as MutableMap<String, String?>)["Gw-Key"] = getGatewayKey(isGame)
        // The nonce is a fresh timestamp joined by "@" to the device UUID on each call.
        ret["Gw-Nonce"] = DateUtil.timestamp(false).toString() + "@" + DeviceUtil.getUUID()
        val current = getPackageService().sdkVersion
        ret["SDK-Version"] = current
        ret["SDK-OS-TYPE"] = "android"
        // For game requests, Logical-Region-Id is taken from regionId. For non-game requests,
        // regionId goes to Gw-SDK-Logical-Region-Id, while Logical-Region-Id is chosen from the
        // game gateway's logical id, else the gateway's gameRegionId, else regionId.
        if (isGame) {
            regionId?.let {
                ret["Logical-Region-Id"] = it.toString()
            }
        } else {
            regionId?.let {
                ret["Gw-SDK-Logical-Region-Id"] = it.toString()
            }
            val gameGatewayService = getGameGatewayInnerService()
            with(gameGatewayService?.getLogicalRegionId()){
                // A null value (for example when no game gateway service is found) and -1 both
                // count as unset. With an id of 5 the header is "5". With -1, an empty
                // gameRegionId and regionId 3, the header is "3".
                if (this == null || this == -1) {
                    if (TextUtils.isEmpty(getGatewayInnerService().gameRegionId)) {
                        regionId?.let {
                            ret["Logical-Region-Id"] = it.toString()
                        }
                    } else {
                        ret["Logical-Region-Id"] = getGatewayInnerService().gameRegionId
                    }
                } else {
                    ret["Logical-Region-Id"] = toString()
                }
            }

        }

        ret["Retail-Id"] = getPackageService().retailId
        ret["App-Key"] = getPackageService().appKey
        ret["Game-Id"] = getPackageInnerService().gameId
        ret["App-Id"] = getPackageInnerService().gameId
        ret["sdk-device-id"] = getDeviceService().dcDeviceId
        if (!TextUtils.isEmpty(host)) {
            ret["sdk-gateway-addr"] = host!!
        }
        // Wall-clock time in milliseconds, taken anew for each request.
        ret["X-Request-Ts"] = "" + System.currentTimeMillis()
        if (isGame) {
            ret["Gw-Storage"] = mGameGwStorage
            ret["Client-Req-Time"] = "" + System.currentTimeMillis()
        } else {
            ret["Gw-Storage"] = mGwStorage
            val authorizationToken = getGatewayInnerService().getAuthorizationToken()
            // Authorization, Event-Payload and Api-Gateway-Path are added only for non-game
            // requests that have a non-empty authorization token.
            if (!TextUtils.isEmpty(authorizationToken)) {
                ret["Authorization"] = authorizationToken
                if (getPackageInnerService().isEventPayloadHeader()) {
                    ret["Event-Payload"] = str2Ascii(JSON.toJSONString(getPackageInnerService().eventPayload))
                }
                // Api-Gateway-Path is chosen in this order: three fixed servicePath mappings, then
                // a non-empty caller-supplied header, then map_path by httpPath, then servicePath.
                // For example, an httpPath of "token/SaveToken" yields "device_push".
                if ("usercenter-v4" == info.servicePath) {
                    ret["Api-Gateway-Path"] = "user_center_v4"
                } else if ("thirdpartcenter" == info.servicePath) {
                    ret["Api-Gateway-Path"] = "third_part_service"
                } else if ("anti-addiction" == info.servicePath) {
                    ret["Api-Gateway-Path"] = "anti_addiction"
                } else if (info.header.containsKey("Api-Gateway-Path")
                    && !TextUtils.isEmpty(info.header["Api-Gateway-Path"])
                ) {
                    ret["Api-Gateway-Path"] = info.header["Api-Gateway-Path"]!!
                } else {
                    val gatewayPath = if (!TextUtils.isEmpty(map_path[info.httpPath])) {
                        map_path[info.httpPath]!!
                    } else {
                        info.servicePath
                    }
                    // A null servicePath reaching this fallback throws here.
                    ret["Api-Gateway-Path"] = gatewayPath!!
                }
                // Requests carrying an authorization token do not send the logical region header
                ret.remove("Logical-Region-Id")
            }
        }
        return ret
    }

    private fun str2Ascii(value: String): String {
        val sbu = StringBuilder()
        val chars = value.toCharArray()
        for (i in chars.indices) {
            if (chars[i].code <= 0x007F) {
                sbu.append(chars[i])
            } else {
                sbu.append(
                    "\\u" + String.format("%04x", chars[i].code)
                )
            }
        }
        return sbu.toString()
    }

    /**
     * Each non-null getter caches its first non-null lookup. While the lookup is still null, the
     * cast throws.
     */
    private fun getPackageService(): IPackageService {
        if (mPackageService == null) {
            mPackageService = ServiceFinderProxy.findService(IPackageService::class.java)
        }
        return mPackageService as IPackageService
    }

    private fun getUserService(): IUserService {
        if (mUserService == null) {
            mUserService = ServiceFinderProxy.findService(IUserService::class.java)
        }
        return mUserService as IUserService
    }

    private fun getGatewayInnerService(): IGatewayInnerService {
        if (mGatewayInnerService == null) {
            mGatewayInnerService = ServiceFinderProxy.findService(IGatewayInnerService::class.java)
        }
        return mGatewayInnerService as IGatewayInnerService
    }

    /**
     * Only this getter may return null, so its callers either use !! or treat null as unset.
     */
    private fun getGameGatewayInnerService(): IGameGatewayInnerService? {
        if (mGameGatewayInnerService == null) {
            mGameGatewayInnerService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
        }
        return mGameGatewayInnerService
    }

    private fun getDeviceInnerService(): IDeviceInnerService {
        if (mDeviceInnerService == null) {
            mDeviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService::class.java)
        }
        return mDeviceInnerService as IDeviceInnerService
    }

    private fun getDeviceService(): IDeviceService {
        if (mDeviceService == null) {
            mDeviceService = ServiceFinderProxy.findService(IDeviceService::class.java)
        }
        return mDeviceService as IDeviceService
    }

    private fun getPackageInnerService(): IPackageInnerService {
        if (mPackageInnerService == null) {
            mPackageInnerService = ServiceFinderProxy.findService(IPackageInnerService::class.java)
        }
        return mPackageInnerService as IPackageInnerService
    }

    private fun getDataProcessorService(): IDataProcessorService {
        if (mDataProcessorService == null) {
            mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService::class.java)
        }
        return mDataProcessorService as IDataProcessorService
    }
}
