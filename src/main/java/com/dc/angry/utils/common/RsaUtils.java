/*
 * Encrypts a string with a fixed embedded public key and returns Base64 text.
 */
package com.dc.angry.utils.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用户中心请求里的敏感字段（邮箱）用 RSA 公钥加密（PKCS#1 填充），Base64 输出。
 * 公钥与 Lua 接口 rsaEncrypt 所用的相同。
 */
public class RsaUtils {

    /**
     * Base64 of an X.509 SubjectPublicKeyInfo structure, the form that X509EncodedKeySpec expects.
     */
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGGHWinrWVp5XoVtoi0i0ZLCAU" +
            "4klTwEO4uy5aUUl5Liz2xL9P3Z92r1AgE6vFwwY0AIGLXnGRUTE13EdZOzQ1Fkkh" +
            "WTXioWRPl7YQzurMgoiN0RXuoY+5t+bdHiG1Els+0+TzRkIpNu1UiV4hcF2KWKwV" +
            "kAMNHHGIn+pkm7/kMQIDAQAB";

    private RsaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String encryptData(String data) {
        try {
            // The key is decoded and parsed again on every call.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With PKCS#1 padding, the UTF-8 input must be at most the key's modulus size minus 11
            // bytes, and longer input fails here; the padding is randomized, so the same input
            // gives different output each time.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line with no line breaks.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every crypto failure, including input that is too long, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
