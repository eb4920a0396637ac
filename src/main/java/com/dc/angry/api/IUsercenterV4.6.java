/*
 * Defines the JSON request and response beans for the "usercenter-v4" service: account login-type
 * lookups, undoing a cancellation by device, account, phone or social login, reading user info,
 * and resetting a password. Each request bean is immutable. Its values are fixed in the
 * constructor and exposed through getters whose fastjson @JSONField names give the snake_case keys
 * written out. Each response bean is a mutable envelope of code, info and, except for the
 * reset-password bean, a typed data object. Fastjson fills it through setters, whose @JSONField
 * names map the incoming keys. The beans share no state and need no call order beyond building a
 * request before sending it and reading a response after it is parsed.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * The only thing this interface declares is nested classes. Classes declared inside an interface
 * are implicitly public and static, so every bean below can be created without any IUsercenterV4
 * instance. The annotation value tags the interface with the service path string used by the
 * gateway package.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * 获取account登录类型
     */
    class UsercenterDcsdkGetAccountLoginTypeReqBean {
        /**
         * On a request bean the key name sits on the getter, which is where fastjson reads values
         * when serializing. This bean therefore writes a single "account" key holding the
         * constructor argument.
         */
        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        /**
         * The field is final and has no setter, so the value passed to the constructor is the only
         * value this bean ever sends.
         */
        private final String account;

        /**
         * 获取account登录类型
         *
         * @param account   账号
         */
        public UsercenterDcsdkGetAccountLoginTypeReqBean(String account) {
            // The argument is not checked. A null account stays null, and under fastjson's default
            // settings a null value is left out of the JSON instead of being written as null.
            this.account = account;
        }
    }

    /**
     * This is the response envelope for the login-type lookup. The keys "code", "info" and "data"
     * map through the annotated setters, and nested keys fill GetAccountLoginTypeRespData.
     */
    class UsercenterDcsdkGetAccountLoginTypeRespBean {
        public int getCode() {
            return this.code;
        }

        /**
         * Here the key name is on the setter, so it governs how incoming JSON is read into this
         * bean. The getters have no annotation of their own.
         */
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

        public GetAccountLoginTypeRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetAccountLoginTypeRespData data) {
            this.data = data;
        }

        /**
         * This is a primitive int, so a reply that omits "code" leaves it at 0. An absent code
         * cannot be told apart from an explicit 0.
         */
        private int code;
        private String info;
        /**
         * This stays null when the reply has no "data" key or sends null for it. Callers must
         * check it before chaining a call such as getData().getAccountLoginType().
         */
        private GetAccountLoginTypeRespData data;

        /**
         * The class is static and has only the implicit no-argument constructor. That lets it be
         * instantiated on its own while the outer bean's "data" value is parsed.
         */
        public static class GetAccountLoginTypeRespData {
            public int getAccountLoginType() {
                return this.accountLoginType;
            }

            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            /**
             * Through its getter this boolean is exposed as "getIsInvalidAccount" rather than
             * "isInvalidAccount". The JSON key comes from the setter's annotation,
             * "is_invalid_account".
             */
            public boolean getIsInvalidAccount() {
                return this.isInvalidAccount;
            }

            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }

            public boolean getPasswordSet() {
                return this.passwordSet;
            }

            @JSONField(name = "password_set")
            public void setPasswordSet(boolean passwordSet) {
                this.passwordSet = passwordSet;
            }

            /**
             * The int code from "account_login_type" is kept as received. Nothing in this class
             * checks or translates its range.
             */
            private int accountLoginType;
            /**
             * Both booleans default to false. A reply missing "is_invalid_account" or
             * "password_set" reads the same as one sending false.
             */
            private boolean isInvalidAccount;
            private boolean passwordSet;

        }
    }

    /**
     * 根据账号获取登录类型
     */
    class UsercenterDcsdkGetLoginTypeByAccountReqBean {
        /**
         * This sends the same single "account" key as UsercenterDcsdkGetAccountLoginTypeReqBean,
         * but it is a separate type. A change to one bean does not carry over to the other.
         */
        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        private final String account;

        /**
         * 根据账号获取登录类型
         *
         * @param account   账号
         */
        public UsercenterDcsdkGetLoginTypeByAccountReqBean(String account) {
            // The value is stored unchecked, so null or empty strings pass straight through to
            // serialization.
            this.account = account;
        }
    }

    /**
     * This envelope carries a data object that can hold two user records, one under
     * "phone_user_info" and one under "account_user_info". Either can be null on its own.
     */
    class UsercenterDcsdkGetLoginTypeByAccountRespBean {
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

        public GetLoginTypeByAccountRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetLoginTypeByAccountRespData data) {
            this.data = data;
        }

        private int code;
        private String info;
        private GetLoginTypeByAccountRespData data;

        /**
         * The three data members map independently. A reply can fill the count, either nested
         * record, both records or neither.
         */
        public static class GetLoginTypeByAccountRespData {
            /**
             * This int is read from "psw_phone_total" and defaults to 0 when the key is missing.
             */
            public int getPswPhoneTotal() {
                return this.pswPhoneTotal;
            }

            @JSONField(name = "psw_phone_total")
            public void setPswPhoneTotal(int pswPhoneTotal) {
                this.pswPhoneTotal = pswPhoneTotal;
            }

            public PhoneUserInfo getPhoneUserInfo() {
                return this.phoneUserInfo;
            }

            /**
             * The setter receives a PhoneUserInfo that fastjson built from the nested
             * "phone_user_info" object. When the key is absent the setter is never called and the
             * field stays null.
             */
            @JSONField(name = "phone_user_info")
            public void setPhoneUserInfo(PhoneUserInfo phoneUserInfo) {
                this.phoneUserInfo = phoneUserInfo;
            }

            public AccountUserInfo getAccountUserInfo() {
                return this.accountUserInfo;
            }

            @JSONField(name = "account_user_info")
            public void setAccountUserInfo(AccountUserInfo accountUserInfo) {
                this.accountUserInfo = accountUserInfo;
            }

            private int pswPhoneTotal;
            private PhoneUserInfo phoneUserInfo;
            private AccountUserInfo accountUserInfo;

            /**
             * PhoneUserInfo and AccountUserInfo declare the same five keys with the same types but
             * are distinct classes. A new key must be added to both to keep them parallel.
             */
            public static class PhoneUserInfo {
                public int getAccountLoginType() {
                    return this.accountLoginType;
                }

                @JSONField(name = "account_login_type")
                public void setAccountLoginType(int accountLoginType) {
                    this.accountLoginType = accountLoginType;
                }

                public boolean getPasswordSet() {
                    return this.passwordSet;
                }

                @JSONField(name = "password_set")
                public void setPasswordSet(boolean passwordSet) {
                    this.passwordSet = passwordSet;
                }

                public boolean getIsFirst() {
                    return this.isFirst;
                }

                /**
                 * The key "is_first" maps to a primitive boolean, so an omitted value reads as
                 * false.
                 */
                @JSONField(name = "is_first")
                public void setIsFirst(boolean isFirst) {
                    this.isFirst = isFirst;
                }

                public String getUid() {
                    return this.uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return this.account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                /**
                 * The two int and two boolean fields default to 0 and false. The strings uid and
                 * account default to null when their keys are absent.
                 */
                private int accountLoginType;
                private boolean passwordSet;
                private boolean isFirst;
                private String uid;
                private String account;

            }

            /**
             * This has the same layout as PhoneUserInfo. It is filled from "account_user_info"
             * rather than "phone_user_info".
             */
            public static class AccountUserInfo {
                public int getAccountLoginType() {
                    return this.accountLoginType;
                }

                @JSONField(name = "account_login_type")
                public void setAccountLoginType(int accountLoginType) {
                    this.accountLoginType = accountLoginType;
                }

                public boolean getPasswordSet() {
                    return this.passwordSet;
                }

                @JSONField(name = "password_set")
                public void setPasswordSet(boolean passwordSet) {
                    this.passwordSet = passwordSet;
                }

                public boolean getIsFirst() {
                    return this.isFirst;
                }

                @JSONField(name = "is_first")
                public void setIsFirst(boolean isFirst) {
                    this.isFirst = isFirst;
                }

                public String getUid() {
                    return this.uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return this.account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                /**
                 * The defaults match PhoneUserInfo: 0 for the login type, false for both flags,
                 * and null for uid and account.
                 */
                private int accountLoginType;
                private boolean passwordSet;
                private boolean isFirst;
                private String uid;
                private String account;

            }
        }
    }

    /**
     * 根据设备取消注销
     */
    class UsercenterDcsdkCancelCancellationByDeviceReqBean {
        /**
         * This request sends three keys, "device_id", "device_type" and "device_os", one per
         * getter. No account or credential key is included.
         */
        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        /**
         * The three final fields are set together in the constructor and never change afterward.
         */
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * 根据设备取消注销
         *
         * @param deviceId   设备id
         * @param deviceType 设备类型
         * @param deviceOs   设备操作系统
         */
        public UsercenterDcsdkCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            // All three parameters are Strings in the order deviceId, deviceType, deviceOs.
            // Passing them in another order still compiles but sends each value under the wrong
            // key.
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    /**
     * This is the envelope for undoing a cancellation by device. On the client side its data holds
     * the "longe_token", "refresh_token" and "uid" strings.
     */
    class UsercenterDcsdkCancelCancellationByDeviceRespBean {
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

        public CancelCancellationByDeviceRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByDeviceRespData data) {
            this.data = data;
        }

        /**
         * As in the other envelopes, a missing "code" leaves 0 and a missing "info" or "data"
         * leaves null.
         */
        private int code;
        private String info;
        private CancelCancellationByDeviceRespData data;

        /**
         * The same three string keys appear in the account, phone and social response data
         * classes. Each class is still a separate type, so they cannot be assigned to one another.
         */
        public static class CancelCancellationByDeviceRespData {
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

            /**
             * These strings stay null when their keys are missing. Code reading the token pair
             * should check both rather than assume one implies the other.
             */
            private String longeToken;
            private String refreshToken;
            private String uid;

        }
    }

    /**
     * 根据账号取消注销
     */
    class UsercenterDcsdkCancelCancellationByAccountReqBean {
        /**
         * This request writes five keys: "account", "password" and the three device keys shared
         * with the device-only request.
         */
        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return this.password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        /**
         * The values are fixed at construction. To send a different password or device, build a
         * new bean.
         */
        private final String account;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * 根据账号取消注销
         *
         * @param account    账号
         * @param password   密码
         * @param deviceId   设备id
         * @param deviceType 设备类型
         * @param deviceOs   设备操作系统
         */
        public UsercenterDcsdkCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
            // All five parameters are Strings, and account and password sit next to each other in
            // the signature. Swapping them compiles silently and sends each value under the
            // other's key.
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    /**
     * This envelope has the same shape as the device variant. Only the nested data type name
     * differs.
     */
    class UsercenterDcsdkCancelCancellationByAccountRespBean {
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

        public CancelCancellationByAccountRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByAccountRespData data) {
            this.data = data;
        }

        private int code;
        private String info;
        private CancelCancellationByAccountRespData data;

        /**
         * These fields map the same three keys as CancelCancellationByDeviceRespData.
         */
        public static class CancelCancellationByAccountRespData {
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

            /**
             * Each string defaults to null when its key is missing.
             */
            private String longeToken;
            private String refreshToken;
            private String uid;

        }
    }

    /**
     * 根据手机号取消注销
     */
    class UsercenterDcsdkCancelCancellationByPhoneReqBean {
        /**
         * This request writes "phone" and "captcha" together with the three device keys, five keys
         * in all.
         */
        @JSONField(name = "phone")
        public String getPhone() {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        /**
         * The five final fields hold exactly what the constructor received. No trimming or format
         * check is applied to phone or captcha.
         */
        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * 根据手机号取消注销
         *
         * @param phone      手机号
         * @param captcha    验证码
         * @param deviceId   设备id
         * @param deviceType 设备类型
         * @param deviceOs   设备操作系统
         */
        public UsercenterDcsdkCancelCancellationByPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs) {
            // The parameter order is phone, captcha, deviceId, deviceType, deviceOs. Every one is
            // a String, so an order mistake is not caught at compile time.
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    /**
     * This is the phone variant's envelope. Its code, info and data handling matches the device
     * and account envelopes.
     */
    class UsercenterDcsdkCancelCancellationByPhoneRespBean {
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

        public CancelCancellationByPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByPhoneRespData data) {
            this.data = data;
        }

        private int code;
        private String info;
        private CancelCancellationByPhoneRespData data;

        /**
         * This data class maps the same "longe_token", "refresh_token" and "uid" keys.
         */
        public static class CancelCancellationByPhoneRespData {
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

            /**
             * Each string defaults to null when its key is missing.
             */
            private String longeToken;
            private String refreshToken;
            private String uid;

        }
    }

    /**
     * 根据第三方账号取消注销
     */
    class UsercenterDcsdkCancelCancellationBySocialReqBean {
        /**
         * This request writes seven keys: "social_token", "social_uid", "attach", "login_type_id"
         * and the three device keys. "login_type_id" is sent as a String here, not an int.
         */
        @JSONField(name = "social_token")
        public String getSocialToken() {
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return this.socialUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return this.attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return this.loginTypeId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        /**
         * All seven values are final Strings held as passed in.
         */
        private final String socialToken;
        private final String socialUid;
        private final String attach;
        private final String loginTypeId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * 根据第三方账号取消注销
         *
         * @param socialToken 第三方的token
         * @param socialUid   第三方的uid
         * @param attach      附加信息
         * @param loginTypeId 登录类型id
         * @param deviceId    设备id
         * @param deviceType  设备类型
         * @param deviceOs    设备操作系统
         */
        public UsercenterDcsdkCancelCancellationBySocialReqBean(String socialToken, String socialUid, String attach, String loginTypeId, String deviceId, String deviceType, String deviceOs) {
            // With seven String parameters, the assignment order here must match the constructor
            // signature. For example, passing socialUid first would send it as "social_token".
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    /**
     * This envelope for the social variant has the same code, info and data layout as the other
     * cancellation envelopes.
     */
    class UsercenterDcsdkCancelCancellationBySocialRespBean {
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

        public CancelCancellationBySocialRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationBySocialRespData data) {
            this.data = data;
        }

        private int code;
        private String info;
        private CancelCancellationBySocialRespData data;

        /**
         * This data class maps the same three string keys as the other cancellation data classes.
         */
        public static class CancelCancellationBySocialRespData {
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

            /**
             * Each string defaults to null when its key is missing.
             */
            private String longeToken;
            private String refreshToken;
            private String uid;

        }
    }

    /**
     * 获取用户信息
     */
    class UsercenterDcsdkGetUserInfoReqBean {
        /**
         * This request sends a single "longe_token" key, the token value given to the constructor.
         */
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        private final String longeToken;

        /**
         * 获取用户信息
         *
         * @param longeToken longe token
         */
        public UsercenterDcsdkGetUserInfoReqBean(String longeToken) {
            // The token is stored unchecked. A null token is still accepted here, and its effect
            // depends on the serializer settings and the service.
            this.longeToken = longeToken;
        }
    }

    /**
     * This envelope is for the user-info reply. Its data object carries profile flags, contact
     * fields, social types and mail entries.
     */
    class UsercenterDcsdkGetUserInfoRespBean {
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

        public GetUserInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoRespData data) {
            this.data = data;
        }

        private int code;
        private String info;
        private GetUserInfoRespData data;

        /**
         * Several flags here use different types. "is_extra_bonus" and "is_adult" map to ints,
         * while "password_set" maps to a boolean, so each must be read with its own type.
         */
        public static class GetUserInfoRespData {
            /**
             * This is an int rather than a boolean and defaults to 0 when "is_extra_bonus" is
             * missing.
             */
            public int getIsExtraBonus() {
                return this.isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public int getIsAdult() {
                return this.isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return this.email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * The array is null when "social_type_list" is absent and has zero length when the
             * reply sends an empty JSON array. Check for both before indexing.
             */
            public String[] getSocialTypeList() {
                return this.socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }

            /**
             * "registry_type" is kept as a raw int with no mapping in this class. It defaults to 0
             * when missing.
             */
            public int getRegistryType() {
                return this.registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public boolean getPasswordSet() {
                return this.passwordSet;
            }

            @JSONField(name = "password_set")
            public void setPasswordSet(boolean passwordSet) {
                this.passwordSet = passwordSet;
            }

            /**
             * This holds one MailInfo per element of "mail_info_list". The array is null when the
             * key is missing, so check before iterating.
             */
            public MailInfo[] getMailInfoList() {
                return this.mailInfoList;
            }

            @JSONField(name = "mail_info_list")
            public void setMailInfoList(MailInfo[] mailInfoList) {
                this.mailInfoList = mailInfoList;
            }

            public String getRegistryDevice() {
                return this.registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            /**
             * The fields default to 0, false and null according to type when their keys are
             * missing from "data".
             */
            private int isExtraBonus;
            private int isAdult;
            private String phone;
            private String email;
            private String[] socialTypeList;
            private int registryType;
            private boolean passwordSet;
            private MailInfo[] mailInfoList;
            private String registryDevice;

            /**
             * This is a static nested element type, so fastjson can create one instance per array
             * element without an enclosing GetUserInfoRespData.
             */
            public static class MailInfo {
                public String getMail() {
                    return this.mail;
                }

                @JSONField(name = "mail")
                public void setMail(String mail) {
                    this.mail = mail;
                }

                public int getMailType() {
                    return this.mailType;
                }

                @JSONField(name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }

                private String mail;
                /**
                 * "mail_type" is a primitive int, so a mail entry lacking it reads as type 0.
                 */
                private int mailType;

            }
        }
    }

    /**
     * 根据longeToken获取WSY用户信息
     */
    class UsercenterDcsdkGetWSYUserInfoReqBean {
        /**
         * This request has the same single "longe_token" key as UsercenterDcsdkGetUserInfoReqBean
         * but is kept as its own type.
         */
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        private final String longeToken;

        /**
         * 根据longeToken获取WSY用户信息
         *
         * @param longeToken longe token
         */
        public UsercenterDcsdkGetWSYUserInfoReqBean(String longeToken) {
            // The token is stored as given, with no check.
            this.longeToken = longeToken;
        }
    }

    /**
     * This envelope is for the WSY user-info reply. Its data type is a reduced form of
     * GetUserInfoRespData.
     */
    class UsercenterDcsdkGetWSYUserInfoRespBean {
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

        public GetWSYUserInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetWSYUserInfoRespData data) {
            this.data = data;
        }

        private int code;
        private String info;
        private GetWSYUserInfoRespData data;

        /**
         * It has the same keys as GetUserInfoRespData minus "password_set" and "mail_info_list".
         * Because there are no setters for those keys, fastjson's default handling skips them if
         * the reply contains them.
         */
        public static class GetWSYUserInfoRespData {
            public int getIsExtraBonus() {
                return this.isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public int getIsAdult() {
                return this.isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return this.email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * The same null-versus-empty distinction as in GetUserInfoRespData applies to this
             * array.
             */
            public String[] getSocialTypeList() {
                return this.socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }

            public int getRegistryType() {
                return this.registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getRegistryDevice() {
                return this.registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            /**
             * The defaults are 0 for the three ints and null for the strings and the array when
             * the matching keys are absent.
             */
            private int isExtraBonus;
            private int isAdult;
            private String phone;
            private String email;
            private String[] socialTypeList;
            private int registryType;
            private String registryDevice;

        }
    }

    /**
     * 重置密码
     */
    class UsercenterDcsdkResetPasswordRespBean {
        /**
         * This response has only code and info and no data setter. Under fastjson's default
         * settings a "data" key in the reply is ignored. No request bean for resetting a password
         * is declared in this interface.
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
         * A missing "code" leaves 0 and a missing "info" leaves null. The outcome of the reset can
         * be read only from these two fields.
         */
        private int code;
        private String info;

    }
}
