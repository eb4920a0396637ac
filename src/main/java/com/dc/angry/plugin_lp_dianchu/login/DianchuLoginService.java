/*
 * Runs login for the "dianchu" channel as an ILoginService, adding rules on top of the base
 * channel login flow. When quick login is on, a second login() call is refused while the first one
 * is still pending. The loginState flag tracks this and is cleared when the base class reports
 * failure or a third-party login result. On start, each host activity lifecycle event is passed to
 * DianchuSdk's lifecycle listener. The social login step is handed to a DianchuSocialLoginService
 * that is created on load, or later on first use if load has not yet run.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.content.res.Configuration;

import com.dc.angry.abstraction.impl.login.BaseChannelLoginService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionManager;
import com.dc.angry.plugin_lp_dianchu.base.FloatBallManager;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;

import java.util.concurrent.atomic.AtomicBoolean;

@ServiceProvider(value = ILoginService.class, extra = "dianchu")
public class DianchuLoginService extends BaseChannelLoginService implements IServiceLifecycle<Object> {

    /**
     * Set in onServiceLoad, but getSocialLoginService also creates it if it is still null, so the
     * base class never gets null.
     */
    ISocialLoginService mDianchuSocialLoginService;

    /**
     * True from a login() call until afterLoginFailed or afterThirdLogin clears it; it is only
     * checked in quick-login mode.
     */
    private final AtomicBoolean loginState = new AtomicBoolean(false);

    @Override
    public void onServiceLoad(Object args) {
        mDianchuSocialLoginService = new DianchuSocialLoginService();
    }

    @Override
    public ITask<ILoginService.UserInfo> login() {
        // Only in quick-login mode is an overlapping call rejected, with a LOGIN_THIRD_CANCEL
        // error carrying code 808003; otherwise a new login starts even while another is pending.
        if (DianchuSdk.getInstance().isQuickLogin()) {
            if (loginState.get()) {
                Agl.e("DianchuLoginService 第一次登录还没返回，再次调用了登录接口，请规范调用");
                return Tasker.error(ILoginService.LoginExFactory.LOGIN_THIRD_CANCEL.create(808003));
            }
        }
        // Set before delegating, so a second call made while super.login() is still running is
        // already seen as pending.
        loginState.set(true);
        return super.login();
    }

    @Override
    protected void afterLoginFailed(Throwable t) {
        Agl.i("DianchuLoginService 登录失败");
        // Clearing the flag here is what lets a later login() call through after a failure.
        loginState.set(false);
    }

    @Override
    protected ITask<ILoginHelper.LoginResultInfo> afterThirdLogin(ILoginHelper.LoginResultInfo loginResultInfo) {
        Agl.i("DianchuLoginService 登录成功");
        // Cleared before the result goes to AddictionManager and the base class, so a login
        // started from those callbacks is not refused.
        loginState.set(false);
        AddictionManager.onLoginResult(loginResultInfo);
        return super.afterThirdLogin(loginResultInfo);
    }

    @Override
    public void onServiceStart() {
        // These subscriptions use mAndroidService, so it must already be injected when
        // onServiceStart runs; each callback reads DianchuSdk.getInstance() at event time rather
        // than capturing it.
        mAndroidService.getLifeCycle().getOnCreate().subscribe(savedInstanceState -> {
            DianchuSdk.getInstance().getLifecycleListener().onCreate(mAndroidService.getActivity());
        });
        mAndroidService.getLifeCycle().getOnActivityResult()
                .subscribe(result -> {
                    DianchuSdk.getInstance()
                            .getLifecycleListener()
                            .onActivityForResult(result.getItem1(), result.getItem2(), result.getItem3());
                });
        mAndroidService.getLifeCycle().getOnResume().subscribe(() -> DianchuSdk.getInstance().getLifecycleListener().onResume());
        mAndroidService.getLifeCycle().getOnPause().subscribe(() -> DianchuSdk.getInstance().getLifecycleListener().onPause());
        mAndroidService.getLifeCycle().getOnStart().subscribe(() -> DianchuSdk.getInstance().getLifecycleListener().onStart());
        mAndroidService.getLifeCycle().getOnStop().subscribe(() -> DianchuSdk.getInstance().getLifecycleListener().onStop());
        // the plugin's destroy cleanup (dialogs, float ball, pending messages) is its lifecycle's onRestart
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(() -> DianchuSdk.getInstance().getLifecycleListener().onRestart());
        // A second destroy subscription, registered after the onRestart one above, so destroy
        // reaches both listener methods.
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(() -> DianchuSdk.getInstance().getLifecycleListener().onDestroy());
        mAndroidService.getLifeCycle().getOnConfigurationChanged().subscribe(new Action1<Configuration>() {
            @Override
            public void call(Configuration newConfig) {
                // With no current activity there is nothing to reset the UI against, so the change
                // is ignored.
                if (mAndroidService.getActivity() == null) {
                    return;
                }
                // Only when LoginService.loginStage is 1 are the UI utilities rebuilt for the
                // current activity and login marked pending; the float ball layout is refreshed
                // only if it is showing.
                if (LoginService.loginStage == 1) {
                    UIUtils.getUIUtils().resetUiUtils(mAndroidService.getActivity());
                    DianchuSdk.getInstance().setLoginPending(true);
                    if (FloatBallManager.getInstance().isShowing()) {
                        FloatBallManager.getInstance().refreshLayout();
                    }
                }
            }
        });

    }

    @Override
    protected ISocialLoginService getSocialLoginService() {
        // Lazy fallback for calls that arrive before onServiceLoad has assigned the field.
        if (mDianchuSocialLoginService == null) {
            mDianchuSocialLoginService = new DianchuSocialLoginService();
        }
        return mDianchuSocialLoginService;
    }

    @Override
    protected String getSender() {
        // Fixed sender tag handed to the base class; getServiceProvider below returns the same
        // "dianchu" key used in @ServiceProvider.
        return "DC";
    }

    @Override
    protected String getServiceProvider() {
        return "dianchu";
    }

    @Override
    public void onServiceUnload() {

    }
}
