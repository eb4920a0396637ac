/*
 * Logs a VIP level-up to Firebase Analytics as the "viplvup" event, with the level string from Lua
 * and the device id. The event is posted on the UI thread, so invoke returns before it is logged
 * and gives Lua no values.
 */
package com.welvilia.google.wansuiye.jp;

import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.dc.app.LuaActivity;
import com.dc.admonitor.sdk.utils.Tools;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class RoleViplvupLuaFunction implements NamedJavaFunction {

    public int invoke(LuaState luaState) {
        // Read on the calling thread and captured by the Runnable, which runs later on the UI
        // thread.
        final String lv = luaState.checkString(1);
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("level", lv);
                bundle.putString("dc_device_id", Tools.getDeviceId(CoronaEnvironment.getApplicationContext()));
                LuaActivity.mFirebaseAnalytics.logEvent("viplvup", bundle);
            }
        });
        return 0;
    }

    public String getName() {
        return "roleviplvup";
    }

}
