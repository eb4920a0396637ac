/*
 * Declares the JSON request and response beans for the usercenter-v4 service, all nested in one
 * interface. Response beans share a code/info envelope, sometimes with a typed data object;
 * fastjson fills them through setters whose @JSONField names map snake_case keys to camelCase
 * properties. Request beans are immutable: the constructor fixes every value, and annotated
 * getters give the outgoing key names. Beans with no fields stand for calls that send an empty
 * body. The beans hold no shared state and need no call order, apart from creating a request
 * before serializing it.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

import java.util.Map;

/**
 * The annotation tags the interface with the string usercenter-v4. Every nested class below is a
 * member of an interface, so Java makes it implicitly public and static, and callers can create
 * one with plain new and no enclosing instance.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * Response for the app device lookup: a status code, an info text and a data object. The class
     * declares no constructor, so Java supplies a public no-argument one, which fastjson needs to
     * create the bean before calling the setters.
     */
    class UsercenterAdminGetAppDeviceInfoRespBean {
        /**
         * A primitive int, so it stays 0 when the JSON has no code key; an absent code cannot be
         * told apart from a code of 0.
         */
        private int code;
        /**
         * Remains null when the JSON lacks a data key or sets it to null, so check it before
         * reading the device lists.
         */
        private GetAppDeviceInfoRespData data;

        /**
         * Free text from the response, or null when the key is absent.
         */
        private String info;


        public int getCode() {
            return code;
        }

        /**
         * The key names are set only on the setters, so they state how incoming JSON keys map onto
         * these properties.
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

        public GetAppDeviceInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetAppDeviceInfoRespData data) {
            this.data = data;
        }

        /**
         * Holds two parallel arrays: one of DeviceList entries and one of LimitDeviceList entries.
         * They differ only in that DeviceList carries endTime.
         */
        public static class GetAppDeviceInfoRespData {
            /**
             * Filled from app_device_list. It is null when the key is missing and a zero-length
             * array when the JSON holds []; callers iterating it must handle both cases.
             */
            private DeviceList[] appDeviceList;
            /**
             * Filled from limit_device_list, with the same null versus empty rule as
             * appDeviceList.
             */
            private LimitDeviceList[] limitDeviceList;

            public DeviceList[] getAppDeviceList() {
                return appDeviceList;
            }

            @JSONField(name = "app_device_list")
            public void setAppDeviceList(DeviceList[] appDeviceList) {
                this.appDeviceList = appDeviceList;
            }

            public LimitDeviceList[] getLimitDeviceList() {
                return limitDeviceList;
            }

            @JSONField(name = "limit_device_list")
            public void setLimitDeviceList(LimitDeviceList[] limitDeviceList) {
                this.limitDeviceList = limitDeviceList;
            }

            /**
             * One entry of limit_device_list, with the same four keys as DeviceList but no
             * end_time.
             */
            public static class LimitDeviceList {
                private String deviceId;
                /**
                 * Primitive boolean, so an entry without a ban key reads as false.
                 */
                private boolean ban;
                private String remark;
                /**
                 * Kept as a raw int. No constants or checks limit its range here.
                 */
                private int status;


                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                /**
                 * Named getBan instead of isBan. The ban key name comes from the annotated setter.
                 */
                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getStatus() {
                    return status;
                }

                @JSONField(name = "status")
                public void setStatus(int status) {
                    this.status = status;
                }
            }

            /**
             * One entry of app_device_list. It adds end_time to the four keys that LimitDeviceList
             * shares.
             */
            public static class DeviceList {
                private String deviceId;
                private boolean ban;
                private String remark;
                /**
                 * Held as a 32-bit int, so the largest end_time it can carry is 2147483647. A
                 * missing key leaves it at 0.
                 */
                private int endTime;
                private int status;


                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getEndTime() {
                    return endTime;
                }

                @JSONField(name = "end_time")
                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }

                public int getStatus() {
                    return status;
                }

                @JSONField(name = "status")
                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }

    /**
     * Request for the app device lookup. Its single getter sends the ids under the key device_ids.
     */
    class UsercenterAdminGetAppDeviceInfoReqBean {
        /**
         * The constructor stores the caller's array reference without copying it. Any change to
         * that array after construction will show up when the bean is serialized.
         */
        private final String[] deviceIds;

        public UsercenterAdminGetAppDeviceInfoReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        /**
         * With fastjson's default settings a null array is left out of the output rather than
         * written as null.
         */
        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    /**
     * Response for the ban type dictionary. It uses the same code/info envelope, and the data
     * object holds a single array.
     */
    class UsercenterAdminGetBanTypeDictInfoRespBean {
        private int code;
        private GetBanTypeDictInfoRespData data;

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

        public GetBanTypeDictInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetBanTypeDictInfoRespData data) {
            this.data = data;
        }

        public static class GetBanTypeDictInfoRespData {
            /**
             * Filled from ban_type_dic. It is an array, not a map, so a repeated key in the JSON
             * produces two entries and neither overwrites the other.
             */
            private BanTypeDic[] banTypeDic;


            public BanTypeDic[] getBanTypeDic() {
                return banTypeDic;
            }

            @JSONField(name = "ban_type_dic")
            public void setBanTypeDic(BanTypeDic[] banTypeDic) {
                this.banTypeDic = banTypeDic;
            }

            /**
             * One dictionary entry: an int key paired with a String value. A missing key reads as
             * 0 and a missing value as null.
             */
            public static class BanTypeDic {
                private int key;
                private String value;


                public int getKey() {
                    return key;
                }

                @JSONField(name = "key")
                public void setKey(int key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                @JSONField(name = "value")
                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }

    /**
     * Has no properties, so it serializes as an empty JSON object.
     */
    class UsercenterAdminGetBanTypeDictInfoReqBean {
    }

    /**
     * Response to the callback config update. It has no data object, so success or failure is read
     * only from code and info.
     */
    class UsercenterAdminChaosUpdateTenantUserCancelCallBackConfigRespBean {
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
     * Request that sets the cancel callback config. All four values go out as strings under addr,
     * path, auth_token and app_secret.
     */
    class UsercenterAdminChaosUpdateTenantUserCancelCallBackConfigReqBean {
        private final String addr;
        private final String path;
        private final String authToken;
        private final String appSecret;

        /**
         * All four parameters are Strings, so passing them in the wrong order still compiles. The
         * order must be addr, path, authToken, appSecret.
         */
        public UsercenterAdminChaosUpdateTenantUserCancelCallBackConfigReqBean(String addr, String path, String authToken, String appSecret) {
            this.addr = addr;
            this.path = path;
            this.authToken = authToken;
            this.appSecret = appSecret;
        }

        @JSONField(name = "addr")
        public String getAddr() {
            return addr;
        }

        @JSONField(name = "path")
        public String getPath() {
            return path;
        }

        /**
         * Gives the camelCase property the key auth_token. Without the annotation, fastjson would
         * derive authToken from the getter name.
         */
        @JSONField(name = "auth_token")
        public String getAuthToken() {
            return authToken;
        }

        @JSONField(name = "app_secret")
        public String getAppSecret() {
            return appSecret;
        }
    }

    /**
     * Response that reads back the cancel callback config, wrapped in the usual code/info
     * envelope.
     */
    class UsercenterAdminChaosGetTenantUserCancelCallBackConfigRespBean {
        private int code;
        private ChaosGetTenantUserCancelCallBackConfigRespData data;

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

        public ChaosGetTenantUserCancelCallBackConfigRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChaosGetTenantUserCancelCallBackConfigRespData data) {
            this.data = data;
        }

        /**
         * Carries the same four keys that the update request sends. Here they are mutable and
         * filled by setters, and any key absent from the JSON stays null.
         */
        public static class ChaosGetTenantUserCancelCallBackConfigRespData {
            private String addr;
            private String path;
            private String authToken;
            private String appSecret;


            public String getAddr() {
                return addr;
            }

            @JSONField(name = "addr")
            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getPath() {
                return path;
            }

            @JSONField(name = "path")
            public void setPath(String path) {
                this.path = path;
            }

            public String getAuthToken() {
                return authToken;
            }

            @JSONField(name = "auth_token")
            public void setAuthToken(String authToken) {
                this.authToken = authToken;
            }

            public String getAppSecret() {
                return appSecret;
            }

            @JSONField(name = "app_secret")
            public void setAppSecret(String appSecret) {
                this.appSecret = appSecret;
            }
        }
    }

    /**
     * Empty request body for reading the callback config. It serializes as an empty object.
     */
    class UsercenterAdminChaosGetTenantUserCancelCallBackConfigReqBean {
    }

    /**
     * Response holding three groups of string settings inside data.
     */
    class UsercenterAdminChaosGetConfigInfoRespBean {
        private int code;
        private ChaosGetConfigInfoRespData data;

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

        public ChaosGetConfigInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChaosGetConfigInfoRespData data) {
            this.data = data;
        }

        /**
         * The data object of this response: three string maps named channel, social and general.
         */
        public static class ChaosGetConfigInfoRespData {
            /**
             * Each map is null when its key is missing and empty when the JSON holds {}. Nothing
             * here restricts which map keys may appear.
             */
            private Map<String, String> channel;
            private Map<String, String> social;
            private Map<String, String> general;


            public Map<String, String> getChannel() {
                return channel;
            }

            @JSONField(name = "channel")
            public void setChannel(Map<String, String> channel) {
                this.channel = channel;
            }

            public Map<String, String> getSocial() {
                return social;
            }

            @JSONField(name = "social")
            public void setSocial(Map<String, String> social) {
                this.social = social;
            }

            public Map<String, String> getGeneral() {
                return general;
            }

            @JSONField(name = "general")
            public void setGeneral(Map<String, String> general) {
                this.general = general;
            }
        }
    }

    /**
     * Empty request body for the config info call.
     */
    class UsercenterAdminChaosGetConfigInfoReqBean {
    }

    /**
     * Response to the identity bing call. It carries only code and info.
     */
    class UsercenterAdminGameUserIdentityBingRespBean {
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
     * Request that pairs a uid with a game uid, sent as uid and game_uid.
     */
    class UsercenterAdminGameUserIdentityBingReqBean {
        private final String uid;
        private final String gameUid;

        /**
         * Both arguments are Strings, so the compiler will not catch swapped values. The order is
         * uid, then gameUid.
         */
        public UsercenterAdminGameUserIdentityBingReqBean(String uid, String gameUid) {
            this.uid = uid;
            this.gameUid = gameUid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "game_uid")
        public String getGameUid() {
            return gameUid;
        }
    }

    /**
     * Response to the call that clears the identity error count. It has no data object.
     */
    class UsercenterAdminCleanUserIdentityErrNumRespBean {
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
     * Empty request body for that call.
     */
    class UsercenterAdminCleanUserIdentityErrNumReqBean {
    }

    /**
     * Response to the app tenant config initialisation. Only code and info are read.
     */
    class UsercenterAdminInitAppTenantConfigRespBean {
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
     * Empty request body for that initialisation.
     */
    class UsercenterAdminInitAppTenantConfigReqBean {
    }

    /**
     * Response to the login token reset. Only code and info are read.
     */
    class UsercenterAdminResetLoginTokenRespBean {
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
     * Request naming the single uid whose login token is reset.
     */
    class UsercenterAdminResetLoginTokenReqBean {
        private final String uid;

        public UsercenterAdminResetLoginTokenReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Response reporting whether a mail binding exists. The answer is the bindTag flag inside
     * data.
     */
    class UsercenterAdminGetUserMailInfoBindedRespBean {
        private int code;
        private GetUserMailInfoBindedRespData data;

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

        public GetUserMailInfoBindedRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserMailInfoBindedRespData data) {
            this.data = data;
        }

        /**
         * If the JSON has data but no bind_tag, the flag reads as false. If data itself is absent,
         * getData() returns null and must be checked before calling getBindTag().
         */
        public static class GetUserMailInfoBindedRespData {
            private boolean bindTag;


            public boolean getBindTag() {
                return bindTag;
            }

            @JSONField(name = "bind_tag")
            public void setBindTag(boolean bindTag) {
                this.bindTag = bindTag;
            }
        }
    }

    /**
     * Request with a uid and an int mail_type. No check or constant here limits the values
     * mailType may take.
     */
    class UsercenterAdminGetUserMailInfoBindedReqBean {
        private final String uid;
        private final int mailType;

        public UsercenterAdminGetUserMailInfoBindedReqBean(String uid, int mailType) {
            this.uid = uid;
            this.mailType = mailType;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "mail_type")
        public int getMailType() {
            return mailType;
        }
    }

    /**
     * Response to the user recovery call. Only code and info are read.
     */
    class UsercenterAdminRecoveryUserRespBean {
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
     * Request naming the uid to recover.
     */
    class UsercenterAdminRecoveryUserReqBean {
        private final String uid;

        public UsercenterAdminRecoveryUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Response carrying a bind code string in data.
     */
    class UsercenterAdminGetBindCodeRespBean {
        private int code;
        private GetBindCodeRespData data;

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

        public GetBindCodeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetBindCodeRespData data) {
            this.data = data;
        }

        /**
         * bindCode stays null when bind_code is absent.
         */
        public static class GetBindCodeRespData {
            private String bindCode;


            public String getBindCode() {
                return bindCode;
            }

            @JSONField(name = "bind_code")
            public void setBindCode(String bindCode) {
                this.bindCode = bindCode;
            }
        }
    }

    /**
     * Request naming the uid for which a bind code is fetched.
     */
    class UsercenterAdminGetBindCodeReqBean {
        private final String uid;

        public UsercenterAdminGetBindCodeReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Response to the social account switch. Only code and info are read.
     */
    class UsercenterAdminSwitchSocialAccountRespBean {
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
     * Request for the social account switch. It sends old_uid, new_uid, login_type_id, is_save_new
     * and operator.
     */
    class UsercenterAdminSwitchSocialAccountReqBean {
        private final String oldUid;
        private final String newUid;
        private final String loginTypeId;
        private final boolean isSaveNew;
        private final String operator;

        /**
         * Four of the five parameters are Strings. The order is oldUid, newUid, loginTypeId,
         * isSaveNew, operator, and mixing up the String arguments still compiles.
         */
        public UsercenterAdminSwitchSocialAccountReqBean(String oldUid, String newUid, String loginTypeId, boolean isSaveNew, String operator) {
            this.oldUid = oldUid;
            this.newUid = newUid;
            this.loginTypeId = loginTypeId;
            this.isSaveNew = isSaveNew;
            this.operator = operator;
        }

        @JSONField(name = "old_uid")
        public String getOldUid() {
            return oldUid;
        }

        @JSONField(name = "new_uid")
        public String getNewUid() {
            return newUid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        /**
         * The annotation fixes the key as is_save_new. Without it, fastjson would name the
         * property isSaveNew from the getter getIsSaveNew.
         */
        @JSONField(name = "is_save_new")
        public boolean getIsSaveNew() {
            return isSaveNew;
        }

        @JSONField(name = "operator")
        public String getOperator() {
            return operator;
        }
    }

    /**
     * Response to the plain account switch. Only code and info are read.
     */
    class UsercenterAdminSwitchAccountRespBean {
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
     * Same shape as the social switch request but without login_type_id, so it sends four keys.
     */
    class UsercenterAdminSwitchAccountReqBean {
        private final String oldUid;
        private final String newUid;
        private final boolean isSaveNew;
        private final String operator;

        /**
         * The two uids are adjacent Strings. Passing oldUid and newUid the wrong way round
         * compiles and sends the swapped values.
         */
        public UsercenterAdminSwitchAccountReqBean(String oldUid, String newUid, boolean isSaveNew, String operator) {
            this.oldUid = oldUid;
            this.newUid = newUid;
            this.isSaveNew = isSaveNew;
            this.operator = operator;
        }

        @JSONField(name = "old_uid")
        public String getOldUid() {
            return oldUid;
        }

        @JSONField(name = "new_uid")
        public String getNewUid() {
            return newUid;
        }

        @JSONField(name = "is_save_new")
        public boolean getIsSaveNew() {
            return isSaveNew;
        }

        @JSONField(name = "operator")
        public String getOperator() {
            return operator;
        }
    }

    /**
     * Response to adding a game config. Only code and info are read.
     */
    class UsercenterAdminAddGameConfigRespBean {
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
     * Request with three ints and one string: game_id, logical_region_id, token_time_out and
     * access_key.
     */
    class UsercenterAdminAddGameConfigReqBean {
        private final int gameId;
        private final int logicalRegionId;
        private final int tokenTimeOut;
        private final String accessKey;

        /**
         * The first three parameters are all ints, so their order, gameId, logicalRegionId and
         * then tokenTimeOut, is not checked by the compiler.
         */
        public UsercenterAdminAddGameConfigReqBean(int gameId, int logicalRegionId, int tokenTimeOut, String accessKey) {
            this.gameId = gameId;
            this.logicalRegionId = logicalRegionId;
            this.tokenTimeOut = tokenTimeOut;
            this.accessKey = accessKey;
        }

        @JSONField(name = "game_id")
        public int getGameId() {
            return gameId;
        }

        @JSONField(name = "logical_region_id")
        public int getLogicalRegionId() {
            return logicalRegionId;
        }

        @JSONField(name = "token_time_out")
        public int getTokenTimeOut() {
            return tokenTimeOut;
        }

        @JSONField(name = "access_key")
        public String getAccessKey() {
            return accessKey;
        }
    }

    /**
     * Response carrying a captcha code and a captcha time in data.
     */
    class UsercenterAdminGetCaptchaRespBean {
        private int code;
        private GetCaptchaRespData data;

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

        public GetCaptchaRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetCaptchaRespData data) {
            this.data = data;
        }

        /**
         * captchaCode stays null and captchaTime stays 0 when their keys are absent.
         */
        public static class GetCaptchaRespData {
            private String captchaCode;
            /**
             * A 32-bit int. Nothing here converts it or checks its range.
             */
            private int captchaTime;


            public String getCaptchaCode() {
                return captchaCode;
            }

            @JSONField(name = "captcha_code")
            public void setCaptchaCode(String captchaCode) {
                this.captchaCode = captchaCode;
            }

            public int getCaptchaTime() {
                return captchaTime;
            }

            @JSONField(name = "captcha_time")
            public void setCaptchaTime(int captchaTime) {
                this.captchaTime = captchaTime;
            }
        }
    }

    /**
     * Request with a string source and an int scene, sent under those same key names.
     */
    class UsercenterAdminGetCaptchaReqBean {
        private final String source;
        private final int scene;

        public UsercenterAdminGetCaptchaReqBean(String source, int scene) {
            this.source = source;
            this.scene = scene;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "scene")
        public int getScene() {
            return scene;
        }
    }

    /**
     * Response to unbanning a device. Only code and info are read.
     */
    class UsercenterAdminUnBanDeviceByIdRespBean {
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
     * Request whose only value is sent under the key uid, not under a device id key.
     */
    class UsercenterAdminUnBanDeviceByIdReqBean {
        private final String uid;

        public UsercenterAdminUnBanDeviceByIdReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Response to banning a device. It has the same code/info envelope as the unban response and
     * no data object.
     */
    class UsercenterAdminBanDeviceByIdRespBean {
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

}
