/*
 * Message record passed to the native flip call. The one-argument constructor marks the data as
 * outgoing; the two-argument one marks it as incoming and sets ct.
 */
package com.dc.angry.plugin_libs_ksc;

import com.dc.angry.plugin_libs_ksc.gateway.Direction;

public class KSNetMeta {
    public String pt;
    public boolean flip;
    public byte dir;
    public byte[] dt;
    public int of;
    public int state;
    public long ct;

    public KSNetMeta(byte[] bytes) {
        dt = bytes;
        dir = (byte) Direction.OUT.ordinal();
    }

    public KSNetMeta(byte[] bytes, long t) {
        dt = bytes;
        dir = (byte) Direction.IN.ordinal();
        ct = t;
    }
}
