/*
 * Lua function "getAppId" that reads the integer "app_id" from the app's manifest meta-data and
 * returns it to Lua as a single value.
 */
package com.zendabex.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class AppIdLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        // Stays 0 when the package lookup throws, and Bundle.getInt also yields 0 when the key is
        // absent, so Lua always gets a number.
        int appId = 0;
        Activity activity = CoronaEnvironment.getCoronaActivity();
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            appId = bundle.getInt("app_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        luaState.pushInteger(appId);
        // Tells the Lua runtime that exactly one result was pushed onto the stack.
        return 1;
    }

    @Override
    public String getName() {
        return "getAppId";
    }
}
