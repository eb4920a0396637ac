/*
 * Lua function "FBLogout" that signs the user out of Facebook through LoginManager and returns no
 * values to Lua.
 */
package com.welvilia.google.wansuiye.jp;

import com.facebook.login.LoginManager;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class FBLogoutLuaFunction implements NamedJavaFunction {
    @Override
    public int invoke(final LuaState luaState) {
        LoginManager.getInstance().logOut();
        return 0;
    }

    @Override
    public String getName() {
        return "FBLogout";
    }


}
