/*
 * ILogService that writes everything through Agl to the console. Trace and debug map to debug
 * level and fatal maps to error level. Events, vitals and monitor data are printed as JSON.
 * sendDcMonitor sends nothing and always reports success.
 */
package com.dc.angry.abstraction.impl.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.Map;

class ConsoleLogService implements ILogService {

    /**
     * Used as the first format argument in the event-style messages, not as a log tag.
     */
    private static final String TAG = "ConsoleLogService";

    @Override
    public void trace(String message) {
        Agl.d(message);
    }

    @Override
    public void debug(String message) {
        Agl.d(message);
    }

    @Override
    public void info(String message) {
        Agl.i(message);
    }

    @Override
    public void warn(String message) {
        Agl.w(message);
    }

    @Override
    public void error(String message) {
        Agl.e(message);
    }

    @Override
    public void fatal(String message) {
        Agl.e(message);
    }

    @Override
    public void event(String eventType, String eventId, Map<String, ?> extra) {
        // The message is built inside a supplier, so the JSON serialization of extra runs only if
        // Agl evaluates it.
        Agl.d(() -> new Tuple2<>("%s.event: eventType = %s, eventId = %s, extra = %s",
                new Object[]{TAG, eventType, eventId, JSON.toJSONString(extra)}));
    }

    @Override
    public void event(String eventType, String eventId, EventBean extra) {
        Agl.d(() -> new Tuple2<>("%s.event: eventType = %s, eventId = %s, extra = %s",
                new Object[]{TAG, eventType, eventId, JSON.toJSONString(extra)}));
    }

    @Override
    public void vital(String vitalType, String vitalId, Map<String, ?> extra) {
        Agl.d(() -> new Tuple2<>("%s.vital: vitalType = %s, vitalId = %s, extra = %s",
                new Object[]{TAG, vitalType, vitalId, JSON.toJSONString(extra)}));
    }

    @Override
    public void doMonitor(Object extra) {
        Agl.d(() -> new Tuple2<>("%s.doMonitor: extra = %s",
                new Object[]{TAG, JSON.toJSONString(extra)}));
    }

    @Override
    public ITask<Boolean> sendDcMonitor(String httpPath, Map<String, ?> extra) {
        Agl.d(() -> new Tuple2<>("sendDcMonitor: httpPath: %s, extra: %s", new Object[]{httpPath, JSON.toJSONString(extra)}));
        // An already-completed task lets sendDcMonitor calls replayed from the cache finish at
        // once.
        return Tasker.success(true);
    }
}
