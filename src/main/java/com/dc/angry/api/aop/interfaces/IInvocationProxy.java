/*
 * Contract for returning an extra string for a given service type.
 */
package com.dc.angry.api.aop.interfaces;

/**
 * 扩展参数获取器
 */
public interface IInvocationProxy {
    String getServiceExtra(Class<?> serviceType);
}
