/*
 * Exposes restart to Lua: on the UI thread it starts the app's own launch intent with
 * FLAG_ACTIVITY_CLEAR_TOP, and returns no values to Lua at once, without waiting for the restart.
 */
package com.zendabex.base;

import android.app.Activity;
import android.content.Intent;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class RestartLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        final Activity ctx = CoronaEnvironment.getCoronaActivity();
        ctx.runOnUiThread(() -> {
            Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(i);
        });
        return 0;
    }

    @Override
    public String getName() {
        return "restart";
    }
}
