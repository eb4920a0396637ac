/*
 * Static logging front door that buffers every call until a real log service is ready, then
 * switches over and replays the buffer. All static methods forward to one shared ILogService,
 * which starts as a CacheLogService. When the Android onCreate event fires, onServiceStart picks
 * the real service on a background thread. It uses the ConsoleLogService if no ILogInnerService
 * exists, and otherwise whatever that service hands to its init callback.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogInnerService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.utils.common.UIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ServiceProvider(IThirdSdkService.class)
public class AKLogger implements IServiceLifecycle<Object>, IThirdSdkService {

    /**
     * Shared by all static methods; popCachedLogs writes it, and any thread reads it without
     * locking.
     */
    private static volatile ILogService log;

    static {
        log = new CacheLogService();
    }

    /**
     * Set through the service finding in the provider class; onServiceStart dereferences it, so it
     * must be assigned before start.
     */
    IAndroidService androidService;

    public AKLogger() {
    }

    public static void trace(String message) {
        log.trace(message);
    }

    public static void debug(String message) {
        log.debug(message);
    }

    public static void info(String message) {
        log.info(message);
    }

    public static void warn(String message) {
        log.warn(message);
    }

    public static void error(String message) {
        log.error(message);
    }

    public static void fatal(String message) {
        log.fatal(message);
    }

    public static void event(String eventType, String eventId, ILogService.EventBean extra) {
        log.event(eventType, eventId, extra);
    }

    public static void event(String eventType, String eventId, Map<String, ?> extra) {
        log.event(eventType, eventId, extra);
    }

    public static void vital(String eventType, String eventId, Map<String, ?> extra) {
        log.vital(eventType, eventId, extra);
    }

    public static void doMonitor(Object extra) {
        log.doMonitor(extra);
    }

    /**
     * While the cache is active, the returned task stays pending until replay, then completes with
     * the real service's result.
     */
    public static ITask<Boolean> sendDcMonitor(String eventType, Map<String,?> extra) {
        return log.sendDcMonitor(eventType,extra);
    }

    // 用真正的日志服务替换缓存，并回放缓存的日志
    private int popCachedLogs(ILogService def) {
        // Order matters: the field is switched first, so new calls reach the real service, and
        // only then are the cached actions removed and replayed in the order they were recorded. If
        // the logger is no longer a cache, nothing is replayed and 0 is returned; otherwise the
        // count is returned, so three buffered info calls give 3.
        ILogService cacheInstance = log;
        log = def;
        List<Action1<ILogService>> cache;
        if (cacheInstance instanceof CacheLogService) {
            cache = ((CacheLogService) cacheInstance).popCacheLogs();
        } else {
            cache = new ArrayList<>();
        }

        for (Action1<ILogService> action : cache) {
            action.call(log);
        }

        return cache.size();
    }

    @Override
    public void onServiceStart() {
        androidService.getLifeCycle().getOnCreate().subscribe(
                (a) ->
                        UIHandler.INSTANCE.runOnSubThread(
                                () -> {
                                    // Falls back to console output when no inner log service is
                                    // registered, so the buffer is still flushed.
                                    ILogInnerService s = ServiceFinderProxy.findService(ILogInnerService.class);
                                    if (s == null) {
                                        popCachedLogs(new ConsoleLogService());
                                    } else {
                                        // The ILogService that the inner service passes to this
                                        // callback becomes the live logger.
                                        s.registerInitCallback(this::popCachedLogs);
                                    }
                                }
                        )
        );
    }

    @Override
    public void onServiceLoad(Object o) {
    }

    @Override
    public void onServiceUnload() {
    }
}
