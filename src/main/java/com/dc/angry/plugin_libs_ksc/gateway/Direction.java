/*
 * KSNetMeta stores the ordinal, so IN is 0 and OUT is 1; reordering the constants changes the
 * stored values.
 */
package com.dc.angry.plugin_libs_ksc.gateway;

public enum Direction {
    IN,
    OUT
}
