/*
 * Describes a remote usercenter service as a Java interface whose methods have only HTTP path
 * annotations and no bodies, plus the JSON request and response beans each call exchanges. Request
 * beans are filled once through their constructors and expose annotated getters, so fastjson
 * writes them under snake_case keys. Response beans keep the default constructor and put the
 * annotations on their setters, so fastjson fills them from snake_case keys in a reply. The
 * interface carries the service path usercenter-v4 and each method carries its own HTTP path; each
 * call takes its request bean and returns an ITask typed to the matching response bean.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

/*
 * Usercenter service methods bound to HTTP paths, with the request and response
 * bean classes they use.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * Has no fields or getters, so fastjson writes an instance as the empty JSON object {}.
     */
    class FrontendUserCenterReqBean {
    }

    /**
     * Reply holding only code and info; fastjson calls a setter only for a key present in the
     * reply, so a missing key leaves code at 0 and info at null.
     */
    class FrontendUserCenterRespBean {

        private int code;

        private String info;

        public int getCode() {
            return code;
        }

        /**
         * The annotation sits on the setter because it governs which key is read while parsing;
         * the plain getter's derived property name is also code, so writing the bean out would use
         * the same key.
         */
        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Request body with one key, e.g. new UsercenterExternalTokenVerifyReqBean("t1") is written as
     * {"user_token":"t1"}; the field is final and has no setter, so the token cannot change after
     * construction.
     */
    class UsercenterExternalTokenVerifyReqBean {
        private final String userToken;

        public UsercenterExternalTokenVerifyReqBean(String userToken) { this.userToken = userToken; }

        /**
         * Without this annotation fastjson would derive the key userToken from the getter name, so
         * the snake_case key comes only from this line.
         */
        @JSONField (name = "user_token")
        public String getUserToken() { return userToken; }
    }

    /**
     * Reply for token verification with a nested data object, e.g.
     * {"code":1,"info":"x","data":{"uid":"u1"}} gives getCode()==1, getInfo()=="x" and
     * getData().getUid()=="u1". If the reply lacks data or sends it as null, getData() returns
     * null, so callers must check it before calling getUid().
     */
    class UsercenterExternalTokenVerifyRespBean {
        private int code;
        private TokenVerifyRespData data;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public TokenVerifyRespData getData() {
            return data;
        }

        @JSONField (name = "data")
        public void setData(TokenVerifyRespData data) {
            this.data = data;
        }

        /**
         * Declared static so fastjson can create it without an enclosing
         * UsercenterExternalTokenVerifyRespBean instance; a non-static inner class would need one.
         */
        public static class TokenVerifyRespData {
            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField (name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

        }
    }

    /**
     * Request with a two-level body: new UsercenterExternalTokenVerifyCompatibleReqBean("t1", new
     * TokenVerifyCompatibleRequestData("q")) is written as {"token":"t1","data":{"query":"q"}}.
     * The nested object is serialized through its own annotated getter, so the query sits inside
     * data rather than at the top level.
     */
    class UsercenterExternalTokenVerifyCompatibleReqBean {
        private final String token;
        private final TokenVerifyCompatibleRequestData data;

        public UsercenterExternalTokenVerifyCompatibleReqBean(String token, TokenVerifyCompatibleRequestData data) {
            this.token = token;
            this.data = data;
        }

        @JSONField (name = "token")
        public String getToken() { return token; }

        @JSONField (name = "data")
        public TokenVerifyCompatibleRequestData getData() { return data; }


        /**
         * Holds the single query string placed under data; like the outer bean it is fixed at
         * construction and has no setter.
         */
        public static class TokenVerifyCompatibleRequestData {
            private final String query;

            public TokenVerifyCompatibleRequestData(String query) {
                this.query = query;
            }

            @JSONField (name = "query")
            public String getQuery() {
                return query;
            }
        }

    }
    /**
     * Reads only code and info; fastjson ignores reply keys that match no setter, so any extra
     * fields in the reply are dropped.
     */
    class UsercenterExternalTokenVerifyCompatibleRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body for a social bind carrying three strings, e.g. ("u1", "s1", "2") becomes
     * {"uid":"u1","social_uid":"s1","login_type_id":"2"}. The login type id is a String, so it is
     * written as a JSON string and not a number. The constructor takes three adjacent Strings, so
     * the compiler cannot catch arguments passed in the wrong order.
     */
    class UsercenterExternalSocialBindReqBean {
        private final String uid;
        private final String socialUid;
        private final String loginTypeId;

        public UsercenterExternalSocialBindReqBean(String uid, String socialUid, String loginTypeId) {
            this.uid = uid;
            this.socialUid = socialUid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField (name = "uid")
        public String getUid() {
            return uid;
        }

        /**
         * The annotation maps socialUid to social_uid; the derived name would otherwise be
         * socialUid.
         */
        @JSONField (name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField (name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    /**
     * Result of a social bind, limited to code and info, with 0 and null when those keys are
     * missing.
     */
    class UsercenterExternalSocialBindRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body for a social unbind; unlike the bind request it carries no social_uid, only the uid and
     * the login_type_id.
     */
    class UsercenterExternalSocialUnBindReqBean {
        private final String uid;
        private final String loginTypeId;

        public UsercenterExternalSocialUnBindReqBean(String uid, String loginTypeId) {
            this.uid = uid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField (name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField (name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    /**
     * Result of a social unbind, holding code and info only.
     */
    class UsercenterExternalSocialUnBindRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body for switching a social account, holding two uids, a login type id, a save flag and an
     * operator. For example, ("a", "b", "3", true, "op") is written as
     * {"old_uid":"a","new_uid":"b","login_type_id":"3","is_save_new":true,"operator":"op"}. Four
     * of the five constructor parameters are Strings, so their order is checked only by position.
     */
    class UsercenterExternalSwitchSocialAccountReqBean {
        private final String oldUid;
        private final String newUid;
        private final String loginTypeId;
        private final boolean isSaveNew;
        private final String operator;

        public UsercenterExternalSwitchSocialAccountReqBean(String oldUid, String newUid, String loginTypeId, boolean isSaveNew, String operator) {
            this.oldUid = oldUid;
            this.newUid = newUid;
            this.loginTypeId = loginTypeId;
            this.isSaveNew = isSaveNew;
            this.operator = operator;
        }

        @JSONField (name = "old_uid")
        public String getOldUid() {
            return oldUid;
        }

        @JSONField (name = "new_uid")
        public String getNewUid() {
            return newUid;
        }

        @JSONField (name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        /**
         * The getter is named getIsSaveNew rather than isSaveNew, and the annotation fixes the key
         * as is_save_new. The primitive boolean is always written as a JSON true or false and
         * cannot be null.
         */
        @JSONField (name = "is_save_new")
        public boolean getIsSaveNew() {
            return isSaveNew;
        }

        @JSONField (name = "operator")
        public String getOperator() {
            return operator;
        }
    }

    /**
     * Result of a social account switch, holding code and info only.
     */
    class UsercenterExternalSwitchSocialAccountRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Same body as the social account switch minus login_type_id; the constructor order is oldUid,
     * newUid, isSaveNew, operator. The two uids are adjacent Strings, so swapping them still
     * compiles.
     */
    class UsercenterExternalSwitchAccountReqBean {
        private final String oldUid;
        private final String newUid;
        private final boolean isSaveNew;
        private final String operator;

        public UsercenterExternalSwitchAccountReqBean(String oldUid, String newUid, boolean isSaveNew, String operator) {
            this.oldUid = oldUid;
            this.newUid = newUid;
            this.isSaveNew = isSaveNew;
            this.operator = operator;
        }

        @JSONField (name = "old_uid")
        public String getOldUid() {
            return oldUid;
        }

        @JSONField (name = "new_uid")
        public String getNewUid() {
            return newUid;
        }

        /**
         * As in the social variant, the annotation keeps the key is_save_new even though the
         * getter name starts with getIs.
         */
        @JSONField (name = "is_save_new")
        public boolean getIsSaveNew() {
            return isSaveNew;
        }

        @JSONField (name = "operator")
        public String getOperator() {
            return operator;
        }
    }

    /**
     * Result of an account switch, holding code and info only.
     */
    class UsercenterExternalSwitchAccountRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body with a single uid key, e.g. new UsercenterExternalRestoreGameUserReqBean("u1") is
     * written as {"uid":"u1"}.
     */
    class UsercenterExternalRestoreGameUserReqBean {
        private final String uid;

        public UsercenterExternalRestoreGameUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField (name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Result of restoring a game user, holding code and info only.
     */
    class UsercenterExternalRestoreGameUserRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body with a single uid key, shaped the same as the restore request but kept as a separate
     * type.
     */
    class UsercenterExternalResetLoginTokenReqBean {
        private final String uid;

        public UsercenterExternalResetLoginTokenReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField (name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Result shaped like the other code and info replies: 0 and null remain when those keys are
     * absent.
     */
    class UsercenterExternalResetLoginTokenRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body with a single uid key; the annotation below is written without a space before the
     * parenthesis, which changes nothing.
     */
    class UsercenterExternalGameCancellationUserReqBean {
        private final String uid;

        public UsercenterExternalGameCancellationUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Reply holding code and info only.
     */
    class UsercenterExternalGameCancellationUserRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Body keyed by account rather than uid, e.g. new
     * UsercenterExternalGetUserInfoByAccountReqBean("acc") is written as {"account":"acc"}.
     */
    class UsercenterExternalGetUserInfoByAccountReqBean {
        private final String account;

        public UsercenterExternalGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField (name = "account")
        public String getAccount() {
            return account;
        }
    }

    /**
     * Reply wrapping a user record under data; getData() is null when the reply carries no data
     * key.
     */
    class UsercenterExternalGetUserInfoByAccountRespBean {
        private int code;
        private GetUserInfoByAccountRespData data;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField (name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        /**
         * User record filled key by key from snake_case names such as registry_time and
         * game_limit_end_time. Every number is a primitive int, so an absent key reads back as 0
         * and cannot be told apart from a real 0. Strings and arrays read back as null when their
         * keys are absent.
         */
        public static class GetUserInfoByAccountRespData {

            private int age;

            private String appKey;

            private String dcAccountUid;

            private int gameLimitEndTime;

            private int gameLimitStatus;

            private String gameUid;

            private int isExtraBonus;

            private int lastLoginTime;

            private int limitStatus;

            /**
             * Filled from the mail_info JSON array in reply order; it is null when the key is
             * absent and has length 0 when the reply sends [].
             */
            private MailInfo[] mailInfo;

            private int registryTime;

            private int registryType;

            private int retailId;

            /**
             * Filled from social_info; for example [{"type":"x","social_uid":"s","bind_time":5}]
             * gives getSocialInfo()[0].getBindTime()==5.
             */
            private SocialInfo[] socialInfo;

            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField (name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField (name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField (name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField (name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField (name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField (name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField (name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField (name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField (name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField (name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            /**
             * Returns the stored array itself, not a copy, so writing into its elements changes
             * this bean.
             */
            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField (name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * Also returns the stored array itself; callers must check for null before reading its
             * length.
             */
            public MailInfo[] getMailInfo() {
                return mailInfo;
            }

            @JSONField (name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo) {
                this.mailInfo = mailInfo;
            }

            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField (name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public String getGameUid() {
                return gameUid;
            }

            @JSONField (name = "game_uid")
            public void setGameUid(String gameUid) {
                this.gameUid = gameUid;
            }

            public String getDcAccountUid() {
                return dcAccountUid;
            }

            /**
             * Maps dc_account_uid to dcAccountUid, a key that fastjson's name derivation would not
             * produce by itself.
             */
            @JSONField (name = "dc_account_uid")
            public void setDcAccountUid(String dcAccountUid) {
                this.dcAccountUid = dcAccountUid;
            }

            /**
             * One bound social account; type is kept as a String while bind_time is an int.
             */
            public static class SocialInfo {
                private int bindTime;

                private String socialUid;

                private String type;

                public String getType() {
                    return type;
                }

                @JSONField (name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField (name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField (name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }

            }

            /**
             * One mail entry, where mail is a String and mail_type is an int that defaults to 0
             * when its key is missing.
             */
            public static class MailInfo {
                private String mail;

                private int mailType;

                public String getMail() {
                    return mail;
                }

                @JSONField (name = "mail")
                public void setMail(String mail) {
                    this.mail = mail;
                }

                public int getMailType() {
                    return mailType;
                }

                @JSONField (name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }

            }

        }

    }

    /**
     * Reply with the same shape and keys as the by-account reply, but its data, SocialInfo and
     * MailInfo types are separate classes. An object of one cannot be assigned to the other, and
     * editing one set of fields leaves the other unchanged.
     */
    class UsercenterExternalGetUserInfoByUidRespBean {
        private int code;
        private GetUserInfoByUidRespData data;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField (name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField (name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField (name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        /**
         * User record with the same fields and key mappings as GetUserInfoByAccountRespData;
         * primitive ints default to 0 and references to null for missing keys.
         */
        public static class GetUserInfoByUidRespData {
            private int age;

            private String appKey;

            private String dcAccountUid;

            private int gameLimitEndTime;

            private int gameLimitStatus;

            private String gameUid;

            private int isExtraBonus;

            private int lastLoginTime;

            private int limitStatus;

            private MailInfo[] mailInfo;

            private int registryTime;

            private int registryType;

            private int retailId;

            private SocialInfo[] socialInfo;

            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField (name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField (name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField (name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField (name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField (name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField (name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField (name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField (name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField (name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField (name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            /**
             * Returns the stored array reference directly, as the by-account record does.
             */
            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField (name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            public MailInfo[] getMailInfo() {
                return mailInfo;
            }

            @JSONField (name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo) {
                this.mailInfo = mailInfo;
            }

            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField (name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public String getGameUid() {
                return gameUid;
            }

            @JSONField (name = "game_uid")
            public void setGameUid(String gameUid) {
                this.gameUid = gameUid;
            }

            public String getDcAccountUid() {
                return dcAccountUid;
            }

            @JSONField (name = "dc_account_uid")
            public void setDcAccountUid(String dcAccountUid) {
                this.dcAccountUid = dcAccountUid;
            }

            /**
             * Nested social entry for the by-uid record, mapped from type, social_uid and
             * bind_time.
             */
            public static class SocialInfo {
                private int bindTime;

                private String socialUid;

                private String type;

                public String getType() {
                    return type;
                }

                @JSONField (name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField (name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField (name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }

            }

            /**
             * Nested mail entry for the by-uid record, mapped from mail and mail_type.
             */
            public static class MailInfo {
                private String mail;

                private int mailType;

                public String getMail() {
                    return mail;
                }

                @JSONField (name = "mail")
                public void setMail(String mail) {
                    this.mail = mail;
                }

                public int getMailType() {
                    return mailType;
                }

                @JSONField (name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }

            }

        }

    }

    /**
     * Binds a social account: the request bean supplies uid, social_uid and login_type_id, and the
     * ITask result is typed to the bind reply holding code and info.
     */
    @HttpPath("/usercenter/external/SocialBind")
    ITask<UsercenterExternalSocialBindRespBean> usercenterExternalSocialBind(UsercenterExternalSocialBindReqBean reqBean);

    /**
     * Unbinds by uid and login_type_id alone; the result type holds code and info.
     */
    @HttpPath("/usercenter/external/SocialUnBind")
    ITask<UsercenterExternalSocialUnBindRespBean> usercenterExternalSocialUnBind(UsercenterExternalSocialUnBindReqBean reqBean);

    /**
     * Switches a social account using old_uid, new_uid, login_type_id, is_save_new and operator;
     * the reply carries code and info only.
     */
    @HttpPath("/usercenter/external/SwitchSocialAccount")
    ITask<UsercenterExternalSwitchSocialAccountRespBean> usercenterExternalSwitchSocialAccount(UsercenterExternalSwitchSocialAccountReqBean reqBean);

    /**
     * Same switch as above without a login type id; the request and reply types differ from the
     * social variant, so beans cannot be passed to the wrong method.
     */
    @HttpPath("/usercenter/external/SwitchAccount")
    ITask<UsercenterExternalSwitchAccountRespBean> usercenterExternalSwitchAccount(UsercenterExternalSwitchAccountReqBean reqBean);

    /**
     * Verifies a user token sent as user_token; this is the only method here whose reply type
     * carries a data object with a uid.
     */
    @HttpPath("/usercenter/external/TokenVerify")
    ITask<UsercenterExternalTokenVerifyRespBean> usercenterExternalTokenVerify(UsercenterExternalTokenVerifyReqBean reqBean);

    /**
     * Variant of token verification whose body nests a query under data, and whose reply returns
     * only code and info with no uid.
     */
    @HttpPath("/usercenter/external/TokenVerifyCompatible")
    ITask<UsercenterExternalTokenVerifyCompatibleRespBean> usercenterExternalTokenVerifyCompatible(UsercenterExternalTokenVerifyCompatibleReqBean reqBean);

    /**
     * Restores a game user by uid; the ITask yields a reply holding code and info.
     */
    @HttpPath("/usercenter/external/RestoreGameUser")
    ITask<UsercenterExternalRestoreGameUserRespBean> usercenterExternalRestoreGameUser(UsercenterExternalRestoreGameUserReqBean reqBean);

}
