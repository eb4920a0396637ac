/*
 * Exposes a Lua-callable function that starts Google sign-in and later hands the outcome to a Lua
 * callback. invoke pins the callback in the Lua registry, builds a sign-in client once per
 * instance, launches the sign-in activity, then on the UI thread registers a receiver for
 * "googleLogin" broadcasts and prepares a runtime task. When a matching broadcast arrives, the
 * receiver copies uid, email and statusCode into static fields and dispatches the task, which
 * calls the callback with a table of those values. The dispatcher, task, fields and receiver are
 * static, so each call replaces what the previous call set up.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;


import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class GoogleLoginLuaFunction implements NamedJavaFunction {
    /**
     * Assigned on the UI thread inside invoke; the receiver dispatches whichever task was set most
     * recently.
     */
    private static CoronaRuntimeTask coronaTask;
    private static CoronaRuntimeTaskDispatcher dispatcher;
    /**
     * These three fields start empty and are overwritten by each matching broadcast;
     * getStringExtra yields null for a missing extra.
     */
    private static String uid = "";
    private static String statusCode = "";
    private static String email = "";
    /**
     * Kept so that a repeated invoke can unregister the old receiver before registering a new one.
     */
    private static GoogleBroadcastReceiver receiver;
    GoogleSignInClient mGoogleSignInClient = null;

    @Override
    public int invoke(final LuaState luaState) {
        // checkType raises a Lua error before anything is registered if argument 1 is not a
        // function.
        luaState.checkType(1, LuaType.FUNCTION);
        luaState.pushValue(1);
        // ref pops the copied function and returns a registry key that keeps it alive until the
        // task releases it.
        final int registryIndex = luaState.ref(LuaState.REGISTRYINDEX);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        Activity coronaActivity = CoronaEnvironment.getCoronaActivity();
        // Built only on the first call for this instance; later calls reuse the same client.
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(coronaActivity, gso);
            Constant.getInstance().setGoogleSignInClient(mGoogleSignInClient);
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // 1000 is the request code; this class picks up the outcome only through the googleLogin
        // broadcast handled below.
        coronaActivity.startActivityForResult(signInIntent, 1000);

        dispatcher = new CoronaRuntimeTaskDispatcher(luaState);

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("UCGamesApi", "InitLuaFunction");
                final Activity ctx = CoronaEnvironment.getCoronaActivity();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("googleLogin");
                // If onReceive already unregistered the old receiver, unregisterReceiver throws
                // IllegalArgumentException, which is ignored.
                if (receiver != null) {
                    try {
                        ctx.unregisterReceiver(receiver);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                receiver = new GoogleBroadcastReceiver();
                // Not exported, so broadcasts from other apps do not reach this receiver.
                ctx.registerReceiver(receiver, intentFilter,
                        Context.RECEIVER_NOT_EXPORTED);
                coronaTask = new CoronaRuntimeTask() {
                    @Override
                    public void executeUsing(CoronaRuntime runtime) {
                        try {
                            LuaState L = runtime.getLuaState();
                            L.rawGet(LuaState.REGISTRYINDEX, registryIndex);
                            // Releasing the key right after pushing the function means the
                            // callback can run at most once.
                            L.unref(LuaState.REGISTRYINDEX, registryIndex);
                            Log.i("TAG", "googleLogin succ return");
                            // Table is preallocated for three fields; top records its stack index
                            // so each setField targets it.
                            L.newTable(0, 3);
                            int top = L.getTop();
                            L.pushString(uid);
                            L.setField(top, "uid");
                            L.pushString(email);
                            L.setField(top, "email");
                            L.pushString(statusCode);
                            L.setField(top, "statusCode");
                            // Calls the callback with the table as its single argument and keeps
                            // no results.
                            L.call(1, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any exception, relaunches the app's launch activity with
                            // CLEAR_TOP.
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
        return 0;
    }

    @Override
    public String getName() {
        // Name under which the function is registered in Lua.
        return "googleLogin";
    }


    public static class GoogleBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first delivery, so each receiver handles at most one broadcast;
            // the static field is cleared only if it still points here.
            context.unregisterReceiver(this);
            if (receiver == this) {
                receiver = null;
            }
            // The broadcast must carry this app's package as its explicit target.
            if ("googleLogin".equals(intent.getAction())
                    && context.getPackageName().equals(intent.getPackage())) {
                uid = intent.getStringExtra("uid");
                email = intent.getStringExtra("email");
                statusCode = intent.getStringExtra("statusCode");
                // Queues the task to run on the Corona runtime.
                dispatcher.send(coronaTask);
            }
        }
    }
}
