/*
 * Loads its native library when the class is first initialised and exposes one instance through
 * GET. Every operation is a native method, so what each one does is decided by that library.
 */
package com.dc.angry.plugin_libs_ksc;

import android.content.Context;

public class KSecureValidation {

    private static final KSecureValidation INSTANCE;

    static {
        System.loadLibrary("clthkasc");

        INSTANCE = new KSecureValidation();
    }

    private KSecureValidation() {
    }

    public static KSecureValidation GET() {
        return INSTANCE;
    }

    public String _rel_text;

    /**
     * 初始化 android 层
     */
    public native void init(Context application);

    public native void enable(String wiring);

    public native void flip(KSNetMeta msgMeta);

    public native byte[] flip2(byte[] msg);

    public native void log(byte[] msg);

}
