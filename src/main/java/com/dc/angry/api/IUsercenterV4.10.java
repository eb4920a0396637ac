/*
 * Defines the JSON shapes for admin calls to a user-center service, and carries the path string
 * "usercenter-v4" on the enclosing interface. Each call has a request bean and, for most calls, a
 * response bean. A request bean is built once through its constructor, and fastjson reads its
 * annotated getters to produce the outgoing JSON keys. A reply is parsed into a response bean
 * through its no-argument constructor and annotated setters, after which callers read code, info
 * and, where present, data. No state is shared between the beans, and a request bean must be fully
 * built before it is serialized, because its fields are final and have no setters.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/*
 * Request and response beans for the admin user-center calls that unbind or
 * change a user's bound email and type, look up users by email, identity or
 * account, and verify user tokens.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
    /**
     * Member classes of an interface are implicitly public and static, so this bean is created
     * directly, e.g. new IUsercenterV4.UsercenterAdminUnBindUserBindEmailAndTypeReqBean("u1", 2),
     * with no IUsercenterV4 instance. Unlike the change request below, it sends only uid and
     * mail_type, with no address; with the example values the output is
     * {"mail_type":2,"uid":"u1"}.
     */
    class UsercenterAdminUnBindUserBindEmailAndTypeReqBean {
        private final String uid;
        private final int mailType;

        /**
         * Nothing here checks its arguments. A null uid is stored as-is, and fastjson's default
         * settings leave null-valued keys out, so the JSON then carries only mail_type.
         */
        public UsercenterAdminUnBindUserBindEmailAndTypeReqBean(String uid, int mailType) {
            this.uid = uid;
            this.mailType = mailType;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        /**
         * The Java name mailType is sent as the snake_case key "mail_type", which is the same key
         * MailInfo uses when reading mail entries back from a lookup reply. Because the field is a
         * primitive int, it is always written, even when it is 0.
         */
        @JSONField(name = "mail_type")
        public int getMailType() {
            return mailType;
        }
    }

    /**
     * This bean carries only code and info, with no data member, so a caller learns the outcome
     * from those two values alone. Its annotations sit on the setters rather than the getters,
     * because this type is filled from JSON and is not built by hand.
     */
    class UsercenterAdminChangeUserBindEmailAndTypeRespBean {

        /**
         * Primitive int fields start at 0. If the reply has no "code" key, the setter is never
         * called and code stays 0, so a 0 read back here cannot be told apart from a missing key.
         */
        private int code;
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
     * This is the change counterpart of the unbind request and adds the new address under "mail".
     * All three fields are final and set only in the constructor, so an instance cannot be altered
     * after it is built. A new instance is needed for each different uid, type or address.
     */
    class UsercenterAdminChangeUserBindEmailAndTypeReqBean {
        private final String uid;
        private final int mailType;
        private final String mail;

        /**
         * Arguments are stored without validation, so no format check is made on mail here. Any
         * check on the address must happen before this constructor is called, or it is left to the
         * receiving service.
         */
        public UsercenterAdminChangeUserBindEmailAndTypeReqBean(String uid, int mailType, String mail) {
            this.uid = uid;
            this.mailType = mailType;
            this.mail = mail;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "mail_type")
        public int getMailType() {
            return mailType;
        }

        /**
         * The getter returns the same String that was passed to the constructor. Java Strings are
         * immutable, so sharing the reference cannot change what is sent.
         */
        @JSONField(name = "mail")
        public String getMail() {
            return mail;
        }
    }

    /**
     * The reply nests a list inside a wrapper object. For example,
     * {"code":0,"info":"ok","data":{"data":[{"uid":"u1","mail_info":[{"mail":"a@b","mail_type":2}]}]}}
     * is parsed into this bean, then GetUserInfoByEmailInfoRespData, then a one-element
     * GetUserInfoResponse array whose MailInfo array holds one entry.
     */
    class UsercenterAdminGetUserInfoByEmailInfoRespBean {

        private int code;
        private String info;
        /**
         * The data field stays null when the reply has no "data" key. Callers that chain
         * getData().getData() must check each level, or they get a NullPointerException on a
         * failed lookup.
         */
        private GetUserInfoByEmailInfoRespData data;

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

        public GetUserInfoByEmailInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByEmailInfoRespData data) {
            this.data = data;
        }

        /**
         * This is a static nested class so fastjson can create it without an outer instance. It
         * adds one level of nesting, which makes the user list sit at data.data in the JSON rather
         * than directly under data.
         */
        public static class GetUserInfoByEmailInfoRespData {
            /**
             * An array rather than a List is used, so the length is fixed at parse time. An empty
             * JSON array gives length 0, while an absent key leaves the field null. Callers must
             * handle both cases before looping.
             */
            private GetUserInfoResponse[] data;

            /**
             * The getter returns the stored array itself, not a copy, so changing an element
             * through it changes this bean's contents too.
             */
            public GetUserInfoResponse[] getData() {
                return this.data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            /**
             * One record per matched user. Every scalar is a plain String or int, and list-shaped
             * values become arrays of the two nested types below. Fields whose keys are missing
             * from the reply keep their Java defaults: null for Strings and arrays, 0 for ints.
             */
            public static class GetUserInfoResponse {

                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                /**
                 * All time-like values in this record are 32-bit ints that are stored exactly as
                 * received. No conversion or time zone is applied in this class, so callers must
                 * interpret the raw number themselves.
                 */
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                /**
                 * sex is a String while age is an int, so each is stored exactly in the JSON form
                 * it arrives in. A JSON value that cannot be converted to the declared Java type
                 * fails in the parser, not in this class.
                 */
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private int gameUserCancelReqTime;
                private int gameUserCancelDelTime;
                private int isExtraBonus;
                private String deviceOs;
                private String deviceType;
                private String lastLoginDevice;
                private String gameUid;
                private String dcAccountUid;
                /**
                 * socialInfo and mailInfo are arrays of the nested SocialInfo and MailInfo types.
                 * fastjson picks those types from the setter parameter types when it builds the
                 * elements.
                 */
                private SocialInfo[] socialInfo;
                private MailInfo[] mailInfo;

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

                public String getName() {
                    return this.name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return this.identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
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

                public int getRegistryTime() {
                    return this.registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime) {
                    this.registryTime = registryTime;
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

                public String getAppKey() {
                    return this.appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return this.retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return this.limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return this.sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return this.age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return this.born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return this.lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return this.gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return this.gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public int getGameUserCancelReqTime() {
                    return this.gameUserCancelReqTime;
                }

                @JSONField(name = "game_user_cancel_req_time")
                public void setGameUserCancelReqTime(int gameUserCancelReqTime) {
                    this.gameUserCancelReqTime = gameUserCancelReqTime;
                }

                public int getGameUserCancelDelTime() {
                    return this.gameUserCancelDelTime;
                }

                @JSONField(name = "game_user_cancel_del_time")
                public void setGameUserCancelDelTime(int gameUserCancelDelTime) {
                    this.gameUserCancelDelTime = gameUserCancelDelTime;
                }

                /**
                 * The accessors for social_info appear in a different position from the field
                 * declarations. Parsing matches on the annotated key and not on declaration order,
                 * so reordering these members does not change the result.
                 */
                public SocialInfo[] getSocialInfo() {
                    return this.socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public int getIsExtraBonus() {
                    return this.isExtraBonus;
                }

                /**
                 * The name isExtraBonus is an int flag as received, not a boolean, so any integer
                 * the service sends is kept unchanged.
                 */
                @JSONField(name = "is_extra_bonus")
                public void setIsExtraBonus(int isExtraBonus) {
                    this.isExtraBonus = isExtraBonus;
                }

                public String getDeviceOs() {
                    return this.deviceOs;
                }

                @JSONField(name = "device_os")
                public void setDeviceOs(String deviceOs) {
                    this.deviceOs = deviceOs;
                }

                public String getDeviceType() {
                    return this.deviceType;
                }

                @JSONField(name = "device_type")
                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getLastLoginDevice() {
                    return this.lastLoginDevice;
                }

                @JSONField(name = "last_login_device")
                public void setLastLoginDevice(String lastLoginDevice) {
                    this.lastLoginDevice = lastLoginDevice;
                }

                public MailInfo[] getMailInfo() {
                    return this.mailInfo;
                }

                @JSONField(name = "mail_info")
                public void setMailInfo(MailInfo[] mailInfo) {
                    this.mailInfo = mailInfo;
                }

                public String getGameUid() {
                    return this.gameUid;
                }

                @JSONField(name = "game_uid")
                public void setGameUid(String gameUid) {
                    this.gameUid = gameUid;
                }

                public String getDcAccountUid() {
                    return this.dcAccountUid;
                }

                @JSONField(name = "dc_account_uid")
                public void setDcAccountUid(String dcAccountUid) {
                    this.dcAccountUid = dcAccountUid;
                }

                /**
                 * SocialInfo is nested inside GetUserInfoResponse, so its full name includes the
                 * enclosing path. The identity lookup declares its own SocialInfo further down,
                 * which is a different type even though its fields and keys are identical.
                 */
                public static class SocialInfo {

                    private String type;
                    private String socialUid;
                    /**
                     * bindTime, like the other times in this record, is a raw int. It stays 0 when
                     * "bind_time" is missing.
                     */
                    private int bindTime;

                    public String getType() {
                        return this.type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return this.socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return this.bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime) {
                        this.bindTime = bindTime;
                    }
                }

                /**
                 * Each entry pairs an address with an int mail_type, using the same two keys that
                 * the change and unbind requests send. A value read here can therefore be passed
                 * straight into those request constructors.
                 */
                public static class MailInfo {

                    private String mail;
                    private int mailType;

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
                }
            }
        }
    }

    /**
     * This request carries a single "mail" key. The reply is read into
     * UsercenterAdminGetUserInfoByEmailInfoRespBean, whose inner array can hold more than one user
     * record.
     */
    class UsercenterAdminGetUserInfoByEmailInfoReqBean {
        private final String mail;

        public UsercenterAdminGetUserInfoByEmailInfoReqBean(String mail) {
            this.mail = mail;
        }

        @JSONField(name = "mail")
        public String getMail() {
            return mail;
        }
    }

    /**
     * Unlike the user-info replies, data here is a plain object holding one uid, not an array. For
     * example, {"code":0,"info":"ok","data":{"uid":"u1"}} ends with getData().getUid() returning
     * "u1".
     */
    class UsercenterAdminGetUidByAccountRespBean {

        private int code;
        private String info;
        /**
         * This field stays null when the reply has no data object, so getData() must be checked
         * before getUid() is called on it.
         */
        private GetUidByAccountRespData data;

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

        public GetUidByAccountRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUidByAccountRespData data) {
            this.data = data;
        }

        /**
         * The same single-uid shape is used by TokenVerifyRespData below, but the two are separate
         * classes and are not assignable to each other.
         */
        public static class GetUidByAccountRespData {
            private String uid;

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
     * This bean sends one "account" value, and the matching reply returns only a uid for it.
     */
    class UsercenterAdminGetUidByAccountReqBean {
        private final String account;

        public UsercenterAdminGetUidByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    /**
     * A token check reports its result through code and info, plus a data object that holds the
     * uid. A reply with no data leaves getData() null, whatever code says.
     */
    class UsercenterAdminTokenVerifyRespBean {

        private int code;
        private String info;
        /**
         * The type of this field decides how fastjson builds the nested object, so replacing it
         * with another class changes which keys are read from "data".
         */
        private TokenVerifyRespData data;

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

        public TokenVerifyRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(TokenVerifyRespData data) {
            this.data = data;
        }

        /**
         * This holds just the uid. Any other keys inside the reply's data object have no matching
         * setter and are not kept by this bean.
         */
        public static class TokenVerifyRespData {
            private String uid;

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
     * The token is held as an opaque String and sent unchanged. This class never parses or checks
     * it.
     */
    class UsercenterAdminTokenVerifyReqBean {
        private final String userToken;

        public UsercenterAdminTokenVerifyReqBean(String userToken) {
            this.userToken = userToken;
        }

        /**
         * The Java name userToken goes on the wire as "user_token".
         */
        @JSONField(name = "user_token")
        public String getUserToken() {
            return userToken;
        }
    }

    /**
     * This has the same envelope as the email lookup, code, info and data.data[], but every nested
     * class is declared again inside this bean. A record from this reply therefore cannot be
     * handed to code that expects the email lookup's GetUserInfoResponse.
     */
    class UsercenterAdminGetUserInfoByIdentityRespBean {

        private int code;
        private String info;
        private GetUserInfoByIdentityRespData data;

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

        public GetUserInfoByIdentityRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByIdentityRespData data) {
            this.data = data;
        }

        /**
         * This wrapper plays the same role as GetUserInfoByEmailInfoRespData: it adds the
         * data.data nesting level, and its array is either null or has a fixed length.
         */
        public static class GetUserInfoByIdentityRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return this.data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            /**
             * The field list and JSON keys match the email-lookup record one for one. A change to
             * one of the two field sets does not carry over to the other, so both must be edited
             * if the reply format changes.
             */
            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private int gameUserCancelReqTime;
                private int gameUserCancelDelTime;
                private int isExtraBonus;
                private String deviceOs;
                private String deviceType;
                private String lastLoginDevice;
                private String gameUid;
                private String dcAccountUid;
                /**
                 * These array fields stay null when their keys are absent, and their element types
                 * are the SocialInfo and MailInfo declared inside this record.
                 */
                private SocialInfo[] socialInfo;
                private MailInfo[] mailInfo;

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

                public String getName() {
                    return this.name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return this.identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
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

                public int getRegistryTime() {
                    return this.registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime) {
                    this.registryTime = registryTime;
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

                public String getAppKey() {
                    return this.appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return this.retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return this.limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return this.sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return this.age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return this.born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return this.lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return this.gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return this.gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public int getGameUserCancelReqTime() {
                    return this.gameUserCancelReqTime;
                }

                @JSONField(name = "game_user_cancel_req_time")
                public void setGameUserCancelReqTime(int gameUserCancelReqTime) {
                    this.gameUserCancelReqTime = gameUserCancelReqTime;
                }

                public int getGameUserCancelDelTime() {
                    return this.gameUserCancelDelTime;
                }

                @JSONField(name = "game_user_cancel_del_time")
                public void setGameUserCancelDelTime(int gameUserCancelDelTime) {
                    this.gameUserCancelDelTime = gameUserCancelDelTime;
                }

                public SocialInfo[] getSocialInfo() {
                    return this.socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public int getIsExtraBonus() {
                    return this.isExtraBonus;
                }

                @JSONField(name = "is_extra_bonus")
                public void setIsExtraBonus(int isExtraBonus) {
                    this.isExtraBonus = isExtraBonus;
                }

                public String getDeviceOs() {
                    return this.deviceOs;
                }

                @JSONField(name = "device_os")
                public void setDeviceOs(String deviceOs) {
                    this.deviceOs = deviceOs;
                }

                public String getDeviceType() {
                    return this.deviceType;
                }

                @JSONField(name = "device_type")
                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getLastLoginDevice() {
                    return this.lastLoginDevice;
                }

                @JSONField(name = "last_login_device")
                public void setLastLoginDevice(String lastLoginDevice) {
                    this.lastLoginDevice = lastLoginDevice;
                }

                public MailInfo[] getMailInfo() {
                    return this.mailInfo;
                }

                @JSONField(name = "mail_info")
                public void setMailInfo(MailInfo[] mailInfo) {
                    this.mailInfo = mailInfo;
                }

                public String getGameUid() {
                    return this.gameUid;
                }

                @JSONField(name = "game_uid")
                public void setGameUid(String gameUid) {
                    this.gameUid = gameUid;
                }

                public String getDcAccountUid() {
                    return this.dcAccountUid;
                }

                @JSONField(name = "dc_account_uid")
                public void setDcAccountUid(String dcAccountUid) {
                    this.dcAccountUid = dcAccountUid;
                }

                /**
                 * This is a separate type from the email lookup's SocialInfo, even though it has
                 * the same keys: "type", "social_uid" and "bind_time".
                 */
                public static class SocialInfo {
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType() {
                        return this.type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return this.socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return this.bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime) {
                        this.bindTime = bindTime;
                    }
                }

                /**
                 * This is a separate type from the email lookup's MailInfo, even though it holds
                 * the same "mail" and "mail_type" keys.
                 */
                public static class MailInfo {
                    private String mail;
                    private int mailType;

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
                }
            }
        }
    }

    /**
     * Both identity and name are sent in one request, so a lookup needs the pair. A null for
     * either one is left out of the JSON under fastjson's default settings, not sent as an
     * explicit null.
     */
    class UsercenterAdminGetUserInfoByIdentityReqBean {
        private final String identity;
        private final String name;

        public UsercenterAdminGetUserInfoByIdentityReqBean(String identity, String name) {
            this.identity = identity;
            this.name = name;
        }

        /**
         * getIdentity reads the field through this., while getName does not. Both return the value
         * that was set in the constructor, so the difference has no effect.
         */
        @JSONField(name = "identity")
        public String getIdentity() {
            return this.identity;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }
    }

}
