/*
 * Declares the request and response beans for the usercenter-v4 service: password reset and
 * change, phone binding, several logins, token refresh, check and revoke, real-name result push,
 * and third-party social binding. Each call has a response bean that fastjson fills through
 * annotated setters, followed by a request bean that is built through its constructor and written
 * out through annotated getters. The @JSONField names map camelCase Java members to snake_case
 * wire keys. Every response shares a code/info envelope, and some add a data object holding tokens
 * or user details. Tokens from login responses carry the same wire keys that later requests send.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * The ServicePath value ties this interface to "usercenter-v4". Classes declared inside an
 * interface are implicitly public and static, so every bean below can be created with new and
 * needs no enclosing instance.
 */
@ServicePath(value = "usercenter-v4")
public interface IUsercenterV4
{
    //后台重置密码
    public class UsercenterDcsdkResetPasswordReqBean
    {
        /**
         * All request fields are final and set only by the constructor, so a bean's content cannot
         * change between being built and being written out.
         */
        private final String phone;
        private final String captcha;
        private final String password;

        /**
         * No checks are made here, so null or empty strings are stored unchanged. Argument order
         * is phone, captcha, password, all Strings, so a swap compiles and only fails on the
         * server.
         */
        public UsercenterDcsdkResetPasswordReqBean(String phone, String captcha, String password)
        {
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        /**
         * The annotation sits on the getter because serialization reads getters. Example: new
         * UsercenterDcsdkResetPasswordReqBean("p", "c", "w") writes phone "p", captcha "c" and
         * password "w".
         */
        @JSONField(name = "phone")
        public String getPhone()
        {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha()
        {
            return this.captcha;
        }

        @JSONField(name = "password")
        public String getPassword()
        {
            return this.password;
        }

    }

    /**
     * Response envelope with code, data and info. There is no explicit constructor, so the
     * implicit no-arg one lets the parser create the object before calling the setters.
     */
    public class UsercenterDcsdkResetPasswordByTokenRespBean
    {
        /**
         * The data object is static so the parser can create it on its own, without an outer bean
         * instance.
         */
        public static class ResetPasswordByTokenRespData
        {
            private String longeToken;
            private String refreshToken;

            /**
             * Plain getter with no JSONField. The wire name lives only on the setter below, which
             * is what parsing uses.
             */
            public String getLongeToken()
            {
                return this.longeToken;
            }

            /**
             * Maps the incoming key longe_token onto longeToken. The Java name alone would not
             * match it.
             */
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken)
            {
                this.longeToken = longeToken;
            }

            public String getRefreshToken()
            {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken)
            {
                this.refreshToken = refreshToken;
            }

        }

        /**
         * A primitive int, so when the JSON has no code key this reads 0 rather than null.
         */
        private int code;
        /**
         * Stays null when the response has no data key, so callers must null-check getData()
         * before reading the tokens.
         */
        private ResetPasswordByTokenRespData data;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

        public ResetPasswordByTokenRespData getData()
        {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ResetPasswordByTokenRespData data)
        {
            this.data = data;
        }

    }

    //通过token重置密码
    public class UsercenterDcsdkResetPasswordByTokenReqBean
    {
        /**
         * Carries a longe_token plus the new password, with no phone or captcha, unlike the
         * phone-based reset above.
         */
        private final String longeToken;
        private final String password;

        /**
         * Order is longeToken, then password. Both are Strings, so a swap compiles and only fails
         * on the server.
         */
        public UsercenterDcsdkResetPasswordByTokenReqBean(String longeToken, String password)
        {
            this.longeToken = longeToken;
            this.password = password;
        }

        /**
         * Written under longe_token, the same key the login and reset responses use for the token
         * they return.
         */
        @JSONField(name = "longe_token")
        public String getLongeToken()
        {
            return this.longeToken;
        }

        @JSONField(name = "password")
        public String getPassword()
        {
            return this.password;
        }

    }

    /**
     * The same shape as the reset-by-token response: an envelope whose data holds longe_token and
     * refresh_token. It is still a separate type, so a change to one does not carry to the other.
     */
    public class UsercenterDcsdkChangePasswordRespBean
    {
        public static class ChangePasswordRespData
        {
            private String longeToken;
            private String refreshToken;

