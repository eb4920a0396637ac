/*
 * Log detail levels, declared from NONE up to FULL.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

public enum KSLogLevel {
    NONE, HEADER, BODY, FULL;
}
