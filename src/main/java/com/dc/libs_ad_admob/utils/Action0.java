package com.dc.libs_ad_admob.utils;

public interface Action0 {

    /**
     * Runs the action.
     */
    void call();
}
