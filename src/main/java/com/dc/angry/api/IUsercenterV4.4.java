/*
 * Declares the JSON request and response beans that fastjson maps to and from the snake_case keys
 * of a user-center service. They are grouped in one interface that carries the service path
 * string. Each request bean takes every value in its constructor, keeps it in a final field and
 * exposes it through a getter whose @JSONField name sets the outgoing key. Each response bean is
 * filled by fastjson through a no-argument constructor and then the annotated setters, so any key
 * missing from the JSON leaves the Java default behind. Every response shares the same envelope of
 * code, info and a data object whose shape depends on the call.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * The interface declares no methods of its own. It acts as a namespace for the nested bean types
 * and carries the path string for whatever reads the annotation.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * Request body with a single uid. The field is final and there is no setter, so the value is
     * fixed once the bean is built; serializing new
     * UsercenterExternalGetUserInfoByUidReqBean("42") yields {"uid":"42"}.
     */
    public static class UsercenterExternalGetUserInfoByUidReqBean {
        private final String uid;

        public UsercenterExternalGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        /**
         * The annotation sits on the getter because the getter is what serialization reads. Here
         * the key matches the property name that fastjson derives from getUid.
         */
        @JSONField(name = "uid")
        public String getUid() {
            return this.uid;
        }
    }

    /**
     * Response for the device-limit query. fastjson sets code and info on the envelope and passes
     * the nested data object to setData as a DeviceLimitInfoRespData. If the body has no data key,
     * data stays null, so callers must check it before reading either limit record.
     */
    public static class UsercenterDcsdkDeviceLimitInfoRespBean {
        /**
         * code is a primitive int, so a body without a code key reads as 0. Nothing in these beans
         * interprets the value; callers decide which codes count as success.
         */
        private int code;
        private DeviceLimitInfoRespData data;
        /**
         * info is left null when the key is absent, not set to an empty string.
         */
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public DeviceLimitInfoRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(DeviceLimitInfoRespData data) {
            this.data = data;
        }

        /**
         * Holds two independent limit records under account_device and game_device. Either one
         * stays null when its key is missing, even if the other is present, so test each
         * separately.
         */
        public static class DeviceLimitInfoRespData {
            private LimitInfo accountDevice;
            private LimitInfo gameDevice;

            public LimitInfo getAccountDevice() {
                return this.accountDevice;
            }

            @JSONField(name="account_device")
            public void setAccountDevice(LimitInfo accountDevice) {
                this.accountDevice = accountDevice;
            }

            public LimitInfo getGameDevice() {
                return this.gameDevice;
            }

            @JSONField(name="game_device")
            public void setGameDevice(LimitInfo gameDevice) {
                this.gameDevice = gameDevice;
            }

            /**
             * One limit record with four primitive fields. A key missing from the JSON reads as 0
             * or false rather than null, so a missing limit_tag cannot be told apart from an
             * explicit false. This class is a distinct type from the LimitInfo nested in the
             * user-limit response, although both have the same fields, so an instance of one
             * cannot be passed where the other is expected.
             */
            public static class LimitInfo {
                /**
                 * end_time arrives as a JSON number and must fit a Java int, at most 2147483647.
                 * This code gives it no unit and does not interpret it.
                 */
                private int endTime;
                private int limitStatus;
                private boolean limitTag;
                private int limitType;

                /**
                 * Trace: the JSON {"limit_tag":true,"limit_type":2} calls setLimitTag(true) and
                 * setLimitType(2) through the annotated setters below, while limitStatus and
                 * endTime keep their default of 0.
                 */
                public boolean getLimitTag() {
                    return this.limitTag;
                }

                @JSONField(name="limit_tag")
                public void setLimitTag(boolean limitTag) {
                    this.limitTag = limitTag;
                }

                public int getLimitType() {
                    return this.limitType;
                }

                @JSONField(name="limit_type")
                public void setLimitType(int limitType) {
                    this.limitType = limitType;
                }

                public int getLimitStatus() {
                    return this.limitStatus;
                }

                @JSONField(name="limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public int getEndTime() {
                    return this.endTime;
                }

                @JSONField(name="end_time")
                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }

    /**
     * Request for device-limit info keyed by device id; new
     * UsercenterDcsdkDeviceLimitInfoReqBean("abc") serializes to {"device_id":"abc"}. Under
     * fastjson's default settings a null deviceId is left out of the output rather than written as
     * null.
     */
    public static class UsercenterDcsdkDeviceLimitInfoReqBean {
        private final String deviceId;

        public UsercenterDcsdkDeviceLimitInfoReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }
    }

    /**
     * Same code/info/data envelope as the device-limit response, but its data holds account_user
     * and game_user records. It is a separate class, so each call deserializes into its own
     * envelope type and the two are not interchangeable.
     */
    public static class UsercenterDcsdkUserLimitInfoRespBean {
        private int code;
        private UserLimitInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public UserLimitInfoRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(UserLimitInfoRespData data) {
            this.data = data;
        }

        /**
         * Either record is null when its key is absent. A body carrying only game_user still
         * leaves accountUser null.
         */
        public static class UserLimitInfoRespData {
            private LimitInfo accountUser;
            private LimitInfo gameUser;

            public LimitInfo getAccountUser() {
                return this.accountUser;
            }

            @JSONField(name="account_user")
            public void setAccountUser(LimitInfo accountUser) {
                this.accountUser = accountUser;
            }

            public LimitInfo getGameUser() {
                return this.gameUser;
            }

            @JSONField(name="game_user")
            public void setGameUser(LimitInfo gameUser) {
                this.gameUser = gameUser;
            }

            /**
             * Field-for-field the same as the device LimitInfo, but a separate class nested here.
             * A change to one class's keys or field types is not reflected in the other.
             */
            public static class LimitInfo {
                /**
                 * The same range rule as the device record applies: end_time must fit a 32-bit
                 * int, and a missing key reads 0.
                 */
                private int endTime;
                private int limitStatus;
                private boolean limitTag;
                private int limitType;

                public boolean getLimitTag() {
                    return this.limitTag;
                }

                @JSONField(name="limit_tag")
                public void setLimitTag(boolean limitTag) {
                    this.limitTag = limitTag;
                }

                public int getLimitType() {
                    return this.limitType;
                }

                @JSONField(name="limit_type")
                public void setLimitType(int limitType) {
                    this.limitType = limitType;
                }

                public int getLimitStatus() {
                    return this.limitStatus;
                }

                @JSONField(name="limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public int getEndTime() {
                    return this.endTime;
                }

                @JSONField(name="end_time")
                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }

    /**
     * Request carrying only the longe_token value; new UsercenterDcsdkUserLimitInfoReqBean("t")
     * serializes to {"longe_token":"t"}.
     */
    public static class UsercenterDcsdkUserLimitInfoReqBean {
        private final String longeToken;

        public UsercenterDcsdkUserLimitInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }
    }

    /**
     * Envelope for the social-info query. Its data wraps a list of bound social entries rather
     * than limit records.
     */
    public static class UsercenterDcsdkGetUserSocialInfoRespBean {
        private int code;
        private GetUserSocialInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserSocialInfoRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GetUserSocialInfoRespData data) {
            this.data = data;
        }

        /**
         * user_social_list maps to a Java array, so a JSON list of three objects becomes a
         * SocialInfo[] of length 3 in list order. An empty JSON list gives a zero-length array,
         * while an absent key leaves the array null, so check for null before iterating.
         */
        public static class GetUserSocialInfoRespData {
            private SocialInfo[] userSocialList;

            public SocialInfo[] getUserSocialList() {
                return this.userSocialList;
            }

            @JSONField(name="user_social_list")
            public void setUserSocialList(SocialInfo[] userSocialList) {
                this.userSocialList = userSocialList;
            }

            /**
             * One bound social entry. type and social_uid stay strings exactly as sent, and
             * bind_time is read into an int.
             */
            public static class SocialInfo {
                /**
                 * bind_time must fit a 32-bit int; when the key is missing the value stays 0.
                 */
                private int bindTime;
                private String socialUid;
                private String type;

                public String getType() {
                    return this.type;
                }

                @JSONField(name="type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return this.socialUid;
                }

                @JSONField(name="social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return this.bindTime;
                }

                @JSONField(name="bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * Same single longe_token shape as the user-limit request, kept as its own type so the
     * social-info call has a matching request class.
     */
    public static class UsercenterDcsdkGetUserSocialInfoReqBean {
        private final String longeToken;

        public UsercenterDcsdkGetUserSocialInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }
    }

    /**
     * The by-device, by-phone, by-account and by-social responses, and the cancel-user response
     * further down, all carry data holding the same three strings: longe_token, refresh_token and
     * uid. They are still separate classes, so code that handles them alike must go through each
     * type's own getters.
     */
    public static class UsercenterDcsdkGameCancelCancellationByDeviceRespBean {
        private int code;
        private GameCancelCancellationByDeviceRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GameCancelCancellationByDeviceRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GameCancelCancellationByDeviceRespData data) {
            this.data = data;
        }

        /**
         * Each of the three strings is null when the data object lacks it. Nothing here checks
         * that they arrive together, so a response may carry a uid with no tokens.
         */
        public static class GameCancelCancellationByDeviceRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Request identified only by device fields. The constructor takes deviceId, deviceType and
     * deviceOs in that order, all as Strings, so swapped arguments compile without complaint and
     * send values under the wrong keys.
     */
    public static class UsercenterDcsdkGameCancelCancellationByDeviceReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * For ("d1", "t1", "o1") serialization emits device_id d1, device_type t1 and device_os
         * o1.
         */
        public UsercenterDcsdkGameCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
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
     * Envelope for the phone variant. Its data class matches the by-device data field for field
     * but is a separate type.
     */
    public static class UsercenterDcsdkGameCancelCancellationByPhoneRespBean {
        private int code;
        private GameCancelCancellationByPhoneRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GameCancelCancellationByPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GameCancelCancellationByPhoneRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationByPhoneRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Adds phone and captcha ahead of the three device fields. The constructor order is phone,
     * captcha, deviceId, deviceType, deviceOs, and a misordered call still compiles because every
     * parameter is a String.
     */
    public static class UsercenterDcsdkGameCancelCancellationByPhoneReqBean {
        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkGameCancelCancellationByPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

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
    }

    /**
     * Envelope for the account variant, with the same three-string data as the other
     * cancel-cancellation responses.
     */
    public static class UsercenterDcsdkGameCancelCancellationByAccountRespBean {
        private int code;
        private GameCancelCancellationByAccountRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GameCancelCancellationByAccountRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GameCancelCancellationByAccountRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationByAccountRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Carries account and password alongside the device fields. The getters return the values
     * exactly as passed, with no trimming or transformation in this class, so what the caller
     * supplies is what gets serialized.
     */
    public static class UsercenterDcsdkGameCancelCancellationByAccountReqBean {
        private final String account;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Parameter order is account, password, deviceId, deviceType, deviceOs. The first two are
         * swapped as easily as the device fields, since all are Strings.
         */
        public UsercenterDcsdkGameCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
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
    }

    /**
     * Envelope for the social variant, with the same longe_token, refresh_token and uid data
     * shape.
     */
    public static class UsercenterDcsdkGameCancelCancellationBySocialRespBean {
        private int code;
        private GameCancelCancellationBySocialRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GameCancelCancellationBySocialRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GameCancelCancellationBySocialRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationBySocialRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Seven strings in the order socialToken, socialUid, attach, loginTypeId, deviceId,
     * deviceType, deviceOs. loginTypeId is typed as String, so even a numeric value is serialized
     * as a JSON string rather than a number.
     */
    public static class UsercenterDcsdkGameCancelCancellationBySocialReqBean {
        private final String socialToken;
        private final String socialUid;
        private final String attach;
        private final String loginTypeId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkGameCancelCancellationBySocialReqBean(String socialToken, String socialUid, String attach, String loginTypeId, String deviceId, String deviceType, String deviceOs) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "social_token")
        public String getSocialToken() {
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return this.socialUid;
        }

        /**
         * attach is passed through unchanged. This bean puts no format or length rule on it.
         */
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
    }

    /**
     * Envelope for the cancel-info query. Unlike the token-returning responses, its data carries a
     * cooldown-style number and a protect flag.
     */
    public static class UsercenterDcsdkGetGameUserCancelInfoRespBean {
        private int code;
        private GetGameUserCancelInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetGameUserCancelInfoRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GetGameUserCancelInfoRespData data) {
            this.data = data;
        }

        /**
         * cd_time is parsed as a float, so a fractional value such as 1.5 survives. is_protect is
         * an int, and a missing key reads 0, which cannot be told apart from an explicit 0.
         */
        public static class GetGameUserCancelInfoRespData {
            /**
             * A float keeps about seven significant digits, so a large cd_time such as 123456789
             * comes back as 123456792.
             */
            private float cdTime;
            private int isProtect;

            public int getIsProtect() {
                return this.isProtect;
            }

            @JSONField(name="is_protect")
            public void setIsProtect(int isProtect) {
                this.isProtect = isProtect;
            }

            public float getCdTime() {
                return this.cdTime;
            }

            @JSONField(name="cd_time")
            public void setCdTime(float cdTime) {
                this.cdTime = cdTime;
            }
        }
    }

    /**
     * Request combining longe_token with the three device fields. The constructor order is
     * longeToken, deviceId, deviceType, deviceOs, all Strings.
     */
    public static class UsercenterDcsdkGetGameUserCancelInfoReqBean {
        private final String longeToken;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkGetGameUserCancelInfoReqBean(String longeToken, String deviceId, String deviceType, String deviceOs) {
            this.longeToken = longeToken;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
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
     * Envelope for the cancel-user call, returning the same three-string data shape as the
     * per-credential variants above.
     */
    public static class UsercenterDcsdkGameCancelCancellationUserRespBean {
        private int code;
        private GameCancelCancellationUserRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GameCancelCancellationUserRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GameCancelCancellationUserRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationUserRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Same four-field request shape and constructor order as the cancel-info request, but a
     * separate type, so one cannot be passed where the other is expected.
     */
    public static class UsercenterDcsdkGameCancelCancellationUserReqBean {
        private final String longeToken;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkGameCancelCancellationUserReqBean(String longeToken, String deviceId, String deviceType, String deviceOs) {
            this.longeToken = longeToken;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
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
     * Envelope for the cancellation call. Unlike the cancel-cancellation responses, its data
     * carries only a cancellation_time and no tokens.
     */
    public static class UsercenterDcsdkGameCancellationUserRespBean {
        private int code;
        private GameCancellationUserRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GameCancellationUserRespData getData() {
            return this.data;
        }

        @JSONField(name="data")
        public void setData(GameCancellationUserRespData data) {
            this.data = data;
        }

        /**
         * The single cancellation_time value is an int. A missing key yields 0, and the number
         * must fit in 32 bits.
         */
        public static class GameCancellationUserRespData {
            private int cancellationTime;

            public int getCancellationTime() {
                return this.cancellationTime;
            }

            @JSONField(name="cancellation_time")
            public void setCancellationTime(int cancellationTime) {
                this.cancellationTime = cancellationTime;
            }
        }
    }
}
