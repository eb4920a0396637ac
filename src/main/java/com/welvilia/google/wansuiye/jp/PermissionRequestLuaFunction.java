/*
 * Lets Lua ask for the external-storage read and write permissions and later receive a status code
 * through a callback. invoke keeps the Lua function in the registry, builds a runtime task on the
 * UI thread and then fires the system permission request. The answer reaches Lua only when
 * SDKBroadcastReceiver gets a matching broadcast: it stores the "type" extra in the shared static
 * statusCode and sends that task. The static fields link the two sides, so invoke has to run
 * first, and a later invoke replaces the task and dispatcher that the receiver uses.
 */
package com.welvilia.google.wansuiye.jp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class PermissionRequestLuaFunction implements NamedJavaFunction {
    private static CoronaRuntimeTask coronaTask;
    private static CoronaRuntimeTaskDispatcher dispatcher;
    private static int statusCode;

    @Override
    public int invoke(final LuaState luaState) {
        luaState.checkType(1, LuaType.FUNCTION);
        luaState.pushValue(1);
        // ref pops the copy pushed above into the registry. The reference is not released here, so
        // each matching broadcast calls the same function again.
        final int registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        dispatcher = new CoronaRuntimeTaskDispatcher(luaState);
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The task reads statusCode when it runs, not when it is built, so it passes
                // whatever value the receiver stored just before sending it. Lua gets a one-field
                // table such as {statusCode = 1}.
                coronaTask = new CoronaRuntimeTask() {
                    @Override
                    public void executeUsing(CoronaRuntime coronaRuntime) {
                        try {
                            LuaState L = coronaRuntime.getLuaState();
                            L.rawGet(LuaState.REGISTRYINDEX, registryIndex);
                            L.newTable(0, 1);
                            int top = L.getTop();
                            L.pushInteger(statusCode);
                            L.setField(top, "statusCode");
                            L.call(1, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                ActivityCompat.requestPermissions(CoronaEnvironment.getCoronaActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        });

        return 0;
    }

    @Override
    public String getName() {
        return "requestpermission";
    }

    public static class SDKBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("TAG", "takeSDKBroadcast");
            String action = intent.getAction();
            // Only the "permissionbroadcast" action addressed to this app's own package is
            // handled. An intent with no package fails the equals check and is ignored.
            if (action.equals("permissionbroadcast")) {
                String packageName = context.getPackageName();
                if (packageName.equals(intent.getPackage())) {
                    // A missing extra gives 0, and that value is passed to Lua unchanged.
                    int type = intent.getIntExtra("type", 0);
                    PermissionRequestLuaFunction.statusCode = type;
                    if (PermissionRequestLuaFunction.dispatcher != null) {
                        PermissionRequestLuaFunction.dispatcher.send(PermissionRequestLuaFunction.coronaTask);
                    }
                }
            }
        }
    }
}
