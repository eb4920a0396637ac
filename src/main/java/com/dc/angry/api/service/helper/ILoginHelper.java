/*
 * Declares the login support shared by the account and login services. Third-party channel and
 * social logins both resolve to a LoginResultInfo. Failures are mapped back into the callers'
 * error types: task errors for account and login flows, or an AccountEx. Auth info is uploaded
 * with a LoginResultInfo. Errors from the user center travel as UserCenterException, which carries
 * a code, raw data and an optional JSON payload.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

public interface ILoginHelper {

    /**
     * Channel login and social login take the same arguments and return the same result type.
     * needBindInfo is passed through to the implementation.
     */
    ITask<LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken, String channelId, boolean needBindInfo);

    ITask<LoginResultInfo> thirdSocialLogin(ISocialLoginService.UidAndToken uidAndToken, String channelId, boolean needBindInfo);

    void thirdChannelLogout();

    boolean isV4UserCenter();

    /**
     * Returns a boxed Boolean, so callers that unbox it must handle a possible null.
     */
    Boolean isThirdLoginType();

    <T> ITask<T> doOnErrorForAccount(Throwable throwable);

    /**
     * Unlike the generic account variant, this always yields a task typed for
     * ILoginService.UserInfo.
     */
    ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable throwable);

    IAccountService.AccountEx wrapperException(Throwable throwable);

    boolean isNeedCompareDeviceIdWhenUnregister();

    /**
     * Takes the login result together with the int shield settings and completes with no value.
     */
    ITask<Void> uploadAuthInfo(boolean isLogin, int shield, int shieldTime, LoginResultInfo info);

    /**
     * Login outcome. All fields are final except firstLoginTag, which is set after construction.
     */
    class LoginResultInfo {
        private final String uid;
        private final String token;
        private final boolean isTourist;
        private final String serviceProvider;
        private final String refreshToken;
        private final String attach;
        /**
         * Not set by the constructor, so it is false after JSON parsing until setFirstLoginTag is
         * called.
         */
        private boolean firstLoginTag;

        /**
         * fastjson builds the object through this constructor and maps each named JSON key to its
         * parameter. This is needed because the fields are final and have no setters.
         */
        @JSONCreator
        public LoginResultInfo(@JSONField(name = "uid") String uid, @JSONField(name = "token") String token, @JSONField(name = "isTourist") boolean isTourist,
                               @JSONField(name = "serviceProvider") String serviceProvider, @JSONField(name = "refreshToken") String refreshToken,
                               @JSONField(name = "attach") String attach) {
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
            this.attach = attach;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public boolean getIsTourist() {
            return isTourist;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getAttach() {
            return attach;
        }

        public void setFirstLoginTag(boolean firstLoginTag) {
            this.firstLoginTag = firstLoginTag;
        }

        public boolean getFirstLoginTag() {
            return this.firstLoginTag;
        }
    }

    /**
     * No message is passed to the RuntimeException super constructor, so getMessage() returns
     * null. The text is reachable only through getUserMessage.
     */
    class UserCenterException extends RuntimeException implements IBusinessCodeException {
        private final String info;
        private final Integer code;
        private final String userCenterData;
        private final JSONObject payload;

        /**
         * Leaves userCenterData and payload null, so getData and getPayload return null for
         * exceptions built this way.
         */
        public UserCenterException(String info, Integer code) {
            this.info = info;
            this.code = code;
            this.userCenterData = null;
            payload = null;
        }

        public UserCenterException(String info, Integer code, String userCenterData, JSONObject payload) {
            this.info = info;
            this.code = code;
            this.userCenterData = userCenterData;
            this.payload = payload;
        }

        @Override
        public String getUserMessage() {
            return info;
        }

        @Override
        public Integer getCode() {
            return code;
        }

        public String getData() {
            return userCenterData;
        }

        public JSONObject getPayload() {
            return payload;
        }
    }

}
