/*
 * Connects the gateway by trying transport protocols in turn until one works.
 * prepareConnectGateway runs a task chain. beginConnect claims the connecting flag.
 * findRequesterWithDegrade then tries the current protocol, and after each failure retryDegrade
 * moves to the next protocol that has a registered requester class. Finally finishConnect or
 * handleConnectError settles the result. Callers that arrive while a connection is in progress can
 * park an await in pendingAwaits, and notifyConnected or notifyConnectFailed later answers and
 * clears all of them.
 */
package com.dc.angry.gateway;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.exception.ConnectingIdentifyException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.newlog.ConnectGatewayLogProcessor;
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.base.arch.manager.DefaultAwaitManager;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.requester.DcdnRequester;
import com.dc.angry.gateway.requester.HttpsRequester;
import com.dc.angry.gateway.requester.TcpRequester;
import com.dc.angry.gateway.route.GatewayRouteManager;
import com.dc.angry.gateway.route.RegionInfoManager;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.time.SingleThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

class GatewayConnector {

    /**
     * Awaits waiting on a connection already in progress. Every access runs under the instance
     * lock, because a plain HashSet is not thread-safe.
     */
    private final Set<IAwait<Unit>> pendingAwaits = new HashSet<>();
    /**
     * True from beginConnect until finishConnect or handleConnectError clears it. beginConnect
     * tests and sets it inside a synchronized block, so only one connection attempt runs at a
     * time.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Counts full protocol rounds that failed. retryDegrade uses it to clear region info only from
     * the second failed round onward.
     */
    private volatile int retryCount = 0;
    /**
     * The order matters: index 0 (HTTPS) is the start protocol when no requester exists yet, and
     * findRequesterClass searches this list linearly.
     */
    private final List<Tuple2<ProtocolType, Class<? extends IGatewayRequester>>> requesterClasses = new ArrayList<>();
    private final GatewayServiceImpl gateway;

    GatewayConnector(GatewayServiceImpl gateway) {
        this.gateway = gateway;
        requesterClasses.add(new Tuple2<>(ProtocolType.HTTPS, HttpsRequester.class));
        requesterClasses.add(new Tuple2<>(ProtocolType.DCDN, DcdnRequester.class));
        requesterClasses.add(new Tuple2<>(ProtocolType.DCRPC, TcpRequester.class));
    }

    boolean isConnecting() {
        return connecting.get();
    }

    /**
     * Builds a task that stays unresolved until the in-progress connection finishes.
     * handleConnectError uses it for game callers that collide with a running attempt.
     */
    private ITask<Unit> waitForConnection() {
        return Tasker.<Unit>empty().<Unit>hookMap((placeholder, await) -> {
            queueAwait(placeholder, await);
        }).toTask();
    }

    /**
     * Settles the await under the same lock that beginConnect uses. If a connection is running,
     * the await is queued. If none is running and the gateway is already prepared, it succeeds at
     * once. Otherwise the last attempt failed and it fails at once.
     */
    private void queueAwait(Object placeholder, IAwait<Unit> await) {
        synchronized (this) {
            if (connecting.get()) {
                AKLogger.info("CONNECTION: 网关连接监听被插入等待队列中...");
                pendingAwaits.add(await);
            } else if (gateway.isGatewayPrepared()) {
                await.onSuccess(Unit.INSTANCE);
            } else {
                await.onError(GatewayConnectException.Companion.failedWhenQueue("插入网关连接监听队列时，网关通知连接失败了！"));
            }
        }
    }

    /**
     * Answers each parked await with success and then empties the set, so no await is notified
     * twice.
     */
    private synchronized void notifyConnected() {
        for (final IAwait<Unit> await : pendingAwaits) {
            await.onSuccess(Unit.INSTANCE);
        }
        AKLogger.info("CONNECTION: 网关连接监听被告知成功了...");
        pendingAwaits.clear();
    }

    private synchronized void notifyConnectFailed(final GatewayConnectException error) {
        for (final IAwait<Unit> await : pendingAwaits) {
            await.onError(error);
        }
        AKLogger.info("CONNECTION: 网关连接监听被告知失败了...");
        pendingAwaits.clear();
    }

    void prepareConnect() {
        Agl.i( "gateway --isGame:false prepareConnectGatewayWithoutResult--prepareConnectGateway");
        // Fire-and-forget: the stub await discards the result. Failures still reach the gateway
        // and any parked awaits through handleConnectError.
        prepareConnectGateway(false).await(new Tasker.StubAwait<Unit>());
    }

