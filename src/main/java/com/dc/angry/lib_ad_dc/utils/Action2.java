/*
 * Callback interface taking arguments of types A and B, returning nothing.
 */
package com.dc.angry.lib_ad_dc.utils;

public interface Action2<A,B> {
    void call(A a, B b);
}
