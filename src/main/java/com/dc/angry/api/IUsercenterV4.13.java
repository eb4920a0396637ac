/*
 * Defines the JSON bodies exchanged with the service path "usercenter-v4": one request bean and
 * one response bean for each of five admin operations (batch ban devices, batch unban devices,
 * change the status of a batch of accounts, and look up a user by uid or by account). Request
 * beans take every value in their constructor and expose it only through getters, whose fastjson
 * @JSONField names become the snake_case keys when the bean is written to JSON. Response beans are
 * filled in the other direction: fastjson calls their setters, whose @JSONField names pick which
 * key feeds which field. Every response wraps its payload as code, info and data, so callers read
 * getCode and getInfo first and only then look inside getData.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

import java.util.Map;

/**
 * The annotation only records the path string on the interface; the nested classes themselves
 * carry no routing logic and are implicitly public static, so they can be created without any
 * instance of the interface.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /*************************************************************************************************************************/
    /*
     * usercenter_admin.batchBanDevice 接口请求参数体
     */
    class UsercenterAdminBatchBanDeviceReqBean {

        /**
         * The array is kept by reference, not copied, so changing its elements after construction
         * also changes what is sent; a null array or remark is left out of the JSON under
         * fastjson's default settings rather than sent as null.
         */
        private final String[] deviceIds;
        private final String remark;
        /**
         * endTime and status are plain ints passed through unchanged; nothing here checks their
         * range, and 0 is a real value that is always written because primitives cannot be omitted
         * like null.
         */
        private final int endTime;
        private final int status;

        /**
         * There is no setter and no no-argument constructor, so the four values are fixed once
         * built; for example new UsercenterAdminBatchBanDeviceReqBean(new String[]{"d1","d2"},
         * "r", 0, 1) serializes to device_ids ["d1","d2"], remark "r", end_time 0 and status 1.
         */
        public UsercenterAdminBatchBanDeviceReqBean(String[] deviceIds, String remark, int endTime, int status) {
            this.deviceIds = deviceIds;
            this.remark = remark;
            this.endTime = endTime;
            this.status = status;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }

        @JSONField(name = "remark")
        public String getRemark() {
            return remark;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }

    }

    /*
     * usercenter_admin.batchBanDevice 接口响应结果
     */
    class UsercenterAdminBatchBanDeviceRespBean {

        /**
         * Stays 0 when the response has no code key, because fastjson only calls a setter for keys
         * that are present, so a missing code cannot be told apart from an explicit 0.
         */
        private int code;

        private String info;

        /**
         * Stays null if the response carries no data key, so callers must null-check before
         * reading the nested array.
         */
        private BatchBanDeviceRespData data;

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

        public BatchBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchBanDeviceRespData data) {
            this.data = data;
        }

        /**
         * The payload is nested one level deeper than the wrapper, so a response looks like
         * {"code":0,"info":"","data":{"data":["d1"]}} and the list is reached with
         * getData().getData().
         */
        public static class BatchBanDeviceRespData {

            /**
             * Holds whatever strings the server returns under the inner data key; an empty JSON
             * array gives a zero-length array, while a missing key leaves it null.
             */
            private String[] data;

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }

    }

    /*************************************************************************************************************************/
    /*
     * usercenter_admin.batchUnBanDevice 接口请求参数体
     */
    class UsercenterAdminBatchUnBanDeviceReqBean {

        /**
         * Same by-reference rule as the ban request: the caller's array object is what gets
         * serialized.
         */
        private final String[] deviceIds;

        /**
         * Only the device list is sent for this operation; no remark, end time or status fields
         * exist on this request.
         */
        public UsercenterAdminBatchUnBanDeviceReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        /**
         * Written under the key device_ids, the same key the ban request uses, so both operations
         * accept the same list shape.
         */
        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    /*
     * usercenter_admin.batchUnBanDevice 接口响应结果
     */
    class UsercenterAdminBatchUnBanDeviceRespBean {

        /**
         * Defaults to 0 when absent, exactly as in the ban response.
         */
        private int code;

        private String info;

        /**
         * Null until the parser meets a data key; callers read the result through
         * getData().getData().
         */
        private BatchUnBanDeviceRespData data;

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

        public BatchUnBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchUnBanDeviceRespData data) {
            this.data = data;
        }

        /**
         * Shape matches the ban response's inner class but is a separate type, so the two cannot
         * be assigned to each other and must be changed one at a time.
         */
        public static class BatchUnBanDeviceRespData {

            /**
             * Filled from the inner data key; null if that key is missing, empty if it holds [].
             */
            private String[] data;

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }

    }

    /*************************************************************************************************************************/
    /*
     * usercenter_admin.changeBatchAccountStatus 接口请求参数体
     */
    class UsercenterAdminChangeBatchAccountStatusReqBean {

        /**
         * Sent under the key list, not under device_ids; the strings go out exactly as given, and
         * the array is held by reference.
         */
        private final String[] list;
        /**
         * end_time and status use the same int encoding as the ban request, and nothing here
         * relates their values to each other.
         */
        private final int endTime;
        private final int status;

        /**
         * Values are fixed at construction; for example new
         * UsercenterAdminChangeBatchAccountStatusReqBean(new String[]{"a"}, 0, 2) produces the
         * keys list, end_time and status with ["a"], 0 and 2.
         */
        public UsercenterAdminChangeBatchAccountStatusReqBean(String[] list, int endTime, int status) {
            this.list = list;
            this.endTime = endTime;
            this.status = status;
        }

        @JSONField(name = "list")
        public String[] getList() {
            return list;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }


    }

    /*
     * usercenter_admin.changeBatchAccountStatus 接口响应结果
     */
    class UsercenterAdminChangeBatchAccountStatusRespBean {

        /**
         * Defaults to 0 when the key is missing from the response.
         */
        private int code;

        private String info;

        /**
         * Null until the data key is parsed, so guard before calling getData().getData().
         */
        private ChangeBatchAccountStatusRespData data;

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

        public ChangeBatchAccountStatusRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChangeBatchAccountStatusRespData data) {
            this.data = data;
        }

        /**
         * Unlike the two device responses, the inner payload here is a JSON object, so a response
         * looks like {"code":0,"data":{"data":{"a":"x"}}}.
         */
        public static class ChangeBatchAccountStatusRespData {

            /**
             * Keys and values are both read as strings; a JSON object under the inner data key
             * becomes this map, and a missing key leaves it null.
             */
            private Map<String, String> data;

            public Map<String, String> getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(Map<String, String> data) {
                this.data = data;
            }


        }
    }

    /*************************************************************************************************************************/
    /*
     * usercenter-admin.getUserInfoByUid 请求参数体
     */
    class UsercenterAdminGetUserInfoByUidReqBean {

        /**
         * The uid is the only request value and is sent under the key uid exactly as given.
         */
        private final String uid;

        /**
         * No check on the argument; under fastjson's default settings a null uid is dropped, so
         * the request body is then an empty object.
         */
        public UsercenterAdminGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        /**
         * The getter annotation sets the outgoing key name during serialization.
         */
        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /*
    * usercenter-admin.getUserInfoByUid 响应结果
    */
    class UsercenterAdminGetUserInfoByUidRespBean {

        /**
         * code, info and data follow the same wrapper layout as every other response here, with
         * code defaulting to 0 when absent.
         */
        private int code;
        private String info;
        /**
         * Null when the data key is missing, for example when the lookup finds nothing and the
         * server sends no data.
         */
        private GetUserInfoByUidRespData data;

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

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        /**
         * Holds one user record; each field is filled by its own annotated setter, and any key the
         * server omits leaves the field at null for strings or 0 for ints.
         */
        public static class GetUserInfoByUidRespData {
            private String uid;
            private String account;
            private String name;
            private String identity;
            private String phone;
            private String email;
            /**
             * registry_time, last_login_time and the other *_time fields are read into int, so a
             * value larger than an int cannot be stored here.
             */
            private int registryTime;
            private int registryType;
            private String registryDevice;
            private String appKey;
            private int retailId;
            /**
             * limit_status, retail_id and registry_type arrive as numbers and are stored as is;
             * this class gives no meaning to particular values.
             */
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
             * An array of nested SocialInfo objects, one per element of the social_info JSON
             * array; null if the key is absent.
             */
            private SocialInfo[] socialInfo;
            /**
             * Read as an int, not a boolean, so a JSON true or false is not what this field is
             * shaped to receive.
             */
            private int isExtraBonus;
            private String deviceOs;
            private String deviceType;
            private String lastLoginDevice;
            /**
             * An array of nested MailInfo objects taken from the mail_info JSON array.
             */
            private MailInfo[] mailInfo;
            private String gameUid;
            private String dcAccountUid;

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
             * Element type for social_info; each JSON object in that array becomes one instance
             * through the three setters below.
             */
            public static class SocialInfo {
                private String type;
                private String socialUid;
                /**
                 * bind_time is read as an int like the other time fields.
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

            /**
             * Element type for mail_info, holding one mail string and its int type code.
             */
            public static class MailInfo {
                private String mail;
                /**
                 * mail_type stays 0 when an element omits it.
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
        }
    }

    /*************************************************************************************************************************/
    /*
     * usercenter-admin.getUserInfoByAccount 请求参数体
     */
    class UsercenterAdminGetUserInfoByAccountReqBean {

        /**
         * The account string is the only request value, sent under the key account.
         */
        private final String account;

        /**
         * Same construction rule as the uid lookup: the value is fixed here and nothing checks it.
         */
        public UsercenterAdminGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        /**
         * The getter annotation gives the outgoing key its name.
         */
        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    /*
     * usercenter-admin.getUserInfoByAccount 响应结果
     */
    class UsercenterAdminGetUserInfoByAccountRespBean {

        /**
         * The wrapper fields repeat the uid lookup's layout; code defaults to 0.
         */
        private int code;
        private String info;
        /**
         * Null until the parser meets a data key.
         */
        private GetUserInfoByAccountRespData data;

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

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        /**
         * Carries the same field set and JSON keys as the uid lookup's record, but is a distinct
         * type with its own nested classes, so an edit to one record must be copied by hand to
         * keep the two lookups in step.
         */
        public static class GetUserInfoByAccountRespData {
            private String uid;
            private String account;
            private String name;
            private String identity;
            private String phone;
            private String email;
            /**
             * Time fields are ints here too, matching the uid lookup's record.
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
             * Built from the social_info array using this class's own SocialInfo, not the uid
             * lookup's.
             */
            private SocialInfo[] socialInfo;
            private int isExtraBonus;
            private String deviceOs;
            private String deviceType;
            private String lastLoginDevice;
            /**
             * Built from the mail_info array using this class's own MailInfo.
             */
            private MailInfo[] mailInfo;
            private String gameUid;
            private String dcAccountUid;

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
             * Same three keys as the uid lookup's SocialInfo: type, social_uid and bind_time.
             */
            public static class SocialInfo {
                private String type;
                private String socialUid;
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

            /**
             * Same two keys as the uid lookup's MailInfo: mail and mail_type.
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

                /**
                 * The setter annotation maps the JSON key mail_type onto this field while parsing;
                 * an absent key leaves it at 0.
                 */
                @JSONField(name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }
            }

        }

    }

}
