/*
 * Hosts the Corona Lua game and connects it to the platform SDK and to Facebook, Twitter and
 * Google sign-in. When any Corona runtime loads, a static listener registers two Java function
 * tables into Lua. onCreate binds the preset, creates the shared analytics and Facebook callback
 * objects, and then lets the SDK and the backend log service hook in. Login and permission results
 * reach the Lua side as broadcasts limited to this app's own package, carrying uid and status
 * extras. Almost every lifecycle, key and result callback is also forwarded to the SDK singleton.
 */
package com.dc.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.cross.corona.CoronaCrossAdapter;
import com.dc.angry.facade.INativePreset;
import com.dc.angry.facade.PresetObject;
import com.dc.angry.facade.SDK;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.naef.jnlua.LuaState;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.welvilia.google.wansuiye.jp.LuaFunctions;
import com.zendabex.base.BaseLuaFunction;

public  class LuaActivity extends  CoronaActivity {

    /**
     * Public and static, so other classes can reach it without an instance. It is null until the
     * first onCreate, and each onCreate replaces it with a new manager.
     */
    public static CallbackManager callbackManager;
    /**
     * Also static and set in onCreate. A new activity instance overwrites the value held from the
     * previous one.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created lazily by doTwitterLogin and reused after that. While it is null, onActivityResult
     * skips the Twitter hand-off.
     */
    private TwitterAuthClient mTwitterAuthClient;

