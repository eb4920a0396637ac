/*
 * Exposes gzipDecrypt to Lua, the reverse of gzipEncrypt: Base64-decodes, decrypts through
 * OpenSSL, gunzips and returns the text, or nil when any step throws.
 */
package com.zendabex.base;

import android.util.Base64;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class GZipDecryptLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        try {
            String data = luaState.checkString(1);
            byte[] plain = OpenSSL.decrypt(Base64.decode(data, Base64.DEFAULT));
            luaState.pushString(new String(GZipDecompressLuaFunction.decompress(plain)));
        } catch (Exception e) {
            e.printStackTrace();
            luaState.pushNil();
        }
        return 1;
    }

    @Override
    public String getName() {
        return "gzipDecrypt";
    }
}
