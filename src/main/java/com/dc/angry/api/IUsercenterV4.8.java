/*
 * Defines the JSON bodies for a set of user-center calls: logins, captcha generation, bind-code
 * status and account conversion, cancellation, email and phone binding, and identity checks.
 * Request beans are immutable. Each value enters through the constructor and leaves through a
 * getter whose fastjson @JSONField annotation names the snake_case key, so the body is built by
 * serializing the object. Response beans work the other way: each is a mutable holder that
 * fastjson fills through annotated setters, and those that carry a payload keep it in a nested
 * static data class. A request pairs with the response of the same stem only by name; nothing in
 * the code links the two, so a caller picks the matching response type itself.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * The interface declares no methods, only nested bean types, and the annotation adds the
 * "usercenter-v4" path string. Member classes of an interface are implicitly public and static, so
 * every bean here is created with a plain new and needs no enclosing instance.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * Request body for a social-account login. All seven constructor parameters are Strings, so
     * swapping two arguments still compiles and silently sends values under the wrong keys. The
     * order (token, uid, attach, device id, login type id, device os, device type) is the only
     * guard.
     */
    public class UsercenterClientSocialLoginReqBean {

        /**
         * All fields are final and there are no setters, so a built body cannot change; sending
         * different values needs a new instance.
         */
        private final String socialToken;
        private final String socialUid;
        private final String attach;
        private final String deviceId;
        private final String loginTypeId;
        private final String deviceOs;
        private final String deviceType;

        /**
         * Stores each argument as given, with no null check or trimming. A null value reaches
         * serialization unchanged, and fastjson's default settings leave null-valued properties
         * out of the output rather than writing null.
         */
        public UsercenterClientSocialLoginReqBean(String socialToken,
                                                  String socialUid,
                                                  String attach,
                                                  String deviceId,
                                                  String loginTypeId,
                                                  String deviceOs,
                                                  String deviceType) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        /**
         * The wire key comes from this annotation, not from the Java method name, so renaming the
         * getter keeps "social_token" on the wire, while editing the annotation changes the key.
         */
        @JSONField(name = "social_token")
        public String getSocialToken() {
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return this.socialUid;
        }

        /**
         * The request sends a value under attach, and SocialLoginRespData has a field bound to the
         * same key; nothing in this file copies one into the other.
         */
        @JSONField(name = "attach")
        public String getAttach() {
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return this.loginTypeId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }
    }//SocialLoginReqBean

    /**
     * Filled by deserialization. It declares no constructor, so the implicit no-argument one is
     * used, and any field whose key is missing keeps its Java default: code 0, info null, data
     * null.
     */
    public class UsercenterClientSocialLoginRespBean {

        /**
         * code and info are independent here. A reply that carries only info leaves code at 0,
         * which is indistinguishable from a reply that really sent 0.
         */
        private int    code;
        private String info;

        private SocialLoginRespData data;

        /**
         * Only the setters carry key names. The getters are plain accessors, so this class maps
         * JSON coming in through its setters.
         */
        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Returns null when the reply had no data key or sent it as null, so check the result
         * before reading tokens from it.
         */
        public SocialLoginRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(SocialLoginRespData data) {
            this.data = data;
        }

        /**
         * Declared static, so the parser can instantiate it on its own through its implicit
         * no-argument constructor when it reaches the data object.
         */
        public static class SocialLoginRespData {
            /**
             * This payload holds longe_token and account, where ThirdLoginRespData holds
             * user_token and first_login_tag instead. The two login replies are not
             * interchangeable.
             */
            private String  account;
            private String  attach;
            private String  longeToken;
            /**
             * A missing new_user_tag leaves this false, the same as an explicit false.
             */
            private boolean newUserTag;
            private String  refreshToken;
            private String  uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAccount() {
                return this.account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAttach() {
                return this.attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
            }

            public boolean getNewUserTag() {
                return this.newUserTag;
            }

            @JSONField(name = "new_user_tag")
            public void setNewUserTag(boolean newUserTag) {
                this.newUserTag = newUserTag;
            }
        }//SocialLoginRespData
    }//SocialLoginRespBean

    /**
     * Same fields as the social login request, with third_* keys in place of social_* and one
     * extra value, login_channel_id. It is the sixth of eight String parameters, between
     * loginTypeId and deviceOs, so code moving between the two constructors must shift the
     * trailing arguments by one.
     */
    public class UsercenterClientThirdLoginReqBean {

        private final String thirdToken;
        private final String thirdUid;
        private final String attach;
        private final String deviceId;
        private final String loginTypeId;
        /**
         * Sent under login_channel_id. This is the only field the social login request lacks.
         */
        private final String loginChannelId;
        private final String deviceOs;
        private final String deviceType;

        public UsercenterClientThirdLoginReqBean(String thirdToken,
                                                 String thirdUid,
                                                 String attach,
                                                 String deviceId,
                                                 String loginTypeId,
                                                 String loginChannelId,
                                                 String deviceOs,
                                                 String deviceType) {
            this.thirdToken = thirdToken;
            this.thirdUid = thirdUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.loginChannelId = loginChannelId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "third_token")
        public String getThirdToken() {
            return this.thirdToken;
        }

        @JSONField(name = "third_uid")
        public String getThirdUid() {
            return this.thirdUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return this.loginTypeId;
        }

        @JSONField(name = "login_channel_id")
        public String getLoginChannelId() {
            return this.loginChannelId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }
    }//ThirdLoginReqBean

    /**
     * Same code and info handling as the social login reply. Its data is a ThirdLoginRespData and
     * stays null when the reply has no data key.
     */
    public class UsercenterClientThirdLoginRespBean {

        private int    code;
        private String info;

        private ThirdLoginRespData data;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ThirdLoginRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ThirdLoginRespData data) {
            this.data = data;
        }

        /**
         * Carries user_token rather than longe_token and adds first_login_tag. Both booleans
         * default to false, so a payload missing both reads as neither a new user nor a first
         * login.
         */
        public static class ThirdLoginRespData {
            private String  userToken;
            private String  refreshToken;
            private String  attach;
            private String  uid;
            private boolean newUserTag;
            /**
             * Bound through setFirstLoginTag to first_login_tag. SocialLoginRespData has no
             * counterpart for it.
             */
            private boolean firstLoginTag;

            public String getUserToken() {
                return this.userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAttach() {
                return this.attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public boolean getNewUserTag() {
                return this.newUserTag;
            }

            @JSONField(name = "new_user_tag")
            public void setNewUserTag(boolean newUserTag) {
                this.newUserTag = newUserTag;
            }

            public boolean getFirstLoginTag() {
                return this.firstLoginTag;
            }

            @JSONField(name = "first_login_tag")
            public void setFirstLoginTag(boolean firstLoginTag) {
                this.firstLoginTag = firstLoginTag;
            }
        }//ThirdLoginRespData
    }//ThirdLoginRespBean

    /**
     * Captcha request identified by longe_token rather than by source or account, unlike the email
     * and phone captcha requests.
     */
    public class UsercenterClientGenerateTokenCaptchaReqBean {

        private final String longeToken;
        /**
         * A primitive int, so it is always serialized. Passing 0 sends 0 rather than dropping the
         * key, unlike the String fields, which fastjson omits by default when null.
         */
        private final int captchaType;

        public UsercenterClientGenerateTokenCaptchaReqBean(String longeToken,
                                                           int captchaType) {
            this.longeToken = longeToken;
            this.captchaType = captchaType;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return this.captchaType;
        }
    }//GenerateTokenCaptchaReqBean

    /**
     * Captcha replies have no data object, so code and info are all a caller can read, and a
     * missing code looks like 0.
     */
    public class UsercenterClientGenerateTokenCaptchaRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//GenerateTokenCaptchaRespBean

    /**
     * Differs from UsercenterClientGenerateEmailCaptchaReqBean only by the extra account value,
     * which is the second constructor argument, between source and captchaType.
     */
    public class UsercenterClientGenerateWSYEmailCaptchaReqBean {

        private final String source;
        private final String account;
        private final int captchaType;
        /**
         * Sent under captcha_email_lang exactly as passed. No format or allowed set of values is
         * enforced here.
         */
        private final String captchaEmailLang;

        public UsercenterClientGenerateWSYEmailCaptchaReqBean(String source,
                                                              String account,
                                                              int captchaType,
                                                              String captchaEmailLang) {
            this.source = source;
            this.account = account;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return this.source;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return this.captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return this.captchaEmailLang;
        }
    }//GenerateWSYEmailCaptchaReqBean

    /**
     * Same code and info holder as the other captcha replies; no data is bound.
     */
    public class UsercenterClientGenerateWSYEmailCaptchaRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//GenerateWSYEmailCaptchaRespBean

    /**
     * Email captcha request with source, captcha_type and captcha_email_lang only. It has no
     * account or token field, so the body itself names no recipient.
     */
    public class UsercenterClientGenerateEmailCaptchaReqBean {

        private final String source;
        private final int captchaType;
        private final String captchaEmailLang;

        public UsercenterClientGenerateEmailCaptchaReqBean(String source,
                                                           int captchaType,
                                                           String captchaEmailLang) {
            this.source = source;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return this.source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return this.captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return this.captchaEmailLang;
        }
    }//GenerateEmailCaptchaReqBean

    /**
     * Reply with code and info only, like the other captcha replies.
     */
    public class UsercenterClientGenerateEmailCaptchaRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//GenerateEmailCaptchaRespBean

    /**
     * Phone captcha request with only source and captcha_type. Unlike the email variants, it has
     * no language field.
     */
    public class UsercenterClientGeneratePhoneCaptchaReqBean {

        private final String source;
        private final int captchaType;

        public UsercenterClientGeneratePhoneCaptchaReqBean(String source,
                                                           int captchaType) {
            this.source = source;
            this.captchaType = captchaType;
        }

        @JSONField(name = "source")
        public String getSource() {
            return this.source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return this.captchaType;
        }
    }//GeneratePhoneCaptchaReqBean

    /**
     * Holds code and info only.
     */
    public class UsercenterClientGeneratePhoneCaptchaRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//GeneratePhoneCaptchaRespBean

    /**
     * Single-field body keyed by uid. The answer comes back in GetBindCodeStatusRespData.
     */
    public class UsercenterClientGetBindCodeStatusReqBean {

        private final String uid;

        public UsercenterClientGetBindCodeStatusReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return this.uid;
        }
    }//UsercenterClientGetBindCodeStatusReqBean

    public class UsercenterClientGetBindCodeStatusRespBean {

        private int    code;
        private String info;

        /**
         * Null if the reply has no data key. In that case getData().getBindStatus() throws
         * NullPointerException instead of returning false.
         */
        private GetBindCodeStatusRespData data;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetBindCodeStatusRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetBindCodeStatusRespData data) {
            this.data = data;
        }

        public static class GetBindCodeStatusRespData {

            /**
             * bind_status defaults to false, so a data object without that key reads the same as
             * an explicit false.
             */
            private boolean bindStatus;

            public boolean getBindStatus() {
                return this.bindStatus;
            }

            @JSONField(name = "bind_status")
            public void setBindStatus(boolean bindStatus) {
                this.bindStatus = bindStatus;
            }
        }// GetBindCodeStatusRespData
    }// GetBindCodeStatusRespBean

    /**
     * uid and bindCode are both Strings in that order. Swapping them compiles and serializes
     * without error, with each value under the other's key.
     */
    public class UsercenterClientConvertAccountByCodeReqBean {

        private final String uid;
        private final String bindCode;

        public UsercenterClientConvertAccountByCodeReqBean(String uid,
                                                             String bindCode) {
            this.uid = uid;
            this.bindCode = bindCode;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return this.uid;
        }

        @JSONField(name = "bind_code")
        public String getBindCode() {
            return this.bindCode;
        }
    }//UsercenterClientConvertAccountByCodeReqBean

    /**
     * Reply holding code and info only.
     */
    public class UsercenterClientConvertAccountByCodeRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Same fields and keys as UsercenterClientConvertAccountByCodeReqBean. The two types differ
     * only in name, so the class a caller builds is the only thing that separates the two bodies.
     */
    public class UsercenterClientConvertAccountByCodeSPReqBean {

        private final String uid;
        private final String bindCode;

        public UsercenterClientConvertAccountByCodeSPReqBean(String uid, String bindCode) {
            this.uid = uid;
            this.bindCode = bindCode;
        }

        @JSONField(name="uid")
        public String getUid() {
            return this.uid;
        }

        @JSONField(name="bind_code")
        public String getBindCode() {
            return this.bindCode;
        }
    }// UsercenterClientConvertAccountByCodeSPReqBean

    /**
     * Same shape as UsercenterClientConvertAccountByCodeRespBean: code and info, no data.
     */
    public class UsercenterClientConvertAccountByCodeSPRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//UsercenterClientConvertAccountByCodeSPRespBean

    /**
     * Login body holding a refresh_token and a device_id, with no third-party or social
     * credentials.
     */
    public class UsercenterClientFastLoginReqBean {

        private final String refreshToken;
        private final String deviceId;

        public UsercenterClientFastLoginReqBean(String refreshToken,
                                                String deviceId) {
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return this.refreshToken;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }
    }//FastLoginReqBean

    /**
     * Its data is FastLoginRespData. As elsewhere, data is null when the reply omits it.
     */
    public class UsercenterClientFastLoginRespBean {

        private int    code;
        private String info;

        private FastLoginRespData data;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public FastLoginRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(FastLoginRespData data) {
            this.data = data;
        }

        /**
         * Has its own refresh_token field next to longe_token and uid. An instance holds one reply
         * only, so keeping these values for a later fast login is up to the caller.
         */
        public static class FastLoginRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }//FastLoginRespData
    }//FastLoginRespBean

    /**
     * Identified by longe_token alone; no uid or device value is sent.
     */
    public class UsercenterClientCancellationUserReqBean {

        private final String longeToken;

        public UsercenterClientCancellationUserReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }
    }//CancellationUserReqBean

    public class UsercenterClientCancellationUserRespBean {

        private int    code;
        private String info;

        /**
         * Null when the reply omits data, so read cancellationTime only after checking it.
         */
        private CancellationUserRespData data;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancellationUserRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancellationUserRespData data) {
            this.data = data;
        }

        public static class CancellationUserRespData {
            /**
             * Held as a 32-bit int that defaults to 0 when cancellation_time is absent. This class
             * defines no unit for it.
             */
            private int cancellationTime;

            public int getCancellationTime() {
                return this.cancellationTime;
            }

            @JSONField(name = "cancellation_time")
            public void setCancellationTime(int cancellationTime) {
                this.cancellationTime = cancellationTime;
            }
        }//CancellationUserRespData
    }//CancellationUserRespBean

    /**
     * Constructor order is token, email, captcha, all Strings, so transposed arguments compile
     * unnoticed.
     */
    public class UsercenterClientBindEmailReqBean {

        private final String longeToken;
        private final String email;
        /**
         * A String sent under the captcha key. It is separate from the int captcha_type used by
         * the generate requests.
         */
        private final String captcha;

        public UsercenterClientBindEmailReqBean(String longeToken,
                                                String email,
                                                String captcha) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return this.email;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }
    }//UsercenterClientBindEmailReqBean

    /**
     * Reply with code and info only; no data is bound.
     */
    public class UsercenterClientBindEmailRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//UsercenterClientBindEmailRespBean

    /**
     * Same three-String layout as the email bind body, with phone in place of email. Constructor
     * order is token, phone, captcha.
     */
    public class UsercenterClientBindPhoneReqBean {

        private final String longeToken;
        private final String phone;
        private final String captcha;

        public UsercenterClientBindPhoneReqBean(String longeToken,
                                                String phone,
                                                String captcha) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }
    }//UsercenterClientBindPhoneReqBean

    /**
     * Holds code and info only, mirroring the email bind reply.
     */
    public class UsercenterClientBindPhoneRespBean {

        private int    code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }//UsercenterClientBindPhoneRespBean

    /**
     * Sends whatever the caller passes as idCardHash under id_card_hash; no hashing happens in
     * this class.
     */
    public class UsercenterClientCheckUserInfoIdentityReqBean {

        private final String longeToken;
        private final String idCardHash;

        public UsercenterClientCheckUserInfoIdentityReqBean(String longeToken,
                                                String idCardHash) {
            this.longeToken = longeToken;
            this.idCardHash = idCardHash;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "id_card_hash")
        public String getIdCardHash() {
            return this.idCardHash;
        }
    }//UsercenterClientCheckUserInfoIdentityReqBean

    public class UsercenterClientCheckUserInfoIdentityRespBean {

        private int    code;
        private String info;

        /**
         * Null when the reply has no data key. Callers must tell that case apart from an is_exist
         * of false.
         */
        private CheckUserInfoIdentityRespData data;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CheckUserInfoIdentityRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CheckUserInfoIdentityRespData data) {
            this.data = data;
        }

        public static class CheckUserInfoIdentityRespData {
            /**
             * The field is named isExist and its getter getIsExist. The key is fixed as is_exist
             * by the setter annotation, so the "is" prefix plays no part in the mapping.
             */
            private boolean isExist;

            public boolean getIsExist() {
                return this.isExist;
            }

            @JSONField(name = "is_exist")
            public void setIsExist(boolean isExist) {
                this.isExist = isExist;
            }
        }//CheckUserInfoIdentityRespData
    }//UsercenterClientCheckUserInfoIdentityRespBean

    /**
     * Sends the id card value as given under id_card, together with name, device_id and
     * longe_token. The check request above sends only id_card_hash.
     */
    public class UsercenterClientIdentityBingReqBean {

        private final String longeToken;
        private final String name;
        private final String idCard;
        private final String deviceId;

        /**
         * Four String parameters in the order token, name, id card, device id. A transposed name
         * and id card would compile and be sent under swapped keys.
         */
        public UsercenterClientIdentityBingReqBean(String longeToken,
                                                   String name,
                                                   String idCard,
                                                   String deviceId) {
            this.longeToken = longeToken;
            this.name = name;
            this.idCard = idCard;
            this.deviceId = deviceId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "name")
        public String getName() {
            return this.name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return this.idCard;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }
    }//UsercenterClientIdentityBingReqBean

    /**
     * Reply with code and info only. Any result beyond those two fields is not bound by this
     * class.
     */
    public class UsercenterClientIdentityBingRespBean {
        private int    code;
        private String info;
        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }//UsercenterClientIdentityBingRespBean
}//IUsercenterV4
