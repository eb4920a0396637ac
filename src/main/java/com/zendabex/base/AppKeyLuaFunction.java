/*
 * Lua function "getAppKey" that resolves an app key string in stages. It tries the "cp_app_key"
 * manifest meta-data first, then a string resource of the same name when that gives null or empty.
 * For one specific package it appends "_" plus that package's CHANNEL meta-data. Failures go to
 * the shared ErrorListener in BaseLuaFunction when one is registered, and a null result reaches
 * Lua as an empty string.
 */
package com.zendabex.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class AppKeyLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        String appKey = "";
        Activity activity = CoronaEnvironment.getCoronaActivity();
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            appKey = bundle.getString("cp_app_key");
        } catch (PackageManager.NameNotFoundException e) {
            // The listener is optional and may never have been set, so it is null-checked before
            // every report.
            if (BaseLuaFunction.getError()!=null){
                BaseLuaFunction.getError().Error(e.toString());
            }
            e.printStackTrace();
        }

        if (appKey== null ||appKey.equals("")){
            try {
                // getIdentifier returns 0 when no such resource exists, and getString(0) then
                // throws, so the catch reports it and appKey keeps its previous value.
                appKey = activity.getString(activity.getResources().getIdentifier("cp_app_key", "string", activity.getPackageName()));
            }catch (Exception e){
                if (BaseLuaFunction.getError()!=null){
                    BaseLuaFunction.getError().Error(e.toString());
                }
            }

        }
        String tempChannel = null;
        if (activity.getPackageName().equals("com.dc.hwsj.flexion")){ // this package appends its CHANNEL meta-data to the key
            try {
                ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                tempChannel = bundle.getString("CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (tempChannel!=null){
                // Example: key "abc" with CHANNEL "x" becomes "abc_x"; with no CHANNEL entry the
                // key is left as it was.
                appKey = appKey+"_"+tempChannel;
            }
        }

        if (appKey == null){
            // Lua receives "" rather than nil when every source came back null.
            appKey = "";
        }

        luaState.pushString(appKey);
        return 1;
    }

    @Override
    public String getName() {
        return "getAppKey";
    }
}
