/*
 * Holds one static dispatcher service and sends every service lookup through it. Calls without a
 * container name use its default container, while the others first pick a container by group name.
 * When no extra string is given, an empty one is passed on. setupServiceDispatcher must run before
 * any lookup. revertService uses reflection to read the field named base from a dynamic proxy's
 * invocation handler, which yields the object behind the proxy.
 */
package com.dc.angry.api.service;

import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.utils.common.ExHandleUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * ServiceContainer CallAPI
 */
public class ServiceFinderProxy {
    /**
     * Shared by every lookup and by getServiceDispatcher; it stays null until
     * setupServiceDispatcher is called.
     */
    private static IDispatcherService dispatchService;

    public static IDispatcherService getServiceDispatcher() {
        return dispatchService;
    }

    public static void setupServiceDispatcher(IDispatcherService dispatchService) {
        ServiceFinderProxy.dispatchService = dispatchService;
    }

    public static <T extends Object> T findService(String containerName, Class<T> serviceClass) {
        return findService(containerName, serviceClass, "");
    }

    public static <T extends Object> T findService(String containerName, Class<T> serviceClass, String extra) {
        // The container is chosen by group name, then searched for the type and extra string; the
        // whole chain runs inside ExHandleUtils.xNullCall.
        return ExHandleUtils.xNullCall(() -> dispatchService.getServiceContainerWithGroup(containerName).find(serviceClass, extra));
    }

    public static <T extends Object> T findService(Class<T> serviceClass) {
        return findService(serviceClass, "");
    }

    public static <T extends Object> T findService(Class<T> serviceClass, String extra) {
        return ExHandleUtils.xNullCall(() -> dispatchService.getDefaultServiceContainer().find(serviceClass, extra));
    }

    public static Map<Type, List<String>> findServices() {
        // Lists each type in the default container with its extra strings.
        return ExHandleUtils.xNullCall(() -> dispatchService.getDefaultServiceContainer().getTypeWithExtras());
    }

    /*
    * 获得被注入到宿主代码的原生服务对象服务
    * */
    public static <T> T revertService(Object proxyService) {
        try {
            // Proxy.getInvocationHandler throws IllegalArgumentException when the argument is not
            // a proxy instance, and the catch below handles it.
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(proxyService);
            InvocationHandler handler = invocationHandler;
            // Looks up the field on the handler's own runtime class, so a handler that has no
            // field named base throws NoSuchFieldException.
            Field baseField = handler.getClass().getDeclaredField("base");
            baseField.setAccessible(true);
            return (T) baseField.get(handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after any reflection failure; the stack trace is printed and null is returned
        // instead of throwing.
        return null;
    }
}
