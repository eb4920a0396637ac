/*
 * Callback interface taking one argument of type T and returning nothing.
 */
package com.dc.angry.lib_ad_dc.utils;

public interface Action1<T> {
    void call(T t);
}
