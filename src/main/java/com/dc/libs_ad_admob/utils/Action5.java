package com.dc.libs_ad_admob.utils;

public interface Action5<T0, T1, T2, T3, T4> {

    /**
     * Runs the action.
     *
     * @param t0
     *            First parameter
     * @param t1
     *            Second parameter
     * @param t2
     *            Third parameter
     * @param t3
     *            Fourth parameter
     * @param t4
     *            Fifth parameter
     */
    void call(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4);
}
