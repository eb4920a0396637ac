/*
 * Times each gateway request, keyed by its real URL, and groups the requests into per host:port
 * context records. start begins timing, stores the request, counts a call on the current context
 * and stamps the request with that context's hash. end removes the request, stops timing and adds
 * its time, or a broken call, to the context only if the same context is still current. Failed
 * requests are then reported through IBackendLogService.
 */
package com.dc.angry.inner.log;

import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每个网关请求的耗时与结果：失败的请求上报为网络中断，
 * 每个 host:port 的请求统计满 5 分钟后上报为网络上下文
 */
public class NetworkLogDetector implements INetworkLogDetector {

    private final Map<String, NetworkLogInfo> logInfoMap = new HashMap<>();
    private final Map<String, NetworkContextLogInfo> contextMap = new HashMap<>();

    @Override
    public synchronized void start(String realRequestUrl, NetworkLogInfo networkLogInfo) {
        networkLogInfo.start();
        // A second start for the same URL replaces the earlier entry, and end only ever sees the
        // latest one.
        logInfoMap.put(realRequestUrl, networkLogInfo);
        NetworkContextLogInfo context = currentContext(networkLogInfo);
        context.newCall();
        // The hash link lets end tell whether the context has since expired and been replaced, so
        // a late result is not counted into the newer context.
        networkLogInfo.setRelateContext(context.hashCode());
    }

    @Override
    public synchronized NetworkLogInfo getLogInfo(String realRequestUrl) {
        return logInfoMap.get(realRequestUrl);
    }

    @Override
    public void end(String realRequestUrl) {
        NetworkLogInfo info;
        synchronized (this) {
            info = logInfoMap.remove(realRequestUrl);
            if (info == null) {
                return;
            }
            info.end();
            NetworkContextLogInfo context = contextMap.get(contextKey(info));
            if (context != null && context.hashCode() == info.getRelateContext()) {
                if (info.isSuccess) {
                    context.successCall(info.exhaust_time);
                } else {
                    context.brokenCall();
                }
            }
        }
        // The failure report runs after the synchronized block, so the backend call is made
        // without holding the detector's lock.
        if (!info.isSuccess) {
            IBackendLogService backendLogService = ServiceFinderProxy.findService(IBackendLogService.class);
            if (backendLogService != null) {
                backendLogService.dumpNetworkBroken(info);
            }
        }
    }

    private NetworkContextLogInfo currentContext(NetworkLogInfo info) {
        String key = contextKey(info);
        NetworkContextLogInfo context = contextMap.get(key);
        // Expiry is checked only here, when a request starts. An expired context is archived,
        // reported and replaced by a fresh one under the same key.
        if (context != null && context.isExpired()) {
            context.archived();
            IBackendLogService backendLogService = ServiceFinderProxy.findService(IBackendLogService.class);
            if (backendLogService != null) {
                backendLogService.dumpNetworkContext(context);
            }
            context = null;
        }
        if (context == null) {
            context = new NetworkContextLogInfo();
            context.setHost(info.req_host);
            context.setPort(info.req_port);
            contextMap.put(key, context);
        }
        return context;
    }

    private static String contextKey(NetworkLogInfo info) {
        // Key example: host "a.b" and port 443 give "a.b:443".
        return info.req_host + ":" + info.req_port;
    }
}
