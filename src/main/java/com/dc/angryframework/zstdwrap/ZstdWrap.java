/*
 * Loads the native zstdwrap library when the class is first initialized; all three native methods
 * run inside that library.
 */
package com.dc.angryframework.zstdwrap;

public class ZstdWrap {
    static {
        System.loadLibrary("zstdwrap");
    }

    public native String getVersion();

    public native String dictCompress(byte[][] srcs, byte[] desc);

    public native String dictDecompress(byte[][] srcs, byte[] desc);
}
