/*
 * Exposes aesEncrypt to Lua: encrypts the string argument's default-charset bytes through OpenSSL
 * and returns them Base64-encoded with the DEFAULT flag, which adds line breaks, or nil on any
 * failure.
 */
package com.zendabex.base;

import android.util.Base64;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class AESSecurityLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        String data = luaState.checkString(1);
        try {
            luaState.pushString(Base64.encodeToString(OpenSSL.encrypt(data.getBytes()), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            luaState.pushNil();
        }
        return 1;
    }

    @Override
    public String getName() {
        return "aesEncrypt";
    }
}
