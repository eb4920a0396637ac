/*
 * Exchanges third-party or social credentials for a game user at the user center. It uses the V4
 * API when the gateway holds an authorization token and V3 otherwise. Each login builds a request
 * bean, calls the remote service, checks the response code and stores the resulting user through
 * the user service. The V4 social path first gets a longe user, then runs thirdChannelLogin with
 * it as a type "100" credential. Failures from the user center, gateway, social plugins and
 * authentication are mapped to login or account errors. A V4 social rejection can carry data that
 * keepUnregisterUser saves as unregister info.
 */
package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.abs.exception.ExceptionUtil;
import com.dc.angry.api.IUsercenterV3;
import com.dc.angry.api.IUsercenterV4;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayEx;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAccountService.AccountExFactory;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ILoginService.LoginExFactory;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

/**
 * 第三方/社交登录后向用户中心（V4 或 V3）换取游戏用户，并把用户中心、网关与第三方的错误转成账号/登录错误
 */
@ServiceProvider(ILoginHelper.class)
public class LoginHelper implements IServiceLifecycle<Object>, ILoginHelper {

    /** 用户中心 V4 中代表"龙哥账号"的登录方式，用它的 uid/token 换游戏用户 */
    private static final String LONGE_LOGIN_TYPE = "100";
    /** ISocialLoginService.SocialExFactory.SOCIAL_CANCEL 的错误码 */
    private static final int SOCIAL_CANCEL_CODE = CONST_ERROR.code_special.social_cancel;

    IUserService mUserService;
    IDeviceService mDeviceService;
    IPackageInnerService mPackageInnerService;
    IGatewayInnerService mGatewayInnerService;

    /**
     * Holds null before any login and after logout, true once thirdChannelLogin is called, and
     * false after a social login; volatile so readers on other threads see the latest value.
     */
    private volatile Boolean mIsThirdLoginType;

    @Override
    public void onServiceLoad(Object options) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    /**
     * 网关配置了 Authorization（API 网关）时走用户中心 V4
     */
    @Override
    public boolean isV4UserCenter() {
        // A null gateway service or an empty token selects V3; the check runs on every call, so a
        // token set later switches the API for later logins.
        return mGatewayInnerService != null && !TextUtils.isEmpty(mGatewayInnerService.getAuthorizationToken());
    }

    @Override
    public Boolean isThirdLoginType() {
        return mIsThirdLoginType;
    }

