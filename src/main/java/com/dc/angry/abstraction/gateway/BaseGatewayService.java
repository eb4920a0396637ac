/*
 * Serves as a base for gateway services. It holds the server-issued gateway Config, a monitor
 * operator, a lock object and public references to other services, none of which it assigns
 * itself. Its helpers build a log label from a requester's protocol and active route, and run one
 * diagnostic request through a requester. They also turn the route data for one named region into
 * per-protocol lists of host and port pairs, keyed in a fixed order.
 */
package com.dc.angry.abstraction.gateway;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.Protocol2Data;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.beeper.GatewayMonitorOperator;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_libs_ksc.KSecureValidation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关基础类
 *
 * */
public class BaseGatewayService {

    // 对监控模式的操作
    protected final GatewayMonitorOperator monitorOperator = new GatewayMonitorOperator();

    // 服务端下发的网关配置
    public static class Config {

        public final String gw_key;

        public final boolean ip_priority;

        public final String gw_secret;

        public final int request_timeout;

        public final List<Protocol2Data> sDKRouteDatas;

        public final boolean enable_game_retry;

        public final String authorizationToken;

        /**
         * fastjson builds Config through this constructor by JSON key. Note that the key
         * "SDKRouteDatas" feeds sDKRouteDatas and the key "authorization" feeds
         * authorizationToken, so the field names are not the wire names.
         */
        @JSONCreator
        public Config(@JSONField(name = "gw_key") String gw_key,
                      @JSONField(name = "ip_priority") boolean ip_priority,
                      @JSONField(name = "enable_game_retry") boolean enable_game_retry,
                      @JSONField(name = "request_timeout") int request_timeout,
                      @JSONField(name = "SDKRouteDatas") List<Protocol2Data> sDKRouteDatas,
                      @JSONField(name = "authorization") String authorizationToken,
                      @JSONField(name = "gw_secret") String gw_secret) {
            this.gw_key = gw_key;
            this.ip_priority = ip_priority;
            this.gw_secret = gw_secret;
            this.request_timeout = request_timeout;
            this.sDKRouteDatas = sDKRouteDatas;
            this.enable_game_retry = enable_game_retry;
            this.authorizationToken = authorizationToken;
        }
    }

    // 来自服务的配置
    protected Config mConfig;

    protected final Object gatewayConnectionLock = new Object();

    // 微服务所需维护的服务
    public IAndroidService mAndroidService;
    public IDCEventManagerService dcEventManagerService;
    public INetworkDiagnosisService mNetworkDiagnosisService;
    public IMigrateDataHelper mMigrateDataHelper;
    public IPackageInnerService mPackageInnerService;
    public IGameGatewayInnerService mGameGatewayInnerService;
    public IPushInnerService mIPushInnerService;
    public IDeviceService mDeviceService;

    public BaseGatewayService(){
        KSecureValidation.GET().log(new byte[]{50});
    }

    /**
     * Produces "线程信息：" + protocol name + tab, followed by host:port only when the requester has a
     * route in use, e.g. "线程信息：HTTPS\t" + host + ":" + port. A null requester gives an empty
     * string.
     */
    protected String getRequestInfo(IGatewayRequester requester){
        if(requester == null) return "";
        ProtocolType protocolType = requester.protocol();
        StringBuilder stringBuilder = new StringBuilder("线程信息：");
        stringBuilder.append(protocolType.name()).append("\t");
        RouteWiringData routeInfo = requester.getInUseRouteWiringData();
        if(routeInfo!= null){
            stringBuilder.append(routeInfo.getHost()).append(":").append(routeInfo.getPort());
        }
        return stringBuilder.toString();
    }

    // 进行网络诊断
    protected ITask<IBaseGatewayService.GatewayRespondInfo> diagnosis(IBaseGatewayService.GatewayRequestInfo requestInfo, IGatewayRequester requester){
        // A null requester yields a failed task carrying IllegalArgumentException instead of
        // throwing to the caller.
        if(requester == null){
            return Tasker.<IBaseGatewayService.GatewayRespondInfo>error(new IllegalArgumentException("requester is null"));
        }else {
            // Wraps requester.request(requestInfo) in a task chain whose map and taskMap steps
            // pass the response through unchanged.
            return Tasker.from(()->requester.request(requestInfo))
                    .map(t->t)
                    .doOnError(e-> Tasker.error(e))
                    .taskMap(r-> Tasker.success(r))
                    .toTask();
        }
    }

    // 根据区域名称来获取IP数据
    public Map<String, List<IBaseGatewayService.RequesterInfo>> getIPByRegionName(GatewayRouteEntireData routes, String regionName){
        // LinkedHashMap keeps insertion order, so the four protocol keys always come out as DCRPC,
        // HTTPS, WEBSOCKET, DCDN, followed by any extra protocol names.
        Map<String, List<IBaseGatewayService.RequesterInfo>> requesterInfoMap = new LinkedHashMap<>();
        // With null routes the map is returned before any key is added, so it is empty instead of
        // holding four null entries.
        if(routes == null) return requesterInfoMap;
        // Seeding each protocol with null lets callers see every protocol key even when the region
        // has no hosts for it.
        requesterInfoMap.put(ProtocolType.DCRPC.name(), null);
        requesterInfoMap.put(ProtocolType.HTTPS.name(), null);
        requesterInfoMap.put(ProtocolType.WEBSOCKET.name(), null);
        requesterInfoMap.put(ProtocolType.DCDN.name(), null);
        GatewayRouteRegionData region = null;
        // The first region whose name equals regionName wins; a null regionName never matches,
        // because equals is called on the item's name.
        for(GatewayRouteRegionData item : routes.getRouteItemDataList()){
            if(item.getRegionName().equals(regionName)){
                region = item;
                break;
            }
        }
        // When no region matches, the result holds the four protocol keys, all mapped to null.
        if(region == null) return requesterInfoMap;
        for(GatewayProtocolWiringData gItem: region.getSources()){
            String protocol = gItem.getProtocol();
            // A source with null hosts leaves its protocol at the seeded null, not an empty list.
            if(gItem.getHosts() != null){
                List<IBaseGatewayService.RequesterInfo> requesterInfos = new ArrayList<>();
                for(String tHost: gItem.getHosts()){
                    // "host:8443" splits into ("host", "8443"). An entry with no colon, or with
                    // more than one colon such as an IPv6 literal, is kept whole and paired with
                    // the source's default port.
                    String[] tHosts = tHost.split(":");
                    if(tHosts != null && tHosts.length == 2){
                        requesterInfos.add(new IBaseGatewayService.RequesterInfo(tHosts[0], tHosts[1]));
                    }else {
                        requesterInfos.add(new IBaseGatewayService.RequesterInfo(tHost, gItem.getPort()));
                    }
                }
                // This overwrites the seeded null. A later source with the same protocol replaces
                // the earlier list rather than appending to it.
                requesterInfoMap.put(protocol, requesterInfos);
            }
        }
        return requesterInfoMap;
    }

}
