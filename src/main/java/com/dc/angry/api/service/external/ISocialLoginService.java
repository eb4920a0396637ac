/*
 * Defines social login. login runs against an Activity and yields an ITask of UidAndToken, logout
 * ends the session, getLoginInfo and isTourist report the current state, and
 * registerUserStateListener returns an Action0. UidAndToken bundles the uid, the token, optional
 * attach text, a private login type and a mutable UserInfo. Failures use SocialEx, built through
 * SocialExFactory.
 */
package com.dc.angry.api.service.external;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.utils.common.MapUtils;

/**
 * 用于处理社交登陆事宜, 并提供社交Token信息
 */
public interface ISocialLoginService {

    ITask<UidAndToken> login(Activity activity);

    void logout(Activity activity);

    Action0 registerUserStateListener(IUserStateListener userStateListener);

    UidAndToken getLoginInfo();

    /**
     * 当前是否为游客账户
     * @return true 为游客账户, false: 不是或未登录
     */
    boolean isTourist();

    class UidAndToken {
        public final String uid;
        public final String token;
        /**
         * 附加信息
         */
        public final String attach;
        /**
         * 登录渠道
         */
        private final String loginType;

        /**
         * Always a fresh, empty UserInfo from the constructor; the field is final, but its age and
         * email change through the setters.
         */
        private final UserInfo userInfo;
        public UidAndToken(String loginType, String uid, String token) {
            // Delegates with attach set to an empty string, so attach is never null through this
            // constructor.
            this(loginType, uid, token, "");
        }

        public UidAndToken(String loginType, String uid, String token, String attach) {
            this.uid = uid;
            this.token = token;
            this.userInfo = new UserInfo();
            this.attach = attach;
            this.loginType = loginType;
        }

        /**
         * @param matchOldLoginIdField 是否转换成老的登陆方式ID
         */
        public String getLoginType(boolean matchOldLoginIdField) {
            if (matchOldLoginIdField) {
                // Maps the stored type through MapUtils to the older ID form; with false, the
                // stored value is returned unchanged.
                return MapUtils.INSTANCE.newLoginTypeIdConvertToOld(loginType);
            }
            return loginType;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

    }

    /**
     * Until set, userAge is 0 and userEmail is null, which are Java's defaults.
     */
    class UserInfo {
        private int userAge;
        private String userEmail;

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public int getUserAge() {
            return userAge;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
        }
    }

    /**
     * Codes sit in the 998xxx range, unlike the 906xxx pay and 907xxx share codes.
     */
    enum SocialExFactory implements IExFactory<SocialEx> {
        SOCIAL_ERROR(998001, "第三方出现错误"),
        SOCIAL_CANCEL(998002, "第三方操作被取消");

        private final int code;
        private final String message;

        SocialExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public SocialEx create(Throwable throwable, Integer innerCode, String subMessage) {
            return new SocialEx(message, code, throwable, innerCode, subMessage);
        }

        @Override
        public SocialEx create(Throwable throwable) {
            // Takes the sub-message from the throwable and leaves the inner code null.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        public SocialEx create(Integer innerCode) {
            return create(null, innerCode, null);
        }

        @Override
        public SocialEx create() {
            // The cast selects create(Throwable); a bare null would clash with create(Integer).
            return create((Throwable) null);
        }
    }

    class SocialEx extends DcEx {
        /**
         * The constructor is private, so only code inside ISocialLoginService, that is,
         * SocialExFactory, can build one.
         */
        private SocialEx(String message, int code, Throwable cause, Integer innerCode, String subMessage) {
            super(message, code, cause, innerCode, subMessage);
        }
    }
}
