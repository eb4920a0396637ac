/*
 * Hands out an implementation of the given service interface, chosen by class.
 */
package com.dc.angry.api.gateway;

public interface IBackendService {
    <T> T getService(Class<T> clazz);
}
