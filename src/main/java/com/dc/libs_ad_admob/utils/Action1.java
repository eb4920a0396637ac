package com.dc.libs_ad_admob.utils;

public interface Action1<T> {

    /**
     * Runs the action.
     *
     * @param t
     *
     *            First parameter
     */
    void call(T t);
}
