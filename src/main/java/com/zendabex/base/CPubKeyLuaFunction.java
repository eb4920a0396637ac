/*
 * Lua function "pubKey" that returns OpenSSL.getPublicKey() as a string, or nil when that call
 * throws.
 */
package com.zendabex.base;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class CPubKeyLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        try {
            luaState.pushString(OpenSSL.getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            // Both paths leave exactly one value on the stack, matching the return of 1.
            luaState.pushNil();
        }
        return 1;
    }

    @Override
    public String getName() {
        return "pubKey";
    }
}
