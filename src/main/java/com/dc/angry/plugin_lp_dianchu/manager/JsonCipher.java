/*
 * Base64-decodes the trimmed text as UTF-8. DEFAULT mode also accepts line breaks, and malformed
 * input makes Base64.decode throw, which is turned into null.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 旧账号缓存文件的编码形式 (同 DataEncryptor 的编码) 还原为 JSON; 不是这种形式时返回 null.
 */
public class JsonCipher {

    public static String decryptJson(String data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(Base64.decode(data.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
