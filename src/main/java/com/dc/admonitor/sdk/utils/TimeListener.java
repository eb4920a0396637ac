/*
 * Callback carrying an integer state and an integer type.
 */
package com.dc.admonitor.sdk.utils;

public interface TimeListener {
    void callback(int state,int type);//回调形参
}
