/*
 * Passes events between SDK components. observe registers a callback under a new random UUID,
 * which the caller later hands to remove. notify sends every key, sender and data to all current
 * observers, which filter by key themselves.
 */
package com.dc.angry.inner.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * SDK 组件之间的事件通知：观察者收到每个事件的 key、发送者与数据，按 key 自行处理
 */
@ServiceProvider(INotifyService.class)
public class NotifyService implements INotifyService {

    /**
     * Insertion order is kept, so observers are called in the order they registered; every access
     * locks this map.
     */
    private final Map<String, Action3<String, String, JSONObject>> observers = new LinkedHashMap<>();

    @Override
    public String observe(Action3<String, String, JSONObject> observer) {
        String uuid = UUID.randomUUID().toString();
        synchronized (observers) {
            observers.put(uuid, observer);
        }
        return uuid;
    }

    @Override
    public void notify(String key, String sender, JSONObject data) {
        List<Action3<String, String, JSONObject>> list;
        synchronized (observers) {
            // The observers are copied under the lock and called outside it, so a callback can
            // call observe or remove without a deadlock or a concurrent-modification error.
            list = new ArrayList<>(observers.values());
        }
        for (Action3<String, String, JSONObject> observer : list) {
            try {
                observer.call(key, sender, data);
            } catch (Throwable t) {
                Agl.e("NotifyService observer of %s failed: %s", key, t);
            }
        }
    }

    @Override
    public void remove(String uuid) {
        synchronized (observers) {
            observers.remove(uuid);
        }
    }
}
