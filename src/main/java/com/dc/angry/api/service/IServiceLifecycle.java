/*
 * Declares load, start and unload callbacks for a service; the load callback receives a typed
 * context.
 */
package com.dc.angry.api.service;

public interface IServiceLifecycle<T> {
    void onServiceLoad(T serviceContext);

    void onServiceStart();

    void onServiceUnload();
}