    static {
        // the game's own Lua functions: the library base
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
            @Override
            public void onLoaded(CoronaRuntime coronaRuntime) {
                // Runs each time a runtime loads, so both tables are registered again in every new
                // Lua state.
                LuaState L = coronaRuntime.getLuaState();
                // Both tables are registered under the module name base. In Lua 5.1 register
                // semantics the second call adds to the existing table, and a name present in both
                // tables ends up bound to the LuaFunctions entry.
                L.register("base", BaseLuaFunction.luaFunctions);
                // register leaves the module table on the Lua stack, so each call is followed by a
                // pop to keep the stack balanced.
                L.pop(1);
                L.register("base", LuaFunctions.luaFunctions);
                L.pop(1);
            }

            @Override
            public void onStarted(CoronaRuntime coronaRuntime) {
            }

            @Override
            public void onSuspended(CoronaRuntime coronaRuntime) {
            }

            @Override
            public void onResumed(CoronaRuntime coronaRuntime) {
            }

            @Override
            public void onExiting(CoronaRuntime coronaRuntime) {
            }
        });
    }


    /**
     * 为了方便后台第一时间了解lua代码位置
     */
    private void uploadLuaStack() {
        // Any failure, including a failed service lookup, is caught so that onCreate always
        // continues.
        try {
            IBackendLogService logService = ServiceFinderProxy.findService(IBackendLogService.class);
            // Without a log service no callback is registered, and backend logs get no Lua stack.
            if(logService == null){
                return;
            }
            //回调lua函数的调用位置信息
            logService.registerExtraStackCallback(() -> {
                // The log service calls this later, on demand. Each call captures the Lua stack as
                // it is at that moment, prefixed with "lua ".
                StringBuilder extraStack = new StringBuilder();
                extraStack.append("lua ");
                try {
                    LuaState L = CoronaCrossAdapter.getLuaState();
                    //获取当前lua堆栈
                    L.getGlobal("debug");
                    // The stack now holds the debug table with traceback above it. call(0,1)
                    // replaces the function with its one string result, leaving [debug, result],
                    // which is why two values are popped.
                    L.getField(-1, "traceback");
                    L.call(0,1);
                    String result = L.toString(-1);
                    L.pop(2);
                    extraStack.append(result);
                } catch (Throwable throwable) {
                    // If the throwable has no message, StringBuilder appends "null", so the
                    // reported text becomes "lua null".
                    extraStack.append(throwable.getMessage());
                    throwable.printStackTrace();
                }
                return extraStack.toString();
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The preset binding and the Facebook callback below are set up before super.onCreate
        // runs. The SDK onCreate and the stack hook come only after it.
        CoronaCrossAdapter.bind(INativePreset.class, new PresetObject());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        callbackManager = CallbackManager.Factory.create();
        // All three outcomes send the fbLogin broadcast. Success carries statusCode "0" and the
        // user id; cancel sends "1" and error sends "907002", both with an empty uid.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sendBroadcast(new Intent("fbLogin").setPackage(getPackageName())
                        .putExtra("uid", loginResult.getAccessToken().getUserId()).putExtra("statusCode", "0"));
            }

            @Override
            public void onCancel() {
                sendBroadcast(new Intent("fbLogin").setPackage(getPackageName())
                        .putExtra("uid", "").putExtra("statusCode", "1"));
            }

            @Override
            public void onError(FacebookException error) {
                sendBroadcast(new Intent("fbLogin").setPackage(getPackageName())
                        .putExtra("uid", "").putExtra("statusCode", "907002"));
            }
        });
        super.onCreate(savedInstanceState);

        SDK.Companion.getInstance().onCreate(this,savedInstanceState);
        uploadLuaStack();
    }

    /**
     * Most lifecycle callbacks from here on call the superclass first and then forward to the SDK.
     * onDestroy, onBackPressed and the two key handlers call the SDK first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SDK.Companion.getInstance().onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.Companion.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.Companion.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDK.Companion.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDK.Companion.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {

        // The SDK and the cross adapter are torn down before super.onDestroy, in the opposite
        // order from onCreate, where the SDK starts after super.
        SDK.Companion.getInstance().onDestroy();
        CoronaCrossAdapter.destroy();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the SDK and to Facebook, then to Twitter once that client exists.
        // None of these checks the request code, so each one filters the results for itself.
        SDK.Companion.getInstance().onActivityResult(requestCode,resultCode,data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (mTwitterAuthClient != null) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        // the result of the Lua function googleLogin
        if (requestCode == 1000) {
            // Request code 1000 marks the Google sign-in result. Its outcome is read straight from
            // the returned intent.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Intent intent = new Intent("googleLogin").setPackage(getPackageName());
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                intent.putExtra("uid", account.getId()).putExtra("email", account.getEmail()).putExtra("statusCode", "0");
            } else {
                Exception e = task.getException();
                // The status code is taken from the ApiException when there is one; any other
                // failure reports "1". For example, an ApiException with status 7 sends statusCode
                // "7" with an empty uid and email.
                int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 1;
                intent.putExtra("uid", "").putExtra("email", "").putExtra("statusCode", String.valueOf(code));
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Twitter login for the Lua function twitterLogin: the account comes back in the broadcast twitterLogin.
     */
    public void doTwitterLogin() {
        // The client is created once and kept. onActivityResult needs this same instance to
        // complete the authorization.
        if (mTwitterAuthClient == null) {
            mTwitterAuthClient = new TwitterAuthClient();
        }
        mTwitterAuthClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The numeric Twitter user id is sent as a string. Unlike the Facebook and Google
                // broadcasts, neither branch adds a statusCode; failure is shown only by the empty
                // uid and uname.
                sendBroadcast(new Intent("twitterLogin").setPackage(getPackageName())
                        .putExtra("uid", String.valueOf(result.data.getUserId())).putExtra("uname", result.data.getUserName()));
            }

            @Override
            public void failure(TwitterException exception) {
                sendBroadcast(new Intent("twitterLogin").setPackage(getPackageName())
                        .putExtra("uid", "").putExtra("uname", ""));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK receives only the request code, not the permissions or the grant results.
        SDK.Companion.getInstance().onRequestPermissionsResult(requestCode);
        // the storage permissions asked by the Lua functions: type 1 granted, 0 not
        if (requestCode == 1) {
            // An empty result array, as after a cancelled request, gives type 0. Otherwise any
            // single denial clears it: for [GRANTED, DENIED] the loop ends with type 0.
            int type = grantResults.length > 0 ? 1 : 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    type = 0;
                }
            }
            sendBroadcast(new Intent("permissionbroadcast").setPackage(getPackageName()).putExtra("type", type));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.Companion.getInstance().onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The SDK's return value is ignored here. Only super decides whether the key was consumed.
        SDK.Companion.getInstance().onKeyDown(keyCode, event);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SDK.Companion.getInstance().onKeyUp(keyCode, event);

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // SDK已处理返回键时不再继续
        if (SDK.Companion.getInstance().onBackPressed()) {
            return;
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK gets the new configuration only after super has applied it; the next two
        // callbacks follow the same order.
        super.onConfigurationChanged(newConfig);

        SDK.Companion.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        SDK.Companion.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        SDK.Companion.getInstance().onWindowFocusChanged(hasFocus);
    }


}
