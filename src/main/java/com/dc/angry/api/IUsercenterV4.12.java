/*
 * Defines the data shapes for two admin user lookups under the usercenter-v4 service path: one by
 * a registry time window, one by a device id with paging. Each lookup pairs a request bean with a
 * response bean. The request bean holds immutable values and names its JSON keys on its getters.
 * The response bean names the matching keys on its setters so fastjson can fill it from a reply. A
 * reply is an envelope of code, info and data, where data is itself a wrapper whose own data key
 * holds an array of user records, each with optional social and mail sub-arrays. The two response
 * trees have the same shape but are separate nested classes, so an object from one cannot be
 * assigned to the other and an edit to one does not carry over.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * Every bean below is a static nested class, so each can be created without any IUsercenterV4
 * instance and is referenced as IUsercenterV4 followed by the class name.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

        /**
         * Reply envelope for the registry-time lookup. fastjson fills it through the setters,
         * using the key names in their annotations. A key missing from the reply leaves its field
         * at the Java default: code stays 0, while info and data stay null. An absent code and a
         * real code of 0 therefore look the same once the bean is built.
         */
        public static class UsercenterAdminGetUserInfoByRegistryTimeRespBean {
                /**
                 * Status value copied from the reply; this bean gives no meaning to particular
                 * values and does no checking of its own.
                 */
                private int code;
                /**
                 * Holds the wrapper, not the records, so reaching them takes getData().getData().
                 * The first call returns null when the reply had no data key, and chaining
                 * straight through would then throw a NullPointerException.
                 */
                private GetUserInfoByRegistryTimeRespData data;
                /**
                 * Free text from the reply, kept exactly as received, including an empty string;
                 * null when the key is absent.
                 */
                private String info;

                public int getCode() {
                        return code;
                }

                /**
                 * The setter is where the incoming key is bound. Renaming this method does not
                 * change the key it reads, but changing the annotation's name does.
                 */
                @JSONField(name = "code")
                public void setCode(int code) {
                        this.code = code;
                }

                public String getInfo() {
                        return info;
                }

                /**
                 * Stores whatever string arrives with no trimming, length limit or validation.
                 */
                @JSONField(name = "info")
                public void setInfo(String info) {
                        this.info = info;
                }

                public GetUserInfoByRegistryTimeRespData getData() {
                        return data;
                }

                /**
                 * Keeps the wrapper by reference, so later changes made through the wrapper's own
                 * setter show up through this envelope too.
                 */
                @JSONField(name = "data")
                public void setData(GetUserInfoByRegistryTimeRespData data) {
                        this.data = data;
                }

                /**
                 * Inner wrapper whose single key, also named data, holds the user records. The
                 * same key name appears at two levels: the reply carries code, info and data, and
                 * that data object carries its own data array. Each level must be unwrapped in
                 * turn.
                 */
                public static class GetUserInfoByRegistryTimeRespData {
                        /**
                         * Null when the key is missing and zero-length when the reply sends an
                         * empty array; code that loops over it has to handle both.
                         */
                        private GetUserInfoResponse[] data;

                        /**
                         * Returns the stored array itself, not a copy, so writing to its elements
                         * changes what this wrapper holds.
                         */
                        public GetUserInfoResponse[] getData() {
                                return data;
                        }

                        /**
                         * Stores the array reference as given; if the caller later changes that
                         * array, the change is visible here.
                         */
                        @JSONField(name = "data")
                        public void setData(GetUserInfoResponse[] data) {
                                this.data = data;
                        }

                        /**
                         * One user record. Times, statuses and counts are int, while identifiers
                         * and text are String. Numbers are therefore limited to the 32-bit signed
                         * range, and any int key missing from the reply reads back as 0, which
                         * cannot be told apart from a real 0.
                         */
                        public static class GetUserInfoResponse {
                                /**
                                 * Kept as a String with no numeric parsing, so leading zeros or
                                 * non-digit characters survive unchanged.
                                 */
                                private String uid;
                                private String account;
                                /**
                                 * Display text kept verbatim; null if the key was absent.
                                 */
                                private String name;
                                /**
                                 * Stored exactly as received; the bean neither masks nor shortens
                                 * it.
                                 */
                                private String identity;
                                /**
                                 * Kept as text, so spacing or a leading plus sign is preserved as
                                 * sent.
                                 */
                                private String phone;
                                /**
                                 * A single address alongside the mailInfo array below. The bean
                                 * keeps both and does not relate one to the other.
                                 */
                                private String email;
                                /**
                                 * Declared here, but its accessors sit at the end of the class
                                 * next to those of dcAccountUid; both still bind by their
                                 * annotated key names, so their position has no effect.
                                 */
                                private String gameUid;
                                private String dcAccountUid;
                                /**
                                 * Same int type as the bounds in
                                 * UsercenterAdminGetUserInfoByRegistryTimeReqBean, so a record's
                                 * value can be compared directly with the start and end that were
                                 * sent, with no conversion.
                                 */
                                private int registryTime;
                                /**
                                 * Raw numeric code; this file defines no constants for its values,
                                 * so callers compare plain ints.
                                 */
                                private int registryType;
                                /**
                                 * Independent of deviceOs, deviceType and lastLoginDevice below;
                                 * none of the four is derived from another.
                                 */
                                private String registryDevice;
                                private String appKey;
                                /**
                                 * Int identifier; a reply without this key leaves it at 0.
                                 */
                                private int retailId;
                                /**
                                 * Account-level status, stored apart from gameLimitStatus; both
                                 * are plain ints with no enum mapping here.
                                 */
                                private int limitStatus;
                                private String sex;
                                /**
                                 * age and born are stored separately and nothing here computes one
                                 * from the other, so they can disagree whenever the reply's values
                                 * do.
                                 */
                                private int age;
                                private String born;
                                /**
                                 * Same int type as registryTime, so the two can be compared or
                                 * subtracted directly, within the 32-bit range.
                                 */
                                private int lastLoginTime;
                                private int gameLimitStatus;
                                /**
                                 * Paired in name with gameLimitStatus, but the two are filled
                                 * independently and nothing here checks that they agree.
                                 */
                                private int gameLimitEndTime;
                                /**
                                 * This and gameUserCancelDelTime below are separate ints that both
                                 * default to 0 when absent; the bean enforces no ordering between
                                 * them.
                                 */
                                private int gameUserCancelReqTime;
                                private int gameUserCancelDelTime;
                                /**
                                 * Null when the key is absent. Each element is the SocialInfo
                                 * declared inside this class, a different type from the SocialInfo
                                 * nested in the device-id reply.
                                 */
                                private SocialInfo[] socialInfo;
                                /**
                                 * An int rather than a boolean, so any number the reply sends is
                                 * kept, not just 0 and 1. The getter getIsExtraBonus makes the
                                 * bean property isExtraBonus, while the setter annotation ties it
                                 * to the key is_extra_bonus.
                                 */
                                private int isExtraBonus;
                                private String deviceOs;
                                private String deviceType;
                                private String lastLoginDevice;
                                /**
                                 * Null when absent; each element carries its own address and type,
                                 * independent of the single email field above.
                                 */
                                private MailInfo[] mailInfo;

                                public String getUid() {
                                        return uid;
                                }

                                @JSONField(name = "uid")
                                public void setUid(String uid) {
                                        this.uid = uid;
                                }

                                public String getAccount() {
                                        return account;
                                }

                                @JSONField(name = "account")
                                public void setAccount(String account) {
                                        this.account = account;
                                }

                                public String getName() {
                                        return name;
                                }

                                @JSONField(name = "name")
                                public void setName(String name) {
                                        this.name = name;
                                }

                                public String getIdentity() {
                                        return identity;
                                }

                                @JSONField(name = "identity")
                                public void setIdentity(String identity) {
                                        this.identity = identity;
                                }

                                public String getPhone() {
                                        return phone;
                                }

                                @JSONField(name = "phone")
                                public void setPhone(String phone) {
                                        this.phone = phone;
                                }

                                public String getEmail() {
                                        return email;
                                }

                                @JSONField(name = "email")
                                public void setEmail(String email) {
                                        this.email = email;
                                }

                                public int getRegistryTime() {
                                        return registryTime;
                                }

                                /**
                                 * Key and property name differ in spelling, so this annotation is
                                 * what ties the snake_case key to the field. Editing the quoted
                                 * name changes which reply key fills registryTime.
                                 */
                                @JSONField(name = "registry_time")
                                public void setRegistryTime(int registryTime) {
                                        this.registryTime = registryTime;
                                }

                                public int getRegistryType() {
                                        return registryType;
                                }

                                @JSONField(name = "registry_type")
                                public void setRegistryType(int registryType) {
                                        this.registryType = registryType;
                                }

                                public String getRegistryDevice() {
                                        return registryDevice;
                                }

                                @JSONField(name = "registry_device")
                                public void setRegistryDevice(String registryDevice) {
                                        this.registryDevice = registryDevice;
                                }

                                public String getAppKey() {
                                        return appKey;
                                }

                                @JSONField(name = "app_key")
                                public void setAppKey(String appKey) {
                                        this.appKey = appKey;
                                }

                                public int getRetailId() {
                                        return retailId;
                                }

                                @JSONField(name = "retail_id")
                                public void setRetailId(int retailId) {
                                        this.retailId = retailId;
                                }

                                public int getLimitStatus() {
                                        return limitStatus;
                                }

                                @JSONField(name = "limit_status")
                                public void setLimitStatus(int limitStatus) {
                                        this.limitStatus = limitStatus;
                                }

                                public String getSex() {
                                        return sex;
                                }

                                @JSONField(name = "sex")
                                public void setSex(String sex) {
                                        this.sex = sex;
                                }

                                public int getAge() {
                                        return age;
                                }

                                @JSONField(name = "age")
                                public void setAge(int age) {
                                        this.age = age;
                                }

                                public String getBorn() {
                                        return born;
                                }

                                @JSONField(name = "born")
                                public void setBorn(String born) {
                                        this.born = born;
                                }

                                public int getLastLoginTime() {
                                        return lastLoginTime;
                                }

                                @JSONField(name = "last_login_time")
                                public void setLastLoginTime(int lastLoginTime) {
                                        this.lastLoginTime = lastLoginTime;
                                }

                                public int getGameLimitStatus() {
                                        return gameLimitStatus;
                                }

                                @JSONField(name = "game_limit_status")
                                public void setGameLimitStatus(int gameLimitStatus) {
                                        this.gameLimitStatus = gameLimitStatus;
                                }

                                public int getGameLimitEndTime() {
                                        return gameLimitEndTime;
                                }

                                @JSONField(name = "game_limit_end_time")
                                public void setGameLimitEndTime(int gameLimitEndTime) {
                                        this.gameLimitEndTime = gameLimitEndTime;
                                }

                                public int getGameUserCancelReqTime() {
                                        return gameUserCancelReqTime;
                                }

                                @JSONField(name = "game_user_cancel_req_time")
                                public void setGameUserCancelReqTime(int gameUserCancelReqTime) {
                                        this.gameUserCancelReqTime = gameUserCancelReqTime;
                                }

                                public int getGameUserCancelDelTime() {
                                        return gameUserCancelDelTime;
                                }

                                @JSONField(name = "game_user_cancel_del_time")
                                public void setGameUserCancelDelTime(int gameUserCancelDelTime) {
                                        this.gameUserCancelDelTime = gameUserCancelDelTime;
                                }

                                /**
                                 * Returns the held array itself, so element changes made by a
                                 * caller alter this record.
                                 */
                                public SocialInfo[] getSocialInfo() {
                                        return socialInfo;
                                }

                                @JSONField(name = "social_info")
                                public void setSocialInfo(SocialInfo[] socialInfo) {
                                        this.socialInfo = socialInfo;
                                }

                                public int getIsExtraBonus() {
                                        return isExtraBonus;
                                }

                                /**
                                 * A value such as 2 is stored as 2; nothing narrows it to a flag.
                                 */
                                @JSONField(name = "is_extra_bonus")
                                public void setIsExtraBonus(int isExtraBonus) {
                                        this.isExtraBonus = isExtraBonus;
                                }

                                public String getDeviceOs() {
                                        return deviceOs;
                                }

                                @JSONField(name = "device_os")
                                public void setDeviceOs(String deviceOs) {
                                        this.deviceOs = deviceOs;
                                }

                                public String getDeviceType() {
                                        return deviceType;
                                }

                                @JSONField(name = "device_type")
                                public void setDeviceType(String deviceType) {
                                        this.deviceType = deviceType;
                                }

                                public String getLastLoginDevice() {
                                        return lastLoginDevice;
                                }

                                @JSONField(name = "last_login_device")
                                public void setLastLoginDevice(String lastLoginDevice) {
                                        this.lastLoginDevice = lastLoginDevice;
                                }

                                /**
                                 * Like socialInfo, this hands out the stored array reference, not
                                 * a copy.
                                 */
                                public MailInfo[] getMailInfo() {
                                        return mailInfo;
                                }

                                @JSONField(name = "mail_info")
                                public void setMailInfo(MailInfo[] mailInfo) {
                                        this.mailInfo = mailInfo;
                                }

                                /**
                                 * Accessors for gameUid and dcAccountUid follow the rest here, but
                                 * binding goes by annotation name, so moving them would change
                                 * nothing.
                                 */
                                public String getGameUid() {
                                        return gameUid;
                                }

                                @JSONField(name = "game_uid")
                                public void setGameUid(String gameUid) {
                                        this.gameUid = gameUid;
                                }

                                public String getDcAccountUid() {
                                        return dcAccountUid;
                                }

                                @JSONField(name = "dc_account_uid")
                                public void setDcAccountUid(String dcAccountUid) {
                                        this.dcAccountUid = dcAccountUid;
                                }

                                /**
                                 * Entry in the mailInfo array: an address plus a numeric type
                                 * code, both bound by name from each element object.
                                 */
                                public static class MailInfo {
                                        /**
                                         * Text kept as sent; null if the element lacks the key.
                                         */
                                        private String mail;
                                        /**
                                         * Plain int with no constants defined in this file; 0 when
                                         * the key is missing.
                                         */
                                        private int mailType;

                                        public String getMail() {
                                                return mail;
                                        }

                                        @JSONField(name = "mail")
                                        public void setMail(String mail) {
                                                this.mail = mail;
                                        }

                                        public int getMailType() {
                                                return mailType;
                                        }

                                        @JSONField(name = "mail_type")
                                        public void setMailType(int mailType) {
                                                this.mailType = mailType;
                                        }
                                }

                                /**
                                 * Entry in the socialInfo array, linking the user to an external
                                 * account by a type string, an id and a bind time.
                                 */
                                public static class SocialInfo {
                                        /**
                                         * A String, not an enum, so any type value the reply sends
                                         * is accepted as is.
                                         */
                                        private String type;
                                        private String socialUid;
                                        /**
                                         * Int like the other time fields in this record, limited
                                         * to the 32-bit signed range.
                                         */
                                        private int bindTime;

                                        public String getType() {
                                                return type;
                                        }

                                        @JSONField(name = "type")
                                        public void setType(String type) {
                                                this.type = type;
                                        }

                                        public String getSocialUid() {
                                                return socialUid;
                                        }

                                        @JSONField(name = "social_uid")
                                        public void setSocialUid(String socialUid) {
                                                this.socialUid = socialUid;
                                        }

                                        public int getBindTime() {
                                                return bindTime;
                                        }

                                        @JSONField(name = "bind_time")
                                        public void setBindTime(int bindTime) {
                                                this.bindTime = bindTime;
                                        }
                                }
                        }
                }
        }

        /**
         * Outgoing request for the registry-time lookup. Both bounds are final and set only
         * through the constructor, so an instance never changes once built. Keys come from the
         * getter annotations: new UsercenterAdminGetUserInfoByRegistryTimeReqBean(1000, 2000)
         * writes start_time as 1000 and end_time as 2000.
         */
        public static class UsercenterAdminGetUserInfoByRegistryTimeReqBean {
                /**
                 * No ordering is enforced between the two bounds. Passing 2000 then 1000 yields a
                 * bean whose start lies after its end, and it is sent as given.
                 */
                private final int startTime;
                private final int endTime;

                /**
                 * Accepts any int pair, including zero and negatives, and stores both unchanged
                 * with no range or order check.
                 */
                public UsercenterAdminGetUserInfoByRegistryTimeReqBean(int startTime, int endTime) {
                        this.startTime = startTime;
                        this.endTime = endTime;
                }

                /**
                 * The bean has no setters and no no-argument constructor, so the outgoing key
                 * names are declared on the getters.
                 */
                @JSONField(name = "start_time")
                public int getStartTime() {
                        return startTime;
                }

                /**
                 * Written under end_time. Pairs with start_time to form the window the reply's
                 * registryTime values can be checked against.
                 */
                @JSONField(name = "end_time")
                public int getEndTime() {
                        return endTime;
                }
        }

        /**
         * Reply envelope for the device-id lookup. It has the same code, info and data layout as
         * the registry-time envelope but its own nested types. Here info is listed before data,
         * which has no effect, since keys are matched by name and not by position.
         */
        public static class UsercenterAdminGetUserInfoByDeviceIdRespBean {
                /**
                 * Missing from the reply means 0 here too, the same as an explicit 0.
                 */
                private int code;
                private String info;
                /**
                 * Points to this envelope's own wrapper type; getData().getData() reaches the
                 * record array, with a null check needed on the first step when the key was
                 * absent.
                 */
                private GetUserInfoByDeviceIdRespData data;

                public int getCode() {
                        return code;
                }

                /**
                 * Bound on the setter, like every response field in this file; the getters carry
                 * no key names.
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

                public GetUserInfoByDeviceIdRespData getData() {
                        return data;
                }

                /**
                 * Stores the wrapper reference unchanged; null is accepted and later reads return
                 * null.
                 */
                @JSONField(name = "data")
                public void setData(GetUserInfoByDeviceIdRespData data) {
                        this.data = data;
                }

                /**
                 * Wrapper for one page of device-id results. The page and pageSize sent in the
                 * request are not echoed into any field here, so the page a result came from has
                 * to be tracked by the caller.
                 */
                public static class GetUserInfoByDeviceIdRespData {
                        /**
                         * May be null or empty, and an empty array can simply mean the requested
                         * page had no records.
                         */
                        private GetUserInfoResponse[] data;

                        /**
                         * Hands back the live array held by this wrapper, not a copy.
                         */
                        public GetUserInfoResponse[] getData() {
                                return data;
                        }

                        @JSONField(name = "data")
                        public void setData(GetUserInfoResponse[] data) {
                                this.data = data;
                        }

                        /**
                         * Record type for the device-id reply, field for field the same as the
                         * registry-time record, but a distinct class. Code that handles both must
                         * either duplicate its logic or copy values across by hand.
                         */
                        public static class GetUserInfoResponse {
                                private String uid;
                                private String account;
                                private String name;
                                private String identity;
                                private String phone;
                                private String email;
                                private String gameUid;
                                private String dcAccountUid;
                                /**
                                 * Int, so the 32-bit limit and the default of 0 for an absent key
                                 * apply just as in the registry-time record.
                                 */
                                private int registryTime;
                                private int registryType;
                                /**
                                 * Kept apart from the device id used in the request; nothing here
                                 * compares the two.
                                 */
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
                                private SocialInfo[] socialInfo;
                                /**
                                 * Numeric, not boolean; any value in the reply is kept as is.
                                 */
                                private int isExtraBonus;
                                private String deviceOs;
                                private String deviceType;
                                private String lastLoginDevice;
                                /**
                                 * Array of this class's own MailInfo type, not assignable to or
                                 * from the registry-time reply's MailInfo.
                                 */
                                private MailInfo[] mailInfo;

                                public String getUid() {
                                        return uid;
                                }

                                @JSONField(name = "uid")
                                public void setUid(String uid) {
                                        this.uid = uid;
                                }

                                public String getAccount() {
                                        return account;
                                }

                                @JSONField(name = "account")
                                public void setAccount(String account) {
                                        this.account = account;
                                }

                                public String getName() {
                                        return name;
                                }

                                @JSONField(name = "name")
                                public void setName(String name) {
                                        this.name = name;
                                }

                                public String getIdentity() {
                                        return identity;
                                }

                                @JSONField(name = "identity")
                                public void setIdentity(String identity) {
                                        this.identity = identity;
                                }

                                public String getPhone() {
                                        return phone;
                                }

                                @JSONField(name = "phone")
                                public void setPhone(String phone) {
                                        this.phone = phone;
                                }

                                public String getEmail() {
                                        return email;
                                }

                                @JSONField(name = "email")
                                public void setEmail(String email) {
                                        this.email = email;
                                }

                                public int getRegistryTime() {
                                        return registryTime;
                                }

                                /**
                                 * Annotation on the setter maps the snake_case key onto the
                                 * camelCase property; the quoted name must stay as it is for this
                                 * field to be filled.
                                 */
                                @JSONField(name = "registry_time")
                                public void setRegistryTime(int registryTime) {
                                        this.registryTime = registryTime;
                                }

                                public int getRegistryType() {
                                        return registryType;
                                }

                                @JSONField(name = "registry_type")
                                public void setRegistryType(int registryType) {
                                        this.registryType = registryType;
                                }

                                public String getRegistryDevice() {
                                        return registryDevice;
                                }

                                @JSONField(name = "registry_device")
                                public void setRegistryDevice(String registryDevice) {
                                        this.registryDevice = registryDevice;
                                }

                                public String getAppKey() {
                                        return appKey;
                                }

                                @JSONField(name = "app_key")
                                public void setAppKey(String appKey) {
                                        this.appKey = appKey;
                                }

                                public int getRetailId() {
                                        return retailId;
                                }

                                @JSONField(name = "retail_id")
                                public void setRetailId(int retailId) {
                                        this.retailId = retailId;
                                }

                                public int getLimitStatus() {
                                        return limitStatus;
                                }

                                @JSONField(name = "limit_status")
                                public void setLimitStatus(int limitStatus) {
                                        this.limitStatus = limitStatus;
                                }

                                public String getSex() {
                                        return sex;
                                }

                                @JSONField(name = "sex")
                                public void setSex(String sex) {
                                        this.sex = sex;
                                }

                                public int getAge() {
                                        return age;
                                }

                                @JSONField(name = "age")
                                public void setAge(int age) {
                                        this.age = age;
                                }

                                public String getBorn() {
                                        return born;
                                }

                                @JSONField(name = "born")
                                public void setBorn(String born) {
                                        this.born = born;
                                }

                                public int getLastLoginTime() {
                                        return lastLoginTime;
                                }

                                @JSONField(name = "last_login_time")
                                public void setLastLoginTime(int lastLoginTime) {
                                        this.lastLoginTime = lastLoginTime;
                                }

                                public int getGameLimitStatus() {
                                        return gameLimitStatus;
                                }

                                @JSONField(name = "game_limit_status")
                                public void setGameLimitStatus(int gameLimitStatus) {
                                        this.gameLimitStatus = gameLimitStatus;
                                }

                                public int getGameLimitEndTime() {
                                        return gameLimitEndTime;
                                }

                                @JSONField(name = "game_limit_end_time")
                                public void setGameLimitEndTime(int gameLimitEndTime) {
                                        this.gameLimitEndTime = gameLimitEndTime;
                                }

                                public int getGameUserCancelReqTime() {
                                        return gameUserCancelReqTime;
                                }

                                @JSONField(name = "game_user_cancel_req_time")
                                public void setGameUserCancelReqTime(int gameUserCancelReqTime) {
                                        this.gameUserCancelReqTime = gameUserCancelReqTime;
                                }

                                public int getGameUserCancelDelTime() {
                                        return gameUserCancelDelTime;
                                }

                                @JSONField(name = "game_user_cancel_del_time")
                                public void setGameUserCancelDelTime(int gameUserCancelDelTime) {
                                        this.gameUserCancelDelTime = gameUserCancelDelTime;
                                }

                                /**
                                 * Returns the stored array reference; edits through it affect this
                                 * record.
                                 */
                                public SocialInfo[] getSocialInfo() {
                                        return socialInfo;
                                }

                                @JSONField(name = "social_info")
                                public void setSocialInfo(SocialInfo[] socialInfo) {
                                        this.socialInfo = socialInfo;
                                }

                                public int getIsExtraBonus() {
                                        return isExtraBonus;
                                }

                                @JSONField(name = "is_extra_bonus")
                                public void setIsExtraBonus(int isExtraBonus) {
                                        this.isExtraBonus = isExtraBonus;
                                }

                                public String getDeviceOs() {
                                        return deviceOs;
                                }

                                @JSONField(name = "device_os")
                                public void setDeviceOs(String deviceOs) {
                                        this.deviceOs = deviceOs;
                                }

                                public String getDeviceType() {
                                        return deviceType;
                                }

                                @JSONField(name = "device_type")
                                public void setDeviceType(String deviceType) {
                                        this.deviceType = deviceType;
                                }

                                public String getLastLoginDevice() {
                                        return lastLoginDevice;
                                }

                                @JSONField(name = "last_login_device")
                                public void setLastLoginDevice(String lastLoginDevice) {
                                        this.lastLoginDevice = lastLoginDevice;
                                }

                                /**
                                 * The live array is returned; a caller that wants an independent
                                 * list should copy it.
                                 */
                                public MailInfo[] getMailInfo() {
                                        return mailInfo;
                                }

                                @JSONField(name = "mail_info")
                                public void setMailInfo(MailInfo[] mailInfo) {
                                        this.mailInfo = mailInfo;
                                }

                                public String getGameUid() {
                                        return gameUid;
                                }

                                @JSONField(name = "game_uid")
                                public void setGameUid(String gameUid) {
                                        this.gameUid = gameUid;
                                }

                                public String getDcAccountUid() {
                                        return dcAccountUid;
                                }

                                @JSONField(name = "dc_account_uid")
                                public void setDcAccountUid(String dcAccountUid) {
                                        this.dcAccountUid = dcAccountUid;
                                }

                                /**
                                 * Same two members as the registry-time MailInfo, but a separate
                                 * class.
                                 */
                                public static class MailInfo {
                                        private String mail;
                                        private int mailType;

                                        public String getMail() {
                                                return mail;
                                        }

                                        @JSONField(name = "mail")
                                        public void setMail(String mail) {
                                                this.mail = mail;
                                        }

                                        public int getMailType() {
                                                return mailType;
                                        }

                                        @JSONField(name = "mail_type")
                                        public void setMailType(int mailType) {
                                                this.mailType = mailType;
                                        }
                                }

                                /**
                                 * Same layout as the registry-time SocialInfo, declared again as
                                 * its own class.
                                 */
                                public static class SocialInfo {
                                        private String type;
                                        private String socialUid;
                                        /**
                                         * Int time value; 0 when the element lacks bind_time.
                                         */
                                        private int bindTime;

                                        public String getType() {
                                                return type;
                                        }

                                        @JSONField(name = "type")
                                        public void setType(String type) {
                                                this.type = type;
                                        }

                                        public String getSocialUid() {
                                                return socialUid;
                                        }

                                        @JSONField(name = "social_uid")
                                        public void setSocialUid(String socialUid) {
                                                this.socialUid = socialUid;
                                        }

                                        public int getBindTime() {
                                                return bindTime;
                                        }

                                        @JSONField(name = "bind_time")
                                        public void setBindTime(int bindTime) {
                                                this.bindTime = bindTime;
                                        }
                                }
                        }
                }
        }

        /**
         * Request for the device-id lookup with paging. The three values are final, set once in
         * the constructor, and written under device_id, page and page_size. For example, passing a
         * device id with 1 and 20 sends page 1 and page size 20. Whether pages count from 0 or 1
         * is not fixed by this class.
         */
        public static class UsercenterAdminGetUserInfoByDeviceIdReqBean {
                /**
                 * The constructor does not check for null. Under fastjson's default settings null
                 * values are left out when writing, so a null id would produce a request with no
                 * device_id key.
                 */
                private final String deviceId;
                /**
                 * No lower bound is enforced; 0 or a negative number is stored and sent unchanged.
                 */
                private final int page;
                /**
                 * Also unchecked; a size of 0 is accepted and sent as is.
                 */
                private final int pageSize;

                /**
                 * Stores the three arguments in order, with no copying, trimming or validation.
                 */
                public UsercenterAdminGetUserInfoByDeviceIdReqBean(String deviceId, int page, int pageSize) {
                        this.deviceId = deviceId;
                        this.page = page;
                        this.pageSize = pageSize;
                }

                /**
                 * Declared on the getter because the bean has no setters; this is where the
                 * outgoing key name is fixed.
                 */
                @JSONField(name = "device_id")
                public String getDeviceId() {
                        return deviceId;
                }

                /**
                 * Written as an int under page, exactly as passed to the constructor.
                 */
                @JSONField(name = "page")
                public int getPage() {
                        return page;
                }

                /**
                 * The camelCase property is written under the snake_case key page_size because of
                 * this annotation.
                 */
                @JSONField(name = "page_size")
                public int getPageSize() {
                        return pageSize;
                }
        }
}
