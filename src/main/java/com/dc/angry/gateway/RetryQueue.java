/*
 * Holds gateway requests that failed, each with the await of its original caller, until the
 * connection is back or is given up. enqueueRetry and insertRetry add one request per distinct
 * GatewayRequestInfo and ask the gateway to connect. retryAll sends every held request again and
 * forwards each result to its await. giveUpRetries fails them all. Every operation is synchronized
 * on the queue, and forEachEntry empties the map as it visits the entries.
 */
package com.dc.angry.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.exception.RetryFailedException;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.UIHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RetryQueue {

    /**
     * Keyed by request info, so duplicate detection depends on the equals and hashCode of
     * GatewayRequestInfo. A key mapped to null is not treated as present.
     */
    private final Map<GatewayRequestInfo, IAwait<GatewayRespondInfo>> pendingRetries = new HashMap<>();
    private final GatewayServiceImpl gateway;

    RetryQueue(GatewayServiceImpl gateway) {
        this.gateway = gateway;
    }

    /**
     * Checks for a duplicate before the task exists and fails with the caller's error if one was
     * given. insertRetry checks again when the task runs, because another insert may happen in
     * between.
     */
    synchronized ITask<GatewayRespondInfo> enqueueRetry(GatewayRequestInfo info, AbsBusinessCodeException error) {
        if (pendingRetries.containsKey(info) && pendingRetries.get(info) != null) {
            AKLogger.warn("RETRY: insert to queue failed, exist another one already. info: " + JSON.toJSONString(info));
            return Tasker.error(error == null ?
                    RetryFailedException.Companion.exist("插入重试队列前，在重试队列中检测到该请求已存在！")
                    : error);
        }
        return Tasker.<GatewayRespondInfo>empty().<GatewayRespondInfo>hookMap((placeholder, await) -> {
            enqueueRetryAwait(info, placeholder, await);
        }).toTask();
    }

    private void enqueueRetryAwait(GatewayRequestInfo info, Object placeholder, IAwait<GatewayRespondInfo> await) {
        insertRetry(info, await);
    }

    synchronized void insertRetry(GatewayRequestInfo info, IAwait<GatewayRespondInfo> await) {
        // Requests to these two service paths are never queued. Their await fails at once.
        if (info.servicePath.equals("adtrace.v2") || info.servicePath.equals("sdkerr")) {
            await.onError(RetryFailedException.Companion.reject("错误日志及埋点接口被拒绝放入重试队列中！"));
            return;
        }
        if (pendingRetries.containsKey(info) && pendingRetries.get(info) != null) {
            await.onError(RetryFailedException.Companion.exist("插入重试队列时，在重试队列中检测到该请求已存在！"));
            return;
        }
        AKLogger.info("RETRY: request insert to queue");
        pendingRetries.put(info, await);
        // Starts a connection for each accepted insert. The later connection result decides
        // whether retryAll or giveUpRetries settles the queued request.
        gateway.requestConnect();
    }

    synchronized void retryAll() {
        forEachEntry((entry) -> {
            // Sends each stored request through distribute again and forwards the result to the
            // await that was originally queued.
            gateway.distribute(entry.getKey(), true).await(new Tasker.StubAwait<GatewayRespondInfo>() {
                @Override
                public void onSuccess(GatewayRespondInfo d) {
                    entry.getValue().onSuccess(d);
                }

                @Override
                public void onError(Throwable throwable) {
                    entry.getValue().onError(throwable);
                }
            });
            // Pauses 20 between requests so they are not all sent at once.
            UIHandler.INSTANCE.sleep(20);
        });
        AKLogger.info("RETRY: request retry again");
    }

    synchronized void giveUpRetries(final GatewayConnectException error) {
        forEachEntry((entry)-> {
            entry.getValue().onError(error);
        });
        AKLogger.warn("RETRY: request give up retry");
    }


    /**
     * Collects the keys and removes them after the loop, because removing entries while iterating
     * would break the iteration. Entries with null awaits are dropped without a callback.
     */
    private synchronized void forEachEntry(Action1<Map.Entry<GatewayRequestInfo, IAwait<GatewayRespondInfo>>> eachCallback) {
        Set<GatewayRequestInfo> needRemove = new HashSet<>();
        for (final Map.Entry<GatewayRequestInfo, IAwait<GatewayRespondInfo>> entry : pendingRetries.entrySet()) {
            needRemove.add(entry.getKey());
            if (entry.getValue() != null) {
                eachCallback.call(entry);
            }
        }
        for (GatewayRequestInfo info : needRemove) {
            pendingRetries.remove(info);
        }
    }

}
