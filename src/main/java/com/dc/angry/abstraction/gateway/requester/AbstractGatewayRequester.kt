/*
 * Sends gateway requests for one region through a transmitter that the subclass caches and that is
 * created on demand. request copies the caller's request, obtains a transmitter through
 * prepareTransmitter and the subclass's wiring selector when none is cached, rewrites the headers,
 * transmits, and records start and end entries in the backend network log under a key taken from
 * the original request. Subclasses own the transmitter slot through getTransmitter and
 * updateTransmitter, and prepareTransmitter stores each new transmitter there so later requests
 * reuse it. Backend services are looked up on first use and cached in fields, and one connection
 * listener is kept at a time.
 */
package com.dc.angry.abstraction.gateway.requester

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.RouteWiringData
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.api.bean.log.NetworkLogInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGameGatewayService
import com.dc.angry.api.service.internal.IBackendLogService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.NetworkUtils

abstract class AbstractGatewayRequester<T>(
    private val mRegionData: GatewayRouteRegionData
) : IGatewayRequester {

    protected abstract fun getTransmitter(): ITransmitter<T>?

    protected abstract fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<T>>

    protected abstract fun updateTransmitter(transmitter: ITransmitter<T>)

    abstract val isGame: Boolean

    private var mBackendLogService: IBackendLogService? = null

    private var mDataProcessorService: IDataProcessorService? = null

    private var mDeviceInnerService: IDeviceInnerService? = null

    private var mGameGatewayService: IGameGatewayService? = null

    private var mGatewayConnectListener: IGatewayNetworkChangeListener? = null

    protected val connectListener get() = mGatewayConnectListener

    /**
     * Opens a network log entry under the trace key. One-way calls, the sdkerr path and health
     * checks get no entry, so statisticsLogEnd later finds nothing for them and returns early. Any
     * exception is printed and swallowed, so logging cannot fail the request.
     */
    private fun statisticsLogStart(key: String, info: GatewayRequestInfo) {
        try {
            if (info.isOneWay) {
                return
            }
            if ("sdkerr" == info.servicePath) {
                return
            }
            if (NewDistributeLog.isHealthCheck(info)) {
                return
            }
            val networkLogInfo = NetworkLogInfo()

            networkLogInfo.req_ip = getDeviceInnerService()?.getClientIPAddress()
            networkLogInfo.req_path = info.servicePath

            networkLogInfo.req_net_type = NetworkUtils.getNetworkType().name
            // Host and port are logged as empty strings when no transmitter is cached yet.
            networkLogInfo.req_host = getTransmitter()?.host ?: ""
            networkLogInfo.req_port = getTransmitter()?.port ?: ""

            // getDataProcessorService throws if the service lookup returns null; the catch below
            // absorbs that, and no entry is started.
            networkLogInfo.req_compress = getDataProcessorService().getCompressType().name
            networkLogInfo.req_crypt = getDataProcessorService().getEncryptType().name

            //保存请求的上下文信息（json/pb）
            val obj = JSONObject()
            obj["traceKey"] = key
            obj["header"] = info.header
            // A null body is logged as an empty string; Kotlin's String(ByteArray) decodes the
            // bytes as UTF-8.
            obj["body"] = String(info.bodyByte ?: ByteArray(0))
            networkLogInfo.setNetworkContext(obj, true)


            getBackendLogService()?.networkDetector?.start(key, networkLogInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the entry opened by statisticsLogStart. With a response it records the response
     * context, the Gw-Datahandle-Type header read case-insensitively, and the gateway's success
     * verdict. With null it marks failure and stores errorMessage as the error stack.
     */
    private fun statisticsLogEnd(key: String, info: GatewayRespondInfo?, errorMessage: String?) {
        try {
            val logInfo = getBackendLogService()?.networkDetector?.getLogInfo(key)
                ?: return
            if (info != null) {
                val obj = JSONObject()
                obj["traceKey"] = key
                obj["header"] = info.header
                obj["body"] = info.body

                logInfo.rsp_crypt = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(info.header, "Gw-Datahandle-Type")
                //保存响应的上下文信息（json/pb）
                logInfo.setNetworkContext(obj, false)

                logInfo.isSuccess = GatewayAuxiliaryFunction.isGatewayRespondSuccess(info)
            } else {
                logInfo.isSuccess = false
                logInfo.net_error_stack = errorMessage
            }

            getBackendLogService()?.networkDetector?.end(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 深拷贝请求对象
     */
    private fun deepCopyRequestInfo(origin: GatewayRequestInfo): GatewayRequestInfo {
        // Builds a fresh request so that the header rewriting in request never touches the
        // caller's object. The header map is copied entry by entry, and the body is rebuilt by
        // decoding its bytes as UTF-8 into a String.
        val targetRequestInfo = GatewayRequestInfo()
        targetRequestInfo.servicePath = origin.servicePath
        targetRequestInfo.httpPath = origin.httpPath
        targetRequestInfo.isOneWay = origin.isOneWay
        targetRequestInfo.isGame = origin.isGame
        targetRequestInfo.isTraefikAndHttpRequest = origin.isTraefikAndHttpRequest
        targetRequestInfo.header.putAll(origin.header)

        val originBody: ByteArray = origin.bodyByte
        targetRequestInfo.setBody(String(originBody))

        return targetRequestInfo
    }




    /**
     * The trace key is the original request's hashCode as a string, so the start and end log calls
     * pair up through it even though the transmitted request is a copy.
     */
    override fun request(originInfo: GatewayRequestInfo): ITask<GatewayRespondInfo> {
        val traceKey = originInfo.hashCode().toString()
        return Tasker.from(Func0<ITask<ITransmitter<T>>> {
            // A cached transmitter is reused. Otherwise prepareTransmitter selects one and stores
            // it through updateTransmitter, so later requests find it cached.
            if (getTransmitter() != null) {
                Tasker.success(getTransmitter()!!)
            } else Tasker.from(prepareTransmitter()).map { it.item1 as ITransmitter<T> }.toTask()
        }).map { transmitter ->
            val info = deepCopyRequestInfo(originInfo)
            val map = GatewayAuxiliaryFunction.fillUpRequestHeaders(
                info,
                getRegionId(),
                isGame,
                transmitter.host
            )
            // fillUpRequestHeaders returns the full header set, so the existing headers are
            // cleared and replaced rather than merged.
            info.header.clear()
            info.header.putAll(map)

            // Logging starts only after the headers are final, so the logged context matches what
            // is sent.
            statisticsLogStart(traceKey, info)
            return@map Tuple2(transmitter, info)
        }.taskMap { tuple ->
            val transmitter = tuple.item1 as ITransmitter<T>
            val info = tuple.item2 as GatewayRequestInfo
            return@taskMap (transmitter.transmit(info))
        }.map { info ->
            //start dump log
            GatewayAuxiliaryFunction.dumpRespondHeaders(info.header, isGame)
            statisticsLogEnd(traceKey, info, null)
            return@map info
        }.doOnError {
            // When selection or transmission fails, the log entry is closed as unsuccessful with
            // the exception's message.
            statisticsLogEnd(traceKey, null, ExHandleUtils.exMsg(it))
            Tasker.error(it)
        }.toTask()
    }

    /**
     * Measures how long selection takes; for example, a start at 1000 ms and completion at 1250 ms
     * yields 250 in the second tuple slot. The selected transmitter is installed through
     * updateTransmitter before the listener's onConnected fires, so getTransmitter already returns
     * it by then.
     */
    override fun prepareTransmitter(): ITask<Tuple2<ITransmitter<*>, Long>> {
        return Tasker.just(System.currentTimeMillis())
            .taskMap { startTime ->
                Tasker.from(getWiringSelector().getTransmitter(3))
                    .map {
                        val transmitter = it as ITransmitter<T>
                        updateTransmitter(transmitter)

                        connectListener?.onConnected()
                        return@map Tuple2<ITransmitter<*>, Long>(
                            transmitter, System.currentTimeMillis() - startTime
                        )
                    }
                    .toTask()
            }.toTask()
    }

    /**
     * Null while no transmitter is held.
     */
    override fun getInUseRouteWiringData(): RouteWiringData? = getTransmitter()?.let {
        RouteWiringData(it.host, it.port)
    }

    override fun getRegionName(): String = mRegionData.regionName

    override fun getRegionId(): Int = mRegionData.regionId

    /**
     * Host and port are left out when no transmitter is held.
     */
    override fun dump(): String {
        val transmitter = getTransmitter()
        return JSONObject().apply {
            set("regionName", getRegionName())
            set("regionId", getRegionId())
            transmitter?.let {
                set("host", it.host)
                set("port", it.port)
            }
            set("protocol", protocol().name)
        }.toJSONString()
    }

    /**
     * Only one listener is kept; registering replaces any earlier one.
     */
    override fun registerGatewayConnectListener(listener: IGatewayNetworkChangeListener) {
        mGatewayConnectListener = listener
    }

    override fun removeGatewayConnectListener() {
        mGatewayConnectListener = null
    }

    /**
     * Each service getter looks the service up on its first call and caches it. A null lookup
     * result is not cached, so the lookup repeats on the next call.
     */
    private fun getBackendLogService(): IBackendLogService? {
        if (mBackendLogService == null) {
            mBackendLogService = ServiceFinderProxy.findService(IBackendLogService::class.java)
        }
        return mBackendLogService
    }

    private fun getDataProcessorService(): IDataProcessorService {
        if (mDataProcessorService == null) {
            mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService::class.java)
        }
        // Unlike the other getters, this throws NullPointerException when the service is not
        // found.
        return mDataProcessorService!!
    }

    fun getGatewayService(): IGameGatewayService? {
        if (mGameGatewayService == null) {
            mGameGatewayService = ServiceFinderProxy.findService(IGameGatewayService::class.java)
        }
        return mGameGatewayService
    }

    private fun getDeviceInnerService(): IDeviceInnerService? {
        if (mDeviceInnerService == null) {
            mDeviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService::class.java)
        }
        return mDeviceInnerService
    }
}
