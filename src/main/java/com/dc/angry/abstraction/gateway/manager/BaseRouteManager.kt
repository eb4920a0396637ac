/*
 * Resolves gateway region route data and turns it into a requester bound to one region.
 * getRouteData returns cached SDK or game route data when it can. Otherwise it fetches the data by
 * trying HTTPS nodes, then TCP (DCRPC) nodes, then DCDN nodes, each list filtered by
 * getRegionConfigByType according to regionConfigType. It parses the response into mGameRouteData
 * and, on some failures, retries with a different node subset. getRequester picks a region from
 * that data, or probes every region on a worker thread when none can be chosen directly.
 * angryEventHttpsError separately health-checks each HTTPS host on the SingleThread looper and
 * logs one aggregated event. mGameRouteData and mRegionInfo live in the companion and are shared
 * by all instances, while regionConfigType and regionInfoMap are per instance and mutated by the
 * retry logic.
 */
package com.dc.angry.abstraction.gateway.manager

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteServerData
import com.dc.angry.abstraction.gateway.bean.HttpsRouterFailedData
import com.dc.angry.abstraction.gateway.bean.NetConfig
import com.dc.angry.abstraction.gateway.bean.RouteStage
import com.dc.angry.abstraction.gateway.bean.SDKRouteBean
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.abstraction.gateway.util.angryLogEvent
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.NetworkUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.dc.angry.utils.time.WaitLock
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Subclasses shape behaviour through the open hooks at the bottom: the region name and id they
 * report, whether route requests are needed, and what to do with an IP-recommended region. With
 * the base defaults the game region is empty with id -1, and fetching is always required.
 */
abstract class BaseRouteManager : IRouteManager {
    /**
     * One HttpsInfo is appended per probed host. The list is cleared when a probe round starts and
     * serialized once the last host of the round has been handled.
     */
    val https_info_lists = ArrayList<HttpsRouterFailedData.HttpsInfo>()
    /**
     * Guards against overlapping probe rounds. It is set true when a round starts and reset after
     * the last host is handled, or immediately when there is no host to probe.
     */
    val startAngryEvent = AtomicBoolean(false)
    /**
     * Node lists per protocol, supplied through the update methods. A null config makes the
     * matching fallback step in getRouteData throw configDataError, which moves the chain on to
     * the next protocol.
     */
    private var httpsNetConfig: NetConfig? = null
    private var tcpNetConfig: NetConfig? = null
    private var dcdnNetConfig: NetConfig? = null
    /**
     * Defaults are 15000 and 10000. They are only stored and returned here; the probe client below
     * uses its own fixed 5000 ms timeouts.
     */
    private var requestTimeout = 15000
    private var connectTimeout = 10000
    /**
     * Built lazily by angryEventHttpsError and used only by the probe handler. If it were still
     * null, the handler's call would be null and the record would carry only DNS data.
     */
    private var mClient: OkHttpClient? = null
    var mNotifyService: INotifyService? = null
    private var needIPPriority = false
    /**
     * The SDK's own route data, set from outside. Non-game requests return it, and getRequester
     * dereferences it with !! for non-game requests, so it must be set before such a call.
     */
    private var mSdkRouteData: GatewayRouteEntireData? = null
    lateinit var handler: Handler

    companion object {
        /**
         * Shared by all instances. Once it is non-null, getRouteStage reports APP_ROUTE and
         * getRouteData stops fetching for both game and non-game callers.
         */
        private var mGameRouteData: GatewayRouteEntireData? = null
        /**
         * Region picked from an IP-priority response while the subclass had no game region name.
         * The next game-side getRouteData saves it once and then clears it.
         */
        private var mRegionInfo: IBaseGatewayService.RegionInfo? = null
        /**
         * Initial mode. The first filter call promotes it to GET_CACHE_REGION_CONFIG so that a
         * failure can later be retried with GET_EXCEPT_CACHE_REGION_CONFIG.
         */
        private var GET_ALL_REGION_CONFIG = 1
        /**
         * Keeps only hosts whose region equals the current cached region name.
         */
        private var GET_CACHE_REGION_CONFIG = 2
        /**
         * Keeps only hosts whose region differs from the cached region name, used for the one
         * retry after a cached-region attempt fails.
         */
        private var GET_EXCEPT_CACHE_REGION_CONFIG = 3
        /**
         * In this mode the filter keeps only hosts whose region is a key of regionInfoMap.
         */
        private var GET_REGION_CONFIG_NOT_MATCH = 4//未匹配到正确的路由配置
        /**
         * Region name to id, built from the game route data on the first non-game getRequester
         * call while the map is empty. It is then used to fill missing ids in the SDK route data.
         */
        private var mRegionNameMapping = HashMap<String, Int>()
        /**
         * Event name and the process stages logged with each SDKRouteBean: START before fetching,
         * PROCESS for each protocol attempt, and END on success or failure.
         */
        private var SDK_ROUTE = "sdk_route"
        private var GET_SDK_ROUTE_START = "START"
        private var GET_SDK_ROUTE_PROCESS = "PROCESS"
        private var GET_SDK_ROUTE_END = "END"

    }

