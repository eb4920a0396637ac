/*
 * Wraps DianchuSdk login as an ISocialLoginService. login() maps the SDK account into a
 * UidAndToken and records the account type. It also registers one account listener with the SDK on
 * the first successful result. That listener replaces the stored uid and token when the account
 * changes and passes logouts and account changes on to the IUserStateListener registered through
 * registerUserStateListener. getLoginInfo and isTourist read the state left by the latest login or
 * account change.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.app.Activity;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.comm.GameAccountListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

public class DianchuSocialLoginService implements ISocialLoginService {

    /**
     * Null until the first login or account-change callback; getLoginInfo returns it as-is, so
     * callers can get null before login.
     */
    private ISocialLoginService.UidAndToken userInfo;
    private GameAccountListener mLoginCallback;
    /**
     * Account type from the SDK; isTourist treats "-2" as a tourist account.
     */
    private String mUserType;
    /**
     * Only one listener is kept; registering again replaces the previous one.
     */
    private IUserStateListener mUserStateListener;

    @Override
    public ITask<UidAndToken> login(Activity activity) {
        return Tasker.from(DianchuSdk.getInstance().login())
                .map(dcAccountInfo -> {
                    // The SDK listener is registered only once a login result is mapped, so
                    // account-change callbacks start after the first successful login.
                    checkLoginCallbackRegister();
                    mUserType = dcAccountInfo.getType();
                    // Built the same way as in onAccountChanged: the constant "100", then the SDK
                    // uid and long token.
                    userInfo = new UidAndToken("100",
                            dcAccountInfo.getUid(),
                            dcAccountInfo.getLonge_token());
                    return userInfo;
                }).toTask();
    }

    private void checkLoginCallbackRegister() {
        // The null check keeps the listener to one per instance, so setSdkListener is called at
        // most once here.
        if (mLoginCallback == null) {
            mLoginCallback = new GameAccountListener() {
                @Override
                public void onTabSelected(int position) {
                    Agl.i("dianchuSDK>>>: click usercenter check accont button: listener loginOut");
                    if (mUserStateListener != null) {
                        // The clicked tab position is passed through as the logout argument.
                        mUserStateListener.onLogout(position);
                    }
                }

                @Override
                public void onAccountChanged(GameAccountBean bean) {
                    userInfo = new UidAndToken("100",
                            bean.getUid(),
                            bean.getLonge_token());
                    mUserType = bean.getType();
                    Agl.i("dianchuSDK>>>: check account onsuccess: listener loginSuccess");
                    if (mUserStateListener != null) {
                        // Uses the uid and token just stored and getLoginType(false); the
                        // remaining fields are passed as null and false.
                        IUserStateListener.AccessToken accessToken = new IUserStateListener.AccessToken(userInfo.uid,
                                userInfo.token,
                                null,
                                userInfo.getLoginType(false),
                                null,
                                false);
                        mUserStateListener.onLogin(accessToken);
                    }
                }
            };
            DianchuSdk.getInstance().setSdkListener(mLoginCallback);
        }
    }

    @Override
    public UidAndToken getLoginInfo() {
        return userInfo;
    }

    @Override
    public void logout(Activity activity) {
        Agl.i("dianchuSDK>>>: user active call logout");
        // The preference flag is written in both modes, before the branch below.
        PreferManager.set("dc_logout_btn_flag", true);
        // Quick-login mode notifies the SDK with 0; otherwise navigateAfterLogin(true) runs
        // instead.
        if (DianchuSdk.getInstance().isQuickLogin()) {
            DianchuSdk.getInstance().notifyAddiction(0);
        } else {
            AccountLoginManager.navigateAfterLogin(true);
        }
    }
    
    @Override
    public Action0 registerUserStateListener(IUserStateListener userStateListener) {
        this.mUserStateListener = userStateListener;
        return new Action0() {
            @Override
            public void call() {
                // Clears whatever listener is current when called, which may be one registered
                // after this handle was returned.
                mUserStateListener = null;
            }
        };
    }

    @Override
    public boolean isTourist() {
        // Calling equals on the literal makes a null type, as before any login, return false.
        return "-2".equals(mUserType);
    }

}
