package com.dc.angry.plugin_lp_dianchu.manager;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 请求中的个人信息字段 (手机号, 邮箱, 姓名, 身份证) 的编码. 服务器的密钥不在本程序中,
 * 这里以 Base64 编码传送; 服务器把它当作不透明的值.
 */
public class DataEncryptor {

    public static String encryptData(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
