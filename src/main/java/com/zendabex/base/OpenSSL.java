/*
 * Wraps one lazily created DcSecurity that every caller shares, turning its message-returning
 * calls into exceptions. Each native call writes its result into a one-element out array and
 * returns an error message; only an empty, non-null message counts as success, and null or any
 * text is thrown as the exception's message.
 */
package com.zendabex.base;

import android.text.TextUtils;

import com.dc.ee.dcsecurity.DcSecurity;

/**
 * The Lua side's key pair (libdcsec): the client public key, the server public key it is shared with,
 * and the symmetric encryption that the two keys give.
 */
public class OpenSSL {

    private static DcSecurity dcSecurity;

    /**
     * Creates the instance on first use under the class lock, so the key state that
     * putRemotePublicKey sets is the same one that encrypt and decrypt use.
     */
    private static synchronized DcSecurity security() {
        if (dcSecurity == null) {
            dcSecurity = new DcSecurity();
        }
        return dcSecurity;
    }

    public static String getPublicKey() throws Exception {
        // Out parameter: the native call fills slot 0 with the key.
        String[] out = new String[1];
        String errorMsg = security().getSelfPublicKey(out);
        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw new Exception(errorMsg);
        }
        return out[0];
    }

    public static void putRemotePublicKey(String publicKey) throws Exception {
        String errorMsg = security().putRemotePublicKey(publicKey);
        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw new Exception(errorMsg);
        }
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        // Out parameter for the encrypted bytes; result[0] is returned only after the message
        // check has passed.
        byte[][] result = new byte[1][];
        String errorMsg = security().encrypt(result, data);
        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw new Exception(errorMsg);
        }
        return result[0];
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        byte[][] result = new byte[1][];
        String errorMsg = security().decrypt(result, data);
        if (null == errorMsg || !TextUtils.isEmpty(errorMsg)) {
            throw new Exception(errorMsg);
        }
        return result[0];
    }
}
