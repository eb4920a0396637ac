/*
 * Holds one push connection attempt's telemetry record, which PushService mutates and serializes
 * with fastjson at each stage of that attempt. The constructor copies host, port, request type and
 * hash code from the gateway inner service's push request info. The public fields then accumulate
 * counters and timings for as long as the bean is kept.
 */
package com.dc.angry.plugin_push;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.utils.common.DeviceUtil;

public class PushEventBean {

    //推送接口请求成功
    public static final String REQUEST_PUSH_PATH_SUCCESS = "push_api_success";
    //推送接口请求失败
    public static final String REQUEST_PUSH_PATH_ERROR = "push_api_error";
    //推送开始连接路径
    public static final String PUSH_CONNECT_START = "push_start";
    //推送连接成功路径
    public static final String PUSH_CONNECT_SUCCESS = "push_connected";
    //推送断连的全部路径
    public static final String PUSH_DISCONNECTED = "push_disconnected";
    //推送接收数据错误路径
    public static final String PUSH_RECEIVE_ERROR = "push_receive_error";

    //用户主动断连路径
    public static final String PUSH_USER_DISCONNECTED = "push_user_disconnect";

    //启动id
    public String launchId = DeviceUtil.appUUId;
    //推送服务ip
    public String host;
    //推送服务端口
    public String port;
    //请求类型
    public String requestType;
    //当前推送引擎的hashcode
    public int requestHashCode;
    // 是否连接成功
    public boolean isConnected;
    //上报路径：调用接口成功/失败、连接成功/失败、中断
    public String connectionStatus;
    //error信息
    public String errorMsg = "";
    //consume时间，连接的耗时
    public long connectionTime;
    //duration时间，推送持续的时间
    public long connectionDuration;
    //连接成功的次数
    public int connectedTotal = 0;
    //断开连接的次数
    public int disconnectedTotal = 0;
    //主动断开的次数
    public int initiativeDisconnectTotal = 0;
    //推送事件的唯一identify
    public long traceId;

    /**
     * Excluded from the JSON output. startTime is stamped when the bean is built, so
     * connectionTime = endTime - startTime; for example, built at 1000 ms and connected at 1250 ms
     * gives 250.
     */
    @JSONField(serialize = false)
    public long startTime = System.currentTimeMillis();

    @JSONField(serialize = false)
    public long endTime;

    public String jwt;
    //游戏event上报的key
    public static final String GAME_PUSH_EVENT_LOG = "summary";

    /**
     * Calls getPushRequestInfo four times, so the copied fields agree with each other only if that
     * call returns consistent info each time.
     */
    public PushEventBean(IGameGatewayInnerService gatewayInnerService, String jwt) {
        this.host = gatewayInnerService.getPushRequestInfo().host;
        this.port = gatewayInnerService.getPushRequestInfo().port;
        this.requestType = gatewayInnerService.getPushRequestInfo().requestType;
        this.requestHashCode = gatewayInnerService.getPushRequestInfo().requestHashCode;
        this.jwt = jwt;
    }

}
