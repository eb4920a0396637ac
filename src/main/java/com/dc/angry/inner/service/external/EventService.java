/*
 * Caches the latest role in the game info cache and passes each role event to listeners registered
 * by other SDK code. The listener list is copy-on-write, so a listener added or cleared during a
 * dispatch does not disturb the loop in progress.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏角色事件：缓存当前角色，并转给 SDK 内部的监听者
 */
@ServiceProvider(IEventService.class)
@ServiceProvider(IEventInnerService.class)
public class EventService implements IEventService, IEventInnerService {

    IGameInfoCacheService mGameInfoCacheService;

    private final List<Action2<Integer, IPayService.Role>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void sendRoleEvent(int eventName, IPayService.Role userInfo) {
        // A null role is still sent to listeners but never overwrites the cached role.
        if (userInfo != null) {
            mGameInfoCacheService.cacheRoleInfo(userInfo);
        }
        for (Action2<Integer, IPayService.Role> listener : listeners) {
            // Each listener is isolated, so one that throws is logged and the rest still run.
            try {
                listener.call(eventName, userInfo);
            } catch (Throwable t) {
                Agl.e("role event %d listener failed: %s", eventName, t);
            }
        }
    }

    @Override
    public void addRoleEventListener(Action2<Integer, IPayService.Role> eventHandler) {
        listeners.add(eventHandler);
    }

    @Override
    public void clearListener() {
        listeners.clear();
    }
}
