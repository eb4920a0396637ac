/*
 * An IOException that also carries a numeric error code, read through code or getCode().
 */
package com.dc.angry.plugin_libs_ksc.net;

import java.io.IOException;

public class KSException extends IOException {

    public final int code;

    public KSException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
