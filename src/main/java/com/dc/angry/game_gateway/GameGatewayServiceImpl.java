/*
 * Routes game gateway requests over one of four kinds of requester (TCP, HTTPS, DCDN, WebSocket),
 * kept in a static map keyed by type, and rebuilds the connection when none is usable.
 * prepareConnectGateway lets only one connect attempt run at a time, guarded by
 * isPreparingRequester. It tries requester classes in fallback order until one prepares its
 * transmitter, then stores it through refreshRequester. Requests sent while an attempt runs, or
 * that fail with NetworkUnavailableException, wait in mDistributeRetryMap. A successful attempt
 * replays them and a failed one fails them, and callers waiting on the attempt itself are told
 * through mGatewayConnectListenerSet.
 */
package com.dc.angry.game_gateway;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.beeper.ISystemNetworkChangeListener;
import com.dc.angry.abstraction.gateway.beeper.SystemNetworkStatusDetector;
import com.dc.angry.abstraction.gateway.exception.ConnectingIdentifyException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.exception.NetworkUnavailableException;
import com.dc.angry.abstraction.gateway.exception.RetryFailedException;
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.newlog.ConnectGatewayLogProcessor;
import com.dc.angry.abstraction.gateway.newlog.DistributeLogProcessorDelegate;
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.manager.DefaultAwaitManager;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.game_gateway.requester.DcdnRequester;
import com.dc.angry.game_gateway.requester.HttpsRequester;
import com.dc.angry.game_gateway.requester.TcpRequester;
import com.dc.angry.game_gateway.requester.WebsocketRequester;
import com.dc.angry.game_gateway.region.GameRegionInfoManager;
import com.dc.angry.game_gateway.region.GatewayRouter;
import com.dc.angry.utils.common.ConvertUtils;
import com.dc.angry.utils.common.ExHandleUtils;
import com.dc.angry.utils.common.MapUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.angry.utils.time.SingleThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * 游戏网关请求接口实现类
 */
@ServiceProviders({
        // Registers this single implementation as the provider of both the external and the
        // internal game gateway service interfaces.
        @ServiceProvider(IGameGatewayService.class),
        @ServiceProvider(IGameGatewayInnerService.class)
})
public class GameGatewayServiceImpl extends BaseGatewayService implements IServiceLifecycle<BaseGatewayService.Config>, IGameGatewayService, IGameGatewayInnerService {

    // The TCP, DCDN, HTTPS and WebSocket strings are the keys of mRequesterMap. PUSH and
    // LONG_CONNECTION mainly act as selectors in distribute, which resolve to one of those stored
    // entries.
    public static final String TCP_REQUESTER_TYPE = "tcp_requester_type";
    public static final String DCDN_REQUESTER_TYPE = "dcdn_requester_type";
    public static final String HTTPS_REQUESTER_TYPE = "https_requester_type";
    public static final String WEBSOCKET_REQUESTER_TYPE = "websocket_requester_type";
    public static final String PUSH_REQUESTER_TYPE = "push_requester_type";
    public static final String LONG_CONNECTION_REQUESTER_TYPE = "long_connection_requester_type";

    // Static, so requesters stored here are shared by every instance and outlive any one of them.
    // Values stay null until refreshRequester stores a prepared requester. The LinkedHashMap keeps
    // the TCP, HTTPS, DCDN, WebSocket insertion order that loops over keySet follow.
    public static final Map<String, IGatewayRequester> mRequesterMap = new LinkedHashMap<>();

    // These codes are written into NewDistributeLog.ConnectGateway.type to record why a connect
    // attempt ran. KEEP_ALIVE also turns off the start, success and failure connect logs inside
    // prepareConnectGateway.
    private static final int INITIALIZE_SDK_WITH_MIGRATE = 2;
    private static final int CHOOSE_REGION = 5;
    private static final int REQUEST_RETRY_QUEUE = 3;
    private static final int GATEWAY_INIT = 1;
    private static final int KEEP_ALIVE = 4;

    static {
        // Seeding every key with null lets isGatewayPrepared, releaseAllRequester and the network
        // listener visit all four types before any connect has happened. Later puts replace values
        // under existing keys, so the iteration order stays fixed.
        mRequesterMap.put(TCP_REQUESTER_TYPE, null);
        mRequesterMap.put(HTTPS_REQUESTER_TYPE, null);
        mRequesterMap.put(DCDN_REQUESTER_TYPE, null);
        mRequesterMap.put(WEBSOCKET_REQUESTER_TYPE, null);
    }

    // Copied into each DistributeLog built by distribute. noticeRetryQueueTryAgain sets it back to
    // 0 after a replay of the retry queue.
    private int associatedId;

    // Holds the map key (TCP or WebSocket type) of the requester that last carried a successful
    // long-connection request. Push requests, push keep-alive and getPushRequestInfo look the
    // requester up by it, and pushDisconnected resets it to "". It is volatile so a value written
    // in a task callback is visible to other threads.
    private volatile String mProtocolName = "";//当用户选择推送使用通道时、存储，断开时，释放对应实例。

    // Awaiters that asked to be told when the connect attempt in progress ends.
    // insertToGatewayConnectionQueue adds them, and the two notice methods complete every one and
    // then clear the set, all under gatewayConnectionLock.
    protected final Set<IAwait<Unit>> mGatewayConnectListenerSet = new HashSet<>();
    // True from the moment an attempt wins the check in prepareConnectGateway until it succeeds or
    // fails for a reason other than a conflict. While it is true, distribute parks requests that
    // lack a connected requester, and insertToRequestRetryQueue starts no second attempt.
    private final AtomicBoolean isPreparingRequester = new AtomicBoolean(false);
    // Maps each parked request wrapper to the awaiter that must receive its eventual result.
    // Duplicate detection depends on the wrapper's equality, and the map is only touched inside
    // synchronized methods of this class.
    private final Map<IBaseGatewayService.GatewayRequestInfoWrapper, IAwait<IBaseGatewayService.GatewayRespondInfo>> mDistributeRetryMap = new HashMap<>();

    @Override
    public void onServiceLoad(BaseGatewayService.Config config) {
        // Kept for later reads of enable_game_retry and gw_secret.
        mConfig = config;

        // A timeout saved by setRequestTimeout takes precedence over the config value, and both
        // are multiplied by 1000 before reaching GatewayRouter. For example, a saved 8 becomes
        // 8000. When nothing is saved, the default 0 falls through, so a config value of 15
        // becomes 15000.
        int requestTime = PreferManager.get("sdk_request_time", 0);
        if (requestTime > 0) {
            GatewayRouter.INSTANCE.setRequestTimeout(requestTime * 1000);
        } else {
            GatewayRouter.INSTANCE.setRequestTimeout(config.request_timeout * 1000);
        }
    }

    @Override
    public void onServiceStart() {
        // Only the main process builds connections and monitors the network. Other processes
        // return here, and checkGatewayConnection reports success in them without connecting.
        if (!LaunchEventDelegate.INSTANCE.isMainProcess(mAndroidService.getApplication())) {
            Agl.i("--game 非主进程  什么都不做");
            return;
        }
        Agl.i("--game 主进程 做一些初始化操作");
        HostRegistry.INSTANCE.init(this);

        // In mainland China, event actions, network monitoring, the listener and keep-alive all
        // wait until the lifecycle's agree-protocol event emits. Elsewhere they start immediately.
        if (mDeviceService.isChineseMainland()) {
            mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(b -> {
                Agl.i("--game getOnAgreeProtocol");
                dcEventManagerService.addEventAction();
                SystemNetworkStatusDetector.getInstant().startMonitor();

                registerNetworkStatusListener();
                initLinkKeepAlive();
            });
        } else {
            dcEventManagerService.addEventAction();
            // 开启网络监听
            SystemNetworkStatusDetector.getInstant().startMonitor();
            registerNetworkStatusListener();
            HostRegistry.INSTANCE.init(this);
            // 初始化保活
            initLinkKeepAlive();
        }
    }

