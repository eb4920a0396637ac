/*
 * Implements the SDK gateway service. On load it turns the configured per-region route lists into
 * HTTPS, DCDN and DCRPC host configs for GatewayRouteManager. On start it migrates stored basic
 * info and opens a gateway connection on a worker thread. Requests pass through distribute, which
 * sends on the current requester when one is ready and otherwise parks them in RetryQueue.
 * GatewayConnector installs a requester through refreshRequester, which replays the parked
 * requests, or reports failure through noticeConnectFailed, which gives them up; connection events
 * are forwarded to registered monitors. When an authorization token is configured, several region
 * calls return an error or an empty placeholder instead of touching region state.
 */
package com.dc.angry.gateway;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.NetConfig;
import com.dc.angry.abstraction.gateway.bean.Protocol2Data;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.beeper.ISystemNetworkChangeListener;
import com.dc.angry.abstraction.gateway.beeper.SystemNetworkStatusDetector;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.exception.NetworkUnavailableException;
import com.dc.angry.abstraction.gateway.exception.SocketException;
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.newlog.DistributeLogProcessorDelegate;
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.route.RegionInfoManager;
import com.dc.angry.gateway.route.GatewayRouteManager;
import com.dc.angry.utils.common.ExHandleUtils;
import com.dc.angry.utils.common.MapUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@ServiceProviders({
    @ServiceProvider(value = IGatewayService.class),
    @ServiceProvider(value = IGatewayInnerService.class)
})
public class GatewayServiceImpl extends BaseGatewayService
    implements IServiceLifecycle<BaseGatewayService.Config>, IGatewayService, IGatewayInnerService {

  // Holds requests that arrive while no requester is usable; it is filled by distribute and
  // drained by refreshRequester or noticeConnectFailed.
  private final RetryQueue mRequesterRetryTool = new RetryQueue(this);
  private final GatewayConnector mConnectTool = new GatewayConnector(this);

  // Current transport. Null means the gateway is not prepared; it is replaced only through
  // refreshRequester and cleared by releaseRequester.
  private IGatewayRequester mRequester;

  // Region id set by the SDK caller; getGameRegionId also uses it to cache the stored preference
  // value.
  private String gameRegionId;

  @Override
  public void onServiceLoad(Config mConfig) {
    this.mConfig = mConfig;
    //sdk route data
    final List<Protocol2Data> sDKRouteDatas = this.mConfig.sDKRouteDatas;
    // The configured request timeout is multiplied by 1000 (15 becomes 15000) and paired with the
    // route manager's connect timeout. The three configs start out identical and differ only in
    // which hosts are added below.
    NetConfig httpsConfig = new NetConfig(this.mConfig.request_timeout * 1000, GatewayRouteManager.INSTANCE.getConnectTimeout());
    NetConfig socketsConfig = new NetConfig(this.mConfig.request_timeout * 1000, GatewayRouteManager.INSTANCE.getConnectTimeout());
    NetConfig tcpConfig = new NetConfig(this.mConfig.request_timeout * 1000, GatewayRouteManager.INSTANCE.getConnectTimeout());
    GatewayRouteEntireData entireData = new GatewayRouteEntireData();
    List<GatewayRouteRegionData> routeRegionDataList = new ArrayList<>();
    entireData.setRouteItemDataList(routeRegionDataList);
    // Each configured region becomes one GatewayRouteRegionData, holding one wiring entry per
    // route, and every entry is marked as local config.
    for (Protocol2Data routeRegionData1 : sDKRouteDatas) {
      List<Protocol2Data.RouteListBean> routes = routeRegionData1.getRouteList();
      GatewayRouteRegionData routeRegionData = new GatewayRouteRegionData();
      routeRegionDataList.add(routeRegionData);
      routeRegionData.setRegionName(routeRegionData1.getRegion());

      List<GatewayProtocolWiringData> wiringDataList = new ArrayList<>();
      routeRegionData.setSources(wiringDataList);

      for (Protocol2Data.RouteListBean route : routes) {
        GatewayProtocolWiringData wiringData = new GatewayProtocolWiringData();
        wiringDataList.add(wiringData);
        String p = route.getProtocol();
        // Routes declared as tcp, in any letter case, are stored under the DCRPC protocol name, so
        // they match the DCRPC branch below.
        if ("tcp".equalsIgnoreCase(p)) {
          p = ProtocolType.DCRPC.name();
        }
        wiringData.setProtocol(p);
        wiringData.setLocalConfig(true);
        List<NetConfig.HostAndPortBean> hosts = new ArrayList<>();
        for (Protocol2Data.RouteListBean.HostListBean host : route.getHostList()) {
          String host_n = host.getDefault_host();
          int port = host.getDefault_port();
          NetConfig.HostAndPortBean andPortBean = new NetConfig.HostAndPortBean(host_n, port, routeRegionData1.getRegion());
          // Each host goes into the global config for its protocol and also into this route's own
          // host list. A protocol other than HTTPS, DCDN or DCRPC is kept only in the route's
          // list.
          if (ProtocolType.HTTPS.name().equals(p)) {
            httpsConfig.allHost.add(andPortBean);
          } else if (ProtocolType.DCDN.name().equals(p)){
            socketsConfig.allHost.add(andPortBean);
          } else if (ProtocolType.DCRPC.name().equals(p)){
            tcpConfig.allHost.add(andPortBean);
          }
          hosts.add(andPortBean);
        }
        wiringData.resetLocalHosts(hosts);
      }
    }
    // The route manager receives the configs only after every region has been processed.
    GatewayRouteManager.INSTANCE.updateHttpsConfig(httpsConfig);
    GatewayRouteManager.INSTANCE.updateDCDNConfig(socketsConfig);
    GatewayRouteManager.INSTANCE.updateTcpConfig(tcpConfig);
    GatewayRouteManager.INSTANCE.setSDKRouteData(entireData);
    GatewayRouteManager.INSTANCE.setNeedIPPriority(this.mConfig.ip_priority);
  }

  @Override
  @SuppressLint("CheckResult")
  public void onServiceStart() {
    dcEventManagerService.addEventAction();
    SystemNetworkStatusDetector.getInstant().startMonitor();

    registerNetworkStatusListener();
    Agl.i("--gateway isGame:false onServiceStart prepareConnectGateway");
    // In mainland China, migration and connection wait for the agree-protocol event and run again
    // on each emission; elsewhere they start at once.
    if (mDeviceService.isChineseMainland()) {
      mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(b -> Tasker.empty()
              .runOnSubThread(UIHandler.INSTANCE.sub())
              .taskMap(o -> mMigrateDataHelper.migrateBasicInfo())
              .taskMap(s -> mConnectTool.prepareConnectGateway(true))
              .await(new Tasker.StubAwait() {
                @Override
                public void onSuccess(Object o) {
                  onInitSuccess((Unit) o);
                }

                public void onInitSuccess(Unit unit) {
                  InitEventDelegate.logInitSuccess();
                }

                @Override
                public void onError(Throwable e) {
                  InitEventDelegate.logInitFailed(e);
                }
              }));
    } else {
      // Same chain as the mainland branch: migrate the basic info, then prepare the connection,
      // then log init success or failure.
      Tasker.empty()
          .runOnSubThread(UIHandler.INSTANCE.sub())
          .taskMap(o -> mMigrateDataHelper.migrateBasicInfo())
          .taskMap(s -> mConnectTool.prepareConnectGateway(true))
          .await(new Tasker.StubAwait() {
            @Override
            public void onSuccess(Object o) {
              onInitSuccess((Unit) o);
            }

            public void onInitSuccess(Unit unit) {
              InitEventDelegate.logInitSuccess();
            }

            @Override
            public void onError(Throwable e) {
              InitEventDelegate.logInitFailed(e);
            }
          });
    }
  }

  @Override
  public void onServiceUnload() {}

  /**
   * 将接口返回的body解析成指定bean类型
   */
  @Override
  public <T> ITask<Tuple2<GatewayRespondInfo, T>> distributeWithConvert(GatewayRequestInfo requestInfo,
      Class<T> tClazz) {
    // Parses the response body into the requested class with MapUtils and returns the response
    // paired with the bean.
    return Tasker.from(distribute(requestInfo)).map(info -> {
      T bean = MapUtils.INSTANCE.convertJsonToObject(info.body, tClazz);
      return new Tuple2<>(info, bean);
    }).toTask();
  }

  @SuppressLint("CheckResult")
  private void registerNetworkStatusListener() {
    SystemNetworkStatusDetector.getInstant().registerSystemNetworkListener(new ISystemNetworkChangeListener() {
      @Override
      public void onSystemNetworkDisconnect() {
        // When the network is lost, the transport is torn down only after package init and only if
        // a requester exists. The requester object itself is kept so that reconnecting can reuse
        // it.
        IGatewayRequester requester = getRequester();
        if (mPackageInnerService.isInitialized() && requester != null) {
          requester.destroyTransmitter();
        }
      }

      @SuppressLint("CheckResult")
      @Override
      public void onSystemNetworkConnected() {
        if (mPackageInnerService.isInitialized()) {
          IGatewayRequester requester = getRequester();
          if (requester != null) {
            // Rebuilds the transport on the same requester; the result is awaited with an empty
            // handler, so its outcome is not acted on here.
            requester.prepareTransmitter().await(new Tasker.StubAwait<>());
          }
        }
      }
    });
  }

  @Override
  public void registerGatewayMonitor(IGatewayNetworkChangeListener listener) {
    monitorOperator.add(listener);
    // A listener added after the connection is up missed the earlier broadcast, so it gets
    // onConnected at once. While a connect is in progress, it waits for the broadcast instead.
    if (isGatewayPrepared() && !mConnectTool.isConnecting()) {
      listener.onConnected();
    }
  }

  @Override
  public void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener) {
    monitorOperator.remove(listener);
  }

  @Override
  public boolean isGatewayPrepared() {
    return mRequester != null;
  }

  @Override
  public int getLogicalRegionId() {
    return RegionInfoManager.instance.getCurrentRegionId();
  }

  @Override
  public ITask<Unit> checkGatewayConnection() {
    // Completes at once when a requester exists; otherwise it starts a connection attempt and
    // completes with that attempt.
    if (isGatewayPrepared()) {
      return Tasker.success(Unit.INSTANCE);
    }
    Agl.i("--gateway isGame:false checkGatewayConnection--"
        + "prepareConnectGateway");
    return Tasker.from(mConnectTool.prepareConnectGateway(true)).toTask();
  }

  // Core send path behind the public distribute. forceLocalGateway turns off parking the request
  // for retry on network or connect errors, and it is also passed to the logs.
  ITask<GatewayRespondInfo> distribute(GatewayRequestInfo requestInfo,
      boolean forceLocalGateway) {
    NewDistributeLog.DistributeLog log = new NewDistributeLog.DistributeLog();
    return Tasker.from(() -> {
      DistributeLogProcessorDelegate.sdkProcessor()
              .logStart(log, requestInfo, getRequester(), forceLocalGateway);
      // A null request fails with a parameter error before any requester is used; the failure log
      // runs on a worker thread.
      if (requestInfo == null) {
        Throwable e = IBaseGatewayService.GatewayExFactory.GATEWAY_PARAM_ERROR.create();
        UIHandler.INSTANCE.runOnSubThread(() -> DistributeLogProcessorDelegate.sdkProcessor()
                .logFailed(log, null, getRequester(), forceLocalGateway, e));
        return Tasker.error(e);
      }
      IGatewayRequester requester = getRequester();
      // Sends directly only when a requester exists and no connect is running. Otherwise the
      // request is parked and completes when it is replayed or given up.
      if (requester != null && !mConnectTool.isConnecting()) {
        // For non-DCRPC transports, the request is flagged whenever getAuthorizationToken returns
        // a non-empty value.
        if (!ProtocolType.DCRPC.equals(requester.protocol())) {
          requestInfo.isTraefikAndHttpRequest = !TextUtils.isEmpty(getAuthorizationToken());
        }
        return requester.request(requestInfo);
      }
      return mRequesterRetryTool.enqueueRetry(requestInfo, null);
    }).map(info -> {
      // A response the gateway marks as unsuccessful becomes an error mapped from its header,
      // except for one-way requests, which are returned as they are.
      if (!GatewayAuxiliaryFunction.INSTANCE.isGatewayRespondSuccess(info) && !requestInfo.isOneWay) {
        throw GatewayErrorMapperManager.asGatewayRespondError(info.header);
      }
      UIHandler.INSTANCE.runOnSubThread(() -> DistributeLogProcessorDelegate.sdkProcessor()
              .logSuccess(log, requestInfo, getRequester(), info, forceLocalGateway));
      return info;
    }).doOnError(e -> {
      UIHandler.INSTANCE.runOnSubThread(() -> DistributeLogProcessorDelegate.sdkProcessor()
              .logFailed(log, requestInfo, getRequester(), forceLocalGateway, e));
      // Network-unavailable and connect errors are parked for retry with the error attached,
      // unless the call forced the local gateway; any other error is passed on.
      if (!forceLocalGateway
          && (e instanceof NetworkUnavailableException || e instanceof GatewayConnectException)) {
        AKLogger.warn("请求时发生网络不可达异常，错误信息【" + ExHandleUtils.exMsg(e) + "】");
        return mRequesterRetryTool.enqueueRetry(requestInfo,
            (AbsBusinessCodeException) e);
      }
      return Tasker.error(e);
    }).toTask();
  }

  ///////////////////////////////////////////////////////////////////////////
  // 对外服务
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public ITask<GatewayRespondInfo> distribute(GatewayRequestInfo requestInfo) {
    // Counts the request in the totals without retry before sending and counts its success
    // afterwards, then maps any error to a gateway exception. This path never forces the local
    // gateway.
    return Tasker.just(() -> {
      DistributeLogProcessorDelegate.sdkProcessor().statisticsTotalCountWithoutRetry(requestInfo);
      return requestInfo;
    }).taskMap(info -> distribute(info, false)).map(info -> {
      DistributeLogProcessorDelegate.sdkProcessor().statisticsSuccessCountWithoutRetry(requestInfo);
      return info;
    }).doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e))).toTask();
  }

  @Override
  public ITask<List<String>> getRegionList() {
    // When an authorization token is set, region listing is refused with the traefik error.
    if (!TextUtils.isEmpty(mConfig.authorizationToken)) {
      return Tasker.error(IBaseGatewayService.GatewayExFactory.GATEWAY_TRAFIK_ERROR.create());
    }
    return Tasker.from(GatewayRouteManager.INSTANCE.getRouteData(false))
        .map(entireRouteData -> {
          List<String> regions = new ArrayList<>();
          final List<GatewayRouteRegionData> routeItemDataList = entireRouteData.getRouteItemDataList();
          // A missing or empty route list yields an empty list, and regions with an empty name are
          // skipped.
          if (routeItemDataList != null && !routeItemDataList.isEmpty()) {
            for (GatewayRouteRegionData data : routeItemDataList) {
              if (!TextUtils.isEmpty(data.getRegionName())) {
                regions.add(data.getRegionName());
              }
            }
          }
          return regions;
        })
    .doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e)))
    .toTask();
  }

  @Override
  public void setGameRegionId(String region) {
    // Kept in memory in every case, but saved to preferences only when no authorization token is
    // configured.
    gameRegionId = region;
    if (!TextUtils.isEmpty(mConfig.authorizationToken)) {
      return;
    }
    PreferManager.useDefault().set("game_region_id", region);
  }

  @Override
  public String getGameRegionId() {
    // 如果进入游戏了，优先游戏进入的 region
    if (mGameGatewayInnerService != null) {
      // A game region id above zero wins; 0 or a negative id falls through to the next source.
      int logicalId = mGameGatewayInnerService.getLogicalRegionId();
      if (logicalId > 0) {
        return String.valueOf(logicalId);
      }
    }

    // SDK 调用设置优先
    if (!TextUtils.isEmpty(gameRegionId)) {
      return gameRegionId;
    }

    // 其次本地 SP
    gameRegionId = (String) PreferManager.useDefault().get("game_region_id", "");
    if (!TextUtils.isEmpty(gameRegionId)) {
      return gameRegionId;
    }

    // 全局 region
    return "" + getLogicalRegionId();
  }

  @Override
  public void releaseRequester() {
    if (mRequester != null) {
      // Monitors are told of the disconnect before the listener is removed and the transport
      // destroyed. Setting the field to null then makes isGatewayPrepared false.
      monitorOperator.disConnected(SocketException.Companion.releaseRequester("释放请求器时，断开socket连接"));
      mRequester.removeGatewayConnectListener();
      mRequester.destroyTransmitter();
      mRequester = null;
    }
  }

  IGatewayRequester getRequester() {
    return mRequester;
  }

  // Synchronized so that two connect results cannot interleave. Any previous requester is released
  // first, which also sends monitors a disconnect.
  synchronized void refreshRequester(IGatewayRequester requester) {
    releaseRequester();
    mRequester = requester;
    // Forwards the new requester's socket, connect and disconnect events to the registered
    // monitors.
    mRequester.registerGatewayConnectListener(new IGatewayNetworkChangeListener() {
      @Override
      public void onSocketConnected() {
        monitorOperator.socketConnected();
      }

      @Override
      public void onConnected() {
        monitorOperator.connected();
      }

      @Override
      public void onDisconnected(Throwable e) {
        monitorOperator.disConnected(e);
      }
    });
    // 先通知已连接，然后再重试请求
    monitorOperator.connected();
    UIHandler.INSTANCE.runOnSubThread(mRequesterRetryTool::retryAll);
  }

  void noticeConnectFailed(GatewayConnectException e) {
    // Hands the connect error to the retry queue so it gives up the parked requests.
    mRequesterRetryTool.giveUpRetries(e);
  }

  void requestConnect() {
    // Ignored while a connect is already running, so repeated triggers do not start parallel
    // attempts.
    if (!mConnectTool.isConnecting()) {
      mConnectTool.prepareConnect();
    }
  }

  @Override
  public void cleanRegionCache() {
    if (!TextUtils.isEmpty(mConfig.authorizationToken)) {
      return;
    }
    // Clears the saved region and drops the requester, so the next request has to reconnect.
    RegionInfoManager.instance.removeRegionInfo();
    releaseRequester();
  }

  @Override
  public RegionInfo getCurrentRegion() {
    if (!TextUtils.isEmpty(mConfig.authorizationToken)) {
      return new RegionInfo("", -1);
    }
    return RegionInfoManager.instance.getRegionInfo();
  }

  @Override
  public RegionInfo getRegionInfoByIp() {
    if (!TextUtils.isEmpty(mConfig.authorizationToken)) {
      return new RegionInfo("", -1);
    }
    return GatewayRouteManager.INSTANCE.getIpRecommendRegionInfo();
  }

  @Override
  public String getGwKey() {
    return mConfig.gw_key;
  }

  @Override
  public String getGwSecret() {
    return mConfig.gw_secret;
  }

  @Override
  public String getRequestInfo() {
    return getRequestInfo(mRequester);
  }

  @Override
  public ITask<GatewayRespondInfo> distributeDiagnosis(GatewayRequestInfo requestInfo) {
    return diagnosis(requestInfo, mRequester);
  }

  @Override
  public Map<String, List<RequesterInfo>> getIPsByRegionName(String regionName) {
    return getIPByRegionName(GatewayRouteManager.INSTANCE.getSDKCacheRouteData(), regionName);
  }

  @Override
  public String getAuthorizationToken() {
    // Returns empty when no token is configured or when it equals one reserved test value.
    // Otherwise the token gets a Bearer prefix, so abc becomes "Bearer abc".
    if (TextUtils.isEmpty(mConfig.authorizationToken)) {
      return "";
    }
    if (mConfig.authorizationToken.equals("dianchu_test")) {
      return "";
    }
    return "Bearer "+mConfig.authorizationToken;
  }

  @Override
  public boolean isTraefikGateway() {
    // True only when getAuthorizationToken is non-empty, so the reserved test token counts as not
    // Traefik. The region calls above check the raw config token instead, so they still refuse
    // when that test token is set.
    return !TextUtils.isEmpty(getAuthorizationToken());
  }

  @Override
  public boolean isGame() {
    return false;
  }

}