    ITask<Unit> prepareConnectGateway(boolean isGame) {
        Agl.i( "gateway --isGame:false prepareConnectGateway");
        final NewDistributeLog.ConnectGateway connectGateway = new NewDistributeLog.ConnectGateway();
        // A concurrent set, because retryDegrade may add error messages from callback threads.
        // Being a set, it also drops repeated messages before they reach the failure log.
        final Set<String> errors = new CopyOnWriteArraySet<>();
        return Tasker.just(() -> beginConnect(connectGateway))
                .taskMap(o -> findRequester(errors, o))
                .map(o -> finishConnect(connectGateway, o))
                .doOnError(e -> handleConnectError(isGame, connectGateway, errors, e))
                .toTask();
    }

    /**
     * Throws ConnectingIdentifyException when another attempt already holds the flag.
     * handleConnectError turns that into either a wait or an immediate failure, depending on
     * isGame.
     */
    private Unit beginConnect(NewDistributeLog.ConnectGateway connectGateway) {
        synchronized (this) {
            if (connecting.get()) {
                throw new ConnectingIdentifyException();
            }
            connecting.set(true);
        }
        ConnectGatewayLogProcessor.logStart(connectGateway, "sdk");
        return Unit.INSTANCE;

    }

    private ITask<Tuple2<IGatewayRequester, Long>> findRequester(Set<String> errors, Unit o) {
        return findRequesterWithDegrade(gateway.getRequester(), errors);
    }


    /**
     * Clears the flag before notifying. An await that queueAwait receives after this point is
     * answered directly, because isGatewayPrepared is checked instead of being queued.
     */
    private Unit finishConnect(NewDistributeLog.ConnectGateway connectGateway, Tuple2<IGatewayRequester, Long> o) {
        connecting.set(false);
        gateway.refreshRequester(o.getItem1());
        notifyConnected();
        ConnectGatewayLogProcessor.logSuccess(connectGateway, o.getItem1(), o.getItem2(), GatewayRouteManager.INSTANCE.getRouteStage().name());
        return Unit.INSTANCE;
    }

    /**
     * Produces the error-path task. A collision with a running attempt never touches the flag,
     * because that flag belongs to the other attempt. Any other error clears the flag and is
     * wrapped as a GatewayConnectException when needed. It is then reported to the gateway, to all
     * parked awaits and to the log, and a diagnosis run is started if that service is present.
     */
    private ITask handleConnectError(boolean isGame, NewDistributeLog.ConnectGateway connectGateway, Set<String> errors, Throwable throwable) {
        if (throwable instanceof ConnectingIdentifyException) {
            if (!isGame) {
                return Tasker.error(GatewayConnectException.Companion.failedWhenQueue("网关连接时，刚好有其他连接请求已经在进行中！"));

            } else {
                return waitForConnection();
            }
        } else {
            connecting.set(false);
            final GatewayConnectException error = throwable instanceof GatewayConnectException ?
                    (GatewayConnectException) throwable :
                    GatewayConnectException.Companion.unknown(throwable);
            gateway.noticeConnectFailed(error);
            notifyConnectFailed(error);
            ConnectGatewayLogProcessor.logFailed(connectGateway, throwable, errors,
                    GatewayRouteManager.INSTANCE.getRouteStage().name(),
                    RegionInfoManager.instance.getCurrentRegionId());
            if(gateway.mNetworkDiagnosisService!=null){
                gateway.mNetworkDiagnosisService.startDiagnosisNoUI(2);
            }
            return Tasker.error(error);
        }
    }

    ITask<Tuple2<IGatewayRequester, Long>> findRequesterWithDegrade(IGatewayRequester requester, Set<String> errors) {
        // A one-element array, so the retry lambdas can update the current protocol between
        // attempts.
        final ProtocolType[] protocolType = new ProtocolType[1];
        ProtocolType initProtocolType;
        // Degradation starts from the protocol of the live requester if there is one. Otherwise it
        // starts from the first registered class.
        if (requester != null) {
            initProtocolType = requester.protocol();
        } else {
            initProtocolType = requesterClasses.get(0).getItem1();
        }
        protocolType[0] = initProtocolType;
        Agl.i( "--gateway isGame:false findRequesterWithDegrade");
        AKLogger.info("DEGRADE: current protocol: " + protocolType[0].name());

        return Tasker.just(() -> pickRequesterClass(protocolType))
                .<Tuple2<IGatewayRequester, Long>>hookMap(((requesterClass, await) -> requestByProtocol(requesterClass, await)))
                .retryWhen((e, retryCount) -> retryDegrade(protocolType, initProtocolType, errors, e, retryCount))
                .toTask();
    }

    /**
     * Reads the shared slot, so each attempt uses the protocol that retryDegrade chose last.
     */
    private Class pickRequesterClass(ProtocolType[] protocolType) {
        final Class requesterClass = findRequesterClass(protocolType[0]);
        AKLogger.info("DEGRADE: requester class: " + requesterClass.getSimpleName());
        return requesterClass;
    }

