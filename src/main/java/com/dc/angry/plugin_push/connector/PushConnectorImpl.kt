/*
 * Keeps one push connection over the game gateway. connect merges the engine's connect data with a
 * token, app id and app key into a one-way request, and handlePushRespond later reads pushed
 * messages to learn whether the gateway accepted it. The two paths share a connected flag and the
 * ReCode saved from replies, which the next connect sends back. A local list of labels changes
 * only after the gateway accepts a label request. Gateway, user and package services are looked up
 * lazily and cached. setEngineConnectData must be called before connect, since building the
 * request throws without it; disConnect resets this state.
 */
package com.dc.angry.plugin_push.connector

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.api.service.internal.IPushInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_push.api.IPushConnector
import com.dc.angry.plugin_push.api.IPushDataHandler
import com.dc.angry.plugin_push.api.IPushDataMonitor
import com.dc.angry.plugin_push.exception.PushException
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.log.Agl

class PushConnectorImpl : IPushConnector, IPushDataHandler {

    /**
     * Engine data copied into every connect body; buildRequestInfo needs it non-null, and
     * disConnect sets it back to null.
     */
    private var connectData: JSONObject? = null
    private var pushDataMonitor: IPushDataMonitor? = null

    /**
     * Set true only when handlePushRespond sees a connect confirmation; cleared by disConnect and
     * noticeDisconnected.
     */
    private var pushConnected = false

    private var networkChangeListener: IGatewayNetworkChangeListener? = null

    private var gatewayService: IGameGatewayInnerService? = null

    private var pushInnerService: IPushInnerService? = null

    //网关服务
    private var mGameGatewayInnerService: IGameGatewayInnerService? = null
    private var mPackageService: IPackageService? = null
    private var mUserService: IUserService? = null

    /**
     * 当前推送连接 再次连接的 reCode
     */
    private var reCode: String = ""

    /**
     * Labels the gateway has confirmed; addPushLabel and removePushLabel change it only in their
     * success callbacks, so a failed request leaves it as it was.
     */
    private val pushLabels = mutableListOf<String>()

    /**
     * Looks the service up once and caches it; the !! throws if the finder returns null, so a
     * connect whose data lacks Jwt then fails while building the request.
     */
    private fun getUserService(): IUserService {
        if (null == mUserService) {
            mUserService = ServiceFinderProxy.findService(IUserService::class.java)
        }

        return mUserService!!
    }

    private fun getPackageService(): IPackageService {
        if (null == mPackageService) {
            mPackageService = ServiceFinderProxy.findService(IPackageService::class.java)
        }

        return mPackageService!!
    }

    override fun setEngineConnectData(data: JSONObject?) {
        connectData = data
    }

    override fun setPushDataMonitor(dataMonitor: IPushDataMonitor?) {
        pushDataMonitor = dataMonitor
    }

    /**
     * Returns null instead of throwing when the service is missing; buildRequestInfo then falls
     * back to AppId -1.
     */
    private fun getGatewayService(): IGameGatewayInnerService? {
        if (gatewayService == null) {
            gatewayService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
        }

        return gatewayService
    }

    override fun monitorNetworkStatus() {

    }

    /**
     * Runs the build, send and result steps as one task, so a PushException from missing connect
     * data, or any gateway error, reaches the caller through the returned task; the error step
     * passes the same throwable on.
     */
    override fun connect(): ITask<Unit> {
        return Tasker.just { buildConnectRequest() }
            .taskMap { info -> distributeConnectRequest(info) }
            .map { info -> onConnectResult(info) }
            .doOnError { e -> toErrorTask(e) }
            .toTask()
    }

    /**
     * 构建推动链接的请求
     */
    private fun buildConnectRequest(): GatewayRequestInfo {
        val tempData = JSONObject()
        // An empty reCode, its start value, means no earlier reply carried one, so the first
        // connect sends no ReCode.
        if (!TextUtils.isEmpty(reCode)) {
            tempData["ReCode"] = reCode
        }
        val request = buildRequestInfo(tempData)
        // This header is added here rather than in buildRequestInfo; disConnect sends "push-close"
        // in its place.
        request.header["Gw-Plugin"] = "push"
        return request
    }