    override fun updateTcpConfig(tcpNetConfig: NetConfig?) {
        this.tcpNetConfig = tcpNetConfig
    }

    override fun updateHttpsConfig(httpsNetConfig: NetConfig?) {
        this.httpsNetConfig = httpsNetConfig
    }

    override fun updateDCDNConfig(dcdnNetConfig: NetConfig?) {
        this.dcdnNetConfig = dcdnNetConfig
    }

    override fun setConnectTimeout(connect_timeout: Int) {
        this.connectTimeout = connect_timeout
    }

    override fun getConnectTimeout(): Int {
        return connectTimeout
    }

    override fun setRequestTimeout(request_timeout: Int) {
        // Values of 4 or less are ignored, so setRequestTimeout(3) keeps the previous value.
        if (request_timeout <= 4) {
            return
        }
        this.requestTimeout = request_timeout
    }

    override fun getRequestTimeout(): Int {
        return requestTimeout
    }

    /**
     * Its keys are used only as the host filter in the not-match mode. It is cleared after an
     * IP-priority response is resolved.
     */
    private val regionInfoMap = HashMap<String, IBaseGatewayService.RegionInfo?>()
    /**
     * Returns a copy of netConfig that keeps its timeouts but has a filtered host list. Example:
     * hosts A(r1) and B(r2) with cached region r1 give [A] in cache mode and [B] in except mode.
     * The call also has a side effect: in ALL mode it switches regionConfigType to cache mode, and
     * that persisting value is what the final error handler of getRouteData checks.
     */
    private fun getRegionConfigByType(netConfig: NetConfig?): NetConfig? {
        if (netConfig == null) {
            return null
        }
        val resultNetConfig =
            NetConfig(netConfig.request_timeout, netConfig.connect_timeout)
        val mNodeList = java.util.ArrayList<NetConfig.HostAndPortBean>()

        //不匹配请求所有的长存储的线路配置的大区路由
        if (GET_REGION_CONFIG_NOT_MATCH == regionConfigType) {
            // Unlike the other modes, an empty result is returned as an empty host list rather
            // than falling back to the full list.
            for (hostAndPortBean: NetConfig.HostAndPortBean in netConfig.allHost) {
                if (regionInfoMap.containsKey(hostAndPortBean.region)) {
                    mNodeList.add(hostAndPortBean)
                }
            }
            resultNetConfig.allHost = mNodeList
            return resultNetConfig
        } else {
            val regionName = getCurrentRegionName()
            // With no cached region name there is nothing to filter by, so the original config is
            // returned and the mode stays unchanged.
            if (TextUtils.isEmpty(regionName)) {
                return netConfig
            }
            if (GET_ALL_REGION_CONFIG == regionConfigType) {
                regionConfigType = GET_CACHE_REGION_CONFIG
            }
            for (hostAndPortBean: NetConfig.HostAndPortBean in netConfig.allHost) {
                if (GET_CACHE_REGION_CONFIG == regionConfigType) {
                    if (regionName.equals(hostAndPortBean.region)) {
                        mNodeList.add(hostAndPortBean)
                    }
                }
                if (GET_EXCEPT_CACHE_REGION_CONFIG == regionConfigType) {
                    if (!regionName.equals(hostAndPortBean.region)) {
                        mNodeList.add(hostAndPortBean)
                    }
                }
            }
            // If the filter matches no host, for example when no host is tagged with the cached
            // region, the unfiltered config is used so that the attempt still has nodes.
            if (mNodeList.size == 0) {
                return netConfig
            } else {
                resultNetConfig.allHost = mNodeList
                return resultNetConfig
            }
        }
    }

    /**
     * 线路获取的阶段
     */
    override fun getRouteStage(): RouteStage {
        // Depends only on the shared game route cache, so any instance that has fetched game data
        // switches every instance to APP_ROUTE.
        return if (mGameRouteData != null) RouteStage.APP_ROUTE else RouteStage.WEB_CONFIG
    }

    override fun setSDKRouteData(gatewayRouteEntireData: GatewayRouteEntireData) {
        mSdkRouteData = gatewayRouteEntireData
    }

    /** 是否需要优先使用IP 来获取大区配置
     * */
    override fun setNeedIPPriority(needIPPriority: Boolean) {
        this.needIPPriority = needIPPriority
    }

    fun getSDKCacheRouteData(): GatewayRouteEntireData? {
        return mSdkRouteData
    }

    override fun isNeedIPPriority(): Boolean {
        return needIPPriority
    }

    private var isFirstGetRouteData = true
    private var regionConfigType = GET_ALL_REGION_CONFIG
    private fun getNotifyService(): INotifyService? {
        // The lookup result is cached. If no service is found it stays null and the notify calls
        // below are skipped through ?.
        if (mNotifyService == null) {
            mNotifyService = ServiceFinderProxy.findService(INotifyService::class.java)
        }
        return mNotifyService
    }

