/*
 * Implements IAccountService by forwarding each call to one AccountOperator, created on first use.
 * operator() picks AccountOperatorV4 or AccountOperatorV3 from mLoginHelper.isV4UserCenter(),
 * calls inject on it and caches it, so the version is chosen once for each service instance. The
 * lifecycle hooks do nothing and no config is read.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.inner.service.helper.account.AccountOperator;
import com.dc.angry.inner.service.helper.account.AccountOperatorV3;
import com.dc.angry.inner.service.helper.account.AccountOperatorV4;

import java.util.List;

/**
 * 账号服务：按用户中心的版本（V3/V4）交给对应的 AccountOperator
 */
@ServiceProvider(IAccountService.class)
public class AccountService implements IServiceLifecycle<Object>, IAccountService {

    IAndroidService mAndroidService;
    IUserService mUserService;
    IDeviceService mDeviceService;
    /**
     * mLoginHelper must be set before the first account call, because operator() reads it when
     * building the operator.
     */
    ILoginHelper mLoginHelper;

    private AccountOperator mOperator;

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
     * The method is synchronized, so concurrent first calls build and inject only one operator. If
     * isV4UserCenter() changes later, the change has no effect once mOperator is set.
     */
    private synchronized AccountOperator operator() {
        if (mOperator == null) {
            AccountOperator operator = mLoginHelper.isV4UserCenter() ? new AccountOperatorV4() : new AccountOperatorV3();
            operator.inject();
            // The field is assigned only after inject returns, so no caller can receive an
            // operator that has not been injected yet.
            mOperator = operator;
        }
        return mOperator;
    }

    @Override
    public ITask<ILoginService.UserInfo> emailLogin(String email, String password) {
        // This method, like every one below it, returns the operator's task unchanged, so results,
        // errors and threading all come from the chosen AccountOperator.
        return operator().emailLogin(email, password);
    }

    @Override
    public ITask<ILoginService.UserInfo> tokenLogin() {
        return operator().tokenLogin();
    }

    @Override
    public void deleteToken() {
        // This is the one call with no task to return; it runs synchronously on the caller's
        // thread within the operator.
        operator().deleteToken();
    }

    @Override
    public ITask<ILoginService.UserInfo> refreshUserToken() {
        return operator().refreshUserToken();
    }

    @Override
    public ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String password, String code, String fingerprintKey, String go) {
        return operator().registerAccountFromEmail(email, password, code, fingerprintKey, go);
    }

    @Override
    public ITask<AngryVoid> getCaptchaFromEmail(String email, int type) {
        return operator().getCaptchaFromEmail(email, type);
    }

    @Override
    public ITask<AngryVoid> bind(String platform) {
        return operator().bind(platform);
    }

    @Override
    public ITask<AngryVoid> unBind(String platform) {
        return operator().unBind(platform);
    }

    @Override
    public ITask<List<String>> getBindingList() {
        return operator().getBindingList();
    }

    @Override
    public ITask<List<String>> getEmailListByDeviceId(String deviceId) {
        return operator().getEmailListByDeviceId(deviceId);
    }

    @Override
    public ITask<UserInfoData> queryUserInfo() {
        return operator().queryUserInfo();
    }

    @Override
    public ITask<AngryVoid> accountBindEmail(String email, String code) {
        return operator().accountBindEmail(email, code);
    }

    @Override
    public ITask<AngryVoid> checkOldMailCaptcha(String email, String code) {
        return operator().checkOldMailCaptcha(email, code);
    }

    @Override
    public ITask<AngryVoid> changeBindEmail(String oldEmail, String oldCode, String newEmail, String newCode) {
        return operator().changeBindEmail(oldEmail, oldCode, newEmail, newCode);
    }

    @Override
    public ITask<AngryVoid> resetPasswordByEmail(String email, String code, String newPassword, int type) {
        return operator().resetPasswordByEmail(email, code, newPassword, type);
    }

    @Override
    public ITask<Boolean> checkEmailIsBind(String email) {
        return operator().checkEmailIsBind(email);
    }

    @Override
    public ITask<AngryVoid> unregisterAccount() {
        return operator().unregisterAccount();
    }

    @Override
    public ITask<AngryVoid> revokeUnregisterAccount() {
        return operator().revokeUnregisterAccount();
    }
}