    // Starts HTTPS keep-alive when the HTTPS slot is empty or its requester is not marked
    // connected, which is the case on a first start while the slot still holds its seeded null.
    private void initLinkKeepAlive() {
        IGatewayRequester requester = getAvailableRequester(HTTPS_REQUESTER_TYPE);
        if (requester == null || !requester.isConnectState()) {// http 连接不可用，开启保活
            Agl.i("--game distribute start request 开始 https保活");
            HostRegistry.INSTANCE.getKeepAlive().startHttpsKeepAlive();
        }
    }

    @Override
    public <T> ITask<Tuple2<IBaseGatewayService.GatewayRespondInfo, T>> distributeWithConvert(IBaseGatewayService.GatewayRequestInfo requestInfo, Class<T> tClass) {
        // Pairs the raw response with its body converted to tClass. A failure in distribute skips
        // the conversion and surfaces as the mapped gateway exception from distributeForType.
        return Tasker.from(distribute(requestInfo)).map(respondInfo -> new Tuple2<>(respondInfo, MapUtils.INSTANCE.convertJsonToObject(respondInfo.body, tClass))).toTask();
    }

    /**
     * 网络状态监测器
     */
    private void registerNetworkStatusListener() {
        // Does nothing until the package inner service reports it is initialized. After that, a
        // system disconnect destroys the transmitters of the TCP and HTTPS entries, and a
        // reconnect prepares them again. Connect state flags are not changed here.
        SystemNetworkStatusDetector.getInstant().registerSystemNetworkListener(new ISystemNetworkChangeListener() {
            @Override
            public void onSystemNetworkDisconnect() {
                // 主进程初始化完，才开始清空、创建连接

                if (mPackageInnerService.isInitialized()) {
                    Map<String, IGatewayRequester> mMap = getAllRequester();
                    for (String key : mMap.keySet()) {
                        // DCDN and WebSocket entries are skipped in both callbacks, so only the
                        // remaining keys are torn down and rebuilt.
                        if (DCDN_REQUESTER_TYPE.equals(key) || WEBSOCKET_REQUESTER_TYPE.equals(key)) {
                            continue;
                        }
                        IGatewayRequester requester = mMap.get(key);
                        if (requester != null) {
                            requester.destroyTransmitter();
                        }
                    }
                }
            }

            @Override
            public void onSystemNetworkConnected() {
                // 主进程初始化完，才开始清空、创建连接
                if (mPackageInnerService.isInitialized()) {
                    Map<String, IGatewayRequester> mMap = getAllRequester();
                    for (String key : mMap.keySet()) {
                        if (DCDN_REQUESTER_TYPE.equals(key) || WEBSOCKET_REQUESTER_TYPE.equals(key)) {
                            continue;
                        }

                        IGatewayRequester requester = mMap.get(key);
                        if (requester != null) {
                            // The preparation result is discarded through a stub awaiter, so a
                            // failure here leaves the requester as it was and does not reach any
                            // caller.
                            requester.prepareTransmitter().await(new Tasker.StubAwait<>());
                        }
                    }
                }
            }
        });
    }

