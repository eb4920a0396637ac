/*
 * Callback that receives a single value of type T and returns nothing.
 */
package com.dc.admonitor.sdk.utils;

public interface Action1<T> {
    void call(T response);
}
