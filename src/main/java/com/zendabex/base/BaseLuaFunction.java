/*
 * Gathers Lua function instances into two registration arrays and holds one static ErrorListener
 * that the functions consult when reporting failures. Each array builds its own instances when the
 * class loads. The second list drops CPubKeyLuaFunction, SdkIdLuaFunction and ShareKeyLuaFunction,
 * and uses DqSdkIdLuaFunction instead of SdkIdLuaFunction.
 */
package com.zendabex.base;

import com.naef.jnlua.NamedJavaFunction;
import com.welvilia.google.wansuiye.jp.HideBarLuaFunction;

public class BaseLuaFunction {

    public static NamedJavaFunction[] luaFunctions = {
            new AESDecryptLuaFunction(),
            new AESSecurityLuaFunction(),
            new AppIdLuaFunction(),
            new CheckProcessLuaFunction(),
            new CPubKeyLuaFunction(),
            new DeviceIdLuaFunction(),
            new GZipCompressLuaFunction(),
            new GZipDecompressLuaFunction(),
            new GZipDecryptLuaFunction(),
            new GZipSecurityLuaFunction(),
            new HideBarLuaFunction(),
            new RestartLuaFunction(),
            new SdkIdLuaFunction(),
            new ShareKeyLuaFunction(),
            new AppKeyLuaFunction()
    };

    /**
     * Alternative set whose retail-ID function returns a table with two IDs instead of the
     * functions left out here.
     */
    public static NamedJavaFunction[] dqLuaFunctions = {
            new AESDecryptLuaFunction(),
            new AESSecurityLuaFunction(),
            new AppIdLuaFunction(),
            new CheckProcessLuaFunction(),
            new DeviceIdLuaFunction(),
            new DqSdkIdLuaFunction(),
            new GZipCompressLuaFunction(),
            new GZipDecompressLuaFunction(),
            new GZipDecryptLuaFunction(),
            new GZipSecurityLuaFunction(),
            new HideBarLuaFunction(),
            new RestartLuaFunction(),
            new AppKeyLuaFunction(),
    };


    /**
     * Null until setErrorListener is called, so callers check getError() for null before using it.
     */
    private static ErrorListener error;

    public static ErrorListener getError() {
        return error;
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off again.
     */
    public static void setErrorListener(ErrorListener error){
        BaseLuaFunction.error = error;
    }
}