            public String getLongeToken()
            {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken)
            {
                this.longeToken = longeToken;
            }

            public String getRefreshToken()
            {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken)
            {
                this.refreshToken = refreshToken;
            }

        }

        /**
         * Reads 0 when the response has no code key, as in every envelope here.
         */
        private int code;
        private ChangePasswordRespData data;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

        public ChangePasswordRespData getData()
        {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data)
        {
            this.data = data;
        }

    }

    //修改密码
    public class UsercenterDcsdkChangePasswordReqBean
    {
        /**
         * Needs a longe_token, a captcha and the new password together, in that constructor order.
         */
        private final String longeToken;
        private final String captcha;
        private final String password;

        public UsercenterDcsdkChangePasswordReqBean(String longeToken, String captcha, String password)
        {
            this.longeToken = longeToken;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken()
        {
            return this.longeToken;
        }

        @JSONField(name = "captcha")
        public String getCaptcha()
        {
            return this.captcha;
        }

        @JSONField(name = "password")
        public String getPassword()
        {
            return this.password;
        }

    }

    /**
     * Has no data member, so only code and info are read from this response.
     */
    public class UsercenterDcsdkBindPhoneRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //绑定手机
    public class UsercenterDcsdkBindPhoneReqBean
    {
        /**
         * Four String fields: token, phone, captcha and password. The constructor takes them in
         * that order.
         */
        private final String longeToken;
        private final String phone;
        private final String captcha;
        private final String password;

        /**
         * No checks are made; null or empty values are written as given.
         */
        public UsercenterDcsdkBindPhoneReqBean(String longeToken, String phone, String captcha, String password)
        {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken()
        {
            return this.longeToken;
        }

        @JSONField(name = "phone")
        public String getPhone()
        {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha()
        {
            return this.captcha;
        }

        @JSONField(name = "password")
        public String getPassword()
        {
            return this.password;
        }

    }

    public class UsercenterDcsdkLoginPhoneRespBean
    {
        /**
         * Login data adds uid and the is_first flag to the usual token pair.
         */
        public static class LoginPhoneRespData
        {
            private String longeToken;
            private String refreshToken;
            private String uid;
            /**
             * A primitive boolean, so a response without is_first reads as false, the same as an
             * explicit false.
             */
            private boolean isFirst;

            public String getLongeToken()
            {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken)
            {
                this.longeToken = longeToken;
            }

            public String getRefreshToken()
            {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken)
            {
                this.refreshToken = refreshToken;
            }

            public String getUid()
            {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid)
            {
                this.uid = uid;
            }

            /**
             * Named getIsFirst rather than isFirst. Code that reads the flag must call this exact
             * method.
             */
            public boolean getIsFirst()
            {
                return this.isFirst;
            }

            /**
             * Maps the incoming is_first key onto this field.
             */
            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst)
            {
                this.isFirst = isFirst;
            }

        }

        private int code;
        /**
         * Null when the login response has no data key. Check it before reading tokens, uid or
         * isFirst.
         */
        private LoginPhoneRespData data;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

        public LoginPhoneRespData getData()
        {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginPhoneRespData data)
        {
            this.data = data;
        }

    }

    //手机号登录
    public class UsercenterDcsdkLoginPhoneReqBean
    {
        /**
         * Sends both captcha and password along with three device fields. The bean places no rule
         * on which of them may be null.
         */
        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String password;

        /**
         * Order is phone, captcha, deviceId, deviceType, deviceOs, password. Password comes last,
         * after the device fields, and all six are Strings, so a misplaced argument still
         * compiles.
         */
        public UsercenterDcsdkLoginPhoneReqBean(String phone,
                                                String captcha,
                                                String deviceId,
                                                String deviceType,
                                                String deviceOs,
                                                String password)
        {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.password = password;
        }

