/*
 * Builds JDK dynamic proxies that turn calls on a @ServicePath interface into gateway requests.
 * Each proxied call reads the method's @HttpPath, or an empty string if there is none. It
 * serializes the first argument to JSON as the body, sends the request through
 * IGatewayService.distribute, and parses the response body into the first type argument of the
 * method's generic return type. One variant takes the gateway as a parameter. The other looks it
 * up through ServiceFinderProxy and caches it in a static field.
 */
package com.dc.angry.api.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.Tasker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class DynamicBackend {
    public static IBackendService getRemoteService(IGatewayService gatewayService) {
        return new IBackendService() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T getService(Class<T> clazz) {
                final String servicePath = Objects.requireNonNull(clazz.getAnnotation(ServicePath.class)).value();
                // Loads the proxy with the anonymous class's class loader, unlike the static
                // variant, which uses the interface's loader.
                return (T) Proxy.newProxyInstance(this.getClass().getClassLoader(),
                        new Class[]{clazz}, (proxy, method, args) -> {
                            HttpPath httpPath = method.getAnnotation(HttpPath.class);
                            final String path = httpPath != null ? httpPath.value() : "";
                            return Tasker.from(Tasker.empty().map(it -> {
                                IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
                                requestInfo.servicePath = servicePath;
                                requestInfo.httpPath = path;
                                // Only args[0] becomes the body, so each proxied method needs at
                                // least one argument; Proxy passes null args for a no-argument
                                // method. Any further arguments are ignored.
                                requestInfo.setBody(JSON.toJSONString(args[0]));
                                return requestInfo;
                            }).taskMap(gatewayService::distribute).toTask())
                                    .map(it -> JSON.parseObject(it.body, ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]))
                                    .toTask();
                        });
            }
        };
    }

    /**
     * Same proxy as above, but the gateway comes from gatewayService(). That call is made each
     * time a proxied method runs, not when the proxy is created.
     */
    public static <T> T getRemoteService(Class<T> clazz) {
        final String servicePath = Objects.requireNonNull(clazz.getAnnotation(ServicePath.class)).value();
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz}, (proxy, method, args) -> {
                    HttpPath httpPath = method.getAnnotation(HttpPath.class);
                    final String path = httpPath != null ? httpPath.value() : "";
                    return Tasker.from(Tasker.empty().map(it -> {
                        IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
                        requestInfo.servicePath = servicePath;
                        requestInfo.httpPath = path;
                        requestInfo.setBody(JSON.toJSONString(args[0]));
                        return requestInfo;
                    }).taskMap(gatewayService()::distribute).toTask())
                            .map(it -> JSON.parseObject(it.body, ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]))
                            .toTask();
                });
    }

    /**
     * Filled on first use by gatewayService() and kept for the life of the class.
     */
    private static IGatewayService mGatewayService;

    /**
     * If findService returns null, the field stays null and the lookup repeats on the next call.
     */
    private static IGatewayService gatewayService() {
        if (mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return mGatewayService;
    }
}