    /**
     * 移除网络监听
     */
    @Override
    public void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener) {
        // Removes the listener from monitorOperator, which is inherited from the base service.
        monitorOperator.remove(listener);
    }

    @Override
    public boolean isGame() {
        return true;
    }

    @Override
    public boolean isGatewayPrepared() {
        // Reports true as soon as any stored requester is marked connected, checking slots in map
        // order. It is false when every slot is null or unconnected.
        boolean enable = false;
        Set<String> keys = mRequesterMap.keySet();
        for (String key : keys) {
            IGatewayRequester requester = mRequesterMap.get(key);
            if (requester != null && requester.isConnectState()) {
                enable = true;
                break;
            }
        }
        return enable;
    }

    @Override
    public int getLogicalRegionId() {
        // 这里返回的是逻辑数据中心区域枚举ID
        return GameRegionInfoManager.INSTANCE.getCurrentRegionId();
    }


    // Replays each parked request with formRetry set and forwards its outcome to the original
    // awaiter. Because formRetry is true, a replay that fails is not parked again.
    // UIHandler.sleep(20) spaces out the sends. refreshRequester schedules this on a sub thread
    // after storing a new requester.
    private synchronized void noticeRetryQueueTryAgain() {
        // region 清空重试队列并重新发起请求
        clearCacheRequest(it -> {
            Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo> await = new Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {
                @Override
                public void onSuccess(IBaseGatewayService.GatewayRespondInfo info) {
                    it.getValue().onSuccess(info);
                }

                @Override
                public void onError(Throwable e) {
                    it.getValue().onError(e);
                }
            };
            distribute(it.getKey(), true, false).await(await);
            UIHandler.INSTANCE.sleep(20);
        });
        // endregion

        associatedId = 0;
        AKLogger.info("RETRY: request retry again");
    }

    /**
     * 通知请求重试队列停止进行网关连接重试了
     */
    private synchronized void noticeRequestRetryQueueGiveUp(Throwable e) {
        // region 清空并解散重试队列请求
        clearCacheRequest(it -> it.getValue().onError(e));
        // endregion

        AKLogger.warn("RETRY: request give up retry");
    }

    // 逐个处理重试队列中的请求，并将其移出队列
    private synchronized void clearCacheRequest(Action1<Map.Entry<IBaseGatewayService.GatewayRequestInfoWrapper, IAwait<IBaseGatewayService.GatewayRespondInfo>>> action) {
        // Keys are collected during the loop and removed afterwards, so the HashMap is not changed
        // while its entry set is being iterated. Entries with a null awaiter are removed without
        // invoking the action.
        Set<IBaseGatewayService.GatewayRequestInfoWrapper> set = new HashSet<>();
        for (Map.Entry<IBaseGatewayService.GatewayRequestInfoWrapper, IAwait<IBaseGatewayService.GatewayRespondInfo>> it : mDistributeRetryMap.entrySet()) {
            set.add(it.getKey());

            if (it.getValue() == null) {
                continue;
            }

            action.call(it);
        }

        for (IBaseGatewayService.GatewayRequestInfoWrapper key : set) {
            mDistributeRetryMap.remove(key);
        }
    }

    /**
     * 查询可用网络类型请求器。
     * 真正实现的可扩展查询器
     */
    private ITask<Tuple3<IGatewayRequester, Long, String>> findRequesterWithRequesterType(String regionName, Set<String> sets, String requesterType) {
        Agl.lm("--game findRequesterWithRequesterType　requesterType：" + requesterType);

        // With an empty type or LONG_CONNECTION, this walks a fallback queue of requester classes
        // and moves to the next class after each failure. Any other type goes to the single-class
        // overload, which makes no fallback.
        if (TextUtils.isEmpty(requesterType) || LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)) {
            Class<? extends IGatewayRequester>[] protocolQueue = getRequesterClass(requesterType);
            final AtomicInteger index = new AtomicInteger(0);
            // Picks the start position from the best connected requester. prepareConnectGateway
            // has just cleared the connect flags, so that path usually starts at index 0.
            // distributeTo leaves the flags alone, so a connected TCP requester starts the default
            // queue [HTTPS, TCP, WebSocket, DCDN] at index 1.
            IGatewayRequester availableRequester = getAvailableRequester();

            if (availableRequester != null) {
                for (int i = 0; i < protocolQueue.length; i++) {
                    if (availableRequester.getClass().getName().equals(protocolQueue[i].getName())) {
                        index.set(i);
                        break;
                    }
                }
            }

            // The supplier reads index each time the chain runs. After retryWhen below advances
            // index, the next run resolves the next class in protocolQueue.
            return Tasker.just(() -> {
                        Class<? extends IGatewayRequester> requesterClass = protocolQueue[index.get()];
                        AKLogger.info("--GAME_DEGRADE: requester class: " + requesterClass.getName() + "protocolQueue size: " + protocolQueue.length + " index: " + index.get());
                        return requesterClass;
                    })
                    .<Tuple3<IGatewayRequester, Long, String>>hookMap((it, await) -> {
                        // The manager holds the downstream awaiter, so whichever comes first, the
                        // TCP watchdog or the connect result, completes it. The success callback
                        // treats an empty manager as already completed.
                        final IAwaitManager<Tuple3<IGatewayRequester, Long, String>> awaitManager = new DefaultAwaitManager<>();
                        awaitManager.offer(await);

                        Runnable runnable = () ->
                                awaitManager.withError(GatewayConnectException.Companion.degradeGateway("降级到tcp网关时，总连接等待超过10s！"));
                        // Only TCP attempts get a 10-second watchdog. When it fires, the
                        // degradeGateway error flows into retryWhen like any other failure, so the
                        // next class in the queue is tried.
                        if (it == TcpRequester.class) {
                            // 如果降级过程出或者网络问题中断，10s后强制弹出错误
                            SingleThread.INSTANCE.asyncWait(10 * 1000, runnable);
                        }

                        // regionName is null when called from prepareConnectGateway and set to the
                        // target region when called from distributeTo.
                        Tasker.from(GatewayRouter.INSTANCE.getRequester(it, regionName, true))
                                .taskMap(requester -> {
                                    // Maps the concrete class back to its mRequesterMap key so
                                    // refreshRequester stores it in the right slot. Any other
                                    // class leaves the key as "".
                                    String resolvedType = "";
                                    if (it == TcpRequester.class) {
                                        resolvedType = TCP_REQUESTER_TYPE;
                                    } else if (it == HttpsRequester.class) {
                                        resolvedType = HTTPS_REQUESTER_TYPE;
                                    }else if (it == DcdnRequester.class) {
                                        resolvedType = DCDN_REQUESTER_TYPE;
                                    }else if (it == WebsocketRequester.class) {
                                        resolvedType = WEBSOCKET_REQUESTER_TYPE;
                                    }
                                    String finalRequesterType = resolvedType;
                                    // The second item of the preparation result is carried as the
                                    // Long that prepareConnectGateway logs as latency.
                                    return Tasker.from(requester.prepareTransmitter())
                                            .map(tuple -> new Tuple3<>(requester, tuple.getItem2(), finalRequesterType)).toTask();
                                })
                                .await(new Tasker.StubAwait<Tuple3<IGatewayRequester, Long, String>>() {
                                    @Override
                                    public void onSuccess(Tuple3<IGatewayRequester, Long, String> tuple) {
                                        // If the watchdog already failed this attempt, nothing
                                        // will store this requester, so its freshly prepared
                                        // transmitter is destroyed.
                                        if (awaitManager.isEmpty()) {
                                            // 说明此前已经中断了
                                            tuple.getItem1().destroyTransmitter();
                                            return;
                                        }

                                        // 请求已经成功，移除网关连接超时10s
                                        SingleThread.INSTANCE.cancel(runnable);
                                        awaitManager.withSuccess(tuple);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Cancelling on error as well keeps the watchdog from
                                        // firing a second error into a manager the failure has
                                        // already completed.
                                        SingleThread.INSTANCE.cancel(runnable);
                                        awaitManager.withError(e);
                                    }
                                });
                    }).retryWhen((throwable, count) -> {
                        // Every failure advances index. Once index passes the last class and count
                        // is positive, the failure ends the chain. For example, with the default
                        // queue of four starting at 0, failures raise index to 1, 2 and 3, and the
                        // fourth failure reaches 4 and stops.
                        if (index.addAndGet(1) >= protocolQueue.length) {
                            if (count > 0) {
                                AKLogger.info("--GAME_DEGRADE: stop GAME_DEGRADE to: " + ", retry count: " + count);
                                return Tasker.error(throwable);
                            }
                        }

                        AKLogger.info("--GAME_DEGRADE: start GAME_DEGRADE to: ");
                        // Collects the formatted message of each failed attempt, plus any
                        // suppressed errors carried by an AbsBusinessCodeException, for the
                        // failure log in prepareConnectGateway. distributeTo passes null and
                        // collects nothing.
                        if (sets != null) {
                            sets.add(GatewayErrorMapperManager.formatErrorMessage(throwable));
                            if (throwable instanceof AbsBusinessCodeException) {
                                List<Throwable> errors = ((AbsBusinessCodeException) throwable).takeSuppressedErrors();
                                for (Throwable tx : errors) {
                                    if (tx != null) {
                                        sets.add(GatewayErrorMapperManager.formatErrorMessage(tx));
                                    }
                                }
                            }
                        }

                        // Returning success tells retryWhen to run the chain again with the
                        // advanced index.
                        return Tasker.success(Unit.INSTANCE);
                    }).toTask();
        } else {
            return findRequesterWithRequesterType(regionName, requesterType);
        }
    }

    // The array order is the fallback order. LONG_CONNECTION tries TCP and then WebSocket. Every
    // other type tries HTTPS, TCP, WebSocket and then DCDN.
    private Class<? extends IGatewayRequester>[] getRequesterClass(String requesterType) {
        Class<? extends IGatewayRequester>[] protocolQueue;
        if (LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)) {
            protocolQueue = new Class[]{TcpRequester.class, WebsocketRequester.class};
        } else {
            protocolQueue = new Class[]{
                    HttpsRequester.class,
                    TcpRequester.class,
                    WebsocketRequester.class,
                    DcdnRequester.class};
        }
        return protocolQueue;
    }

    // Connects one requester class chosen from the type, without a watchdog or fallback. The
    // returned tuple carries the caller's type unchanged, and refreshRequester uses it as the map
    // key.
    private ITask<Tuple3<IGatewayRequester, Long, String>> findRequesterWithRequesterType(String regionName, String requesterType) {
        AKLogger.info("--GAME_DEGRADE: current protocol: " + requesterType);
        return Tasker.just(() -> {
                    // TCP is the default, so TCP_REQUESTER_TYPE and any unrecognized type both
                    // resolve to TcpRequester.
                    Class<? extends IGatewayRequester> sRequesterClass = TcpRequester.class;
                    if (HTTPS_REQUESTER_TYPE.equals(requesterType)) {
                        sRequesterClass = HttpsRequester.class;
                    }else if (DCDN_REQUESTER_TYPE.equals(requesterType)) {
                        sRequesterClass = DcdnRequester.class;
                    }else if (WEBSOCKET_REQUESTER_TYPE.equals(requesterType)) {
                        sRequesterClass = WebsocketRequester.class;
                    }
                    AKLogger.info("--GAME_DEGRADE: requester class: " + sRequesterClass.getName());
                    return sRequesterClass;
                })
                .<Tuple3<IGatewayRequester, Long, String>>hookMap((it, await) -> {
                    final DefaultAwaitManager<Tuple3<IGatewayRequester, Long, String>> awaitManager = new DefaultAwaitManager<>();
                    awaitManager.offer(await);

                    Tasker.from(GatewayRouter.INSTANCE.getRequester(it, regionName, true))
                            .taskMap(requester -> {
                                return Tasker.from(requester.prepareTransmitter())
                                        .map(tuple -> new Tuple3<>(requester, tuple.getItem2(), requesterType)).toTask();
                            })
                            .await(new Tasker.StubAwait<Tuple3<IGatewayRequester, Long, String>>() {
                                @Override
                                public void onSuccess(Tuple3<IGatewayRequester, Long, String> tuple) {
                                    awaitManager.withSuccess(tuple);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    awaitManager.withError(e);
                                }
                            });
                }).toTask();
    }

    // Returns success at once in non-main processes or when any requester is already connected.
    // Otherwise it runs a connect that may wait on an attempt already in progress, because canWait
    // is true.
    @Override
    public ITask<Unit> checkGatewayConnection() {
        if (!LaunchEventDelegate.INSTANCE.isMainProcess(mAndroidService.getApplication())) {
            Agl.i("--game 非主进程  直接返回成功");
            return Tasker.success(Unit.INSTANCE);
        }
        Agl.i("--game 主进程  预加载");

        if (isGatewayPrepared()) {
            return Tasker.success(Unit.INSTANCE);
        }

        return Tasker.from(prepareConnectGateway(INITIALIZE_SDK_WITH_MIGRATE, null, true, "")).toTask();
    }

    // Starts a connect without waiting on it, with canWait false. The parked requests are
    // completed through the retry map, either by the replay or by the give-up path.
    private void prepareConnectGatewayWithoutResult(IBaseGatewayService.GatewayRequestInfo requestInfo, String requesterType) {
        prepareConnectGateway(REQUEST_RETRY_QUEUE, requestInfo, false, requesterType).await(new Tasker.StubAwait<>());
    }

    private ITask<Unit> prepareConnectGateway(int type, IBaseGatewayService.GatewayRequestInfo info, boolean canWait, String requesterType) {
        Agl.lm("--game  prepareConnectGateway requesterType:" + requesterType);
        // Builds the connect log record, using the triggering request's hashCode as traceId when
        // there is one.
        final NewDistributeLog.ConnectGateway connectGateway = new NewDistributeLog.ConnectGateway();
        connectGateway.type = type;
        if (info != null) {
            connectGateway.traceId = info.hashCode();
        }

        // Receives each failure message from the fallback loop so logFailed can report them
        // together.
        final Set<String> sets = new CopyOnWriteArraySet<>();
        return Tasker.just(() -> {
                    // The check and the set happen under the instance monitor, the same one the
                    // synchronized methods use, so only one attempt can own isPreparingRequester.
                    // A caller that finds it taken gets ConnectingIdentifyException, which
                    // doOnError handles.
                    synchronized (this) {
                        if (isPreparingRequester.get()) {
                            throw new ConnectingIdentifyException();
                        }
                        isPreparingRequester.set(true);
                    }
                    // Keep-alive attempts are not reported to ConnectGatewayLogProcessor.
                    if(type != KEEP_ALIVE){
                        ConnectGatewayLogProcessor.logStart(connectGateway, "game");
                    }
                    return Unit.INSTANCE;
                })
                .taskMap(it -> {
                    // region 断开最后成功的链接，不管它有没有被正常断开、尝试建立新的链接
                    // 没有指定协议时，将所有通道标记为未连接
                    if (!TextUtils.isEmpty(requesterType)) {
                        // With a named type, only that slot is marked unconnected. With an empty
                        // type, every slot is. While the flag is up, distribute then finds no
                        // connected requester and parks requests instead of sending them on a
                        // connection that is being replaced.
                        IGatewayRequester requester = mRequesterMap.get(requesterType);
                        if (requester != null) {
                            requester.setConnectState(false);
                        }
                        return findRequesterWithRequesterType(null, sets, requesterType);
                    } else {
                        for (String k : mRequesterMap.keySet()) {
                            IGatewayRequester requester = mRequesterMap.get(k);
                            if (requester != null) {
                                requester.setConnectState(false);
                            }
                        }
                        return findRequesterWithRequesterType(null, sets, requesterType);
                    }
                    // endregion
                })
                .map(it -> {
                    // The tuple holds the requester, its preparation latency and its map key.
                    // refreshRequester stores the requester and schedules the replay before the
                    // flag is cleared and the waiters are told of success.
                    IGatewayRequester requester = it.getItem1();
                    String requestType = it.getItem3();
                    Long latency = it.getItem2();
                    // region 尝试去关闭上次的连接，建立新的连接

                    // 刷新网关连接实例到内存
                    refreshRequester(requester,requestType);
                    // 连接尝试结束
                    isPreparingRequester.set(false);
                    // 顺便尝试把等待队列全通知一下
                    noticeGatewayConnectionQueueSuccess();
                    // endregion
                    if(type != KEEP_ALIVE){
                        // Logs the route stage GatewayRouter reports for this attempt.
                        ConnectGatewayLogProcessor.logSuccess(connectGateway, requester, latency, GatewayRouter.INSTANCE.getRouteStage().name());
                    }

                    return Unit.INSTANCE;
                })
                .doOnError(e -> {
                    // Runs for every failure, including a conflict with another attempt. With an
                    // empty type, the DCDN requester is released, which also notifies keep-alive.
                    if (TextUtils.isEmpty(requesterType)) {
                        releaseRequester(DCDN_REQUESTER_TYPE);
                    }

                    // On a conflict the flag belongs to the other attempt, so it is left set.
                    // Callers that cannot wait fail with failedWhenQueue, and the others join the
                    // waiter set.
                    if (e instanceof ConnectingIdentifyException) {
                        if (!canWait) {
                            return Tasker.error(GatewayConnectException.Companion.failedWhenQueue("网关连接时，刚好有其他连接请求已经在进行中！"));
                        }

                        // 之前已经有个在连接的请求了，这时候加入连接监听等待队列
                        return insertToGatewayConnectionQueue();
                    }

                    // 连接尝试结束
                    isPreparingRequester.set(false);
                    // 将剩余未处理的请求全部故障错误
                    GatewayConnectException wrapErr = e instanceof GatewayConnectException
                            ? (GatewayConnectException) e : GatewayConnectException.Companion.unknown(e);
                    // Every failure is wrapped as a GatewayConnectException, unknown(e) when it is
                    // not one already. All parked requests and all waiters receive that same
                    // exception.
                    noticeRequestRetryQueueGiveUp(wrapErr);
                    // 顺便尝试把等待队列全通知一下
                    noticeGatewayConnectionQueueFailed(wrapErr);
                    if(type != KEEP_ALIVE){
                        //上报连接网关日志信息
                        ConnectGatewayLogProcessor.logFailed(connectGateway, e, sets, GatewayRouter.INSTANCE.getRouteStage().name(), getLogicalRegionId());
                    }

                    // 后台进行网络诊断
                    if (mNetworkDiagnosisService != null) {
                        // Starts a background network diagnosis with no UI when the diagnosis
                        // service is available.
                        mNetworkDiagnosisService.startDiagnosisNoUI(3);
                    }
                    return Tasker.error(wrapErr);
                })
                .toTask();
    }

    // Called after the flag has been cleared. A waiter that takes the lock later sees the flag
    // down and decides by isGatewayPrepared, so it is never added to a set that has already been
    // drained.
    private void noticeGatewayConnectionQueueSuccess() {
        synchronized (gatewayConnectionLock) {
            for (IAwait<Unit> await : mGatewayConnectListenerSet) {
                await.onSuccess(Unit.INSTANCE);
            }

            AKLogger.info("CONNECTION: GAME网关连接监听被告知成功了...");
            mGatewayConnectListenerSet.clear();
        }
    }

    private void noticeGatewayConnectionQueueFailed(Throwable e) {
        synchronized (gatewayConnectionLock) {
            for (IAwait<Unit> await : mGatewayConnectListenerSet) {
                await.onError(e);
            }

            AKLogger.info("CONNECTION: GAME网关连接监听被告知失败了...");
            mGatewayConnectListenerSet.clear();
        }
    }

    // Under gatewayConnectionLock there are three outcomes. If an attempt is running, the awaiter
    // joins the set. If nothing is running but a requester is connected, it succeeds at once.
    // Otherwise it fails with failedWhenQueue.
    private ITask<Unit> insertToGatewayConnectionQueue() {
        return Tasker.empty().<Unit>hookMap((ignored, await) -> {
            synchronized (gatewayConnectionLock) {
                // region 加入等待列表
                if (isPreparingRequester.get()) {
                    AKLogger.info("CONNECTION: 网关连接监听被插入等待队列中...");
                    mGatewayConnectListenerSet.add(await);
                }
                // 如果碰巧这玩意已经准备好的，直接先通知一下
                else {
                    if (isGatewayPrepared()) {
                        await.onSuccess(Unit.INSTANCE);
                    }
                    // 否则通知业务无法连接网关
                    else {
                        GatewayConnectException e = GatewayConnectException.Companion.failedWhenQueue("插入网关连接监听队列时，网关通知连接失败了！");
                        await.onError(e);
                    }
                }
                // endregion
            }
        }).toTask();
    }

    // Rejects requests for the service paths "adtrace.v2" and "sdkerr" and any replayed request. A
    // request already parked with a live awaiter fails with the exist error. Otherwise it is
    // parked, and a connect for its requester type starts if no attempt is running.
    private synchronized void insertToRequestRetryQueue(IBaseGatewayService.GatewayRequestInfoWrapper wrapped, IAwait<IBaseGatewayService.GatewayRespondInfo> await,boolean formRetry) {
        if(wrapped.info.servicePath.equals("adtrace.v2") || wrapped.info.servicePath.equals("sdkerr")|| formRetry){
            RetryFailedException sErr = RetryFailedException.Companion.reject("错误日志及埋点接口被拒绝放入重试队列中！");
            await.onError(sErr);
            return;
        }

        // region 加入等待列表
        if (mDistributeRetryMap.containsKey(wrapped) && mDistributeRetryMap.get(wrapped) != null) {
            RetryFailedException exp = RetryFailedException.Companion.exist("插入重试队列时，在重试队列中检测到该请求已存在！");
            await.onError(exp);
        } else {
            AKLogger.info("RETRY: request insert to queue");
            mDistributeRetryMap.put(wrapped, await);

            //判断网关是否空闲状态，是的话尝试连接网关
            if (!isPreparingRequester.get()) {
                prepareConnectGatewayWithoutResult(wrapped.info, wrapped.requesterType);
            }
        }
        // endregion
    }

    // Checks for a duplicate now and inserts only when the returned task is awaited, which is why
    // insertToRequestRetryQueue checks again. On a duplicate, the original
    // NetworkUnavailableException is returned when one was given, and the exist error otherwise.
    private synchronized ITask<IBaseGatewayService.GatewayRespondInfo> checkBeforeToRequestRetryQueue(IBaseGatewayService.GatewayRequestInfoWrapper wrapped, NetworkUnavailableException e,boolean formRetry) {
        Agl.i("--game  checkBeforeToRetryQueue requesterType:" + wrapped.requesterType);
        // region 先加入到重试队列中，等待结果通知
        if (mDistributeRetryMap.containsKey(wrapped) && mDistributeRetryMap.get(wrapped) != null) {
            // 已经存在了就直接返回错误
            Exception sErr = e != null ? e : RetryFailedException.Companion.exist("插入重试队列前，在重试队列中检测到该请求已存在！");
            AKLogger.warn("RETRY: insert to queue failed, exist another one already. info: " + JSON.toJSONString(wrapped.info));
            return Tasker.error(sErr);
        } else {
            // 添加到队列中等待重试
            return Tasker.empty()
                    .<IBaseGatewayService.GatewayRespondInfo>hookMap((it, await) -> insertToRequestRetryQueue(wrapped, await,formRetry))
                    .toTask();
        }
        // endregion
    }

    /**
     * distribute中不要有ui操作，打点会异步处理
     */
    private ITask<IBaseGatewayService.GatewayRespondInfo> distribute(IBaseGatewayService.GatewayRequestInfoWrapper wrapped, boolean formRetry,boolean keepAlive) {
        // Keep-alive calls send nothing. They run a connect for the given type and answer with an
        // empty GatewayRespondInfo.
        if(keepAlive){
            return httpsKeepLive(wrapped.requesterType);
        }

        String requesterType = wrapped.requesterType;
        Agl.lm("--game distribute start request...requesterType: " + requesterType + "formRetry: " + formRetry + " -- ");

        NewDistributeLog.DistributeLog distributeLog = new NewDistributeLog.DistributeLog();
        distributeLog.associatedId = associatedId;
        IGatewayRequester requester;
        // The requester is chosen when distribute is called, not when the task runs. PUSH uses the
        // slot named by mProtocolName, and LONG_CONNECTION prefers WebSocket. An empty type takes
        // the best connected requester, and a named type takes that slot whatever its state.
        if (PUSH_REQUESTER_TYPE.equals(requesterType)) {
            requester = mRequesterMap.get(mProtocolName);
        } else if(LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)){
            requester = getAvailableLongRequester();
        } else {
            requester = getAvailableRequester(requesterType);
        }

        // region 连接正常，开始请求
        return Tasker.from(() -> {
                    // Checks run in this order: a null info fails with the parameter error, and a
                    // connected requester sends. A push request fails when its line is down. A
                    // requester that exists while no attempt runs sends even though it is
                    // unmarked. Everything else is parked.
                    DistributeLogProcessorDelegate.gameProcessor().logStart(distributeLog, wrapped.info, requester, formRetry);
                    if (wrapped.info == null) {
                        //请求的参数不能为null
                        return Tasker.error(IBaseGatewayService.GatewayExFactory.GATEWAY_PARAM_ERROR.create());
                    }

                    if (requester != null && requester.isConnectState()) {
                        //连接状态正常
                        return requester.request(wrapped.info);
                    }

                    //推送的连接状态不正常，直接返回错误
                    if (PUSH_REQUESTER_TYPE.equals(requesterType)) {
                        return Tasker.error(GatewayConnectException.Companion.userNetworkUnreachable("推送线路异常"));
                    }

                    if (requester != null && !isPreparingRequester.get()) {
                        //没有在预连接中，直接请求
                        return requester.request(wrapped.info);
                    }

                    Agl.i("--game 预选路中 添加到队列");
                    //预选路中，加入重试队列
                    return checkBeforeToRequestRetryQueue(wrapped, null,formRetry);
                })
                .map(respondInfo -> {
                    // A successful long-connection request records which key carried it. DCRPC
                    // maps to the TCP key and any other protocol to the WebSocket key, and later
                    // push requests use that slot.
                    if (LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)) {
                        //确认此次连接使用的协议
                        if (requester != null) {
                            mProtocolName = requester.protocol().name();
                            if (ProtocolType.DCRPC.name().equals(requester.protocol().name())) {
                                mProtocolName = TCP_REQUESTER_TYPE;
                            } else {
                                mProtocolName = WEBSOCKET_REQUESTER_TYPE;
                            }

                            Agl.i("--game 推送连中。。distribute。protocol:" + requester.protocol().name());
                            Agl.i("--game 推送连中。。distribute。requester hashcode:" + requester.hashCode());
                        }
                    }

                    //连接正常，修改标记
                    if (requester != null) {
                        // 请求成功正常，保持一下
                        requester.setConnectState(true);
                    }

                    // 判断是否报错了
                    if (!GatewayAuxiliaryFunction.INSTANCE.isGatewayRespondSuccess(respondInfo) && !wrapped.info.isOneWay) {
                        // Any reply marks the requester connected, even one whose header reports a
                        // gateway error. A non-success reply for a request that is not one-way
                        // becomes a GatewayEx, thrown here so the doOnError below logs and returns
                        // it.
                        throw asGatewayRespondError(respondInfo.header);
                    }

                    //打印正常日志
                    UIHandler.INSTANCE.runOnSubThread(() -> DistributeLogProcessorDelegate.gameProcessor().logSuccess(distributeLog,wrapped.info, requester, respondInfo, formRetry));
                    return respondInfo;
                })
                .doOnError(e -> {
                    //打印异常日志
                    UIHandler.INSTANCE.runOnSubThread(() -> DistributeLogProcessorDelegate.gameProcessor().logFailed(distributeLog, wrapped.info, requester, formRetry, e));

                    //推送异常，返回
                    if (PUSH_REQUESTER_TYPE.equals(requesterType)) {
                        return Tasker.error(e);
                    }

                    //检测到网络不可达，放入队列
                    if (!formRetry && e instanceof NetworkUnavailableException && mConfig.enable_game_retry) {
                        // 网络不可达错误，加入队列重试
                        AKLogger.warn("请求时发生网络不可达异常，错误信息【" + ExHandleUtils.exMsg(e) + "】");
                        return checkBeforeToRequestRetryQueue(wrapped, (NetworkUnavailableException) e,false);
                    }
                    Agl.e("--game distribute start request...requesterType: error, " + requesterType + " formRetry: " + formRetry + "--");
                    return Tasker.error(e);
                })
                .taskMap(respondInfo -> {
                    // Passes the response through unchanged and only logs that the request
                    // succeeded.
                    Agl.lm("--game distribute start request...requesterType: success, " + requesterType + " formRetry: " + formRetry + "--");
                    return Tasker.success(respondInfo);
                })
                .toTask();
        // endregion
    }

    // Reads the three headers case-insensitively. The code is parsed with ConvertUtils.s2i and the
    // message is "[" + Trace-Id + "]" + Gw-Info. For example, a Trace-Id of abc with a Gw-Info of
    // busy gives "[abc]busy".
    private IBaseGatewayService.GatewayEx asGatewayRespondError(Map<String, String> respondHeader) {
        String strGatewayCode = GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(respondHeader, "Gw-Code");
        String strGatewayInfo = GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(respondHeader, "Trace-Id");
        String gwInfo = "[" + strGatewayInfo + "]" + GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(respondHeader, "Gw-Info");
        return IBaseGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, ConvertUtils.s2i(strGatewayCode), gwInfo);
    }

    // Named types return their slot as stored, which may be null or unconnected. The caller
    // decides what to do with such a requester.
    private synchronized IGatewayRequester getAvailableRequester(String requesterType) {
        if (LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)) {
            return getAvailableLongRequester();
        }

        if (TextUtils.isEmpty(requesterType)) {
            return getAvailableRequester();
        }

        return mRequesterMap.get(requesterType);
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distribute(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        // The empty type lets getAvailableRequester pick the best connected requester.
        return distributeForType(requestInfo, "");
    }

    // One wrapper is built per call, so a later replay and any duplicate check refer to this same
    // instance. The total and success statistics count each call once, and replays do not add to
    // them. Errors are mapped through GatewayErrorMapperManager.
    private ITask<IBaseGatewayService.GatewayRespondInfo> distributeForType(IBaseGatewayService.GatewayRequestInfo requestInfo, String requesterType) {
        Agl.lm("game distribute start request...requesterType: into method ");
        final IBaseGatewayService.GatewayRequestInfoWrapper wrapped = new IBaseGatewayService.GatewayRequestInfoWrapper(requestInfo, requesterType);
        return Tasker.just(() -> {
                    DistributeLogProcessorDelegate.gameProcessor().statisticsTotalCountWithoutRetry(requestInfo);
                    return requestInfo;
                })
                .taskMap(temp -> distribute(wrapped, false,false))
                .map(respondInfo -> {
                    DistributeLogProcessorDelegate.gameProcessor().statisticsSuccessCountWithoutRetry(requestInfo);
                    return respondInfo;
                })
                .doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e))).toTask();
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distributeKeepAlive(IBaseGatewayService.GatewayRequestInfo requestInfo, String requesterType) {
        // For HTTPS, an existing requester is released first. Its slot is cleared only when its
        // region differs from the current one. Otherwise refreshRequester later finds the released
        // instance, releases it again and replaces it. distribute then reconnects for this type in
        // keep-alive mode.
        IBaseGatewayService.GatewayRequestInfoWrapper wrapped = new IBaseGatewayService.GatewayRequestInfoWrapper(requestInfo, requesterType);
        IGatewayRequester gatewayRequester = mRequesterMap.get(requesterType);
        if (gatewayRequester != null && HTTPS_REQUESTER_TYPE.equals(requesterType)) {
            releaseRequester(gatewayRequester);

            if(!getCurrentRegion().regionName.equals(gatewayRequester.getRegionName())){
                mRequesterMap.put(requesterType, null);
            }
        }

        return distribute(wrapped, false,true);
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distributePushConnection(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        // Push connections go through the long-connection path, so they use WebSocket or TCP and
        // record mProtocolName on success.
        IBaseGatewayService.GatewayRequestInfoWrapper wrapped = new IBaseGatewayService.GatewayRequestInfoWrapper(requestInfo, LONG_CONNECTION_REQUESTER_TYPE);
        return distribute(wrapped, false,false);
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distributePushRequest(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        // Push requests use the requester recorded in mProtocolName. They fail immediately when it
        // is not connected and are never parked.
        IBaseGatewayService.GatewayRequestInfoWrapper wrapped = new IBaseGatewayService.GatewayRequestInfoWrapper(requestInfo, PUSH_REQUESTER_TYPE);
        return distribute(wrapped, false,false);
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distributeTo(IBaseGatewayService.GatewayRequestInfo requestInfo, String regionName) {
        Agl.d("--game tcp distributeTo...regionName: " + regionName);

        // Sends a single request to a named region. The fallback search runs against that region,
        // and the transmitter is destroyed after success or failure. The requester is never stored
        // in mRequesterMap or marked connected.
        if (requestInfo == null || TextUtils.isEmpty(regionName)) {
            return Tasker.error(IBaseGatewayService.GatewayExFactory.GATEWAY_PARAM_ERROR.create());
        }

        return Tasker.from(() -> findRequesterWithRequesterType(regionName, null, ""))
                .taskMap(tuple -> Tasker.from(tuple.getItem1().request(requestInfo))
                        .map(respondInfo -> {
                            // 成功
                            tuple.getItem1().destroyTransmitter();
                            return respondInfo;
                        })
                        .doOnError(e -> {
                            // 错误
                            tuple.getItem1().destroyTransmitter();
                            return Tasker.error(e);
                        })
                        .toTask())
                .map(respondInfo -> {
                    // region 判断是否报错了
                    if (!GatewayAuxiliaryFunction.INSTANCE.isGatewayRespondSuccess(respondInfo) && !requestInfo.isOneWay) {
                        throw asGatewayRespondError(respondInfo.header);
                    }

                    // endregion
                    return respondInfo;
                })
                .doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e)))
                .toTask();
    }

    @Override
    public ITask<List<String>> getRegionList() {
        // Lists region names from the route data in their given order, skipping blank names.
        // Missing or empty route data gives an empty list.
        return Tasker.from(GatewayRouter.INSTANCE.getRouteData(true))
                .map(gatewayRouteEntireData -> {
                    List<String> regionList = new ArrayList<>();
                    List<GatewayRouteRegionData> routeItemDataList = gatewayRouteEntireData.getRouteItemDataList();
                    if (routeItemDataList != null && !routeItemDataList.isEmpty()) {
                        for (GatewayRouteRegionData itemData : routeItemDataList) {
                            if (TextUtils.isEmpty(itemData.getRegionName())) {
                                continue;
                            }

                            regionList.add(itemData.getRegionName());
                        }
                    }
                    return regionList;
                }).doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e)))
                .toTask();
    }

    @Override
    public ITask<AngryVoid> chooseRegion(String regionName) {
        Agl.d("--game chooseRegion region： " + regionName);

        if (TextUtils.isEmpty(regionName)) {
            return Tasker.error(IBaseGatewayService.GatewayExFactory.GATEWAY_PARAM_ERROR.create());
        }

        // The best connected requester decides whether any work is needed. When it already serves
        // regionName, this returns success at once. For example, connected in A, choosing A
        // succeeds immediately, while choosing B saves B, releases every requester and reconnects.
        IGatewayRequester requester = getAvailableRequester();
        if (requester != null) {
            Agl.d("--game chooseRegion requesterProtocol：%s; requesterRegionName: %s;", requester.protocol().name(), requester.getRegionName());
        }

        if (requester == null || !requester.getRegionName().equals(regionName)) {
            return Tasker.from(GatewayRouter.INSTANCE.getRouteData(true))
                    .map(gatewayRouteEntireData -> {
                        final List<GatewayRouteRegionData> regionList = gatewayRouteEntireData.getRouteItemDataList();
                        // The first region whose name matches is saved. When none matches,
                        // regionNotFound carries the whole route data as JSON.
                        for (GatewayRouteRegionData itemData : regionList) {
                            if (itemData.getRegionName().equals(regionName)) {
                                GameRegionInfoManager.INSTANCE.saveRegionInfo(new IBaseGatewayService.RegionInfo(itemData.getRegionName(), itemData.getRegionId()));
                                Agl.d("--game 重新选择region :%s 成功", regionName);
                                releaseAllRequester();
                                return Unit.INSTANCE;
                            }
                        }

                        throw GatewayConnectException.Companion.regionNotFound("region info mismatch, " +
                                "choose region is: " + regionName + ", " +
                                "route data is: " + MapUtils.INSTANCE.toJsonString(gatewayRouteEntireData));
                    }).taskMap(unit -> prepareConnectGateway(CHOOSE_REGION, null, true, ""))
                    .map(unit -> AngryVoid.instance)
                    .doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e)))
                    .toTask();
        } else {
            return Tasker.success(AngryVoid.instance);
        }
    }

    /**
     * 获取可用的通道
     */
    private IGatewayRequester getAvailableRequester() {
        // The priority is HTTPS, WebSocket, TCP and then DCDN, which differs from the connect
        // fallback order. Only connected requesters qualify, and the result is null when none is.
        IGatewayRequester httpsRequester = mRequesterMap.get(HTTPS_REQUESTER_TYPE);
        if (httpsRequester != null && httpsRequester.isConnectState()) {
            return httpsRequester;
        }
        IGatewayRequester webSocketRequester = mRequesterMap.get(WEBSOCKET_REQUESTER_TYPE);
        if (webSocketRequester != null && webSocketRequester.isConnectState()) {
            return webSocketRequester;
        }
        IGatewayRequester tcpRequester = mRequesterMap.get(TCP_REQUESTER_TYPE);
        if (tcpRequester != null && tcpRequester.isConnectState()) {
            return tcpRequester;
        }
        IGatewayRequester dcdnRequester = mRequesterMap.get(DCDN_REQUESTER_TYPE);
        if (dcdnRequester != null && dcdnRequester.isConnectState()) {
            return dcdnRequester;
        }

        return null;
    }

    /**
     * 长链接优选websocket，其次tcp
     */
    private IGatewayRequester getAvailableLongRequester() {
        // When neither slot is connected, the TCP slot is returned as stored, possibly null or
        // unconnected. distribute then sends or parks depending on isPreparingRequester.
        IGatewayRequester webSocketRequester = mRequesterMap.get(WEBSOCKET_REQUESTER_TYPE);
        if (webSocketRequester != null && webSocketRequester.isConnectState()) {
            return webSocketRequester;
        }
        IGatewayRequester tcpRequester = mRequesterMap.get(TCP_REQUESTER_TYPE);
        if (tcpRequester != null && tcpRequester.isConnectState()) {
            return tcpRequester;
        }

        return mRequesterMap.get(TCP_REQUESTER_TYPE);
    }

    /**
     * 清空指定通道类型请求器数据
     */
    private void releaseRequester(String requesterType) {
        // Releasing HTTPS restarts HTTPS keep-alive, and releasing DCDN notifies keep-alive. The
        // slot keeps its value, and callers that want it emptied put null themselves.
        if (HTTPS_REQUESTER_TYPE.equals(requesterType)) {
            HostRegistry.INSTANCE.getKeepAlive().startHttpsKeepAlive();
        } else if (DCDN_REQUESTER_TYPE.equals(requesterType)) {
            HostRegistry.INSTANCE.getKeepAlive().onDcdnReleased();
        }
        releaseRequester(mRequesterMap.get(requesterType));
    }
    /**
     * 清空指定通道类型请求器数据
     */
    private synchronized void releaseRequester(IGatewayRequester requester) {
        Agl.d("--game 清空单个请求器数据 指定requester");
        // Marks the requester unconnected, destroys its transmitter and removes its connect
        // listener. A null requester is ignored.
        if (requester != null) {
            requester.setConnectState(false);
            requester.destroyTransmitter();
            requester.removeGatewayConnectListener();
        }
    }

    /**
     * 清空所有通道数据
     */
    private synchronized void releaseAllRequester() {
        Agl.i("--game 清空所有请求器数据");

        // Keep-alive is reset first, so the HTTPS release in the loop starts keep-alive again
        // afterwards. Putting null under keys that already exist does not structurally modify an
        // insertion-ordered LinkedHashMap, so the loop can keep iterating keySet.
        HostRegistry.INSTANCE.getKeepAlive().reset();

        Set<String> set = mRequesterMap.keySet();
        for (String k : set) {
            releaseRequester(k);

            //清空当前网关缓存
            mRequesterMap.put(k, null);
        }
    }

    /**
     * @return 全部的请求
     */
    private Map<String, IGatewayRequester> getAllRequester() {
        // Returns the live static map rather than a copy, so callers see and iterate the shared
        // entries.
        return mRequesterMap;
    }

    /**
     * 刷新预选路线之后网关连接
     */
    private synchronized void refreshRequester(IGatewayRequester requester, String requestKey) {
        // Releases whatever the slot held, marks the new requester connected and, for HTTPS, gives
        // keep-alive the in-use host, port and region. It stores the requester before scheduling
        // the replay, so replayed requests find it.
        final Map<String, IGatewayRequester> mMap = mRequesterMap;
        IGatewayRequester curRequester = mMap.get(requestKey);
        Agl.d("--game gateway refreshRequester requestKey " + requestKey);
        // 先断开通道
        releaseRequester(curRequester);
        requester.setConnectState(true);

        RouteWiringData routeData = requester.getInUseRouteWiringData();
        if (HTTPS_REQUESTER_TYPE.equals(requestKey) && routeData != null) {
            HostRegistry.INSTANCE.getKeepAlive().updateHttpsRoute(routeData.getHost(), routeData.getPort(), requester.getRegionName());
        }

        mMap.put(requestKey, requester);

        //重新请求请求在队列中的请求
        UIHandler.INSTANCE.runOnSubThread(this::noticeRetryQueueTryAgain);
    }

    @Override
    public void cleanRegionCache() {
        // Removes the saved region and then releases and clears every requester, so the next
        // connect starts from nothing.
        Agl.lm("--game cleanRegionCache");
        //清除区域信息
        GameRegionInfoManager.INSTANCE.removeRegionInfo();

        //清除通道数据
        releaseAllRequester();
    }

    @Override
    public IBaseGatewayService.RegionInfo getCurrentRegion() {
        return GameRegionInfoManager.INSTANCE.getRegionInfo();
    }

    @Override
    public IBaseGatewayService.RequesterInfo getPushRequestInfo() {
        // Returns an empty RequesterInfo when no push protocol is recorded or the requester has no
        // in-use route. Otherwise it returns the route's host and port plus the requester's hash
        // code and protocol name.
        IGatewayRequester requester = null;

        IBaseGatewayService.RequesterInfo requesterInfo = new IBaseGatewayService.RequesterInfo();
        if (!TextUtils.isEmpty(mProtocolName)) {
            requester = mRequesterMap.get(mProtocolName);
        }

        if (requester != null && requester.getInUseRouteWiringData() != null) {
            RouteWiringData routeWiringData = requester.getInUseRouteWiringData();
            requesterInfo.host = routeWiringData.getHost();
            requesterInfo.port = routeWiringData.getPort();
            requesterInfo.requestHashCode = requester.hashCode();
            requesterInfo.requestType = requester.protocol().name();
        }
        return requesterInfo;
    }

    /**
     * 当推送连接断开时
     */
    @Override
    public void onDisconnected() {
        // Only keep-alive is informed. The push slot and mProtocolName stay as they are until
        // pushDisconnected clears them.
        Agl.w("--game 推送已断开。。。:" + mProtocolName);
        HostRegistry.INSTANCE.getKeepAlive().onPushDisconnected();
    }

    /**
     * 当推送连接成功时
     */
    @Override
    public void onConnected() {
        Agl.i("--game --PushService 推送连接成功。。。:" + mProtocolName);
        // Marks the recorded push requester connected again so push requests pass distribute's
        // connect check.
        if (mRequesterMap.get(mProtocolName) != null) {
            mRequesterMap.get(mProtocolName).setConnectState(true);
        }
        HostRegistry.INSTANCE.getKeepAlive().onPushConnected();
    }

    @Override
    public String getGwKey() {
        // Returns "" when GatewayRouter holds no game route data.
        String key = "";
        GatewayRouteEntireData sEntireData = GatewayRouter.INSTANCE.getGameRouteData();
        if (sEntireData != null) {
            key = sEntireData.getGwKey();
        }
        return key;
    }

    @Override
    public String getGwSecret() {
        return mConfig.gw_secret;
    }

    @Override
    public void setRequestTimeout(int timeout) {
        // Values of 4 or less are ignored. A stored value is read only in onServiceLoad, so for
        // example saving 10 gives a 10000 timeout from the next load while the current timeout
        // stays as it is.
        if (timeout <= 4) {
            return;
        }

        PreferManager.set("sdk_request_time", timeout);
    }

    /**
     * 推送链接不正常，检查断开
     */
    @Override
    public void pushDisconnected(Throwable e) {
        Agl.i("--GAME --PushLog 推送健康检查异常超过次数，开始清理数据");

        // Reads the volatile name once so the release, the slot clearing and the reset all use the
        // same value. With an empty name the lookup finds nothing, and the isEmpty check keeps a
        // "" key out of the map.
        String pushProtocolName = mProtocolName;

        //连接拿出来，将全局的状态修改为非连接状态
        IGatewayRequester requester = mRequesterMap.get(pushProtocolName);
        releaseRequester(requester);

        if (!TextUtils.isEmpty(pushProtocolName)) {
            //清空已经连接的通道
            mRequesterMap.put(pushProtocolName, null);
        }

        if (mIPushInnerService != null) {
            mIPushInnerService.onDisconnected(e);
        }

        mProtocolName = "";
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> pushKeepLive(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        // Sends straight through the recorded push requester without checking its connect state or
        // parking the request. It fails when no requester is recorded under mProtocolName.
        IGatewayRequester requester = mRequesterMap.get(mProtocolName);
        if (requester == null) {
            return Tasker.error(null);
        }

        return Tasker.from(() -> requester.request(requestInfo))
                .map(respondInfo -> respondInfo)
                .doOnError(Tasker::error)
                .taskMap(Tasker::success)
                .toTask();
    }


    @Override
    public String getRequestInfo() {
        // Both use the best connected requester, which may be null, with helpers from the base
        // service.
        return getRequestInfo(getAvailableRequester());
    }

    @Override
    public ITask<IBaseGatewayService.GatewayRespondInfo> distributeDiagnosis(IBaseGatewayService.GatewayRequestInfo info) {
        return diagnosis(info, getAvailableRequester());
    }

    @Override
    public Map<String, List<IBaseGatewayService.RequesterInfo>> getIPsByRegionName(String regionName) {
        // Reads the cached game route data from GatewayRouter and passes it to the base-class
        // lookup.
        final GatewayRouteEntireData sEntireData = GatewayRouter.INSTANCE.getGameRouteData();
        return getIPByRegionName(sEntireData, regionName);
    }

    @Override
    public String getGameRegionName() {
        return getCurrentRegion().regionName;
    }

    @Override
    public int getGameRegionId() {
        return getCurrentRegion().regionId;
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void registerGatewayMonitor(IGatewayNetworkChangeListener listener) {

    }

    /**
     * https连接保活
     * @param requesterType 需要保活的连接类型
     */
    private ITask<IBaseGatewayService.GatewayRespondInfo> httpsKeepLive(String requesterType) {
        // Keep-alive connects use canWait false, so when another attempt is running this fails
        // with failedWhenQueue instead of waiting. Success answers with an empty
        // GatewayRespondInfo.
        return Tasker.empty().<IBaseGatewayService.GatewayRespondInfo>hookMap((unused, iAwait) -> {
                    prepareConnectGateway(KEEP_ALIVE, null, false, requesterType).await(new IAwait<Unit>() {
                        @Override
                        public void onSubscribe(IDisposable disposable) {
                            // Subscription is only logged here. The outcome reaches iAwait through
                            // onSuccess or onError.
                            Agl.i("--game distribute get https requester start");
                        }

                        @Override
                        public void onSuccess(Unit unit) {
                            //链接建立
                            iAwait.onSuccess(new IBaseGatewayService.GatewayRespondInfo());
                            Agl.i("--game distribute get https requester success");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            iAwait.onError(throwable);
                            Agl.e("--game distribute get https requester error");
                        }
                    });
                }
        ).toTask();
    }
}
