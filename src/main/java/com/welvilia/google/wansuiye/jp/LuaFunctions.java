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
            new IabListLuaFunction(),
            new PermissionRequestLuaFunction(),
            new QueryLuaFunction(),
            new RSAEncryptLuaFunction(),
            new RoleViplvupLuaFunction(),
            new ShowHomePageFunction(),
            new ShowOpenBiddingFunction(),
            new ShowPrivacyPolicyFunction(),
            new ShowUserAgreementFunction(),
            new TwitterHomeLuaFunction()
    };
}
