/*
 * Declares the SDK's account operations, each returning a deferred task. They cover email and
 * token login, email registration and captcha, third-party binding, changing the bound email,
 * password reset, and unregistering or revoking an unregister. AccountExFactory gives each kind of
 * account failure a fixed numeric code and message. Because AccountEx has a private constructor,
 * the shown code builds it through that factory.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * AccountService 定义用户的账号操作相关功能
 */
public interface IAccountService {
    ITask<ILoginService.UserInfo> emailLogin(String email, String password);

    ITask<ILoginService.UserInfo> tokenLogin();

    void deleteToken();

    ITask<ILoginService.UserInfo> refreshUserToken();

    ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String password, String code, String fingerprintKey, String go);

    ITask<AngryVoid> getCaptchaFromEmail(String email, int type);

    /**
     * 去绑定的方法，也就是谷歌 facebook 那些没有绑定的， 进行绑定授权的方法。
     *
     * @param platform goole facebook 这些平台的字符串 这些字符串要和 bindList 列表的字符串元素有一样的
     */
    ITask<AngryVoid> bind(String platform);

    ITask<AngryVoid> unBind(String platform);

    ITask<List<String>> getBindingList();

    ITask<List<String>> getEmailListByDeviceId(String deviceId);

    ITask<UserInfoData> queryUserInfo();

    ITask<AngryVoid> accountBindEmail(String email, String code);

    ITask<AngryVoid> checkOldMailCaptcha(String email, String code);

    ITask<AngryVoid> changeBindEmail(String oldEmail, String oldCode, String newEmail, String newCode);

    ITask<AngryVoid> resetPasswordByEmail(String email, String code, String newPassword, int type);

    ITask<Boolean> checkEmailIsBind(String email);

    ITask<AngryVoid> unregisterAccount();

    ITask<AngryVoid> revokeUnregisterAccount();

    /**
     * Plain public holder of a third-party platform name, its state and its token, with no checks
     * on any field.
     */
    class BindInfo {
        public String platform;
        public String state;
        public String token;
    }

    /**
     * Plain public holder of an account name and its password.
     */
    class AccountInfo {
        public String account;
        public String password;
    }

    enum AccountExFactory implements IExFactory<AccountEx> {

        /**
         * The codes share the 902 prefix and run without gaps from 902001 to 902019; 902999 is set
         * aside for the unknown case.
         */
        ACCOUNT_NOT_LOGIN(902001, "用户尚未登录"),
        ACCOUNT_UCENTER_ERROR(902002, "向用户中心请求用户信息或者请求登录时，用户中心返回了失败的结果"),
        ACCOUNT_REFRESH_TOKEN_INVALID(902003, "调用快速登录接口时，本地缓存的授权信息出现异常"),
        ACCOUNT_SESSION_TOKEN_INVALID(902004, "网关返回了Token异常的错误"),
        ACCOUNT_GATEWAY_ERROR(902005, "SDK向网关发起请求时，网络出现了异常"),
        ACCOUNT_PLATFORM_NOT_FOUND(902006, "调用与第三方平台操作相关的接口时，传入的第三方平台信息不存在"),
        ACCOUNT_THIRD_ERROR(902007, "获取第三方授权信息时，第三方接口返回了失败的结果"),
        ACCOUNT_THIRD_CANCEL(902008, "获取第三方授权信息时，用户取消了授权操作"),
        ACCOUNT_EMAIL_VERITY_CODE_ERROR(902009, "发送邮箱验证码错误"),
        ACCOUNT_EMAIL_BIND_ERROR(902010, "邮箱绑定错误"),
        ACCOUNT_CHECK_OLDMAIL_ERROR(902011, "验证旧邮箱验证码错误"),
        ACCOUNT_CHANGE_EMAIL_ERROR(902012, "修改绑定邮箱错误"),
        ACCOUNT_RESET_PW_ERROR(902013, "重置密码错误"),
        ACCOUNT_GET_BIND_LIST_ERROR(902014, "根据deviceId获取绑定邮箱列表错误"),
        ACCOUNT_CHECK_EMAIL_ISBIND_ERROR(902015, "检查邮箱是否绑定错误"),
        ACCOUNT_GET_USERINFO_ERROR(902016, "获取用户信息错误"),
        ACCOUNT_NOT_UNREGISTER(902017, "用户不是注销状态"),
        ACCOUNT_USER_UNREGISTER(902018, "账号处于注销状态"),
        ACCOUNT_UNREGISTER_DEVICE_MISMATCH(902019, "注销账号时，用户设备id与当时注册的设备id不一致"),
        ACCOUNT_UNKNOWN(902999, "SDK发生了未知异常"),
        ;

        /**
         * Fixed per constant by the constructor and copied into every exception this constant
         * creates.
         */
        private final int code;
        private final String message;

        AccountExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Passes this constant's code and message to the exception together with the given cause,
         * sub-code and sub-message, any of which may be null.
         */
        public AccountEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new AccountEx(message, code, throwable, subCode, subMessage);
        }

        /**
         * Leaves both the sub-code and the sub-message null; the ad factory instead derives a
         * sub-message from the cause.
         */
        public AccountEx create(Throwable throwable) {
            return create(throwable, null, null);
        }

        /**
         * Passes null for the cause, sub-code and sub-message, so only the constant's code and
         * message reach DcEx.
         */
        public AccountEx create() {
            return create(null, null, null);
        }
    }

    class AccountEx extends DcEx {
        /**
         * Private, so instances come from AccountExFactory; every argument is handed to DcEx
         * unchanged.
         */
        private AccountEx(String message, int code, Throwable throwable, Integer subCode, String subMessage) {
            super(message, code, throwable, subCode, subMessage);
        }
    }
}
