/*
 * Exposes getRetailId to Lua, returning the table {retailId = n}, where n is the integer
 * "retail_id" read from the application's manifest meta-data.
 */
package com.zendabex.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class SdkIdLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        int sdkId = 0;
        Activity activity = CoronaEnvironment.getCoronaActivity();
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Bundle.getInt gives 0 for a missing key, and a failed package lookup leaves sdkId at
            // 0, so Lua always gets a table.
            sdkId = bundle.getInt("retail_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        luaState.newTable(0, 1);
        int idx = luaState.getTop();
        luaState.pushInteger(sdkId);
        luaState.setField(idx, "retailId");
        return 1;
    }

    @Override
    public String getName() {
        return "getRetailId";
    }
}