    private fun distributeConnectRequest(info: GatewayRequestInfo): ITask<GatewayRespondInfo>? {
        return getGatewayInnerService()?.distributePushConnection(info)
    }

    /**
     * Fires onConnected only if the flag is already true, that is, if a confirmation reached
     * handlePushRespond before this result; otherwise only handlePushRespond notifies the
     * listener.
     */
    private fun onConnectResult(info: GatewayRespondInfo) {
        if (isPushConnected()) {
            networkChangeListener?.onConnected()
        }
    }

    private fun toErrorTask(e: Throwable): ITask<Unit> {
        return Tasker.error(e)
    }

    private fun buildRequestInfo(data: JSONObject): GatewayRequestInfo {
        if (connectData == null) {
            throw PushException("push connect data error!")
        }

        val request = GatewayRequestInfo()
        val logicId: Int = getGatewayService()?.getLogicalRegionId() ?: -1


        // Merging after ReCode was put means a ReCode key in the connect data replaces the saved
        // one, while the keys set below overwrite the same keys from the connect data.
        data.putAll(connectData!!)

        // A Jwt given in the connect data is kept; only a missing one is filled from the user
        // service.
        if (data["Jwt"] == null) {
            data["Jwt"] = getUserService().getGWToken()
        }

        data["ActId"] = 30000
        // Example: with connect data {"Jwt":"t"} and reCode "r1", the body holds ReCode "r1", Jwt
        // "t", ActId 30000, AppId as the logical region id (or -1 with no gateway service) and
        // AppKey from the package service.
        data["AppId"] = logicId
        data["AppKey"] = getPackageService().getAppKey()

        request.header["Push-Ver"] = "v1"
        request.setBody(data.toJSONString())
        request.isOneWay = true

        return request
    }

