package com.dc.libs_ad_admob.utils;

public interface Func0<T> {

    /**
     * Returns the computed value.
     */
    T call();
}