    @Override
    public ITask<LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken, String channelId, boolean needBindInfo) {
        // Set when the call is made, before any response, so it stays true even if this login
        // fails.
        mIsThirdLoginType = true;
        Tasker<LoginResultInfo> task = isV4UserCenter()
                ? Tasker.just(() -> new IUsercenterV4.UsercenterClientThirdLoginReqBean(
                        uidAndToken.token,
                        uidAndToken.uid,
                        uidAndToken.attach,
                        mDeviceService.getDcDeviceId(),
                        uidAndToken.getLoginType(false),
                        channelId,
                        mDeviceService.getDeviceOs(),
                        mDeviceService.getDeviceType()))
                .taskMap(req -> v4().usercenterClientThirdLogin(req))
                .map(resp -> {
                    // V4 success requires code 0 and non-null data; otherwise a
                    // UserCenterException carries the server info and code, which
                    // doOnErrorForLogin and wrapperException map.
                    if (resp.getCode() != 0 || resp.getData() == null) {
                        throw new UserCenterException(resp.getInfo(), resp.getCode());
                    }
                    IUsercenterV4.UsercenterClientThirdLoginRespBean.ThirdLoginRespData data = resp.getData();
                    LoginResultInfo info = new LoginResultInfo(data.getUid(), data.getUserToken(), needBindInfo,
                            channelId, data.getRefreshToken(), data.getAttach());
                    // Only the V4 branch sets the first-login tag.
                    info.setFirstLoginTag(data.getFirstLoginTag());
                    return info;
                })
                : Tasker.just(() -> new IUsercenterV3.ThirdLoginReqBean(
                        null,
                        mDeviceService.getDcDeviceId(),
                        mDeviceService.getDeviceType(),
                        mDeviceService.getDeviceOs(),
                        uidAndToken.uid,
                        uidAndToken.token,
                        uidAndToken.attach,
                        mDeviceService.getEngineDeviceId(),
                        channelId,
                        mPackageInnerService.getEngineLanguage()))
                .taskMap(req -> v3().thirdLogin(req))
                .map(resp -> {
                    // V3 reports its result in stat instead of code, with 0 meaning success.
                    if (resp.getStat() != 0) {
                        throw new UserCenterException(resp.getInfo(), resp.getStat());
                    }
                    return new LoginResultInfo(resp.getUid(), resp.getSessionToken(), needBindInfo,
                            channelId, resp.getRefreshToken(), resp.getAttach());
                });
        // Shared by both branches, so the game user is stored only after a successful response.
        return task.map(info -> {
            mUserService.updateGameUserInfo(new ILoginService.UserInfo(info.getUid(), info.getToken(),
                    info.getIsTourist(), info.getServiceProvider(), info.getRefreshToken()));
            return info;
        }).toTask();
    }

    @Override
    public ITask<LoginResultInfo> thirdSocialLogin(ISocialLoginService.UidAndToken uidAndToken, String channelId, boolean needBindInfo) {
        if (!isV4UserCenter()) {
            // On V3 a social login is a single call, and the flag is false from the start.
            mIsThirdLoginType = false;
            return Tasker.just(() -> new IUsercenterV3.SocialLoginReqBean(
                            null,
                            mDeviceService.getDcDeviceId(),
                            mDeviceService.getDeviceType(),
                            mDeviceService.getDeviceOs(),
                            uidAndToken.uid,
                            uidAndToken.token,
                            uidAndToken.attach,
                            mDeviceService.getEngineDeviceId(),
                            uidAndToken.getLoginType(true),
                            mPackageInnerService.getEngineLanguage()))
                    .taskMap(req -> v3().socialLogin(req))
                    .map(resp -> {
                        if (resp.getStat() != 0) {
                            throw new UserCenterException(resp.getInfo(), resp.getStat());
                        }
                        LoginResultInfo info = new LoginResultInfo(resp.getUid(), resp.getSessionToken(), needBindInfo,
                                channelId, resp.getRefreshToken(), resp.getAttach());
                        // Here the tourist flag and provider come directly from needBindInfo and
                        // channelId rather than from the result's getters.
                        mUserService.updateGameUserInfo(new ILoginService.UserInfo(info.getUid(), info.getToken(),
                                needBindInfo, channelId, info.getRefreshToken()));
                        return info;
                    })
                    .toTask();
        }
        // V4：先以社交账号登录龙哥账号，再以龙哥账号换游戏用户
        return Tasker.just(() -> new IUsercenterV4.UsercenterClientSocialLoginReqBean(
                        uidAndToken.token,
                        uidAndToken.uid,
                        uidAndToken.attach,
                        mDeviceService.getDcDeviceId(),
                        uidAndToken.getLoginType(false),
                        mDeviceService.getDeviceOs(),
                        mDeviceService.getDeviceType()))
                .taskMap(req -> v4().usercenterClientSocialLogin(req))
                .map(resp -> {
                    // On failure the channel and needBindInfo go into a payload, and the response
                    // data is kept as JSON text, so keepUnregisterUser can later look for a longe
                    // token in it.
                    if (resp.getCode() != 0 || resp.getData() == null) {
                        JSONObject payload = new JSONObject();
                        payload.put(IUserService.UnregisterUserInfo.LONGE_PROVIDER, channelId);
                        payload.put(IUserService.UnregisterUserInfo.LONGE_TOURIST, needBindInfo);
                        throw new UserCenterException(resp.getInfo(), resp.getCode(), JSON.toJSONString(resp.getData()), payload);
                    }
                    IUsercenterV4.UsercenterClientSocialLoginRespBean.SocialLoginRespData data = resp.getData();
                    ILoginService.UserInfo longeUser = new ILoginService.UserInfo(data.getUid(), data.getLongeToken(),
                            needBindInfo, channelId, data.getRefreshToken());
                    // The longe user is stored before the second exchange, so it stays stored even
                    // if that exchange fails.
                    mUserService.updateLongeUserInfo(longeUser);
                    return longeUser;
                })
                .taskMap(longeUser -> thirdChannelLogin(
                        new ISocialLoginService.UidAndToken(LONGE_LOGIN_TYPE, longeUser.getUid(), longeUser.getToken()),
                        channelId, needBindInfo))
                .map(info -> {
                    // Reset to false so that, on success, the state marks a social login rather
                    // than a channel login.
                    mIsThirdLoginType = false;
                    return info;
                })
                .toTask();
    }

    @Override
    public void thirdChannelLogout() {
        mUserService.userLogout();
        // Back to null, the same state as before any login.
        mIsThirdLoginType = null;
    }

    @Override
    public <T> ITask<T> doOnErrorForAccount(Throwable throwable) {
        // Always returns a failed task carrying the AccountEx from wrapperException.
        return Tasker.error(wrapperException(throwable));
    }

    @Override
    public ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable throwable) {
        // Errors that are already login errors pass through unchanged.
        if (throwable instanceof ILoginService.LoginEx) {
            return Tasker.error(throwable);
        }
        if (throwable instanceof UserCenterException) {
            UserCenterException uce = (UserCenterException) throwable;
            // keepUnregisterUser has a side effect: when it returns true, the unregister info has
            // already been saved.
            if (keepUnregisterUser(uce)) {
                return Tasker.error(LoginExFactory.LOGIN_ACCOUNT_UNREGISTER.create(uce, uce.getCode(), uce.getUserMessage()));
            }
            return Tasker.error(LoginExFactory.LOGIN_UCENTER_ERROR.create(uce, uce.getCode(), uce.getUserMessage()));
        }
        if (throwable instanceof GatewayEx) {
            GatewayEx ge = (GatewayEx) throwable;
            return Tasker.error(LoginExFactory.LOGIN_GATEWAY_ERROR.create(ge, ge.getCode(), ge.getDescriber()));
        }
        if (throwable instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx se = (ISocialLoginService.SocialEx) throwable;
            // Only the social cancel code becomes a cancel error; either way the plugin's own code
            // and message are reported.
            LoginExFactory factory = se.getCode() == SOCIAL_CANCEL_CODE
                    ? LoginExFactory.LOGIN_THIRD_CANCEL : LoginExFactory.LOGIN_THIRD_ERROR;
            return Tasker.error(factory.create(se, se.getPluginCode(), se.getPluginMessage()));
        }
        if (throwable instanceof IAuthenticateService.AuthEx) {
            IAuthenticateService.AuthEx ae = (IAuthenticateService.AuthEx) throwable;
            return Tasker.error(LoginExFactory.LOGIN_AUTHENTICATE_ERROR.create(ae, ae.getCode(), ae.getDescriber()));
        }
        // Anything unmatched, including null (instanceof is false for null), becomes
        // LOGIN_UNKNOWN.
        return Tasker.error(LoginExFactory.LOGIN_UNKNOWN.create(throwable));
    }

    @Override
    public IAccountService.AccountEx wrapperException(Throwable throwable) {
        // Same mapping as for login errors, but into account errors; authentication errors are not
        // matched here and end as ACCOUNT_UNKNOWN.
        if (throwable instanceof IAccountService.AccountEx) {
            return (IAccountService.AccountEx) throwable;
        }
        if (throwable instanceof UserCenterException) {
            UserCenterException uce = (UserCenterException) throwable;
            if (keepUnregisterUser(uce)) {
                return AccountExFactory.ACCOUNT_USER_UNREGISTER.create(uce, uce.getCode(), uce.getUserMessage());
            }
            return AccountExFactory.ACCOUNT_UCENTER_ERROR.create(uce, uce.getCode(), uce.getUserMessage());
        }
        if (throwable instanceof GatewayEx) {
            GatewayEx ge = (GatewayEx) throwable;
            // A gateway respond error that ExceptionUtil identifies as a token error becomes an
            // invalid-session error with the plugin code and message; other gateway errors keep
            // the gateway code and describer.
            if (ge.getCode() == CONST_ERROR.code_main.gateway_respond_error && ExceptionUtil.isGatewayTokenError(ge)) {
                return AccountExFactory.ACCOUNT_SESSION_TOKEN_INVALID.create(ge, ge.getPluginCode(), ge.getPluginMessage());
            }
            return AccountExFactory.ACCOUNT_GATEWAY_ERROR.create(ge, ge.getCode(), ge.getDescriber());
        }
        if (throwable instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx se = (ISocialLoginService.SocialEx) throwable;
            AccountExFactory factory = se.getCode() == SOCIAL_CANCEL_CODE
                    ? AccountExFactory.ACCOUNT_THIRD_CANCEL : AccountExFactory.ACCOUNT_THIRD_ERROR;
            return factory.create(se, se.getPluginCode(), se.getPluginMessage());
        }
        return AccountExFactory.ACCOUNT_UNKNOWN.create(throwable);
    }

    /**
     * 用户中心拒绝登录但交回了龙哥 token：账号处于注销状态，记下它以便撤销注销
     */
    private boolean keepUnregisterUser(UserCenterException uce) {
        // In this class only the V4 social-login failure builds the exception with a payload, so
        // every other failure returns false here. Example: if the data text parses to an object
        // with a non-empty longe token field, the info is saved and the method returns true.
        if (uce.getPayload() == null || TextUtils.isEmpty(uce.getData())) {
            return false;
        }
        JSONObject data = JSON.parseObject(uce.getData());
        // Data that parses to null yields no token, so the method returns false instead of
        // throwing.
        String longeToken = data == null ? null : data.getString(IUserService.UnregisterUserInfo.LONGE_TOKEN);
        if (TextUtils.isEmpty(longeToken)) {
            return false;
        }
        JSONObject payload = uce.getPayload();
        mUserService.updateUnregisterUserInfo(new IUserService.UnregisterUserInfo(longeToken,
                payload.getString(IUserService.UnregisterUserInfo.LONGE_PROVIDER),
                payload.getBooleanValue(IUserService.UnregisterUserInfo.LONGE_TOURIST)));
        return true;
    }

    @Override
    public boolean isNeedCompareDeviceIdWhenUnregister() {
        // Constant false.
        return false;
    }

    @Override
    public ITask<Void> uploadAuthInfo(boolean isLogin, int shield, int shieldTime, LoginResultInfo info) {
        if (isV4UserCenter()) {
            // V4 identifies the user by token and V3 by uid; isLogin is sent as 1 for true and 0
            // for false.
            return Tasker.just(() -> new IUsercenterV4.UsercenterClientSendRetailAuthReqBean(info.getToken(), shield, shieldTime, isLogin ? 1 : 0))
                    .taskMap(req -> v4().usercenterClientSendRetailAuth(req))
                    .<Void>map(resp -> {
                        if (resp.getCode() != 0) {
                            throw new UserCenterException(resp.getInfo(), resp.getCode());
                        }
                        // Success carries no value, so the Void result is null.
                        return null;
                    })
                    .toTask();
        }
        return Tasker.just(() -> new IUsercenterV3.UploadAuthReqBean(0, info.getUid(), shield, shieldTime, isLogin ? 1 : 0,
                        mPackageInnerService.getEngineLanguage()))
                .taskMap(req -> v3().uploadAuth(req))
                .<Void>map(resp -> {
                    if (resp.getStat() != 0) {
                        throw new UserCenterException(resp.getInfo(), resp.getStat());
                    }
                    return null;
                })
                .toTask();
    }

    /**
     * The remote service is looked up on every call rather than kept in a field.
     */
    private static IUsercenterV4 v4() {
        return DynamicBackend.getRemoteService(IUsercenterV4.class);
    }

    private static IUsercenterV3 v3() {
        return DynamicBackend.getRemoteService(IUsercenterV3.class);
    }
}
