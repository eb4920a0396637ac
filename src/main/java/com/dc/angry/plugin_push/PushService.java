/*
 * Drives the push connection's lifecycle: it refuses overlapping connect attempts, arms a
 * 15-second timeout, tracks background state from Android lifecycle callbacks and turns each stage
 * into a telemetry event built from PushEventBean. connectPush creates a fresh event bean,
 * schedules the timeout runnable and calls connect. The result of connect, and the connector's
 * later callbacks, go through the listener built in registerPushListener. connectPushStatus marks
 * an attempt in flight; it is cleared on connect, on disconnect, on a connected success result or
 * on a non-400 data frame. registerPushListener must run before connectPush, since the timeout and
 * error paths call gatewayNetworkChangeListener directly.
 */
package com.dc.angry.plugin_push;

import android.content.ComponentCallbacks2;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.exception.SocketException;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.gateway.PushMessage;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.proxy.IPushListener;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_push.api.IPushConnector;
import com.dc.angry.plugin_push.api.IPushDataHandler;
import com.dc.angry.plugin_push.connector.PushConnectorImpl;
import com.dc.angry.sdk_client.NException;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.time.SingleThread;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.text.Charsets;

@ServiceProviders({
        @ServiceProvider(IPushService.class),
        @ServiceProvider(IPushInnerService.class)
})
public class PushService implements IServiceLifecycle<Object>, IPushService, IPushInnerService {


    // Filled in by the binders registered for this class; onServiceStart dereferences
    // mAndroidService, so injection must happen before start.
    IAndroidService mAndroidService;
    IGameGatewayService gameGatewayService;
    IGameGatewayInnerService gatewayInnerService;

    private final IPushConnector mPushConnector = new PushConnectorImpl();

    //连接状态
    private final AtomicBoolean connectPushStatus = new AtomicBoolean(false);

    private IGatewayNetworkChangeListener gatewayNetworkChangeListener;

    // Time of the last successful connect, or 0 when no connection is live; the disconnect paths
    // derive connectionDuration from it and then reset it.
    private long connectSuccessTime;

    // Replaced on each connectPush call, so counters such as connectedTotal start from zero for
    // every attempt.
    private PushEventBean mPushEventBean;

    // Timeout task armed by connectPush for 15000 ms. Unless it is cancelled first, it stamps
    // endTime and reports a connect-timeout disconnect through the listener.
    Runnable runnable = () -> {
        Agl.e("--game --PushService --PushLog \u6267\u884c\u63a8\u9001\u8fde\u63a515\u79d2\u8d85\u65f6");
        if (mPushEventBean != null) {
            mPushEventBean.endTime = System.currentTimeMillis();
        }
        gatewayNetworkChangeListener.onDisconnected(SocketException.Companion.pushConnectTimeout("socket\u53d1\u9001\u63a8\u9001\u8fde\u63a5\u8bf7\u6c42\u8d85\u65f6\uff0c\u7b49\u5f85\u8d85\u8fc715s"));
    };

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        mPushConnector.monitorNetworkStatus();
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(mPushConnector::removeMonitor);
        mAndroidService.getLifeCycle().getOnTrimMemory().subscribe(integer -> {
            // Only the UI_HIDDEN trim level counts as going to the background; other levels leave
            // the flag as it is.
            if (ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN == integer) {
                this.isBackground = true;
            }
        });

        mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
            // The flag is cleared before the check. A lost connection is then reported only if a
            // listener has been registered, and the labels are cleared after it.
            if (isBackground) {
                isBackground = false;
                //由后台回到前台时，如果连接已断开了，通知断连
                if (!mPushConnector.isPushConnected()) {
                    if (gatewayNetworkChangeListener != null) {
                        gatewayNetworkChangeListener.onDisconnected(SocketException.Companion.pushDisconnectFromBackground("\u540e\u53f0\u56de\u524d\u53f0\u65f6\uff0c\u63a8\u9001\u5df2\u65ad\u5f00\u8fde\u63a5"));
                        mPushConnector.cleanLabels();
                    }
                }
            }
        });
    }

    @Override
    public void onServiceUnload() {

    }

    // Set while the app is hidden. Disconnects seen in that time still send telemetry, but the
    // listener callback and label clearing wait for onResume.
    private boolean isBackground = false;

    @Override
    public void registerPushListener(IPushListener listener) {
        mPushConnector.setPushDataMonitor(listener::onRespond);
        this.gatewayNetworkChangeListener = new IGatewayNetworkChangeListener() {
            @Override
            public void onConnected() {
                // 连接成功置为false
                connectPushStatus.set(false);
                Agl.i("--game PushService -- pushListener.onConnect");
                gatewayInnerService.onConnected();
                listener.onConnect();
                //记录连接成功, 埋点打入
                mPushEventBean.connectedTotal++;
                mPushEventBean.isConnected = true;
                mPushEventBean.endTime = System.currentTimeMillis();
                connectSuccessTime = mPushEventBean.endTime;
                // Connect latency measured from bean creation; connectSuccessTime keeps endTime so
                // later disconnects can compute the connection's duration.
                mPushEventBean.connectionTime = mPushEventBean.endTime - mPushEventBean.startTime;
                mPushEventBean.connectionStatus = PushEventBean.PUSH_CONNECT_SUCCESS;
                AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));
            }

            @Override
            public void onSocketConnected() {
            }

            @Override
            public void onDisconnected(Throwable e) {
                // 断开连接置为false
                connectPushStatus.set(false);
                if (mPushEventBean != null) {
                    mPushEventBean.disconnectedTotal++;
                }
                gatewayInnerService.onDisconnected();

                if (mPushEventBean != null) {
                    // A zero connectSuccessTime, meaning no live connection, is recorded as
                    // duration -1. Otherwise the duration is now minus the connect time; for
                    // example, connected at 5000 and dropped at 65000 gives 60000.
                    if (connectSuccessTime == 0) {
                        mPushEventBean.connectionDuration = -1;
                    } else {
                        mPushEventBean.connectionDuration = System.currentTimeMillis() - connectSuccessTime;
                    }
                }
                connectSuccessTime = 0;

                IPushListener.PushErrInfo pushErrInfo = convertDisconnectError(e);
                if (mPushEventBean != null) {
                    mPushEventBean.isConnected = false;
                    mPushEventBean.connectionStatus = PushEventBean.PUSH_DISCONNECTED;
                    // errorMsg joins the converted code with the full stack trace; for example,
                    // code -1 for an exception that is neither NException nor
                    // AbsBusinessCodeException.
                    mPushEventBean.errorMsg = "code: " + pushErrInfo.code + "\n" + android.util.Log.getStackTraceString(e);
                    AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));
                }
                Agl.w("--game --PushService --PushLog -- pushListener.onDisconnected");
                // In the background the app listener is not told and the labels are kept; onResume
                // reports the drop later if the connector is still down.
                if (isBackground) {
                    Agl.w("--game --PushService --PushLog -- pushListener.onDisconnected -- isAppInBackgroundNow");
                } else {
                    listener.onDisconnect(pushErrInfo);
                    mPushConnector.cleanLabels();
                }
            }
        };

        mPushConnector.registerMonitor(this.gatewayNetworkChangeListener);
    }

    // Defaults code to "-1" and overrides it with the numeric code from NException or
    // AbsBusinessCodeException, so getCode 1001 becomes "1001". The message and stack trace are
    // copied from e in every case.
    private IPushListener.PushErrInfo convertDisconnectError(Throwable e) {
        IPushListener.PushErrInfo info = new IPushListener.PushErrInfo();
        info.code = "-1";
        if (e instanceof NException) {
            NException exception = (NException) e;
            info.code = String.valueOf(exception.getCode());
        } else if (e instanceof AbsBusinessCodeException) {
            AbsBusinessCodeException exception = (AbsBusinessCodeException) e;
            info.code = String.valueOf(exception.getCode());
        }

        info.message = e.getMessage();
        info.stacktrace = android.util.Log.getStackTraceString(e);
        return info;
    }

    @Override
    public void connectPush(JSONObject connectData) {
        Agl.d("--game --PushService --PushLog --connectPush() start");
        // While a previous attempt has not cleared the flag, a new call only logs and returns.
        if (connectPushStatus.get()) {
            Agl.i("--game --PushService --PushLog\u63a8\u9001\u5df2\u8fde\u63a5\u6210\u529f\u6216\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5 isPushConnected:%s; connectPushStatus:%s; ", mPushConnector.isPushConnected(), connectPushStatus.get());
            return;
        }

        connectPushStatus.set(true);

        String jwt = "";
        // A null connectData leaves the connector's engine data untouched and gives an empty jwt;
        // a missing or empty Jwt key also becomes an empty string.
        if (connectData != null) {
            jwt = connectData.getString("Jwt");
            if (TextUtils.isEmpty(jwt)) {
                jwt = "";
            }
            mPushConnector.setEngineConnectData(connectData);
        }
        Agl.d("--game --PushService --PushLog --connectPush()--- jwt:%s", TextUtils.isEmpty(jwt) ? "" : "***");
        mPushEventBean = new PushEventBean(gatewayInnerService, jwt);
        mPushEventBean.isConnected = mPushConnector.isPushConnected();
        mPushEventBean.connectionStatus = PushEventBean.PUSH_CONNECT_START;
        // traceId takes the new bean's hashCode, so every event from this attempt carries the same
        // value.
        mPushEventBean.traceId = mPushEventBean.hashCode();
        AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));
        // The timeout is armed before connect, so a connector that never answers still ends in a
        // disconnect report after 15 seconds.
        SingleThread.INSTANCE.asyncWait(15000L, runnable);
        connect();

    }

    private void connect() {
        Agl.d("--game --PushService --PushLog --connect()---");
        // onSuccess cancels the timeout only when the connector already reports connected.
        // Otherwise the timeout stays armed until a data frame or connect callback clears the
        // attempt.
        mPushConnector.connect().await(new Tasker.StubAwait<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                mPushEventBean.isConnected = mPushConnector.isPushConnected();
                mPushEventBean.connectionStatus = PushEventBean.REQUEST_PUSH_PATH_SUCCESS;
                AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));
                Agl.lm("--game --PushService --PushLog --\u63a8\u9001\u8bf7\u6c42\u6570\u636e\u5b8c\u6210---");
                if (mPushConnector.isPushConnected()) {
                    connectPushStatus.set(false);
                    SingleThread.INSTANCE.cancel(runnable);
                }
            }

            @Override
            public void onError(Throwable err) {
                if (!TextUtils.isEmpty(err.getMessage())) {
                    mPushEventBean.errorMsg = err.getMessage();
                }
                SingleThread.INSTANCE.cancel(runnable);
                mPushEventBean.connectionStatus = PushEventBean.REQUEST_PUSH_PATH_ERROR;
                AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));
                Agl.d("--game --PushService --PushLog --\u63a8\u9001\u8bf7\u6c42\u5f02\u5e38--- " + err.getMessage());
                gatewayNetworkChangeListener.onDisconnected(err);
            }
        });
    }


    @Override
    public synchronized void disconnectPush() {
        // Skipped while an attempt is in flight, when the connector is not connected, or before
        // any connectPush has created the bean.
        if (connectPushStatus.get() || !mPushConnector.isPushConnected() || mPushEventBean == null) {
            return;
        }
        //推送连接成功时，才执行disconnect
        Agl.i("--game --PushService --PushLog --disconnectPush  isPushConnected:%s;", mPushConnector.isPushConnected());
        mPushEventBean.initiativeDisconnectTotal++;
        // Unlike the listener's onDisconnected, this path neither calls the app listener nor
        // clears labels; it updates the gateway and records a user disconnect.
        mPushConnector.disConnect();
        gatewayInnerService.onDisconnected();

        if (connectSuccessTime == 0) {
            mPushEventBean.connectionDuration = -1;
        } else {
            mPushEventBean.connectionDuration = System.currentTimeMillis() - connectSuccessTime;
        }
        connectSuccessTime = 0;

        mPushEventBean.isConnected = false;
        mPushEventBean.connectionStatus = PushEventBean.PUSH_USER_DISCONNECTED;
        AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));

    }

    @Override
    public void onDisconnected(Throwable e) {
        mPushConnector.disConnect();
        gatewayNetworkChangeListener.onDisconnected(e);
    }

    @Override
    public void addPushLabel(String label) {
        mPushConnector.addPushLabel(label);
    }

    @Override
    public void removePushLabel(String label) {
        mPushConnector.removePushLabel(label);
    }

    @Override
    public void handlePushRespond(PushMessage data) {
        ((IPushDataHandler) mPushConnector).handlePushRespond(data, (Integer frameType) -> {
            if (mPushEventBean == null) {
                return;
            }
            // Type 400 is logged as a receive error, with the body decoded as UTF-8. Any other
            // type ends the pending attempt by clearing the flag and cancelling the timeout, and
            // type 0 also stamps endTime.
            if (frameType == 400) {
                mPushEventBean.connectionStatus = PushEventBean.PUSH_RECEIVE_ERROR;
                String content = new String(data.body, Charsets.UTF_8);
                mPushEventBean.errorMsg = content;
                AKLogger.event("android_push", PushEventBean.GAME_PUSH_EVENT_LOG, JSON.parseObject(JSON.toJSONString(mPushEventBean)));
            } else {
                Agl.i("--game --PushService --PushLog \u53d6\u6d88\u8d85\u65f6\u8bf7\u6c42");
                if (frameType == 0) {
                    mPushEventBean.endTime = System.currentTimeMillis();
                }
                connectPushStatus.set(false);
                SingleThread.INSTANCE.cancel(runnable);
            }
        });

    }
}