    /**
     * Wraps a host list into wiring data marked as local config for the given protocol; each
     * protocol attempt in getRouteData builds its input this way.
     */
    private fun createConfiguredWiringData(
        hosts: List<NetConfig.HostAndPortBean?>? = null,
        protocol: String?
    ): GatewayProtocolWiringData {
        return GatewayProtocolWiringData().apply {
            setProtocol(protocol)
            setLocalConfig(true)
            resetLocalHosts(hosts)
        }
    }

    override fun getGameRouteData(): GatewayRouteEntireData? {
        return mGameRouteData
    }

    // 获取网关大区路由数据
    override fun getRouteData(isGame: Boolean): ITask<GatewayRouteEntireData> {
        // 在这里根据游戏配置切换数据源-有APP级别的
        if (!isGame && !isNeedRequestRouter()) {
            // When no request is needed, non-game callers get the SDK data at once, even if it is
            // still null.
            return Tasker.success(mSdkRouteData)
        }
        if (mGameRouteData != null) {
            // With game data cached, non-game callers still receive the SDK data. Game callers
            // receive the game data, after the pending IP-recommended region is saved once and
            // cleared.
            if (!isGame) {
                return Tasker.success(mSdkRouteData)
            } else {
                var gameRegionInfo = mRegionInfo
                if (gameRegionInfo != null) {
                    saveRegionInfo(gameRegionInfo)
                    mRegionInfo = null
                }
                return Tasker.success(mGameRouteData)
            }
        }
        // Game callers never trigger a fetch; they fail until a non-game call has populated
        // mGameRouteData.
        if (isGame) {
            return Tasker.error<GatewayRouteEntireData>(
                GatewayConnectException.configDataUnreachable(
                    "Game route is not found"
                )
            )
        }
        // Collects the HTTPS and TCP failures so that the final exception can carry them as
        // suppressed errors when every protocol fails.
        val errorList: CopyOnWriteArrayList<Throwable?> = CopyOnWriteArrayList<Throwable?>()
        var sdkRouteBean = SDKRouteBean()
        // Every event logged for this call shares one trace id. A retry creates a new bean and
        // therefore a new id.
        sdkRouteBean.traceId = sdkRouteBean.hashCode()

        // isGame is false whenever execution reaches here, because game callers returned earlier,
        // so the start notification and the START log always run.
        return Tasker.just<Any?> {
            if (!isGame) {
                Agl.i("--gateway isGame: false getRouteData start")
                getNotifyService()?.notify("region_get_start", null, null)
                //日志
                sdkRouteBean.process = GET_SDK_ROUTE_START
                angryLogEvent(SDK_ROUTE, sdkRouteBean)
            }

            Tasker.success<Any?>(null)
        }.map<GatewayProtocolWiringData?> {
            // A missing HTTPS config throws inside the chain, so it goes to the TCP fallback
            // instead of failing the whole fetch.
            val httpNode = getRegionConfigByType(httpsNetConfig)
                ?: throw GatewayConnectException.configDataError("https 线路未配置！")
            createConfiguredWiringData(
                hosts = httpNode.allHost,
                protocol = "HTTPS",
            )
        }.taskMap { input ->
            Agl.d("--gateway isGame: false  请求Https开始")
            sdkRouteBean.process = GET_SDK_ROUTE_PROCESS
            sdkRouteBean.protocol = "HTTPS"
            angryLogEvent(SDK_ROUTE, sdkRouteBean)
            getHttpsRespondInfo(input!!).toTask()
        }.doOnError {
            Agl.w(
                "--gateway isGame: false  请求Https异常，开始请求TCP\n  %s",
                Log.getStackTraceString(it)
            )
            GatewayErrorMapperManager.fillWithSuppressedErrors(errorList, it)
            Tasker.just<GatewayProtocolWiringData> {
                val tcpNode = getRegionConfigByType(tcpNetConfig)
                    ?: throw GatewayConnectException.configDataError("tcp 线路未配置！")
                createConfiguredWiringData(
                    hosts = tcpNode.allHost,
                    protocol = "DCRPC"
                )
            }.taskMap { input ->
                //日志
                sdkRouteBean.process = GET_SDK_ROUTE_PROCESS
                sdkRouteBean.protocol = "DCRPC"
                angryLogEvent(SDK_ROUTE, sdkRouteBean)

                getTcpRespondInfo(input).toTask()
            }.toTask()
        }.doOnError {
            // Reached only when the TCP step also fails; DCDN is the last protocol to try.
            GatewayErrorMapperManager.fillWithSuppressedErrors(errorList, it)
            Agl.w(
                "--gateway isGame: false 请求TCP异常，开始请求DCDN  \n%s",
                Log.getStackTraceString(it)
            )
            Tasker.just<GatewayProtocolWiringData> {
                val dcdnNode = getRegionConfigByType(dcdnNetConfig)
                    ?: throw GatewayConnectException.configDataError("dcdn 线路未配置！")
                // The not-match mode can return an empty host list, which is rejected here as
                // unconfigured.
                if (dcdnNode.allHost.size == 0) {
                    throw GatewayConnectException.configDataError("dcdn 线路未配置！")
                }
                createConfiguredWiringData(
                    hosts = dcdnNode.allHost,
                    protocol = "DCDN"
                )
            }.taskMap { input ->
                //日志
                sdkRouteBean.process = GET_SDK_ROUTE_PROCESS
                sdkRouteBean.protocol = "DCDN"
                angryLogEvent(SDK_ROUTE, sdkRouteBean)

                getDCDNRespondInfo(input).toTask()
            }.toTask()
        }.map<GatewayRouteEntireData?> {
            // A response counts as successful only when GatewayAuxiliaryFunction accepts it.
            // Otherwise the else branch raises a gateway error built from the Gw-Code and Gw-Info
            // headers.
            if (GatewayAuxiliaryFunction.isGatewayRespondSuccess(it!!)) {
                GatewayAuxiliaryFunction.dumpRespondHeaders(it.header, isGame)
                val dataResponse = JSON.parseObject(
                    it.body,
                    GatewayRouteServerData::class.java
                )
                if (!dataResponse.isRespondSuccess()) {
                    throw GatewayConnectException.serverDataError(
                        "server route data error, respond data is: "
                                + MapUtils.toJsonString(it)
                    )
                } else {
                    val data = dataResponse.getData()
                    // A missing data object or an empty route list is treated as a server error,
                    // and the whole response is included in the message.
                    if (data == null || data.getRouteItemDataList() == null || data.getRouteItemDataList()
                            .isEmpty()
                    ) {
                        throw GatewayConnectException.serverDataError(
                            "server route data error, respond data is: "
                                    + MapUtils.toJsonString(it)
                        )
                    } else {

                        // Taken from the subclass hook. With the base default it is an empty
                        // string.
                        val regionName = getGameRegionInfo().regionName
                        Agl.i(
                            "--gateway isGame: false BaseRouteManager 是否开启优先通过IP获取大区路由： isIPPriority： %s",
                            it.isIPPriority
                        )
                        // Without a guide, the cached region id and name are written into the
                        // data. With the base defaults this gives guide "-1" and region "".
                        if (TextUtils.isEmpty(data.getGuide())) {
                            data.setGuide(getGameRegionInfo().regionId.toString())
                            data.setRegion(getGameRegionInfo().regionName)
                            Agl.i(
                                "--gateway isGame: false BaseRouteManager guide is null 将缓存的RegionInfo设置到请求回来的数据中 regionName:%s; regionId:%s",
                                data.getGuide(),
                                data.getRegion()
                            )
                            mGameRouteData = dataResponse.getData()
                            return@map dataResponse.getData()
                        } else {
                            // IP-priority branch, where the guide is non-empty. If a cached region
                            // name exists it is stored as the region, and the data is returned
                            // before the filter state reset below runs.
                            if (it.isIPPriority) {
                                Agl.i("--gateway isGame: false 请求大区路由成功 勾选了IP推荐")
                                dataResponse.getData().setRegion(regionName)
                                var isFound = false
                                dataResponse.getData().setGuide(
                                    if (!TextUtils.isEmpty(data.getGuide())) {
                                        data.getGuide()
                                    } else {
                                        getGameRegionInfo().regionId.toString()
                                    }
                                )
                                if (!TextUtils.isEmpty(regionName)) {
                                    mGameRouteData = dataResponse.getData()
                                    return@map dataResponse.getData()
                                } else {
                                    // No cached region name, so the entries are searched for the
                                    // guided region. Inside this branch isIPPriority is true, so
                                    // the guide is compared with each region id as a string.
                                    // Example: guide "3" with entries (r1,2) and (r2,3) selects
                                    // r2, and r2 becomes the data's region.
                                    val gatewayRouteRegionDataList: List<GatewayRouteRegionData> =
                                        dataResponse.getData().getRouteItemDataList()

                                    Agl.i(
                                        "--gateway isGame: false BaseRouteManager  guide : %s--isIPPriority:%s",
                                        data.getGuide(),
                                        it.isIPPriority
                                    )

                                    for (routeRegionData: GatewayRouteRegionData in gatewayRouteRegionDataList) {
                                        val regionName = routeRegionData.getRegionName()
                                        val regionId = routeRegionData.getRegionId()
                                        val regionInfo =
                                            IBaseGatewayService.RegionInfo(regionName, regionId)
                                        // IP推荐时按大区id匹配guide，否则按大区名匹配region
                                        val guide =
                                            if (it.isIPPriority) data.getGuide() else data.getRegion()
                                        val regionNameOrId =
                                            if (it.isIPPriority) regionId.toString() else regionName
                                        if (!TextUtils.isEmpty(regionNameOrId) && regionNameOrId == guide) {
                                            dataResponse.getData()
                                                .setRegion(routeRegionData.getRegionName())
                                            mGameRouteData = dataResponse.getData()
                                            // The match is remembered as pending mRegionInfo and
                                            // passed to the subclass hook only when the subclass
                                            // has no game region name yet.
                                            if (it.isIPPriority
                                                && TextUtils.isEmpty(getGameRegionInfo().regionName)
                                            ) {
                                                mRegionInfo = regionInfo
                                                saveRegionInfoFromIpAndSetGameRegionId(regionInfo)
                                            }
                                            isFound = true
                                            break
                                        }
                                    }
                                }
                                // With no match the region is set to "". getRequester then finds
                                // no region-named entry and falls through to probing every region.
                                if (!isFound) {
                                    Agl.i(
                                        "--gateway isGame: false BaseRouteManager isFound: false  guide: %s",
                                        data.getGuide()
                                    )
                                    dataResponse.getData()?.setRegion("")
                                    mGameRouteData = dataResponse.getData()
                                }
                                // Resets the filter state so that the next fetch starts again from
                                // ALL mode with an empty region filter.
                                regionInfoMap.clear()
                                isFirstGetRouteData = true
                                regionConfigType = GET_ALL_REGION_CONFIG
                                // Non-null here, because both the matched path and the not-found
                                // path assign mGameRouteData.
                                return@map mGameRouteData!!
                            } else {
                                Agl.i("--gateway isGame: false 请求大区路由成功 没有勾选了IP推荐")
                                // Without IP priority the response is stored as is, keeping the
                                // guide and region the server sent.
                                mGameRouteData = dataResponse.getData()
                                return@map dataResponse.getData()
                            }
                        }
                    }
                }
            } else {
                // The header value is converted with ConvertUtils.s2i before it is put into the
                // exception.
                val code = ConvertUtils.s2i(
                    GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(it.header, "Gw-Code")
                )
                throw GatewayConnectException.gatewayRespondError(
                    code, GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                        it.header, "Gw-Info"
                    )
                )
            }
        }.map<GatewayRouteEntireData?> {
            Agl.d("--gateway isGame: false  获取大区路由成功 ")
            // The success notification and the END log with state 1 are sent only once the route
            // data is in hand.
            if (!isGame) {
                getNotifyService()?.notify("region_get_end", null, null)
                //日志
                sdkRouteBean.state = 1
                sdkRouteBean.process = GET_SDK_ROUTE_END
                angryLogEvent(SDK_ROUTE, sdkRouteBean)
            }
            return@map it
        }.doOnError {
            //日志
            sdkRouteBean.state = 0
            // The failure END log is written before any retry, so a retried fetch shows as END
            // with state 0 followed by a new START under a new trace id.
            sdkRouteBean.process = GET_SDK_ROUTE_END//sdk_router
            angryLogEvent(SDK_ROUTE, sdkRouteBean)
            var boolean = it is GatewayConnectException;
            // This error code switches to the not-match filter and restarts the whole fetch,
            // beginning again from HTTPS.
            if (boolean && (it as GatewayConnectException).code == 802011) {
                //未匹配到正确的路由配置
                regionConfigType = GET_REGION_CONFIG_NOT_MATCH
                return@doOnError getRouteData(isGame)
            } else {
                // A failure in cache mode is retried once against every host outside the cached
                // region. A failure in any other mode resets the mode to ALL and is reported.
                // Example: the r1 hosts fail, the retry uses the r2 hosts, and if those fail the
                // error goes to the caller.
                if (regionConfigType == GET_CACHE_REGION_CONFIG) {
                    regionConfigType = GET_EXCEPT_CACHE_REGION_CONFIG
                    return@doOnError getRouteData(isGame)
                } else {
                    regionConfigType = GET_ALL_REGION_CONFIG
                }
                Agl.e(
                    "--gateway isGame: false  请求大区路由策底失败 \n%s",
                    Log.getStackTraceString(it)
                )
                GatewayErrorMapperManager.printErrorChain(it)
                // Errors that are not GatewayConnectException are wrapped as unknown, and this
                // call's HTTPS and TCP failures are attached as suppressed errors.
                val connectException =
                    if (boolean) it as GatewayConnectException
                    else GatewayConnectException.unknown(it)
                connectException.addAllSuppressException(errorList)
                return@doOnError Tasker.error<GatewayRouteEntireData>(connectException)
            }
        }.toTask()
    }


    init {
        // All probe messages run on the single SingleThread looper, so hosts are checked one at a
        // time in the order of their delivery times.
        handler = object : Handler(SingleThread.getLooper()) {
            override fun handleMessage(msg: Message) {
                // Message layout: obj is the host bean, arg1 is the host's position and arg2 is
                // the number of hosts in the round.
                val hostAndPortBean: NetConfig.HostAndPortBean = msg.obj as NetConfig.HostAndPortBean
                val totalSize: Int = msg.arg2
                val pos = msg.arg1
                val httpsInfo = HttpsRouterFailedData.HttpsInfo()
                httpsInfo.network_type = NetworkUtils.getNetworkType().name
                httpsInfo.url = hostAndPortBean.host
                httpsInfo.port= hostAndPortBean.port.toString()
                val formatStr = "RouteManager handleMessage分析数据 pos:%d totalSize:%d; host:%s; port: %d"
                val host = hostAndPortBean.host
                val port = hostAndPortBean.port
                Agl.i(formatStr, pos, totalSize, hostAndPortBean.host, hostAndPortBean.port)
                try {
                    // Resolves the host first and records the address, falling back to the host
                    // name when the address string is empty. A resolution failure lands in the
                    // outer catch with code -1006.
                    val inetAddress: InetAddress = InetAddress.getByName(host)
                    var ip: String = inetAddress.hostAddress
                    if (TextUtils.isEmpty(ip)) {
                        ip = inetAddress.hostName
                    }
                    if (!TextUtils.isEmpty(ip)) {
                        httpsInfo.dns_resolve_ip = ip
                    }

                    // Sends a HEAD request to /healthcheck and records the response code. The
                    // response message is recorded only when the status is not successful.
                    val url = "https://$host:$port/healthcheck"
                    val request: Request =
                        Request.Builder().url(url).method("HEAD", null).build()
                    var response: Response? = null
                    try {
                        val call: Call? = mClient?.newCall(request)
                        response = call?.execute()
                        if (response != null) {
                            httpsInfo.code = response.code
                            if (!response.isSuccessful) {
                                httpsInfo.des = response.message
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        httpsInfo.des = e.message
                        httpsInfo.class_type = e.javaClass.name
                        // Order matters. NoRouteToHostException is a subclass of SocketException,
                        // so it must be tested before the broader SocketException branch or it
                        // would get -1017. Exceptions not listed here get -1.
                        if (e is SocketTimeoutException) {
                            httpsInfo.code = -1001
                        } else if (e is NoRouteToHostException) {
                            httpsInfo.code = -1003
                        } else if (e is UnknownHostException) {
                            httpsInfo.code = -1004
                        } else if (e is UnknownServiceException) {
                            httpsInfo.code = -1011
                        } else if (e is SocketException) {
                            httpsInfo.code = -1017
                        } else {
                            httpsInfo.code = -1
                        }
                    } finally {
                        // Closes the response in every case so that the client can release its
                        // connection.
                        response?.close()
                    }
                } catch (e: Exception) {
                    httpsInfo.code = -1006
                    httpsInfo.des = e.message
                }
                https_info_lists.add(httpsInfo);
                // When the last host of the round has been handled, for example position 2 of 3,
                // one event is logged with every collected record and the guard is released for
                // the next round.
                if (totalSize == pos + 1) {
                    //发送日志
                    AKLogger.event(
                        "android_net",
                        "https_router_failed",
                        JSON.parseObject(JSON.toJSONString(HttpsRouterFailedData(https_info_lists)))
                    )
                    startAngryEvent.set(false)
                }
            }
        }
    }
    /**
     * Starts an HTTPS health-check round unless one is already running. The round covers the HTTPS
     * hosts as filtered by the current region mode.
     */
    fun angryEventHttpsError() {
        if (startAngryEvent.get()) {
            return
        }
        startAngryEvent.set(true)
        https_info_lists.clear()
        if (mClient == null) {
            mClient = OkHttpClient.Builder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .build()
        }
        // Uses the same filter as getRouteData, so in ALL mode this call also switches
        // regionConfigType to cache mode.
        var httpNode: NetConfig? = getRegionConfigByType(httpsNetConfig)
        // With no host there is no message to end the round, so the guard is released here.
        if (httpNode == null || httpNode.allHost.size == 0) {
            startAngryEvent.set(false)
        }
        if (httpNode != null) {
            var totalSize = httpNode.allHost.size;
            // 每个线路间隔300ms依次探测
            for (pos in 0 until totalSize) {
                val readyMsg = handler.obtainMessage()
                readyMsg.obj = httpNode.allHost[pos];
                readyMsg.arg1 = pos;
                readyMsg.arg2 = totalSize;
                val formatStr = "RouteManager sendMessage分析数据 pos:%d totalSize:%d; host:%s; port: %d"
                Agl.i(formatStr, pos, totalSize, httpNode.allHost[pos].host,httpNode.allHost[pos].port)
                // Host n is delivered n*300 ms after the call: 0, 300, 600 and so on.
                handler.sendMessageDelayed(readyMsg, pos * 300.toLong());
            }
        }
    }
    /**
     * Fetches the route data with getRouteData, then builds a requester for one region. It tries
     * the explicit regionName first, then the cached region, then the region named in the data. If
     * none of these matches, it probes every region.
     */
    override fun <T : IGatewayRequester> getRequester(
        clazz: Class<T>, regionName: String?, isGame: Boolean
    ): ITask<T> {
        Agl.i("--gateway isGame:%s 请求大区路由开始 getRequester", isGame)
        return Tasker.from(getRouteData(isGame)).taskMap<T?> { routeDataEntire ->
            var routeDataEntire1: GatewayRouteEntireData? = routeDataEntire
            // For non-game requests, ids missing from the SDK data are filled from the game data,
            // and the SDK data is used from then on whatever getRouteData returned.
            if (!isGame) {
                // The mapping is built only while it is empty, so it is filled at most once per
                // process from the first game data that is available.
                if (mRegionNameMapping.size == 0) {
                    mGameRouteData?.let {
                        for (routeItemData in it.getRouteItemDataList()) {
                            val regionName = routeItemData.getRegionName()
                            mRegionNameMapping[regionName] = routeItemData.getRegionId()
                            Agl.i(
                                "--gateway isGame:false 遍历将获取到的大区缓存到mRegionNameMapping中 regionName : %s--" +
                                        " regionId:%s",
                                routeItemData.getRegionName(), routeItemData.getRegionId()
                            )
                        }
                        if (mSdkRouteData != null) {
                            Agl.i("--gateway isGame:false 将获取到的大区regionId映射到mSdkRouteData中")
                            for (gatewayRouteRegionData in mSdkRouteData!!.getRouteItemDataList()) {
                                // Only entries with an id of 0 or less are overwritten, so ids
                                // already present in the SDK data are kept.
                                if (gatewayRouteRegionData.getRegionId() <= 0 &&
                                    mRegionNameMapping.containsKey(gatewayRouteRegionData.getRegionName())
                                ) {
                                    val dataRegionId: Int =
                                        mRegionNameMapping[gatewayRouteRegionData.getRegionName()]!!
                                    gatewayRouteRegionData.setRegionId(dataRegionId)
                                    Agl.i(
                                        "--gateway isGame:false 找到开始开始映射到mSdkRouteData中 regionName:%s；regionId:%s",
                                        gatewayRouteRegionData.getRegionName(),
                                        gatewayRouteRegionData.getRegionId()
                                    )
                                }
                                Agl.i(
                                    "--gateway isGame:false mSdkRouteData!!.routeItemDataList  gatewayRouteRegionData regionName : %s",
                                    gatewayRouteRegionData.getRegionName()
                                )
                            }
                        }
                    }
                }
                routeDataEntire1 = mSdkRouteData!!
            }
            val cacheRegionNameForRequestProtocol: String? = getCurrentRegionName()
            val cacheRegionIdForRequestProtocol = getCurrentRegionId()
            Agl.d(
                "--gateway isGame:%s getRequester cacheRegionName: %s",
                isGame,
                cacheRegionNameForRequestProtocol
            )

            //指定了大区名时，直接查找该大区
            if (regionName != null) {
                // An explicit region name must match an entry exactly; the first match wins.
                // Otherwise a regionNotFound error carrying the route data is returned.
                var gatewayRouteRegionData: GatewayRouteRegionData? = null
                for (routeRegionData in routeDataEntire1!!.getRouteItemDataList()) {
                    if (routeRegionData.getRegionName() == regionName) {
                        gatewayRouteRegionData = routeRegionData
                        break
                    }
                }
                if (gatewayRouteRegionData != null) {
                    return@taskMap Tasker.success(
                        createRequesterByClass(
                            clazz, gatewayRouteRegionData
                        )
                    )
                } else {
                    return@taskMap Tasker.error<T>(
                        GatewayConnectException.regionNotFound(
                            "select region is: " + regionName
                                    + ", but region data is: " + MapUtils.toJsonString(routeDataEntire1)
                        )
                    )
                }
            } else {
                // The first entry named like the cached region wins, and its id is saved when it
                // differs from the cached id. Along the way, the last entry named like the data's
                // region is kept as a fallback.
                if (!TextUtils.isEmpty(cacheRegionNameForRequestProtocol)) {
                    var findMaxPriorityItem: GatewayRouteRegionData? = null
                    for (entryRouteRegionData in routeDataEntire1!!.getRouteItemDataList()) {
                        if (entryRouteRegionData.getRegionName() == cacheRegionNameForRequestProtocol) {
                            if (cacheRegionIdForRequestProtocol != entryRouteRegionData.getRegionId()) {
                                saveRegionInfo(
                                    cacheRegionNameForRequestProtocol!!,
                                    entryRouteRegionData.getRegionId()
                                )
                            }
                            return@taskMap Tasker.success<T>(
                                createRequesterByClass(
                                    clazz,
                                    entryRouteRegionData
                                )
                            )

                        }
                        if (entryRouteRegionData.getRegionName() == routeDataEntire1.getRegion()) {
                            findMaxPriorityItem = entryRouteRegionData
                        }
                    }
                    // 大区路由中未找到缓存的大区，使用返回数据中指定的大区
                    if (findMaxPriorityItem != null) {
                        // The cached region is not in the data, so the data's own region is saved
                        // and used instead.
                        saveRegionInfo(
                            findMaxPriorityItem.getRegionName(),
                            findMaxPriorityItem.getRegionId()
                        )
                        Agl.d(
                            "gateway--game getRequester 返回数据中直接有 regionName: %s " +
                                    " requestProtocol11 ",
                            findMaxPriorityItem.getRegionName()
                        )
                        return@taskMap Tasker.success<T>(
                            createRequesterByClass(
                                clazz,
                                findMaxPriorityItem
                            )
                        )
                    }
                } else {
                    // With no cached region, the last entry whose name equals the data's region is
                    // chosen and saved as the cached region.
                    var findMaxPriorityItem: GatewayRouteRegionData? = null
                    // 查找返回数据中指定的大区
                    for (entryRouteRegionData in routeDataEntire1!!.getRouteItemDataList()) {
                        if (entryRouteRegionData.getRegionName() == routeDataEntire1.getRegion()) {
                            findMaxPriorityItem = entryRouteRegionData
                        }
                    }
                    if (findMaxPriorityItem != null) {
                        saveRegionInfo(
                            findMaxPriorityItem.getRegionName(),
                            findMaxPriorityItem.getRegionId()
                        )
                        Agl.d(
                            "gateway--game getRequester 返回数据中直接有 regionName: %s " +
                                    " requestProtocol11 ",
                            findMaxPriorityItem.getRegionName()
                        )
                        return@taskMap Tasker.success<T>(
                            createRequesterByClass(
                                clazz,
                                findMaxPriorityItem
                            )
                        )
                    }
                }
            }
            // 在子线程中为每个大区创建请求器并探测线路
            return@taskMap Tasker.just<GatewayRouteEntireData?>(routeDataEntire1).runOnSubThread(
                UIHandler.sub()
            ).hookMap<T?> { input, await ->
                val waitLock = WaitLock(input!!.getRouteItemDataList().size)
                // Probes every region on the worker thread. The WaitLock is sized to the entry
                // count. Each requester's prepareTransmitter result, mapped to item2 as a Long,
                // goes to BaseRouteManagerGetRequesterClosure together with the lock and the await
                // handle. Entries with an id of 0 or less are skipped when route requests are
                // needed.
                for (gatewayRouteRegionData in input.getRouteItemDataList()) {
                    if (isNeedRequestRouter() && gatewayRouteRegionData.getRegionId() <= 0) {
                        continue
                    }
                    val requester = createRequesterByClass(
                        clazz, gatewayRouteRegionData
                    )

                    Tasker.from(requester.prepareTransmitter())
                        .map { item -> item.item2 as Long }
                        .await(BaseRouteManagerGetRequesterClosure(waitLock, requester, this, await))
                }
                // If lockWithExpect returns false, the caller receives serverDataUnreachable with
                // the full route data.
                if (!waitLock.lockWithExpect()) {
                    await.onError(
                        GatewayConnectException.serverDataUnreachable(
                            clazz.simpleName + " find route failed, entire route data: "
                                    + MapUtils.toJsonString(input)
                        )
                    )
                }
            }.toTask()
        }.doOnError {
            // Any failure leaves this method as a GatewayConnectException; other errors are
            // wrapped as unknown.
            if (it is GatewayConnectException) {
                return@doOnError Tasker.error<T?>(it)
            } else {
                return@doOnError Tasker.error<T?>(GatewayConnectException.unknown(it))
            }
        }.toTask()
    }

    /**
     * Convenience overload that wraps a name and id in a RegionInfo and saves it.
     */
    fun saveRegionInfo(regionName: String, newRegionId: Int) {
        val regionInfo = IBaseGatewayService.RegionInfo(regionName, newRegionId)
        saveRegionInfo(regionInfo)
    }

    /**
     * Base default: an empty name with id -1.
     */
    open fun getIpRecommendRegionInfo(): IBaseGatewayService.RegionInfo {
        return IBaseGatewayService.RegionInfo("", -1)
    }

    /**
     * Base default: an empty name with id -1. getRouteData and getRequester read this as "no
     * cached game region".
     */
    open fun getGameRegionInfo(): IBaseGatewayService.RegionInfo {
        return IBaseGatewayService.RegionInfo("", -1)
    }

    /**
     * Base default is true. Non-game getRouteData then fetches until game data is cached, and
     * probing skips regions without a positive id.
     */
    open fun isNeedRequestRouter(): Boolean {
        return true
    }


    /**
     * Called only when an IP-priority response matched a region while the subclass had no game
     * region name; the base implementation does nothing.
     */
    open fun saveRegionInfoFromIpAndSetGameRegionId(regionInfo: IBaseGatewayService.RegionInfo) {

    }
}
