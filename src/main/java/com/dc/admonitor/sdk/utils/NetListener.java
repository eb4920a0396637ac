/*
 * Result callback. Network passes the server's status and info, or -1 on failure.
 */
package com.dc.admonitor.sdk.utils;

public interface NetListener {
    void callback(int state,String info);//回调形参
}
