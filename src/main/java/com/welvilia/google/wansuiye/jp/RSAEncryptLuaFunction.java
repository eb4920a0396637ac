/*
 * Encrypts a Lua string with a fixed RSA public key and returns the ciphertext as a Base64 string.
 * The Rsa helper reports failures as a message string, treating an empty message as success, and
 * writes its result into a one-slot output array.
 */
package com.welvilia.google.wansuiye.jp;

import android.text.TextUtils;
import android.util.Base64;

import com.dc.ee.encryption.Rsa;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;

/**
 * Lua接口: 字符串RSA加密
 */
public class RSAEncryptLuaFunction implements NamedJavaFunction {

    /**
     * 加密用的RSA公钥
     */
    private String pub = "-----BEGIN PUBLIC KEY-----\n" +
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGGHWinrWVp5XoVtoi0i0ZLCAU\n" +
            "4klTwEO4uy5aUUl5Liz2xL9P3Z92r1AgE6vFwwY0AIGLXnGRUTE13EdZOzQ1Fkkh\n" +
            "WTXioWRPl7YQzurMgoiN0RXuoY+5t+bdHiG1Els+0+TzRkIpNu1UiV4hcF2KWKwV\n" +
            "kAMNHHGIn+pkm7/kMQIDAQAB\n" +
            "-----END PUBLIC KEY-----";

    @Override
    public int invoke(LuaState luaState) {
        try {
            String src = luaState.checkString(1);
            //加密的源数据
            byte[] srcBytes = src.getBytes();
            // Stays empty when setKey or encrypt reports a message, so Lua then gets the encoding
            // of an empty array rather than nil.
            byte[] encryptedStr = new byte[] {};

            //加密时的错误信息
            String msg;
            //加密时的环境数据
            Rsa cryptEnv = new Rsa();
            // Output parameter: encrypt places the ciphertext in slot 0.
            byte[][] dataContainer = new byte[1][];

            msg = cryptEnv.setKey(pub, false);
            if (TextUtils.isEmpty(msg)) {
                msg = cryptEnv.encrypt(dataContainer, srcBytes, false);
                if (TextUtils.isEmpty(msg)) {
                    encryptedStr = dataContainer[0].clone();
                    System.out.println("rsa encrypt success: " + Arrays.toString(encryptedStr));
                } else {
                    System.out.println("rsa encrypt error: " + msg);
                }
            } else {
                System.out.println("rsa setKey error: " + msg);
            }
            // Base64.DEFAULT wraps long output into lines and ends with a newline, so callers that
            // compare or send the text should expect those characters.
            luaState.pushString(Base64.encodeToString(encryptedStr, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields nil, so exactly one value is returned in every case.
            luaState.pushNil();
        }

        return 1;
    }

    @Override
    public String getName() {
        return "rsaEncrypt";
    }

}