    /**
     * The manager holds the single await, so the timeout and the requester result are both routed
     * through it. Only TCP attempts get the 10,000 ms timeout.
     */
    private void requestByProtocol(Class requesterClass, IAwait<Tuple2<IGatewayRequester, Long>> await) {
        final IAwaitManager<Tuple2<IGatewayRequester, Long>> manager = new DefaultAwaitManager<>();
        manager.offer(await);
        final Runnable timeoutRunnable = () -> {
            manager.withError(GatewayConnectException.Companion.degradeGateway("降级到tcp网关时，总连接等待超过10s！"));
        };
        if (requesterClass == TcpRequester.class) {
            SingleThread.INSTANCE.asyncWait(10 * 1000, timeoutRunnable);
        }
        Tasker.from(GatewayRouteManager.INSTANCE.getRequester((Class<? extends IGatewayRequester>) requesterClass, null, false))
                .<Tuple2<IGatewayRequester, Long>>taskMap(requester -> prepareRequester(requester))
                .await(new Tasker.StubAwait<Tuple2<IGatewayRequester, Long>>() {
                    @Override
                    public void onSuccess(Tuple2<IGatewayRequester, Long> data) {
                        onRequesterPrepared(data);
                    }

                    private void onRequesterPrepared(Tuple2<IGatewayRequester, Long> requesterData) {
                        // When the manager is empty, nothing is waiting for this result any more,
                        // so the new transmitter is destroyed instead of being returned.
                        if (manager.isEmpty()) {
                            requesterData.getItem1().destroyTransmitter();
                            return;
                        }
                        // Cancels the timeout before reporting success, so a TCP attempt that
                        // finishes in time is not also failed.
                        SingleThread.INSTANCE.cancel(timeoutRunnable);
                        manager.withSuccess(requesterData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        SingleThread.INSTANCE.cancel(timeoutRunnable);
                        manager.withError(error);
                    }
                });
    }

    /**
     * Pairs the requester with the Long from the transmitter data. findRequesterWithDegrade
     * resolves to this pair, and finishConnect logs it.
     */
    private static ITask<Tuple2<IGatewayRequester, Long>> prepareRequester(IGatewayRequester requester) {
        return Tasker.from(requester.prepareTransmitter())
                .map(transmitterData -> new Tuple2<IGatewayRequester, Long>(requester, transmitterData.getItem2()))
                .toTask();
    }

    private ITask retryDegrade(ProtocolType[] protocolType, final ProtocolType initType,
                               Set<String> errors, Throwable throwable, Integer retryCount) {
        // Example: starting at HTTPS, each failure moves to the next enum constant that has a
        // class. When the rotation returns to HTTPS with retryCount above zero, the round is over
        // and the last error is returned.
        protocolType[0] = nextProtocol(protocolType[0]);
        if (protocolType[0] == initType && retryCount > 0) {
            AKLogger.info("DEGRADE: stop degrade to: " + protocolType[0].name() + ", retry count: " + retryCount);
            // On the first failed round the counter only goes from 0 to 1. On later rounds, if
            // clearRegionInfo returns true, the requester is released and the counter is reset and
            // then raised back to 1.
            if (this.retryCount > 0 && GatewayRouteManager.INSTANCE.clearRegionInfo()) {
                gateway.releaseRequester();
                this.retryCount = 0;
            }
            this.retryCount++;
            return Tasker.error(throwable);
        } else {
            AKLogger.info("DEGRADE: start degrade to: " + protocolType[0].name());
        }
        if (errors != null) {
            errors.add(GatewayErrorMapperManager.formatErrorMessage(throwable));
            // Adds the suppressed errors of a business exception as well, so the failure log shows
            // every cause gathered along the way.
            if (throwable instanceof AbsBusinessCodeException) {
                final AbsBusinessCodeException businessCodeException = (AbsBusinessCodeException) throwable;
                for (Throwable throwable1 : businessCodeException.takeSuppressedErrors()) {
                    if (throwable1 != null) {
                        errors.add(GatewayErrorMapperManager.formatErrorMessage(throwable1));
                    }
                }
            }
        }
        // Success here tells retryWhen to make another attempt with the updated protocol.
        return Tasker.success(Unit.INSTANCE);
    }

    /**
     * Wraps around with the modulo and skips protocols that have no registered class. The loop
     * ends because the list holds three classes.
     */
    private ProtocolType nextProtocol(ProtocolType protocol) {
        do {
            protocol = ProtocolType.values()[(protocol.ordinal() + 1) % ProtocolType.values().length];
        } while (findRequesterClass(protocol) == null);
        return protocol;
    }

    /**
     * Returns null for a protocol with no entry. nextProtocol relies on that null to skip the
     * protocol.
     */
    private Class<? extends IGatewayRequester> findRequesterClass(ProtocolType protocol) {
        for (Tuple2<ProtocolType, Class<? extends IGatewayRequester>> pair : requesterClasses) {
            if (pair.getItem1() == protocol) {
                return pair.getItem2();
            }
        }
        return null;
    }

}
