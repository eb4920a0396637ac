/*
 * Acts as the launch screen that decides whether a protocol page must be shown before LuaActivity
 * starts. A mainland China device always sees the protocol. Elsewhere, the oversea flag leads to
 * an EEA check that is cached in preferences and otherwise fetched over HTTP; without the flag the
 * game starts at once. Accepting the protocol, a protocol error or a failed check all lead to
 * enterGame, while declining exits the app. enterGame switches to the UI thread when needed, and
 * startGameActivity either reuses a live game activity or starts a new one, then finishes this
 * screen.
 */
package com.dc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.ThirdParamsCallHelp;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StartupActivity extends Activity {
    /**
     * The same key serves as the preference name and as the JSON field read from the ad-service
     * response.
     */
    private static final String KEY_REQUEST_EEA = "is_request_in_eea_or_unknown";
    /**
     * The system property dc.eea_url, when set, replaces the default request URL.
     */
    private static final String URL_ADSERVICE = System.getProperty("dc.eea_url", "https://adservice.google.com/getconfig/pubvendors");
    private static final int STAT_EEA_FALSE = 0 ;
    private static final int STAT_EEA_TRUE = 1 ;
    /**
     * Unknown is both the default before any check and the value saved after a network failure, so
     * the request is made again on the next launch.
     */
    private static final int STAT_EEA_UNKNOW = -1 ;


    /**
     * Holds the activity the Android service had before this screen registered itself. It stays
     * null on a cold start and decides whether startGameActivity reuses that activity.
     */
    private Activity gameActivity = null;

    private IAndroidService mAndroidService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 应用已在运行时又从桌面图标启动，直接关闭本页
        if (checkIfApplicationLaunched()) {
            // super.onCreate is still required before finish, because Android rejects an activity
            // whose onCreate skips the superclass.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        gameActivity = null;

        super.onCreate(savedInstanceState);
        // A bare TextView gives the screen blank content while the decision is made.
        setContentView(new TextView(StartupActivity.this));

        mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        if (mAndroidService != null) {
            // The previous game activity is read before initActivity(this) hands the service this
            // screen. startGameActivity later gives it back to the service when reusing it.
            gameActivity = mAndroidService.getActivity();
            mAndroidService.initActivity(this);


        }

        IPackageInnerService packageService = ServiceFinderProxy.findService(IPackageInnerService.class);
        IDeviceInnerService deviceService = ServiceFinderProxy.findService(IDeviceInnerService.class);

        // The mainland check wins over the oversea flag. A missing service simply skips its
        // branch, so with neither service present the game starts directly.
        if (deviceService != null && deviceService.isChineseMainland()) {
            // 中国大陆需要弹协议
            showProtocol();
        } else if (packageService != null && packageService.isShowProtocolOversea()) {
            // 需要弹协议
            dealProtocolOversea();
        } else {
            //其他地区（海外）直接进入游戏
                enterGame();
        }
    }


    private void enterGame() {

        // OkHttp and the protocol await may call back on worker threads. Starting and finishing
        // activities is therefore moved onto the main thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> startGameActivity());
        } else {
            startGameActivity();
        }

    }

    private void startGameActivity() {

        Intent intent = new Intent(this, LuaActivity.class);
        Intent i = getIntent();
        // Any deep-link data that launched this screen is copied onto the game intent.
        intent.setData(i.getData());
        ThirdParamsCallHelp thirdParamsCallHelp = ThirdParamsCallHelp.Companion.getInstance();
        int launcherModel = thirdParamsCallHelp.getLauncherModel();

        // isDestroyed is checked only on API 17 and up, since older platforms lack it. On those
        // versions, not finishing counts as alive.
        if (gameActivity != null &&
                !gameActivity.isFinishing() &&
                (Build.VERSION.SDK_INT < 17 || !gameActivity.isDestroyed())) {
            if (mAndroidService != null && gameActivity != null) {
                mAndroidService.initActivity(gameActivity);
            }

            // With model 1 no new activity is started, and the deep link is handed to the helper
            // only if data is present. Model 2 starts LuaActivity with CLEAR_TOP so the existing
            // instance is brought back. Any other value starts it normally.
            if (launcherModel == 1) {
                if (i != null && i.getData() != null) {
                    thirdParamsCallHelp.deepLinkDataListener(i);
                }
            } else if (launcherModel == 2) { //截获url公用一个Activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                startActivity(intent);
            }

            finish();
        } else {
            // With no live game activity, a fresh LuaActivity is always started.
            startActivity(intent);
            finish();
        }

    }

    private void showProtocol() {
        IProtocolService protocolService = ServiceFinderProxy.findService(IProtocolService.class);
        if (protocolService != null) {
            // The protocol decides the outcome: accepting enters the game and declining exits the
            // app. An error still enters the game.
            protocolService.showHomePage()
                    .await(new IAwait<IProtocolService.ProtocolShowResult>() {
                        @Override
                        public void onSubscribe(IDisposable d) {

                        }

                        @Override
                        public void onSuccess(IProtocolService.ProtocolShowResult tr) {
                            Agl.d("StartupActivity threadid = " + Thread.currentThread().getId());
                            if (tr.isAccept) {
                                enterGame();
                            } else {
                                AppUtils.exitApp();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            enterGame();
                        }
                    });
        } else {
            enterGame();
        }

    }

    private void dealProtocolOversea() {
        // For example, on a first launch nothing is stored, so -1 is read and the network request
        // runs. A stored 1 or 0 skips it.
        int isRequestInEeaOrUnknown = PreferManager.get(KEY_REQUEST_EEA, STAT_EEA_UNKNOW);

        if (isRequestInEeaOrUnknown == STAT_EEA_TRUE) {
            showProtocol();
            return;
        } else if (isRequestInEeaOrUnknown == STAT_EEA_FALSE) {
            enterGame();
            return;
        }


        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(URL_ADSERVICE)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The game starts without the protocol, and unknown is stored so the next launch
                // checks again.
                PreferManager.set(KEY_REQUEST_EEA, STAT_EEA_UNKNOW);
                enterGame();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    String responseString = "";
                    // A missing field produces a null Boolean, and unboxing it throws. That and
                    // any parse error go to the catch, which enters the game without showing the
                    // protocol.
                    if (response.body() != null) {
                        responseString = response.body().string();
                    }

                    Agl.d("StartupActivity adservice response = " + responseString + ", " +
                            "" + "threadId = " + Thread.currentThread().getId());
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean isInEeaOrUnknown = jsonObject.getBoolean(KEY_REQUEST_EEA);
                    // The answer is cached, so later launches skip the request.
                    PreferManager.set(KEY_REQUEST_EEA, isInEeaOrUnknown ? STAT_EEA_TRUE : STAT_EEA_FALSE);
                    if (isInEeaOrUnknown) {
                        showProtocol();
                    } else {
                        enterGame();
                    }
                } catch (Exception e) {
                    enterGame();
                }

            }
        });
    }

    private boolean checkIfApplicationLaunched() {
        // True only when this screen is not the task root and was opened by the launcher's MAIN
        // intent, which is the case when the icon is tapped while the app's task already exists.
        return !isTaskRoot() &&
                getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                Intent.ACTION_MAIN.equals(getIntent().getAction());
    }

}
