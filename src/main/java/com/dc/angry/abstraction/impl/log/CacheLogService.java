/*
 * ILogService that writes nothing itself: each call is stored as an action that repeats it against
 * whatever logger it is later given. popCacheLogs hands the stored actions out in recording order
 * and empties the store.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class CacheLogService implements ILogService {

    /**
     * Vector synchronizes each add and the copy, since callers may log from any thread while the
     * switch runs on a background thread.
     */
    private final List<Action1<ILogService>> tasks = new Vector<>();

    @Override
    public void trace(String message) {
        tasks.add(l -> l.trace(message));
    }

    @Override
    public void debug(String message) {
        tasks.add(l -> l.debug(message));
    }

    @Override
    public void info(String message) {
        tasks.add(l -> l.info(message));
    }

    @Override
    public void warn(String message) {
        tasks.add(l -> l.warn(message));
    }

    @Override
    public void error(String message) {
        tasks.add(l -> l.error(message));
    }

    @Override
    public void fatal(String message) {
        tasks.add(l -> l.fatal(message));
    }

    @Override
    public void event(String eventType, String eventId, EventBean extra) {
        tasks.add(l -> l.event(eventType, eventId, extra));
    }

    @Override
    public void event(String eventType, String eventId, Map<String, ?> extra) {
        tasks.add(l -> l.event(eventType, eventId, extra));
    }

    @Override
    public void vital(String eventType, String eventId, Map<String, ?> extra) {
        tasks.add(l -> l.vital(eventType, eventId, extra));
    }

    @Override
    public void doMonitor(Object extra) {
        tasks.add(l -> l.doMonitor(extra));
    }

    @Override
    public ITask<Boolean> sendDcMonitor(String eventType, Map<String, ?> extra) {

        // The stored action feeds the replay logger into the pending task as its success value;
        // taskMap then calls sendDcMonitor on that logger, so the caller's task ends with the real
        // result.
        return Tasker.<Boolean>empty()
                .<ILogService>hookMap(
                        (r, aw) -> tasks.add(aw::onSuccess)
                )
                .<Boolean>taskMap(
                        (t) -> t.sendDcMonitor(eventType, extra)
                )
                .toTask();
    }

    public List<Action1<ILogService>> popCacheLogs() {
        // Copying before clearing returns a snapshot that the caller can iterate while new calls
        // append to the emptied list.
        List<Action1<ILogService>> cache;
        synchronized (tasks) {
            cache = new ArrayList<>(tasks);
            tasks.clear();
        }
        return cache;
    }
}
