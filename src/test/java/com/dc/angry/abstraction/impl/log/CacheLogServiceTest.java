/*
 * Drives a CacheLogService before any real log service exists, then replays its buffered calls
 * into a recording ILogService. It checks that the replay keeps the original order and that a
 * monitor task handed out early completes with the real service's result.
 */
package com.dc.angry.abstraction.impl.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** AKLogger's buffer before the log service is ready: every call is kept, then handed on in order. */
public class CacheLogServiceTest {

    @Test
    public void bufferedCallsAreHandedOnInOrderAndMonitorTasksEndWithTheRealResult() {
        CacheLogService cache = new CacheLogService();
        cache.info("started");
        cache.event("android_init", "init_2000", Collections.singletonMap("traceId", "t1"));
        List<Object> result = new ArrayList<>();
        // The task is returned before the real service exists; its await must stay silent until
        // the buffered call is replayed.
        cache.sendDcMonitor("path", Collections.emptyMap()).await(new IAwait<Boolean>() {
            public void onSubscribe(IDisposable disposable) {
            }

            public void onSuccess(Boolean ok) {
                result.add(ok);
            }

            public void onError(Throwable throwable) {
                result.add(throwable);
            }
        });
        cache.warn("late");
        assertTrue("nothing is sent before the hand-over", result.isEmpty());

        Recorder real = new Recorder();
        // Each buffered entry is one recorded call; applying it to the recorder performs that call
        // for real.
        for (Action1<ILogService> call : cache.popCacheLogs()) {
            call.call(real);
        }
        // The warn made after the monitor call is replayed last, so the calls keep the order in
        // which they were made.
        assertEquals(List.of("info started", "event android_init init_2000 {traceId=t1}", "monitor path", "warn late"), real.calls);
        // The early task ends with the recorder's Tasker.success(true), so exactly one true
        // arrives and no error.
        assertEquals(List.of(true), result);
        // A second pop finds nothing, so no call is replayed twice.
        assertTrue("the buffer is emptied", cache.popCacheLogs().isEmpty());
    }

    /**
     * Records each call as "name args" so the test can compare the order and arguments of the
     * replay.
     */
    private static class Recorder implements ILogService {
        final List<String> calls = new ArrayList<>();

        public void doMonitor(Object target) {
            calls.add("doMonitor " + target);
        }

        public void trace(String log) {
            calls.add("trace " + log);
        }

        public void info(String log) {
            calls.add("info " + log);
        }

        public void debug(String log) {
            calls.add("debug " + log);
        }

        public void warn(String log) {
            calls.add("warn " + log);
        }

        public void error(String log) {
            calls.add("error " + log);
        }

        public void fatal(String log) {
            calls.add("fatal " + log);
        }

        public com.dc.angry.base.task.ITask<Boolean> sendDcMonitor(String path, Map<String, ?> params) {
            calls.add("monitor " + path);
            return Tasker.success(true);
        }

        public void vital(String type, String id, Map<String, ?> info) {
            calls.add("vital " + type + " " + id + " " + info);
        }

        public void event(String type, String id, EventBean info) {
            calls.add("event " + type + " " + id + " " + info);
        }

        public void event(String type, String id, Map<String, ?> info) {
            calls.add("event " + type + " " + id + " " + info);
        }
    }
}
