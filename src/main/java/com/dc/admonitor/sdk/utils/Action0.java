/*
 * Callback that takes no arguments and returns nothing.
 */
package com.dc.admonitor.sdk.utils;

public interface Action0
{
    void call();
}
