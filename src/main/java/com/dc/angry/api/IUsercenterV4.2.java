/*
 * Declares the client side of a remote user-account service as a single stateless interface. Each
 * method is bound to a route by @HttpPath, with the service name given by @ServicePath. Each takes
 * one request bean and returns an ITask typed with the matching response bean. Request beans are
 * immutable, and fastjson takes their snake_case JSON keys from the annotated getters. Response
 * beans are mutable, and fastjson fills them from the reply through annotated setters. Each call
 * builds its own request bean, and the interface keeps no shared state and needs no call order.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

// Remote calls of the usercenter v4 service, with their request and response beans.
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * Request for the email captcha route. All three values are fixed at construction, so a caller
     * must build a new bean to change any of them.
     */
    class UsercenterClientGenerateEmailCaptchaReqBean {
        /**
         * Sent under the key source. With fastjson's default settings a null value here is left
         * out of the JSON rather than written as null.
         */
        private final String source;
        /**
         * Because this is a primitive it is always written, so a caller that has no real value
         * still sends 0 under captcha_type.
         */
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * Stores the arguments exactly as given, with no checks for null or empty strings. Empty
         * strings reach the JSON unchanged.
         */
        public UsercenterClientGenerateEmailCaptchaReqBean(String source, int captchaType, String captchaEmailLang) {
            this.source = source;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        /**
         * The annotation on the getter, not the field name, sets the output key. Renaming the
         * method keeps the key as long as the annotation stays.
         */
        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        /**
         * Maps the camelCase property to captcha_type. Without this annotation fastjson would
         * write the key as captchaType.
         */
        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        /**
         * Carries the language value exactly as passed to the constructor. The bean does not
         * normalise it or supply a default.
         */
        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * Keeps the implicit no-argument constructor, so fastjson can create an empty instance and
     * then fill it through the annotated setters.
     */
    class UsercenterClientGenerateEmailCaptchaRespBean {
        /**
         * If the reply has no code key, the field keeps Java's default of 0. A missing code and a
         * code of 0 therefore look the same here.
         */
        private int code;
        /**
         * Stays null when the reply has no info key.
         */
        private String info;

        /**
         * The getter has no annotation. The JSON name is set only on the setter, which is the side
         * fastjson uses when reading the reply.
         */
        public int getCode() {
            return code;
        }

        /**
         * Binds the incoming key code to this setter. The explicit name keeps the mapping fixed
         * even if the method is renamed.
         */
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Same shape as the email captcha request without the language field, so only source and
     * captcha_type are sent.
     */
    class UsercenterClientGeneratePhoneCaptchaReqBean {
        private final String source;
        private final int captchaType;

        /**
         * The bean holds only source and captchaType; no phone number is part of this body.
         */
        public UsercenterClientGeneratePhoneCaptchaReqBean(String source, int captchaType) {
            this.source = source;
            this.captchaType = captchaType;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Same layout as the other captcha reply beans, but a separate type, so each route keeps its
     * own response class in its ITask signature.
     */
    class UsercenterClientGeneratePhoneCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Request for the token-based captcha route. It carries longeToken where the email and phone
     * requests carry source.
     */
    class UsercenterClientGenerateTokenCaptchaReqBean {
        private final String longeToken;
        private final int captchaType;

        public UsercenterClientGenerateTokenCaptchaReqBean(String longeToken, int captchaType) {
            this.longeToken = longeToken;
            this.captchaType = captchaType;
        }

        /**
         * Sends the token under longe_token. A null token is not rejected here; under fastjson's
         * default settings it is simply left out.
         */
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Reply for the token captcha route, read like the other captcha replies: code is 0 and info
     * is null when their keys are absent.
     */
    class UsercenterClientGenerateTokenCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * The only captcha request shown that carries both source and account, along with captcha type
     * and email language.
     */
    class UsercenterClientGenerateWSYEmailCaptchaReqBean {
        private final String source;
        private final String account;
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * Arguments come in the order source, account, captchaType, captchaEmailLang. The two
         * leading strings share a type, so swapping them compiles and sends each value under the
         * other's key.
         */
        public UsercenterClientGenerateWSYEmailCaptchaReqBean(String source, String account, int captchaType, String captchaEmailLang) {
            this.source = source;
            this.account = account;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        /**
         * Sent under the key account, next to source. Both are plain strings copied unchanged from
         * the constructor.
         */
        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * Reply for the WSY email captcha route, with the same code and info fields filled through the
     * annotated setters.
     */
    class UsercenterClientGenerateWSYEmailCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Request body holding a single uid string.
     */
    class UsercenterClientGetBindCodeStatusReqBean {
        private final String uid;

        /**
         * The uid is held as a String, so any textual id passes unchanged into the uid key.
         */
        public UsercenterClientGetBindCodeStatusReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Request for the FastLogin route, built from a refresh token and a device id.
     */
    class UsercenterClientFastLoginReqBean {
        private final String refreshToken;
        private final String deviceId;

        /**
         * Both arguments are Strings in the order refreshToken, deviceId. Passing them reversed
         * still compiles and sends each under the other's key.
         */
        public UsercenterClientFastLoginReqBean(String refreshToken, String deviceId) {
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }

        /**
         * Written as refresh_token.
         */
        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return refreshToken;
        }

        /**
         * Written as device_id.
         */
        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    @HttpPath("/usercenter/client/FastLogin")
    ITask<UsercenterClientFastLoginRespBean> usercenterClientFastLogin(UsercenterClientFastLoginReqBean request);

    /**
     * Takes the email captcha request, so the keys sent are source, captcha_type and
     * captcha_email_lang.
     */
    @HttpPath("/usercenter/client/GenerateEmailCaptcha")
    ITask<UsercenterClientGenerateEmailCaptchaRespBean> usercenterClientGenerateEmailCaptcha(UsercenterClientGenerateEmailCaptchaReqBean request);

    /**
     * Phone captcha call; its request carries only source and captcha_type.
     */
    @HttpPath("/usercenter/client/GeneratePhoneCaptcha")
    ITask<UsercenterClientGeneratePhoneCaptchaRespBean> usercenterClientGeneratePhoneCaptcha(UsercenterClientGeneratePhoneCaptchaReqBean request);

    /**
     * Token captcha call; its request sends longe_token in place of source.
     */
    @HttpPath("/usercenter/client/GenerateTokenCaptcha")
    ITask<UsercenterClientGenerateTokenCaptchaRespBean> usercenterClientGenerateTokenCaptcha(UsercenterClientGenerateTokenCaptchaReqBean request);

    /**
     * WSY email captcha call, the only captcha call whose request also carries account.
     */
    @HttpPath("/usercenter/client/GenerateWSYEmailCaptcha")
    ITask<UsercenterClientGenerateWSYEmailCaptchaRespBean> usercenterClientGenerateWSYEmailCaptcha(UsercenterClientGenerateWSYEmailCaptchaReqBean request);

    /**
     * Takes the uid-only request bean.
     */
    @HttpPath("/usercenter/client/GetBindCodeStatus")
    ITask<UsercenterClientGetBindCodeStatusRespBean> usercenterClientGetBindCodeStatus(UsercenterClientGetBindCodeStatusReqBean request);

    /**
     * Route names such as IdentityBing are used exactly as spelled. Each method name mirrors its
     * path, so renaming the method does not need to change the path string.
     */
    @HttpPath("/usercenter/client/IdentityBing")
    ITask<UsercenterClientIdentityBingRespBean> usercenterClientIdentityBing(UsercenterClientIdentityBingReqBean request);

    @HttpPath("/usercenter/client/LoginDevice")
    ITask<UsercenterClientLoginDeviceRespBean> usercenterClientLoginDevice(UsercenterClientLoginDeviceReqBean request);

    @HttpPath("/usercenter/client/LoginKowloonPavilion")
    ITask<UsercenterClientLoginKowloonPavilionRespBean> usercenterClientLoginKowloonPavilion(UsercenterClientLoginKowloonPavilionReqBean request);

    @HttpPath("/usercenter/client/RefreshUserToken")
    ITask<UsercenterClientRefreshUserTokenRespBean> usercenterClientRefreshUserToken(UsercenterClientRefreshUserTokenReqBean request);

    @HttpPath("/usercenter/client/RegisterEmail")
    ITask<UsercenterClientRegisterEmailRespBean> usercenterClientRegisterEmail(UsercenterClientRegisterEmailReqBean request);

    @HttpPath("/usercenter/client/RegisterNormal")
    ITask<UsercenterClientRegisterNormalRespBean> usercenterClientRegisterNormal(UsercenterClientRegisterNormalReqBean request);

    @HttpPath("/usercenter/client/RegisterPhone")
    ITask<UsercenterClientRegisterPhoneRespBean> usercenterClientRegisterPhone(UsercenterClientRegisterPhoneReqBean request);

    /**
     * The last few /usercenter/client routes follow the same pattern: one distinct request and
     * response type per route.
     */
    @HttpPath("/usercenter/client/RegisterTourist")
    ITask<UsercenterClientRegisterTouristRespBean> usercenterClientRegisterTourist(UsercenterClientRegisterTouristReqBean request);

    @HttpPath("/usercenter/client/ResetPassword")
    ITask<UsercenterClientResetPasswordRespBean> usercenterClientResetPassword(UsercenterClientResetPasswordReqBean request);

    @HttpPath("/usercenter/client/ResetPasswordByEmail")
    ITask<UsercenterClientResetPasswordByEmailRespBean> usercenterClientResetPasswordByEmail(UsercenterClientResetPasswordByEmailReqBean request);

    @HttpPath("/usercenter/client/SendRetailAuth")
    ITask<UsercenterClientSendRetailAuthRespBean> usercenterClientSendRetailAuth(UsercenterClientSendRetailAuthReqBean request);

    @HttpPath("/usercenter/client/SocialBind")
    ITask<UsercenterClientSocialBindRespBean> usercenterClientSocialBind(UsercenterClientSocialBindReqBean request);

    @HttpPath("/usercenter/client/SocialBindNoCheck")
    ITask<UsercenterClientSocialBindNoCheckRespBean> usercenterClientSocialBindNoCheck(UsercenterClientSocialBindNoCheckReqBean request);

    @HttpPath("/usercenter/client/SocialLogin")
    ITask<UsercenterClientSocialLoginRespBean> usercenterClientSocialLogin(UsercenterClientSocialLoginReqBean request);

    @HttpPath("/usercenter/client/ThirdLogin")
    ITask<UsercenterClientThirdLoginRespBean> usercenterClientThirdLogin(UsercenterClientThirdLoginReqBean request);

    @HttpPath("/usercenter/client/WSYSocialBind")
    ITask<UsercenterClientWSYSocialBindRespBean> usercenterClientWSYSocialBind(UsercenterClientWSYSocialBindReqBean request);

    /**
     * From here on the routes sit under /usercenter/dcsdk, and the method names carry the
     * usercenterDcsdk prefix, so each name still matches its path.
     */
    @HttpPath("/usercenter/dcsdk/BindMailAndType")
    ITask<UsercenterDcsdkBindMailAndTypeRespBean> usercenterDcsdkBindMailAndType(UsercenterDcsdkBindMailAndTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/BindMailAndTypeAndPsw")
    ITask<UsercenterDcsdkBindMailAndTypeAndPswRespBean> usercenterDcsdkBindMailAndTypeAndPsw(UsercenterDcsdkBindMailAndTypeAndPswReqBean request);

    @HttpPath("/usercenter/dcsdk/BindMailInfoWithOutCaptcha")
    ITask<UsercenterDcsdkBindMailInfoWithOutCaptchaRespBean> usercenterDcsdkBindMailInfoWithOutCaptcha(UsercenterDcsdkBindMailInfoWithOutCaptchaReqBean request);

    @HttpPath("/usercenter/dcsdk/BindPhone")
    ITask<UsercenterDcsdkBindPhoneRespBean> usercenterDcsdkBindPhone(UsercenterDcsdkBindPhoneReqBean request);

    /**
     * This family of four routes differs only in the final path segment (Account, Device, Phone,
     * Social). Each route has its own request and response types.
     */
    @HttpPath("/usercenter/dcsdk/CancelCancellationByAccount")
    ITask<UsercenterDcsdkCancelCancellationByAccountRespBean> usercenterDcsdkCancelCancellationByAccount(UsercenterDcsdkCancelCancellationByAccountReqBean request);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByDevice")
    ITask<UsercenterDcsdkCancelCancellationByDeviceRespBean> usercenterDcsdkCancelCancellationByDevice(UsercenterDcsdkCancelCancellationByDeviceReqBean request);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByPhone")
    ITask<UsercenterDcsdkCancelCancellationByPhoneRespBean> usercenterDcsdkCancelCancellationByPhone(UsercenterDcsdkCancelCancellationByPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/CancelCancellationBySocial")
    ITask<UsercenterDcsdkCancelCancellationBySocialRespBean> usercenterDcsdkCancelCancellationBySocial(UsercenterDcsdkCancelCancellationBySocialReqBean request);

    @HttpPath("/usercenter/dcsdk/ChangeBindEmailAndType")
    ITask<UsercenterDcsdkChangeBindEmailAndTypeRespBean> usercenterDcsdkChangeBindEmailAndType(UsercenterDcsdkChangeBindEmailAndTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/ChangePassword")
    ITask<UsercenterDcsdkChangePasswordRespBean> usercenterDcsdkChangePassword(UsercenterDcsdkChangePasswordReqBean request);

    @HttpPath("/usercenter/dcsdk/CheckDeviceRegistered")
    ITask<UsercenterDcsdkCheckDeviceRegisteredRespBean> usercenterDcsdkCheckDeviceRegistered(UsercenterDcsdkCheckDeviceRegisteredReqBean request);

    @HttpPath("/usercenter/dcsdk/CheckMailBinded")
    ITask<UsercenterDcsdkCheckMailBindedRespBean> usercenterDcsdkCheckMailBinded(UsercenterDcsdkCheckMailBindedReqBean request);

    @HttpPath("/usercenter/dcsdk/CheckOldMailCaptcha")
    ITask<UsercenterDcsdkCheckOldMailCaptchaRespBean> usercenterDcsdkCheckOldMailCaptcha(UsercenterDcsdkCheckOldMailCaptchaReqBean request);

    @HttpPath("/usercenter/dcsdk/DeviceLimitInfo")
    ITask<UsercenterDcsdkDeviceLimitInfoRespBean> usercenterDcsdkDeviceLimitInfo(UsercenterDcsdkDeviceLimitInfoReqBean request);

    /**
     * The Game-prefixed cancellation routes are separate paths from the plain CancelCancellation
     * ones above and use their own bean types.
     */
    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByAccount")
    ITask<UsercenterDcsdkGameCancelCancellationByAccountRespBean> usercenterDcsdkGameCancelCancellationByAccount(UsercenterDcsdkGameCancelCancellationByAccountReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByDevice")
    ITask<UsercenterDcsdkGameCancelCancellationByDeviceRespBean> usercenterDcsdkGameCancelCancellationByDevice(UsercenterDcsdkGameCancelCancellationByDeviceReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByPhone")
    ITask<UsercenterDcsdkGameCancelCancellationByPhoneRespBean> usercenterDcsdkGameCancelCancellationByPhone(UsercenterDcsdkGameCancelCancellationByPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationBySocial")
    ITask<UsercenterDcsdkGameCancelCancellationBySocialRespBean> usercenterDcsdkGameCancelCancellationBySocial(UsercenterDcsdkGameCancelCancellationBySocialReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationUser")
    ITask<UsercenterDcsdkGameCancelCancellationUserRespBean> usercenterDcsdkGameCancelCancellationUser(UsercenterDcsdkGameCancelCancellationUserReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancellationUser")
    ITask<UsercenterDcsdkGameCancellationUserRespBean> usercenterDcsdkGameCancellationUser(UsercenterDcsdkGameCancellationUserReqBean request);

    @HttpPath("/usercenter/dcsdk/GetAccountLoginType")
    ITask<UsercenterDcsdkGetAccountLoginTypeRespBean> usercenterDcsdkGetAccountLoginType(UsercenterDcsdkGetAccountLoginTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/GetGameUserCancelInfo")
    ITask<UsercenterDcsdkGetGameUserCancelInfoRespBean> usercenterDcsdkGetGameUserCancelInfo(UsercenterDcsdkGetGameUserCancelInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/GetLoginTypeByAccount")
    ITask<UsercenterDcsdkGetLoginTypeByAccountRespBean> usercenterDcsdkGetLoginTypeByAccount(UsercenterDcsdkGetLoginTypeByAccountReqBean request);

    @HttpPath("/usercenter/dcsdk/GetUserInfo")
    ITask<UsercenterDcsdkGetUserInfoRespBean> usercenterDcsdkGetUserInfo(UsercenterDcsdkGetUserInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/GetUserSocialInfo")
    ITask<UsercenterDcsdkGetUserSocialInfoRespBean> usercenterDcsdkGetUserSocialInfo(UsercenterDcsdkGetUserSocialInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/GetWSYUserInfo")
    ITask<UsercenterDcsdkGetWSYUserInfoRespBean> usercenterDcsdkGetWSYUserInfo(UsercenterDcsdkGetWSYUserInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/ListWSYAccountByDeviceId")
    ITask<UsercenterDcsdkListWSYAccountByDeviceIdRespBean> usercenterDcsdkListWSYAccountByDeviceId(UsercenterDcsdkListWSYAccountByDeviceIdReqBean request);

    /**
     * Shares the LoginKowloonPavilion name with the client route above but is bound to the dcsdk
     * path with distinct bean types, so the compiler will not let a caller mix the two.
     */
    @HttpPath("/usercenter/dcsdk/LoginKowloonPavilion")
    ITask<UsercenterDcsdkLoginKowloonPavilionRespBean> usercenterDcsdkLoginKowloonPavilion(UsercenterDcsdkLoginKowloonPavilionReqBean request);

    @HttpPath("/usercenter/dcsdk/LoginKowloonPavilionByMail")
    ITask<UsercenterDcsdkLoginKowloonPavilionByMailRespBean> usercenterDcsdkLoginKowloonPavilionByMail(UsercenterDcsdkLoginKowloonPavilionByMailReqBean request);

    @HttpPath("/usercenter/dcsdk/LoginPhone")
    ITask<UsercenterDcsdkLoginPhoneRespBean> usercenterDcsdkLoginPhone(UsercenterDcsdkLoginPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/MailListByDeviceId")
    ITask<UsercenterDcsdkMailListByDeviceIdRespBean> usercenterDcsdkMailListByDeviceId(UsercenterDcsdkMailListByDeviceIdReqBean request);

    @HttpPath("/usercenter/dcsdk/RegisterAliPhone")
    ITask<UsercenterDcsdkRegisterAliPhoneRespBean> usercenterDcsdkRegisterAliPhone(UsercenterDcsdkRegisterAliPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/RegisterEmail")
    ITask<UsercenterDcsdkRegisterEmailRespBean> usercenterDcsdkRegisterEmail(UsercenterDcsdkRegisterEmailReqBean request);

    @HttpPath("/usercenter/dcsdk/ResetPassword")
    ITask<UsercenterDcsdkResetPasswordRespBean> usercenterDcsdkResetPassword(UsercenterDcsdkResetPasswordReqBean request);

    @HttpPath("/usercenter/dcsdk/ResetPasswordByEmailAndType")
    ITask<UsercenterDcsdkResetPasswordByEmailAndTypeRespBean> usercenterDcsdkResetPasswordByEmailAndType(UsercenterDcsdkResetPasswordByEmailAndTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/ResetPasswordByToken")
    ITask<UsercenterDcsdkResetPasswordByTokenRespBean> usercenterDcsdkResetPasswordByToken(UsercenterDcsdkResetPasswordByTokenReqBean request);

    @HttpPath("/usercenter/dcsdk/UserLimitInfo")
    ITask<UsercenterDcsdkUserLimitInfoRespBean> usercenterDcsdkUserLimitInfo(UsercenterDcsdkUserLimitInfoReqBean request);

    /**
     * The final group sits under /usercenter/external. GameCancellationUser here is a different
     * route and type from the dcsdk method with the same suffix.
     */
    @HttpPath("/usercenter/external/GameCancellationUser")
    ITask<UsercenterExternalGameCancellationUserRespBean> usercenterExternalGameCancellationUser(UsercenterExternalGameCancellationUserReqBean request);

    @HttpPath("/usercenter/external/GetUserInfoByAccount")
    ITask<UsercenterExternalGetUserInfoByAccountRespBean> usercenterExternalGetUserInfoByAccount(UsercenterExternalGetUserInfoByAccountReqBean request);

    @HttpPath("/usercenter/external/GetUserInfoByUid")
    ITask<UsercenterExternalGetUserInfoByUidRespBean> usercenterExternalGetUserInfoByUid(UsercenterExternalGetUserInfoByUidReqBean request);

    /**
     * Like every other method, it returns an ITask typed with its own response bean, keeping one
     * response class per route.
     */
    @HttpPath("/usercenter/external/ResetLoginToken")
    ITask<UsercenterExternalResetLoginTokenRespBean> usercenterExternalResetLoginToken(UsercenterExternalResetLoginTokenReqBean request);

}
