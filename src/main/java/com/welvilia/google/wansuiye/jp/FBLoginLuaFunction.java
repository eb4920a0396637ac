/*
 * Starts a Facebook login from Lua and later calls the Lua callback with a table holding uid and
 * statusCode. invoke pins the callback in the Lua registry. On the UI thread it then logs out,
 * starts a read-permission login, registers a receiver for the "fbLogin" broadcast and builds the
 * task that delivers the result. The result arrives by broadcast: the receiver copies the uid and
 * statusCode extras into static fields and sends the task through the dispatcher, which runs it on
 * the Corona runtime. All of this state is static, so only the latest call's receiver, task and
 * dispatcher stay in use.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;


import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Arrays;

public class FBLoginLuaFunction implements NamedJavaFunction {
    /**
     * Set by the latest invoke and sent by the receiver once the login broadcast arrives.
     */
    private static CoronaRuntimeTask coronaTask;
    private static CoronaRuntimeTaskDispatcher dispatcher;
    /**
     * Written by the receiver from the broadcast extras and read by the task; they keep the
     * previous login's values until a new broadcast overwrites them.
     */
    private static String uid = "";
    private static String statusCode = "";
    /**
     * Kept so that a repeated call can unregister the old receiver before registering a new one;
     * onReceive clears it when it fires.
     */
    private static FacebookBroadcastReceiver receiver;

    @Override
    public int invoke(final LuaState luaState) {
        luaState.checkType(1, LuaType.FUNCTION);
        luaState.pushValue(1);
        // ref pops the copy of the callback and stores it in the registry. The returned index lets
        // the task fetch the callback after invoke has returned.
        final int registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        System.out.print("facebook login 111");

        // The receiver uses this dispatcher to run the task on the Corona runtime.
        dispatcher = new CoronaRuntimeTaskDispatcher(luaState);

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity ctx = CoronaEnvironment.getCoronaActivity();
                System.out.print("facebook login 222");

                try {
                    // Logging out first makes the login start from a signed-out state; a
                    // FacebookException here is ignored so the login still proceeds.
                    LoginManager.getInstance().logOut();
                } catch (FacebookException e) {
                }
                LoginManager.getInstance().logInWithReadPermissions(ctx, Arrays.asList("public_profile"));
                System.out.print("facebook login 333");

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("fbLogin");
                // The old receiver may already have unregistered itself in onReceive, so
                // IllegalArgumentException is swallowed.
                if (receiver != null) {
                    try {
                        ctx.unregisterReceiver(receiver);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                receiver = new FacebookBroadcastReceiver();
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
                ctx.registerReceiver(receiver, intentFilter,
                        Context.RECEIVER_NOT_EXPORTED);
                coronaTask = new CoronaRuntimeTask() {
                    @Override
                    public void executeUsing(CoronaRuntime runtime) {
                        try {
                            LuaState L = runtime.getLuaState();
                            // Pushes the stored callback and then frees its registry slot, so each
                            // stored reference is used only once.
                            L.rawGet(LuaState.REGISTRYINDEX, registryIndex);
                            L.unref(LuaState.REGISTRYINDEX, registryIndex);
                            // A non-empty uid counts as success. Otherwise uid is sent as "" and a
                            // null statusCode becomes "". For example, extras uid null and
                            // statusCode "5" give {uid="", statusCode="5"}.
                            if (TextUtils.isEmpty(uid) == false) {
                                Log.i("TAG", "fbLogin succ return");
                                L.newTable(0, 2);
                                int top = L.getTop();
                                L.pushString(uid);
                                L.setField(top, "uid");
                                L.pushString(statusCode);
                                L.setField(top, "statusCode");
                                // Calls the callback with one table argument and takes no results.
                                L.call(1, 0);
                            } else {
                                L.newTable(0, 2);
                                int top = L.getTop();
                                L.pushString("");
                                L.setField(top, "uid");
                                L.pushString(statusCode == null ? "" : statusCode);
                                L.setField(top, "statusCode");
                                L.call(1, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent i = ctx
                                    .getPackageManager()
                                    .getLaunchIntentForPackage(
                                            ctx.getPackageName());
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ctx.startActivity(i);
                        }
                    }
                };
            }
        });
        // Nothing is returned to Lua directly; the outcome arrives only through the callback.
        return 0;
    }

    @Override
    public String getName() {
        return "FBLogin";
    }


    public static class FacebookBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself first, so each receiver handles at most one broadcast. It clears
            // the static field only if it is still the current receiver.
            context.unregisterReceiver(this);
            if (receiver == this) {
                receiver = null;
            }
            // Only an "fbLogin" intent addressed to this package is processed; any other intent is
            // dropped, and the receiver has already unregistered by then.
            if ("fbLogin".equals(intent.getAction())
                    && context.getPackageName().equals(intent.getPackage())) {
                uid = intent.getStringExtra("uid");
                statusCode = intent.getStringExtra("statusCode");
                dispatcher.send(coronaTask);
            }


        }
    }
}