        @JSONField(name = "phone")
        public String getPhone()
        {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha()
        {
            return this.captcha;
        }

        /**
         * The device fields are written as device_id, device_type and device_os, the same keys
         * used by the other login and revoke requests.
         */
        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType()
        {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs()
        {
            return this.deviceOs;
        }

        @JSONField(name = "password")
        public String getPassword()
        {
            return this.password;
        }

    }

    public class UsercenterDcsdkRegisterAliPhoneRespBean
    {
        /**
         * The richest login data: tokens, uid, account_login_type, is_invalid_account, is_first
         * and the phone number.
         */
        public static class RegisterAliPhoneRespData
        {
            private String longeToken;
            private String refreshToken;
            private String uid;
            /**
             * A primitive int, so it reads 0 when account_login_type is absent.
             */
            private int accountLoginType;
            /**
             * Reads false when is_invalid_account is absent, so an absent flag cannot be told
             * apart from false.
             */
            private boolean isInvalidAccount;
            private boolean isFirst;
            /**
             * Filled from the phone key of the response data.
             */
            private String phone;

            public String getLongeToken()
            {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken)
            {
                this.longeToken = longeToken;
            }

            public String getRefreshToken()
            {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken)
            {
                this.refreshToken = refreshToken;
            }

            public String getUid()
            {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid)
            {
                this.uid = uid;
            }

            public int getAccountLoginType()
            {
                return this.accountLoginType;
            }

            /**
             * Maps account_login_type to this int. Numeric meanings are not defined in this bean.
             */
            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType)
            {
                this.accountLoginType = accountLoginType;
            }

            public boolean getIsInvalidAccount()
            {
                return this.isInvalidAccount;
            }

            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount)
            {
                this.isInvalidAccount = isInvalidAccount;
            }

            public boolean getIsFirst()
            {
                return this.isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst)
            {
                this.isFirst = isFirst;
            }

            public String getPhone()
            {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone)
            {
                this.phone = phone;
            }

        }

        private int code;
        /**
         * Null when the response omits data. Guard before reading any of the seven data fields.
         */
        private RegisterAliPhoneRespData data;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

        public RegisterAliPhoneRespData getData()
        {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterAliPhoneRespData data)
        {
            this.data = data;
        }

    }

