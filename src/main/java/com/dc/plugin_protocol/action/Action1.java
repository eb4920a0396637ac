/*
 * Single-argument callback with no result, usable as a lambda target.
 */
package com.dc.plugin_protocol.action;

public interface Action1<T> {
    void call(T t);
}
