/*
 * Exposes shareKey to Lua: hands the server's public key string to OpenSSL and returns true, or
 * false when the key is rejected.
 */
package com.zendabex.base;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class ShareKeyLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        String serverKey = luaState.checkString(1);
        boolean ok = true;
        try {
            OpenSSL.putRemotePublicKey(serverKey);
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        luaState.pushBoolean(ok);
        return 1;
    }

    @Override
    public String getName() {
        return "shareKey";
    }
}
