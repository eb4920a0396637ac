/*
 * Declares the data shapes for two admin lookups against the user center, one keyed by email and
 * one by phone, as request and response beans nested in an interface. Each lookup sends a
 * one-field request bean whose annotated getter supplies the JSON key, and reads back a response
 * bean that fastjson fills through annotated setters. A reply nests three levels: an envelope with
 * code, info and data; a data object holding a second data key with an array; and per-user records
 * that carry their own arrays of social bindings and mail entries. The email and phone branches
 * repeat the same structure as separate, unrelated types. No bean shares state with another, and
 * none checks or converts values beyond what the declared Java types force.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * The interface declares no methods. It only carries the ServicePath value and groups the beans
 * below. Every bean is a static nested class, so it can be created without an instance of the
 * interface, and a deserializer needs that to build it.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
    /**
     * Request body for the lookup by email. It cannot change once built, since its only field is
     * final and it has no setter.
     */
    public static class UsercenterAdminGetUserInfoByEmailReqBean {
        /**
         * Stored exactly as passed to the constructor, including null or an empty string. Nothing
         * in this class checks its format.
         */
        private final String email;
        public UsercenterAdminGetUserInfoByEmailReqBean(String email) {
            this.email = email;
        }
         /**
          * The annotation sits on the getter because serialization reads values through getters.
          * It fixes the output key as email whatever the method is called, so renaming the method
          * leaves the wire format unchanged.
          */
         @JSONField(name = "email")
        public String getEmail() {
            return this.email;
        }
    }

    /**
     * Envelope returned by the email lookup. It declares no constructor, so the implicit public
     * no-argument one is what fastjson calls before it applies the annotated setters.
     */
    public static class UsercenterAdminGetUserInfoByEmailRespBean {
        /**
         * Left at 0 when the reply has no code key, so callers cannot tell a missing code from a
         * code of 0.
         */
        private int code;
        /**
         * Null until a data key is read. Callers must check it before reaching into the nested
         * array.
         */
        private GetUserInfoByEmailRespData data;
        /**
         * Null when the reply carries no info key. Nothing here ties its content to the value of
         * code.
         */
        private String info;
        public int getCode() {
            return this.code;
        }
        /**
         * Every setter in this file carries the JSONField name of the key it fills, while the
         * getters have no annotation. When a reply is read, keys are therefore matched through
         * these setter annotations.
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
        public GetUserInfoByEmailRespData getData() {
            return this.data;
        }
        @JSONField(name = "data")
        public void setData(GetUserInfoByEmailRespData data) {
            this.data = data;
        }
        /**
         * Inner data object. The reply nests its user list under a second key, also named data, so
         * the path from the envelope to the users is getData().getData(), and each step can be
         * null.
         */
        public static class GetUserInfoByEmailRespData {
            /**
             * Holds the parsed array as is. The getter returns this same reference, so a caller
             * that changes an element changes it here too. The field is null when the key is
             * missing and has length 0 when the reply sends an empty array.
             */
            private GetUserInfoResponse[] data;
            public GetUserInfoResponse[] getData() {
                return this.data;
            }
            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }
            /**
             * One user record from the email lookup. Any field whose key is absent keeps its Java
             * default: null for strings and arrays, 0 for ints. Nothing fills in or derives a
             * value from another field.
             */
            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                /**
                 * The time, type, id and status values in this record are plain ints. Anything
                 * outside the int range cannot be held, and a missing key reads as 0, which looks
                 * the same as a real zero.
                 */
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
                /**
                 * Arrays of nested records. Each element is built from the static classes
                 * SocialInfo and MailInfo declared at the end of this class, so these fields
                 * accept only those types.
                 */
                private SocialInfo[] socialInfo;
                private int isExtraBonus;
                private String deviceOs;
                private String deviceType;
                private String lastLoginDevice;
                /**
                 * Null when the reply lacks mail_info. This array is kept apart from the single
                 * email field above; this class never copies one into the other.
                 */
                private MailInfo[] mailInfo;
                private String gameUid;
                /**
                 * gameUid and dcAccountUid are held as separate strings next to uid. This class
                 * never compares or links them, so any rule between them lives elsewhere.
                 */
                private String dcAccountUid;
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
                /**
                 * From here on, the JSON key differs from the field name by its underscores, and
                 * only the annotation connects the two. If the server's key changes, the
                 * annotation must change with it, or the field silently stays at its default.
                 */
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
                 * Returns the stored array reference without copying it, so callers see and share
                 * the same elements.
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
                 * The key reads like a flag, but the value is typed int, not boolean. Callers
                 * compare numbers, and an absent key gives 0.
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
                 * One social binding of a user. type and socialUid are strings, and bindTime is an
                 * int. Each is null or 0 when its key is missing from the element.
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
                    /**
                     * Maps social_uid to socialUid. This value is kept apart from the record's
                     * uid, and nothing here checks that they relate.
                     */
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
                 * One mail entry of a user, pairing an address string with an int type code. The
                 * meaning of that code is not defined in this class.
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
                    /**
                     * Left at 0 when mail_type is absent, so an entry with no type cannot be told
                     * apart from one of type 0.
                     */
                    @JSONField(name = "mail_type")
                    public void setMailType(int mailType) {
                        this.mailType = mailType;
                    }
                }
            }
        }
    }

    /**
     * Request body for the lookup by phone. It mirrors the email request: one final field, set
     * only through the constructor, with no setter.
     */
    public static class UsercenterAdminGetUserInfoByPhoneReqBean {
        /**
         * Kept exactly as given, including null. No format or country code is checked or added
         * here.
         */
        private final String phone;
        public UsercenterAdminGetUserInfoByPhoneReqBean(String phone) {
            this.phone = phone;
        }
         /**
          * As with the email request, the key comes from this getter annotation, so the method
          * name does not affect the output key phone.
          */
         @JSONField(name = "phone")
        public String getPhone() {
            return this.phone;
        }
    }

    /**
     * Envelope for the phone lookup. It has the same code, info and data layout as the email
     * envelope, but it is a distinct type and cannot stand in for it.
     */
    public static class UsercenterAdminGetUserInfoByPhoneRespBean {
        private int code;
        /**
         * Null unless the reply holds a data key. The user list sits one level further down, under
         * a second key of the same name.
         */
        private GetUserInfoByPhoneRespData data;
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
        public GetUserInfoByPhoneRespData getData() {
            return this.data;
        }
        @JSONField(name = "data")
        public void setData(GetUserInfoByPhoneRespData data) {
            this.data = data;
        }
        /**
         * Inner data object for the phone lookup. Its own data key holds the array of user
         * records, reached as getData().getData() from the envelope.
         */
        public static class GetUserInfoByPhoneRespData {
            /**
             * Shared by reference with callers through the getter. It is null when the key is
             * missing and has length 0 for an empty array.
             */
            private GetUserInfoResponse[] data;
            public GetUserInfoResponse[] getData() {
                return this.data;
            }
            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }
            /**
             * Same fields and keys as the email branch's record, but a separate type. A value from
             * one branch cannot be assigned to the other's type, so code handling both must
             * convert or be written twice, and edits must be made in both places.
             */
            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                /**
                 * As in the email branch, every time value is an int that defaults to 0 when
                 * absent and cannot hold anything past the int range.
                 */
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
                /**
                 * These arrays hold the SocialInfo and MailInfo types nested in this phone record,
                 * not the same-named types in the email branch.
                 */
                private SocialInfo[] socialInfo;
                private int isExtraBonus;
                private String deviceOs;
                private String deviceType;
                private String lastLoginDevice;
                private MailInfo[] mailInfo;
                private String gameUid;
                private String dcAccountUid;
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
                /**
                 * The annotation, not the field name, binds registry_time here. It must match the
                 * key exactly for the value to be read.
                 */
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
                /**
                 * Held as an int. An absent is_extra_bonus key yields 0.
                 */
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
                 * Phone-branch social binding. It has the same three keys as the email branch's
                 * SocialInfo, but the two types cannot be swapped.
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
                    /**
                     * bind_time is read as an int, so a missing key gives 0 and a value outside
                     * the int range cannot be stored.
                     */
                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime) {
                        this.bindTime = bindTime;
                    }
                }
                /**
                 * Phone-branch mail entry, a separate type with the same mail and mail_type keys
                 * as the email branch's MailInfo.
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
                    /**
                     * The last mapping in this file. mail_type fills an int that stays 0 when the
                     * key is absent.
                     */
                    @JSONField(name = "mail_type")
                    public void setMailType(int mailType) {
                        this.mailType = mailType;
                    }
                }
            }
        }
    }

}