    override fun disConnect() {
        Agl.d("--game --PushConnectorImpl --PushLog -- disConnect() mIsPushConnected: $pushConnected")
        // Returns early only when the flag is false and no connect data is set; either one alone
        // is enough to send the close request.
        if (!pushConnected && connectData == null) {
            return
        }
        try {
            val requestInfo = GatewayRequestInfo()
            val data = JSONObject()
            requestInfo.setBody(data.toJSONString())
            requestInfo.isOneWay = true

            var header: MutableMap<String, String>? = requestInfo.header
            header!!["Push-Ver"] = "v1"
            header!!["Gw-Plugin"] = "push-close"

            // State is cleared before sending, so it stays cleared even if sending throws and the
            // catch block runs.
            connectData = null
            pushConnected = false

            Agl.d("--game --PushConnectorImpl --PushLog -- disConnect() try mIsPushConnected: $pushConnected")
            var tasker: ITask<GatewayRespondInfo>? = null
            val innerService = getGatewayInnerService()
            if (null != innerService) {
                tasker = innerService.distributePushRequest(requestInfo)
            }
            // Sending is skipped without notice when the gateway service is missing;
            // PushDisconnectAwait only logs the outcome.
            if (null != tasker) {
                tasker!!.await(PushDisconnectAwait())
            }
            // Labels are dropped only if nothing above threw; an exception leaves the list as it
            // was.
            pushLabels.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加推送标签
     */
    override fun addPushLabel(label: String) {
        // Empty labels return at once, with no request and no callback.
        if (TextUtils.isEmpty(label)) return
        Agl.d("--game --PushConnectorImpl --PushLog --添加标签: $label")

        // The request is sent whatever the connection state; an error reaches onError below, which
        // only logs, so the caller learns nothing of a failure.
        Tasker.just { buildAddLabelRequest(label) }
            .taskMap { info -> distributeAddLabelRequest(info) }
            .map { info -> ignoreAddLabelResult(info) }
            .doOnError { e -> toAddLabelErrorTask(e) }
            .await(object : Tasker.StubAwait<Unit>() {
                // Runs only after the gateway task succeeds; the contains check keeps duplicates
                // out when a label is added twice.
                override fun onSuccess(v: Unit?) {
                    //添加到集合里
                    if (!pushLabels.contains(label)) {
                        pushLabels.add(label)
                    }
                    Agl.d("--game --PushConnectorImpl --PushLog --推送addPushLabel onSuccess label: $label")
                }

                override fun onError(error: Throwable) {
                    Agl.d("--game --PushConnectorImpl --PushLog --推送addPushLabel onError")
                }
            })
    }

    private fun buildAddLabelRequest(label: String): GatewayRequestInfo {
        val data = JSONObject()
        data["ActId"] = 30003
        // ConnLabel always holds a one-element array, so each label needs its own request.
        data["ConnLabel"] = arrayOf<String>(label)
        val requestInfo = GatewayRequestInfo()
        requestInfo.setBody(data.toJSONString())
        requestInfo.header["Push-Ver"] = "v1"
        requestInfo.header["Gw-Plugin"] = "push"
        requestInfo.isOneWay = true
        return requestInfo
    }

    private fun distributeAddLabelRequest(info: GatewayRequestInfo): ITask<GatewayRespondInfo>? {
        return getGatewayInnerService()?.distributePushRequest(info)
    }

    private fun ignoreAddLabelResult(info: GatewayRespondInfo) {
    }

    private fun toAddLabelErrorTask(e: Throwable): ITask<Unit> {
        return Tasker.error(e)
    }

    /**
     * 移除推送标签
     */
    override fun removePushLabel(label: String) {
        if (TextUtils.isEmpty(label)) return
        Agl.d("--game --PushConnectorImpl --PushLog --移除标签: $label")

        // Follows the same steps as addPushLabel with ActId 30006 instead of 30003; the local list
        // loses the label only after success.
        Tasker.just { buildRemoveLabelRequest(label) }
            .taskMap { info -> distributeRemoveLabelRequest(info) }
            .map { info -> ignoreRemoveLabelResult(info) }
            .doOnError { e -> toRemoveLabelErrorTask(e) }
            .await(object : Tasker.StubAwait<Unit>() {
                override fun onSuccess(v: Unit?) {
                    //移除集合
                    if (pushLabels.contains(label)) {
                        pushLabels.remove(label)
                    }
                    Agl.d("--game --PushConnectorImpl --PushLog --推送removePushLabel onSuccess label: $label")
                }

                override fun onError(error: Throwable) {
                    Agl.d("--game --PushConnectorImpl --PushLog --推送removePushLabel onError")
                }
            })
    }

    private fun buildRemoveLabelRequest(label: String): GatewayRequestInfo {
        val data = JSONObject()
        data["ActId"] = 30006
        data["ConnLabel"] = arrayOf<String>(label)
        val requestInfo = GatewayRequestInfo()
        requestInfo.setBody(data.toJSONString())
        requestInfo.header["Push-Ver"] = "v1"
        requestInfo.header["Gw-Plugin"] = "push"
        requestInfo.isOneWay = true
        return requestInfo
    }

    private fun distributeRemoveLabelRequest(info: GatewayRequestInfo): ITask<GatewayRespondInfo>? {
        return getGatewayInnerService()?.distributePushRequest(info)
    }

    private fun ignoreRemoveLabelResult(info: GatewayRespondInfo) {
    }

    private fun toRemoveLabelErrorTask(e: Throwable): ITask<Unit> {
        return Tasker.error(e)
    }

    /**
     * 清除当前所有标签
     */
    override fun cleanLabels() {
        // Only the local list is cleared; no request is sent to the gateway.
        pushLabels.clear()
        Agl.d("--game --PushConnectorImpl --PushLog--推送cleanLabels")
    }

    override fun registerMonitor(monitor: IGatewayNetworkChangeListener) {
        networkChangeListener = monitor
    }

    override fun removeMonitor() {
        networkChangeListener = null
    }

    /**
     * The listener is called before the flag is cleared, so isPushConnected still returns true
     * inside onDisconnected.
     */
    private fun noticeDisconnected(e: Throwable) {
        Agl.d("--game --PushConnectorImpl --PushLog-- noticeDisconnectEvent --推送--断开--连接-- mIsPushConnected:%s", pushConnected)

        if (networkChangeListener != null) {
            networkChangeListener!!.onDisconnected(e)
        }

        pushConnected = false
    }

    /**
     * @param msg     Push消息包
     * @param action1 code回调处理
     */
    override fun handlePushRespond(msg: PushMessage, action1: Action1<Int>) {
        try {
            val codeStr = msg.header.get("Gw-Code")
            // A missing Gw-Code becomes 302 and takes the disconnect path; a non-numeric one
            // throws NumberFormatException, which the outer catch only logs.
            val retCode = codeStr?.toInt() ?: 302

            Agl.d("--game --PushConnectorImpl --PushLog-- handlePushRespond ---推送的message: \n$msg ")

            if (retCode != 1) {
                //返回码不为1时 通知断开连接
                Agl.d("--game --PushConnectorImpl --PushLog-- handlePushRespond ---retCode: $retCode ")
                // The callback gets 0 first, then the listener gets a SocketException built from
                // the code and Gw-Info, and the flag is cleared.
                action1.call(0)
                val error = SocketException.pushRemoteError(retCode, msg.header.get("Gw-Info"))
                noticeDisconnected(error)
                return
            }

            // A code of 1 with an empty body returns without calling action1.
            if (EmptyUtil.isEmpty(msg.body)) return

            val bodyString = String(msg.body, Charsets.UTF_8)
            Agl.d("--game --PushConnectorImpl --PushLog-- body:$bodyString")

            val jsonObject = JSON.parseObject(bodyString)
            // getIntValue yields 0 for a missing key, so a body without "code" passes the check
            // below.
            val codeValue = jsonObject.getIntValue("code")

            // ReCode is read from the top level of the body, not from info; if info is missing,
            // the call on it below throws into the catch block.
            val jsonInfo = jsonObject.getJSONObject("info")
            val reCodeValue = jsonObject.getString("ReCode")
            //当codeValue 不为 0 时
            if (codeValue != 0) {
                Agl.d("--game --PushConnectorImpl --PushLog-- 推送返回码异常 codeValue %d", codeValue)
                // The callback gets 400, no listener is told, and the flag and reCode stay
                // unchanged.
                action1.call(400)
                return
            }
            //登录 成功之后 并进行处理
            if (jsonInfo.containsKey("ActId") && jsonInfo.getIntValue("ActId") == 30000) {
                //连接状态监听
                networkChangeListener?.onConnected()

                //这个码码表示登录成功
                action1.call(30000)

                // Example: Gw-Code "1" with body {"code":0,"ReCode":"r2","info":{"ActId":30000}}
                // tells the listener, gives action1 30000, sets this flag and saves "r2" for the
                // next connect body.
                pushConnected = true
                Agl.d("--game --PushConnectorImpl --PushLog--推送--连接--成功--")

                //保存reCode  当重新连接的时候会用到
                reCodeValue?.let {
                    this@PushConnectorImpl.reCode = reCodeValue
                }

                return
            }

            //保存reCode  当重新连接的时候会用到
            reCodeValue?.let {
                // Other messages also refresh reCode before info goes to the data monitor as a
                // JSON string; a message with a non-zero code returned earlier and keeps the old
                // reCode.
                this@PushConnectorImpl.reCode = reCodeValue
            }

            //消息监听
            pushDataMonitor?.onRespond(jsonInfo.toJSONString())
        } catch (e: Exception) {
            Agl.d("--game --PushConnectorImpl --PushLog-- 推送解析数据失败")
            e.printStackTrace()
        }
    }

    /**
     * Used for every outgoing request; returns null when the service is missing, and callers
     * either skip sending or pass that null on.
     */
    private fun getGatewayInnerService(): IGameGatewayInnerService? {
        if (mGameGatewayInnerService == null) {
            mGameGatewayInnerService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
        }

        return mGameGatewayInnerService
    }

    private fun getPushInnerService(): IPushInnerService? {
        if (pushInnerService == null) {
            pushInnerService = ServiceFinderProxy.findService(IPushInnerService::class.java)
        }

        return pushInnerService
    }

    /**
     * Reflects only the confirmation seen in handlePushRespond, not the outcome of the task from
     * connect.
     */
    override fun isPushConnected(): Boolean {
        return pushConnected
    }
}
