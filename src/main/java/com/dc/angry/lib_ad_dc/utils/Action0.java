/*
 * Callback interface with no arguments and no result, invoked through call.
 */
package com.dc.angry.lib_ad_dc.utils;

public interface Action0 {
    void call();
}