    //通过阿里云token注册用户
    public class UsercenterDcsdkRegisterAliPhoneReqBean
    {
        /**
         * The phone token is sent in place of a phone number and captcha. This request has no
         * password field.
         */
        private final String phoneToken;
        private final String attach;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is phoneToken, attach, deviceId, deviceType, deviceOs, all Strings.
         */
        public UsercenterDcsdkRegisterAliPhoneReqBean(String phoneToken,
                                                      String attach,
                                                      String deviceId,
                                                      String deviceType,
                                                      String deviceOs)
        {
            this.phoneToken = phoneToken;
            this.attach = attach;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone_token")
        public String getPhoneToken()
        {
            return this.phoneToken;
        }

        /**
         * attach is passed through unchanged as a String and is not parsed by this bean.
         */
        @JSONField(name = "attach")
        public String getAttach()
        {
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType()
        {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs()
        {
            return this.deviceOs;
        }

    }

    /**
     * Login data with the token pair and uid, but no is_first flag.
     */
    public class UsercenterDcsdkLoginKowloonPavilionRespBean
    {
        public static class LoginKowloonPavilionRespData
        {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken()
            {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken)
            {
                this.longeToken = longeToken;
            }

            public String getRefreshToken()
            {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken)
            {
                this.refreshToken = refreshToken;
            }

            public String getUid()
            {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid)
            {
                this.uid = uid;
            }

        }

        private int code;
        /**
         * Null when the response has no data key.
         */
        private LoginKowloonPavilionRespData data;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

        public LoginKowloonPavilionRespData getData()
        {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data)
        {
            this.data = data;
        }

    }

    //九龙馆登录
    public class UsercenterDcsdkLoginKowloonPavilionReqBean
    {
        /**
         * Only phone, password and device_id are sent. There are no device_type or device_os
         * fields, unlike the phone login.
         */
        private final String phone;
        private final String password;
        private final String deviceId;

        /**
         * Order is phone, password, deviceId. Compare it with the phone login, where password
         * comes last after five other values.
         */
        public UsercenterDcsdkLoginKowloonPavilionReqBean(String phone,
                                                          String password,
                                                          String deviceId)
        {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
        }

        @JSONField(name = "phone")
        public String getPhone()
        {
            return this.phone;
        }

        @JSONField(name = "password")
        public String getPassword()
        {
            return this.password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

    }

    /**
     * Envelope with code and info only, so any data in the response is not read into this bean.
     */
    public class UsercenterClientChannelRevokeTokenRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //渠道撤销token
    public class UsercenterClientChannelRevokeTokenReqBean
    {
        /**
         * Here code is a String request field written under the key "code". The response envelopes
         * use the same key as an int, so the two are unrelated values.
         */
        private final String code;
        private final String thirdUid;
        private final String loginTypeId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is code, thirdUid, loginTypeId, deviceId, deviceType, deviceOs, all Strings.
         */
        public UsercenterClientChannelRevokeTokenReqBean(String code,
                                                         String thirdUid,
                                                         String loginTypeId,
                                                         String deviceId,
                                                         String deviceType,
                                                         String deviceOs)
        {
            this.code = code;
            this.thirdUid = thirdUid;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "code")
        public String getCode()
        {
            return this.code;
        }

        @JSONField(name = "third_uid")
        public String getThirdUid()
        {
            return this.thirdUid;
        }

        /**
         * login_type_id is sent as a String here and in the social bind requests.
         */
        @JSONField(name = "login_type_id")
        public String getLoginTypeId()
        {
            return this.loginTypeId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType()
        {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs()
        {
            return this.deviceOs;
        }

    }

    /**
     * Envelope with code and info only, no data.
     */
    public class UsercenterClientSendRetailAuthRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //推送实名认证结果
    public class UsercenterClientSendRetailAuthReqBean
    {
        /**
         * Three int fields follow the String user token. Primitives always carry a value, so unset
         * inputs go out as 0 rather than being left off.
         */
        private final String userToken;
        private final int authStatus;
        private final int age;
        private final int isVerify;

        /**
         * Order is userToken, authStatus, age, isVerify. The three ints sit side by side, so
         * passing age where authStatus belongs compiles and goes unnoticed.
         */
        public UsercenterClientSendRetailAuthReqBean(String userToken,
                                                     int authStatus,
                                                     int age,
                                                     int isVerify)
        {
            this.userToken = userToken;
            this.authStatus = authStatus;
            this.age = age;
            this.isVerify = isVerify;
        }

        @JSONField(name = "user_token")
        public String getUserToken()
        {
            return this.userToken;
        }

        @JSONField(name = "auth_status")
        public int getAuthStatus()
        {
            return this.authStatus;
        }

        @JSONField(name = "age")
        public int getAge()
        {
            return this.age;
        }

        /**
         * is_verify is written as an int, not a boolean, so it goes out as a number.
         */
        @JSONField(name = "is_verify")
        public int getIsVerify()
        {
            return this.isVerify;
        }

    }

    public class UsercenterClientRefreshUserTokenRespBean
    {
        /**
         * Data holds only user_token, the same key that the token check and the real-name push
         * requests send.
         */
        public static class RefreshUserTokenRespData
        {
            private String userToken;

            public String getUserToken()
            {
                return this.userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken)
            {
                // Maps the incoming user_token onto this field. Without it the key would not match
                // userToken.
                this.userToken = userToken;
            }

        }

        private int code;
        /**
         * Null when the refresh response omits data. Check it before calling getUserToken.
         */
        private RefreshUserTokenRespData data;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

        public RefreshUserTokenRespData getData()
        {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RefreshUserTokenRespData data)
        {
            this.data = data;
        }

    }

    //刷新用户token
    public class UsercenterClientRefreshUserTokenReqBean
    {
        /**
         * Sends only refresh_token, the same key under which the login and password responses
         * return one.
         */
        private final String refreshToken;

        public UsercenterClientRefreshUserTokenReqBean(String refreshToken)
        {
            this.refreshToken = refreshToken;
        }

        /**
         * Example: new UsercenterClientRefreshUserTokenReqBean("r") writes a single refresh_token
         * key with value "r".
         */
        @JSONField(name = "refresh_token")
        public String getRefreshToken()
        {
            return this.refreshToken;
        }

    }

    /**
     * Envelope with code and info only. The check's outcome reaches callers only through these two
     * values.
     */
    public class UsercenterClientCheckUserTokenRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //校验用户token
    public class UsercenterClientCheckUserTokenReqBean
    {
        /**
         * Sends a single user_token under the same key that the refresh response returns.
         */
        private final String userToken;

        public UsercenterClientCheckUserTokenReqBean(String userToken)
        {
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken()
        {
            return this.userToken;
        }

    }

    /**
     * Envelope with code and info only.
     */
    public class UsercenterClientWSYSocialBindRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //三方社交绑定
    public class UsercenterClientWSYSocialBindReqBean
    {
        /**
         * Six String fields, the same wire keys as UsercenterClientSocialBindReqBean, so the two
         * requests have identical JSON shapes.
         */
        private final String longeToken;
        private final String socialToken;
        private final String socialUid;
        private final String deviceId;
        private final String attach;
        private final String loginTypeId;

        /**
         * Order is longeToken, socialToken, socialUid, deviceId, attach, loginTypeId. It matches
         * the other full social bind constructor, so code can move between them without reordering
         * arguments.
         */
        public UsercenterClientWSYSocialBindReqBean(String longeToken,
                                                    String socialToken,
                                                    String socialUid,
                                                    String deviceId,
                                                    String attach,
                                                    String loginTypeId)
        {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken()
        {
            return this.longeToken;
        }

        /**
         * social_token is sent alongside social_uid. The no-check bind below sends the uid without
         * this token.
         */
        @JSONField(name = "social_token")
        public String getSocialToken()
        {
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid()
        {
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach()
        {
            return this.attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId()
        {
            return this.loginTypeId;
        }

    }

    /**
     * Envelope with code and info only.
     */
    public class UsercenterClientSocialBindNoCheckRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //渠道运营商三方绑定请求参数
    public class UsercenterClientSocialBindNoCheckReqBean
    {
        /**
         * Sends a subset of the full social bind: no social_token and no attach, only token, uid,
         * device and login type.
         */
        private final String longeToken;
        private final String socialUid;
        private final String deviceId;
        private final String loginTypeId;

        /**
         * Order is longeToken, socialUid, deviceId, loginTypeId. This differs from the full bind's
         * six-argument order, so arguments must not be copied across positionally.
         */
        public UsercenterClientSocialBindNoCheckReqBean(String longeToken,
                                                        String socialUid,
                                                        String deviceId,
                                                        String loginTypeId)
        {
            this.longeToken = longeToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken()
        {
            return this.longeToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid()
        {
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId()
        {
            return this.loginTypeId;
        }

    }

    /**
     * Envelope with code and info only, read the same way as the other bind responses.
     */
    public class UsercenterClientSocialBindRespBean
    {
        private int code;
        private String info;

        public int getCode()
        {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code)
        {
            this.code = code;
        }

        public String getInfo()
        {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info)
        {
            this.info = info;
        }

    }

    //渠道运营商媒体三方绑定
    public class UsercenterClientSocialBindReqBean
    {
        /**
         * Field set and wire keys match the WSY social bind request exactly. Only the bean type
         * differs.
         */
        private final String longeToken;
        private final String socialToken;
        private final String socialUid;
        private final String deviceId;
        private final String attach;
        private final String loginTypeId;

        /**
         * Stores the arguments without checks, in the same order as the WSY bind constructor.
         */
        public UsercenterClientSocialBindReqBean(String longeToken,
                                                 String socialToken,
                                                 String socialUid,
                                                 String deviceId,
                                                 String attach,
                                                 String loginTypeId)
        {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken()
        {
            return this.longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken()
        {
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid()
        {
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId()
        {
            return this.deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach()
        {
            return this.attach;
        }

        /**
         * Last key of the full social bind: login_type_id, sent as a String.
         */
        @JSONField(name = "login_type_id")
        public String getLoginTypeId()
        {
            return this.loginTypeId;
        }

    }

}
