/*
 * Lua function twitterLogin: it starts a native Twitter login through LuaActivity and returns the
 * result to a Lua callback. A broadcast receiver registered on the UI thread waits for one
 * "twitterLogin" intent addressed to this package. It copies the uid and uname extras into static
 * fields and dispatches the prepared task. The task calls the callback on the Corona runtime with
 * {uid, uname}; uid is empty when login failed. All state is static, so each call replaces the
 * dispatcher, task and receiver of the previous call.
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
import com.dc.app.LuaActivity;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class TwitterLoginLuaFunction implements NamedJavaFunction {
    final String TAG = "TwitterLoginLuaFunction";

    /**
     * Filled from the broadcast extras just before the task is sent, and read by the task on the
     * Lua thread.
     */
    private static String    uid      = "";
    private static String    uname      = "";
    /**
     * Set only once the posted UI runnable runs, not when invoke returns.
     */
    private static CoronaRuntimeTask coronaTask;
    private static CoronaRuntimeTaskDispatcher dispatcher;
    private static TwitterBroadcastReceiver receiver;

    @Override
    public String getName() {
        return "twitterLogin";
    }

    @Override
    public int invoke(LuaState L) {

        L.checkType(1, LuaType.FUNCTION);
        // A copy of the callback is pushed so that ref pops the copy rather than the original
        // argument.
        L.pushValue(1);
        final int registryIndex = L.ref(L.REGISTRYINDEX);
        final LuaActivity coronaActivity = (LuaActivity)CoronaEnvironment.getCoronaActivity();

        Log.d(TAG, "twitter login start");
        // The login is started before the posted runnable has registered the receiver; the result
        // is picked up only if its broadcast arrives after registration.
        coronaActivity.doTwitterLogin();


        dispatcher=new CoronaRuntimeTaskDispatcher(L);

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Activity ctx = CoronaEnvironment.getCoronaActivity();

                // 注册 Broadcast，以便跟原生 activity 通信
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("twitterLogin");
                // The receiver unregisters itself once it fires, so unregistering it again here
                // throws IllegalArgumentException, which is ignored.
                if (receiver != null) {
                    try {
                        ctx.unregisterReceiver(receiver);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                receiver = new TwitterBroadcastReceiver();
                // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
                ctx.registerReceiver(receiver, intentFilter,
                        Context.RECEIVER_NOT_EXPORTED);

                coronaTask=new CoronaRuntimeTask() {
                    // 在 Corona 运行时中回调 lua
                    public void executeUsing(CoronaRuntime runtime) {
                        try {
                            LuaState L2 = runtime.getLuaState();
                            L2.rawGet(L2.REGISTRYINDEX, registryIndex);
                            // 必须要释放，否则 LuaState 会堆积该引用，只有 close 的时候才会清空
                            L2.unref(L2.REGISTRYINDEX, registryIndex);
                            // 登录失败的话会返回空；登录成功的话需要把登录结果返回给 lua
                            if (!TextUtils.isEmpty(uid)) {
                                Log.d(TAG, "twitterLogin succ return");
                                L2.newTable(0, 2); // 创建含 uid 和 uname 的 table
                                int _index = L2.getTop();
                                L2.pushString(uid);
                                L2.setField(_index, "uid");
                                L2.pushString(uname);
                                L2.setField(_index, "uname");
                                L2.call(1, 0); // 回调 lua 函数，不关心返回值
                            } else {
                                L2.newTable(0, 2);
                                int _index = L2.getTop();
                                L2.pushString("");
                                L2.setField(_index, "uid");
                                L2.pushString(uname == null ? "" : uname);
                                L2.setField(_index, "uname");
                                L2.call(1, 0);
                            }
                        } catch (Exception e) {
                            // The launch intent for this package is restarted with CLEAR_TOP,
                            // which brings the existing launch activity to the front.
                            e.printStackTrace();
                            // 出错时重新拉起启动 activity
                            Intent intent = ctx.getPackageManager()
                                    .getLaunchIntentForPackage(ctx.getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ctx.startActivity(intent);
                        }
                    }
                };

            }
        });

        return 0;
    }

    public static class TwitterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 收到一次后即注销 Broadcast
            context.unregisterReceiver(this);
            if (receiver == this) {
                receiver = null;
            }
            String action = intent.getAction();
            // intent.getPackage() is non-null only when the sender called setPackage, so
            // broadcasts not addressed to this package are ignored.
            if ("twitterLogin".equals(action) &&
                    context.getPackageName().equals(intent.getPackage())) {
                uid = intent.getStringExtra("uid");
                uname = intent.getStringExtra("uname");
                // Uses the dispatcher and task from the latest call; the task reads uid and uname
                // when it runs.
                dispatcher.send(coronaTask);
            }
        }
    }

}
