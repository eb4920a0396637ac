package com.welvilia.google.wansuiye.jp;

import com.naef.jnlua.NamedJavaFunction;

/**
 * The game's Lua functions, registered by the game activity into the Lua library base.
 */
public class LuaFunctions {

    public static NamedJavaFunction[] luaFunctions = {
            new GetFileMd5LuaFunction(),
            new GetFreeStorageFunction(),
            new HideBarLuaFunction(),
            new PermissionRequestLuaFunction(),
            new RSAEncryptLuaFunction(),
            new RoleViplvupLuaFunction(),
            new TwitterHomeLuaFunction()
    };
}
