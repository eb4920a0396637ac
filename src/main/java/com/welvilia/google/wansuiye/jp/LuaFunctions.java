/*
 * Lists one instance of each of the game's 26 Java function classes in a single static array, so
 * that they can be registered with Lua in one pass.
 */
package com.welvilia.google.wansuiye.jp;

import com.naef.jnlua.NamedJavaFunction;

/**
 * The game's Lua functions, registered by the game activity into the Lua library base.
 */
public class LuaFunctions {

    /**
     * Each entry supplies its own Lua name through getName; a function that is not in this array
     * is not registered.
     */
    public static NamedJavaFunction[] luaFunctions = {
            new FBLoginLuaFunction(),
            new FBLogoutLuaFunction(),
            new FBShareLuaFunction(),
            new GetAdStatusLuaFunction(),
            new GetFileMd5LuaFunction(),
            new GetFreeStorageFunction(),
            new GoogleLoginLuaFunction(),
            new HideBarLuaFunction(),
            new IabListLuaFunction(),
            new InAppReviewFunction(),
            new PermissionRequestLuaFunction(),
            new QueryLuaFunction(),
            new RSAEncryptLuaFunction(),
            new RegisterLuaFunction(),
            new RoleViplvupLuaFunction(),
            new SaveImageLuaFunction(),
            new SetRegulationsStatusLuaFunction(),
            new ShowAdLuaFunction(),
            new ShowHomePageFunction(),
            new ShowOpenBiddingFunction(),
            new ShowPrivacyPolicyFunction(),
            new ShowUserAgreementFunction(),
            new TrackPayFunction(),
            new TwitterHomeLuaFunction(),
            new TwitterLoginLuaFunction(),
            new TwitterShareLuaFunction()
    };
}
