/*
 * Stores a group's services in a two-level map from type to extra key; a null extra is stored and
 * looked up as the empty string. Lookups, listings and registration share this object's lock.
 * findWithTask answers at once when the service exists; otherwise it parks the waiter until
 * register stores that exact type and extra. Services registered under an interface type are
 * stored as a proxy.
 */
package com.dc.angry.dispatcher.group;

import com.dc.angry.api.service.manager.IServiceHolder;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.dispatcher.proxy.ServiceInvocationHandler;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组内的服务容器：按 (类型, extra) 登记服务；接口类型交出以 {@link ServiceInvocationHandler} 代理的服务
 */
public class GroupServiceHolder implements IServiceHolder {
    private final Map<Type, Map<String, Object>> services = new LinkedHashMap<>();
    private final Map<Type, Map<String, List<IAwait<Object>>>> waiting = new LinkedHashMap<>();

    @Override
    public <TService> TService find(Class<TService> t, String extra) {
        //noinspection unchecked
        return (TService) find((Type) t, extra);
    }

    @Override
    public synchronized Object find(Type t, String extra) {
        Map<String, Object> byExtra = services.get(t);
        return byExtra == null ? null : byExtra.get(extra == null ? "" : extra);
    }

    @Override
    public ITask<Object> findWithTask(Class<?> t, String extra) {
        // The lookup runs only when the task is started. The check and the parking share one lock
        // hold, so a register cannot slip in between and leave the waiter unanswered.
        return await -> {
            Object service;
            synchronized (this) {
                service = find(t, extra);
                if (service == null) {
                    waiting.computeIfAbsent(t, k -> new LinkedHashMap<>())
                            .computeIfAbsent(extra == null ? "" : extra, k -> new ArrayList<>())
                            .add(await);
                    return;
                }
            }
            // Called outside the lock so the callback may use this holder again.
            await.onSuccess(service);
        };
    }

    @Override
    public synchronized List<String> getExtras(Type from) {
        Map<String, Object> byExtra = services.get(from);
        return byExtra == null ? new ArrayList<>() : new ArrayList<>(byExtra.keySet());
    }

    @Override
    public synchronized <T> Map<String, Func0<T>> from(Class<T> from) {
        Map<String, Func0<T>> getters = new LinkedHashMap<>();
        Map<String, Object> byExtra = services.get(from);
        if (byExtra != null) {
            for (Map.Entry<String, Object> entry : byExtra.entrySet()) {
                // Each getter casts when it is called, so a stored value of the wrong type fails
                // only when that getter runs.
                getters.put(entry.getKey(), () -> from.cast(entry.getValue()));
            }
        }
        return getters;
    }

    @Override
    public void register(Class<?> from, String key, Object value) {
        register((Type) from, key, value);
    }

    @Override
    public void register(Type from, String key, Object value) {
        String extra = key == null ? "" : key;
        // Wrapping happens before the lock is taken. The wrapped object is what both find and the
        // woken waiters receive.
        Object service = wrap(from, value);
        List<IAwait<Object>> awaits = null;
        synchronized (this) {
            services.computeIfAbsent(from, k -> new LinkedHashMap<>()).put(extra, service);
            Map<String, List<IAwait<Object>>> byExtra = waiting.get(from);
            if (byExtra != null) {
                // Only waiters for this exact extra are removed and woken; waiters on other extras
                // of the type stay parked.
                awaits = byExtra.remove(extra);
            }
        }
        if (awaits != null) {
            for (IAwait<Object> await : awaits) {
                await.onSuccess(service);
            }
        }
    }

    @Override
    public synchronized Map<Type, List<String>> getTypeWithExtras() {
        Map<Type, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<Type, Map<String, Object>> entry : services.entrySet()) {
            result.put(entry.getKey(), new ArrayList<>(entry.getValue().keySet()));
        }
        return result;
    }

    /** 接口类型的服务以代理交出，代理实现服务类的全部接口 */
    private static Object wrap(Type type, Object service) {
        // Non-interface types, null services and objects that are already proxies are returned
        // unchanged, so a proxy is never wrapped again.
        if (!(type instanceof Class) || !((Class<?>) type).isInterface() || service == null || Proxy.isProxyClass(service.getClass())) {
            return service;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        interfaces.add((Class<?>) type);
        // Gathers interfaces from the whole class chain so the proxy can still be cast to any
        // other interface the service implements.
        for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
            collectInterfaces(c, interfaces);
        }
        ServiceInvocationHandler handler = new ServiceInvocationHandler(service);
        try {
            return Proxy.newProxyInstance(service.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
        } catch (IllegalArgumentException e) {
            return Proxy.newProxyInstance(service.getClass().getClassLoader(), new Class<?>[]{(Class<?>) type}, handler);
        }
    }

    private static void collectInterfaces(Class<?> c, Set<Class<?>> into) {
        for (Class<?> i : c.getInterfaces()) {
            // add returns false for an interface already seen, which stops repeated walks of
            // shared superinterfaces.
            if (into.add(i)) {
                collectInterfaces(i, into);
            }
        }
    }
}
