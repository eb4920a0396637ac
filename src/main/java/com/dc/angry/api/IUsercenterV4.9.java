/*
 * Declares the JSON request and response shapes for a family of user-center calls. The calls are
 * password change, password reset by phone or by email, tourist, email, phone and plain
 * registration, device and KowloonPavilion login, and two admin calls on a user's bound mail. Each
 * operation pairs an immutable request bean with a mutable response bean. The request bean is
 * built through its constructor and written out by fastjson through its annotated getters; the
 * response bean is filled by fastjson through its annotated setters. Every response carries a
 * numeric code and an info string, and most also carry a nested data object with tokens and a uid.
 * The beans share no state, and the only order they need is that a request is fully constructed
 * before it is serialized.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * Nested request and response bean classes for user-center account operations such as
 * password changes, resets, registration, device login and admin lookups.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
    /**
     * Response for the change-password call. As a member class of an interface it is implicitly
     * public and static, so it can be created without any IUsercenterV4 instance. Its fields keep
     * their Java defaults until fastjson calls the setters: code stays 0 and data and info stay
     * null when the reply lacks the matching key.
     */
    class UsercenterClientChangePasswordRespBean {
        /**
         * Status number from the server. It is a primitive, so a reply with no "code" key leaves
         * it at 0, the same value a reply with "code":0 produces.
         */
        private int code;
        /**
         * Filled from the nested "data" object. It is null whenever the reply omits that object,
         * so callers must check it before reading any token.
         */
        private ChangePasswordRespData data;
        private String info;

        /**
         * Returns whatever the setter last stored, or 0 if fastjson never called it.
         */
        public int getCode() {
            return this.code;
        }

        /**
         * The name sits on the setter, so it governs which JSON key fastjson reads into this
         * field. The unannotated getter falls back to fastjson's default property name, which for
         * getCode is also code.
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

        /**
         * Returns the same nested object fastjson created, not a copy, so changes a caller makes
         * to it are visible through this bean as well.
         */
        public ChangePasswordRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) {
            this.data = data;
        }

        /**
         * Holds two token pairs: the current pair under longe_token and refresh_token, and a
         * second pair under new_longe_token and new_refresh_token. Each field is set only by its
         * own setter, so a key missing from the reply leaves just that field null. For example,
         * {"new_longe_token":"t2"} sets newLongeToken to "t2" while the other three stay null.
         */
        public static class ChangePasswordRespData {
            private String longeToken;
            private String newLongeToken;
            private String newRefreshToken;
            private String refreshToken;

            public String getNewLongeToken() {
                return this.newLongeToken;
            }

            /**
             * Links the underscore key new_longe_token to this camelCase property. Renaming the
             * method keeps the link, but editing this string changes which JSON key fills the
             * field.
             */
            @JSONField(name = "new_longe_token")
            public void setNewLongeToken(String newLongeToken) {
                this.newLongeToken = newLongeToken;
            }

            public String getNewRefreshToken() {
                return this.newRefreshToken;
            }

            @JSONField(name = "new_refresh_token")
            public void setNewRefreshToken(String newRefreshToken) {
                this.newRefreshToken = newRefreshToken;
            }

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

            /**
             * Unlike the new_ keys above, this maps the plain refresh_token key, so the two
             * refresh tokens land in separate fields even when both appear in one reply.
             */
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Request for the change-password call. All three fields are final and set once by the
     * constructor, and there are no setters, so a new bean is built for each call. Its values
     * reach the JSON only through the annotated getters. For example, new
     * UsercenterClientChangePasswordReqBean("u1", "a", "b") serializes with account "u1",
     * old_password "a" and new_password "b".
     */
    class UsercenterClientChangePasswordReqBean {
        private final String account;
        private final String oldPassword;
        private final String newPassword;

        /**
         * Stores the arguments exactly as given, with no null, empty or format checks, so whatever
         * the caller passes is what the getters hand to the serializer. All three parameters are
         * Strings, so swapping oldPassword and newPassword still compiles but sends each value
         * under the other key.
         */
        public UsercenterClientChangePasswordReqBean(String account, String oldPassword, String newPassword) {
            this.account = account;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        /**
         * The name is on the getter because this bean is only ever written out. Without it the key
         * would follow the Java property name, oldPassword, rather than old_password.
         */
        @JSONField(name = "old_password")
        public String getOldPassword() {
            return this.oldPassword;
        }

        @JSONField(name = "new_password")
        public String getNewPassword() {
            return this.newPassword;
        }
    }

    /**
     * Response for reset by email. It uses the same code, info and data envelope as the other
     * responses, but here data holds a single token pair plus a uid, not the old and new pairs of
     * the change-password reply.
     */
    class UsercenterClientResetPasswordByEmailRespBean {
        private int code;
        private ResetPasswordByEmailRespData data;
        private String info;

        /**
         * Reads as 0 both when the server sent 0 and when it sent no code at all.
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

        public ResetPasswordByEmailRespData getData() {
            return this.data;
        }

        /**
         * Parsing the nested object into ResetPasswordByEmailRespData depends on this setter's
         * parameter type. Changing that type changes which class fastjson builds for the "data"
         * key.
         */
        @JSONField(name = "data")
        public void setData(ResetPasswordByEmailRespData data) {
            this.data = data;
        }

        /**
         * Holds the longe_token, refresh_token and uid keys of the reply. Each field stays null if
         * its key is absent. For example, {"uid":"42"} yields getUid() "42" and null for both
         * tokens.
         */
        public static class ResetPasswordByEmailRespData {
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

            /**
             * The uid is kept as a String, so a value such as "007" keeps its leading zeros as
             * long as the server sends it as a JSON string.
             */
            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Request for reset by email. It sends account, email, captcha and new_password, all taken
     * unchanged from the constructor.
     */
    class UsercenterClientResetPasswordByEmailReqBean {
        private final String account;
        private final String email;
        private final String captcha;
        private final String newPassword;

        /**
         * The parameter order is account, email, captcha, newPassword. Since all four are Strings,
         * the compiler cannot catch two adjacent arguments passed in the wrong order.
         */
        public UsercenterClientResetPasswordByEmailReqBean(String account, String email, String captcha, String newPassword) {
            this.account = account;
            this.email = email;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return this.email;
        }

        /**
         * Maps to the captcha key. The bean only carries the code the caller supplies and does not
         * produce one itself.
         */
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }

        @JSONField(name = "new_password")
        public String getNewPassword() {
            return this.newPassword;
        }
    }

    /**
     * Response for the reset call that pairs with the phone-based request below. Its data shape,
     * two tokens and a uid, is key for key the same as the email reset reply, but it is a separate
     * class, so the two cannot be assigned to each other.
     */
    class UsercenterClientResetPasswordRespBean {
        private int code;
        private ResetPasswordRespData data;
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

        public ResetPasswordRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ResetPasswordRespData data) {
            this.data = data;
        }

        /**
         * Nested data for the phone-based reset. A reply without "data" leaves the outer getData()
         * null rather than producing an empty instance of this class.
         */
        public static class ResetPasswordRespData {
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
        }
    }

    /**
     * Request for reset by phone. It matches the email variant key for key except that phone
     * replaces email, so a caller switching between them changes only the second constructor
     * argument and the class.
     */
    class UsercenterClientResetPasswordReqBean {
        private final String account;
        private final String phone;
        private final String captcha;
        private final String newPassword;

        public UsercenterClientResetPasswordReqBean(String account, String phone, String captcha, String newPassword) {
            this.account = account;
            this.phone = phone;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return this.account;
        }

        /**
         * Emits the phone key. No normalization happens here, so any spacing or prefix in the
         * caller's string is sent as is.
         */
        @JSONField(name = "phone")
        public String getPhone() {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }

        @JSONField(name = "new_password")
        public String getNewPassword() {
            return this.newPassword;
        }
    }

    /**
     * Response for tourist registration, with the usual code and info plus a data object holding
     * the two tokens and the uid.
     */
    class UsercenterClientRegisterTouristRespBean {
        private int code;
        private RegisterTouristRespData data;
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

        public RegisterTouristRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterTouristRespData data) {
            this.data = data;
        }

        /**
         * A missing "data" in the reply leaves the outer field null, so this class is only
         * instantiated when the server actually sends the object.
         */
        public static class RegisterTouristRespData {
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
        }
    }

    /**
     * Request for tourist registration. Its body is only the three device strings, with no
     * account, password or captcha, so the device fields are all the server receives from this
     * bean.
     */
    class UsercenterClientRegisterTouristReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * The order is deviceId, deviceType, deviceOs. This is the same order and the same keys as
         * UsercenterClientLoginDeviceReqBean, which is still a separate type.
         */
        public UsercenterClientRegisterTouristReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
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
    }

    /**
     * Response for email registration, sharing the code, info and data layout of the other
     * registration and login replies.
     */
    class UsercenterClientRegisterEmailRespBean {
        private int code;
        private RegisterEmailRespData data;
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

        public RegisterEmailRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterEmailRespData data) {
            this.data = data;
        }

        /**
         * Holds the tokens and uid returned after email registration. Each setter fills only its
         * own field from its own key.
         */
        public static class RegisterEmailRespData {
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
        }
    }

    /**
     * Request for email registration. It holds eight final Strings that serialize under the keys
     * email, password, device_id, device_type, device_os, captcha, name and id_card.
     */
    class UsercenterClientRegisterEmailReqBean {
        private final String email;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String captcha;
        private final String name;
        private final String idCard;

        /**
         * Takes eight Strings in a fixed order: email, password, deviceId, deviceType, deviceOs,
         * captcha, name, idCard. Because every parameter has the same type, moving captcha after
         * name would still compile but would send the name as the captcha and the captcha as the
         * name.
         */
        public UsercenterClientRegisterEmailReqBean(String email, String password, String deviceId, String deviceType, String deviceOs, String captcha, String name, String idCard) {
            this.email = email;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return this.email;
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

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }

        @JSONField(name = "name")
        public String getName() {
            return this.name;
        }

        /**
         * Maps the idCard property to the key id_card. Without this name the output key would
         * follow the Java property name instead.
         */
        @JSONField(name = "id_card")
        public String getIdCard() {
            return this.idCard;
        }
    }

    /**
     * Response for phone registration, structured exactly like the email registration reply.
     */
    class UsercenterClientRegisterPhoneRespBean {
        private int code;
        private RegisterPhoneRespData data;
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

        public RegisterPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterPhoneRespData data) {
            this.data = data;
        }

        /**
         * Nested data for phone registration. Each field is null when its key is absent from the
         * reply.
         */
        public static class RegisterPhoneRespData {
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
        }
    }

    /**
     * Request for phone registration. It is identical to the email registration request except
     * that the first field and key are phone instead of email, with the same eight-argument order.
     */
    class UsercenterClientRegisterPhoneReqBean {
        private final String phone;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String captcha;
        private final String name;
        private final String idCard;

        /**
         * As with the email variant, all eight parameters are Strings, so argument order is the
         * only thing tying each value to its key.
         */
        public UsercenterClientRegisterPhoneReqBean(String phone, String password, String deviceId, String deviceType, String deviceOs, String captcha, String name, String idCard) {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return this.phone;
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

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }

        @JSONField(name = "name")
        public String getName() {
            return this.name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return this.idCard;
        }
    }

    /**
     * Response for the plain registration call, carrying the same code, info and data envelope.
     */
    class UsercenterClientRegisterNormalRespBean {
        private int code;
        private RegisterNormalRespData data;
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

        public RegisterNormalRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterNormalRespData data) {
            this.data = data;
        }

        /**
         * Holds the tokens and uid from plain registration. Absent keys leave their fields null.
         */
        public static class RegisterNormalRespData {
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
        }
    }

    /**
     * Request for plain registration. It uses account instead of email or phone and has no
     * captcha, so it carries seven fields instead of eight.
     */
    class UsercenterClientRegisterNormalReqBean {
        private final String account;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String name;
        private final String idCard;

        /**
         * The order is account, password, deviceId, deviceType, deviceOs, name, idCard. Because
         * there is no captcha, name directly follows deviceOs here, unlike in the email and phone
         * constructors.
         */
        public UsercenterClientRegisterNormalReqBean(String account, String password, String deviceId, String deviceType, String deviceOs, String name, String idCard) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.name = name;
            this.idCard = idCard;
        }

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

        @JSONField(name = "name")
        public String getName() {
            return this.name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return this.idCard;
        }
    }

    /**
     * Response for device login. Its data carries the same longe_token, refresh_token and uid keys
     * as the registration replies.
     */
    class UsercenterClientLoginDeviceRespBean {
        private int code;
        private LoginDeviceRespData data;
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

        public LoginDeviceRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginDeviceRespData data) {
            this.data = data;
        }

        /**
         * Each field is null until fastjson calls its setter, so a reply carrying only uid leaves
         * both tokens null.
         */
        public static class LoginDeviceRespData {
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
        }
    }

    /**
     * Request for device login, sending only device_id, device_type and device_os. It has the same
     * shape as the tourist registration request.
     */
    class UsercenterClientLoginDeviceReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterClientLoginDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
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
    }

    /**
     * Response for KowloonPavilion login, with the same envelope and the same three data keys as
     * the other login replies.
     */
    class UsercenterClientLoginKowloonPavilionRespBean {
        private int code;
        private LoginKowloonPavilionRespData data;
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

        public LoginKowloonPavilionRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data) {
            this.data = data;
        }

        /**
         * Nested data for KowloonPavilion login. Its fields stay null for any key the reply omits.
         */
        public static class LoginKowloonPavilionRespData {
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
        }
    }

    /**
     * Request for KowloonPavilion login. It sends account, password and device_id only, with no
     * device_type or device_os, unlike the registration requests.
     */
    class UsercenterClientLoginKowloonPavilionReqBean {
        private final String account;
        private final String password;
        private final String deviceId;

        /**
         * The order is account, password, deviceId, all Strings, so swapping any two of them
         * compiles but sends each value under the other key.
         */
        public UsercenterClientLoginKowloonPavilionReqBean(String account, String password, String deviceId) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
        }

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
    }

    /**
     * Response for the admin lookup of a user's bound mail. Here data carries just one mail field
     * rather than tokens.
     */
    class UsercenterAdminGetUserBindEmailAndTypeRespBean {
        private int code;
        private GetUserBindEmailAndTypeRespData data;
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

        public GetUserBindEmailAndTypeRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUserBindEmailAndTypeRespData data) {
            this.data = data;
        }

        /**
         * Holds only the mail key. If the reply omits it, getMail() returns null while getData()
         * is still non-null.
         */
        public static class GetUserBindEmailAndTypeRespData {
            private String mail;

            public String getMail() {
                return this.mail;
            }

            @JSONField(name = "mail")
            public void setMail(String mail) {
                this.mail = mail;
            }
        }
    }

    /**
     * Request for the admin mail lookup. It mixes two Strings, uid and pubKey, with an int mail
     * type.
     */
    class UsercenterAdminGetUserBindEmailAndTypeReqBean {
        private final String uid;
        /**
         * A primitive int, so it is always written as a JSON number and can never be null. Passing
         * 0 sends "mail_type":0 rather than leaving the key out.
         */
        private final int mailType;
        private final String pubKey;

        /**
         * The order is uid, mailType, pubKey. Because the middle argument is an int, swapping it
         * with either String fails to compile, unlike the all-String constructors above.
         */
        public UsercenterAdminGetUserBindEmailAndTypeReqBean(String uid, int mailType, String pubKey) {
            this.uid = uid;
            this.mailType = mailType;
            this.pubKey = pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return this.uid;
        }

        @JSONField(name = "mail_type")
        public int getMailType() {
            return this.mailType;
        }

        /**
         * Maps pubKey to the key pub_key. The value is passed through unchanged from the
         * constructor.
         */
        @JSONField(name = "pub_key")
        public String getPubKey() {
            return this.pubKey;
        }
    }

    /**
     * Response for the admin unbind call. It has only code and info and no data property, so any
     * "data" object in the reply has no setter to receive it and the caller sees only the status
     * and message.
     */
    class UsercenterAdminUnBindUserBindEmailAndTypeRespBean {
        private int code;
        private String info;

        /**
         * This reply has no payload, so the code is the only value to branch on. It reads 0 when
         * the key is absent.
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

        /**
         * Maps the info key. The field stays null when the reply carries no message.
         */
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }
}
