/*
 * Declares the usercenter-v4 service as a Java interface. Each abstract method binds an @HttpPath
 * route to one request bean and returns an ITask parameterised by the matching response bean. A
 * caller builds a request object, calls the method, and reads code and info (and sometimes data)
 * from the result. Request beans are immutable: values go in through the constructor and come out
 * through getters whose @JSONField names give fastjson the snake_case keys to write. Response
 * beans work the other way, with an implicit no-arg constructor and setters whose @JSONField names
 * tell fastjson which keys to read.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;
import java.util.Map;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {


	/**
	 * Has no fields or getters, so fastjson writes it as an empty JSON object {}. It only fills
	 * the single parameter that every method here takes.
	 */
	class FrontendUserCenterReqBean {};

	/**
	 * Unlike every other route here, this one is not under /usercenter/. It sends the empty bean
	 * and gets back a reply holding only code and info.
	 */
	@HttpPath("/frontend/json")
	ITask<FrontendUserCenterRespBean> frontendUserCenter(FrontendUserCenterReqBean obj);

    /**
     * This code/info shape is shared by most responses shown. Keys absent from a reply leave code
     * at 0 and info at null, because the setters are the only place these private fields get
     * written.
     */
    class FrontendUserCenterRespBean {
        private int code;
        private String info;

       public int getCode() {
            return code;
        }
        
        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

       public String getInfo() {
            return info;
        }
        
        @JSONField(name="info")
        public void setInfo(String info) {
            this.info =  info;
        }

    }
	/**
	 * Request for adding a game config. All fields are final and set once in the constructor, so
	 * each different set of values needs a new bean.
	 */
	class UsercenterAdminAddGameConfigReqBean {
        private final int gameId;
        private final int logicalRegionId;
        private final int tokenTimeOut;
        private final String accessKey;

        public UsercenterAdminAddGameConfigReqBean(
            int gameId,
            int logicalRegionId,
            int tokenTimeOut,
            String accessKey            ) {
            this.gameId = gameId;
            this.logicalRegionId = logicalRegionId;
            this.tokenTimeOut = tokenTimeOut;
            this.accessKey = accessKey;
        }
        /**
         * Annotating the getter is what renames the field on output. For example, new
         * UsercenterAdminAddGameConfigReqBean(1, 2, 3, "k") serializes to the keys game_id,
         * logical_region_id, token_time_out and access_key with the values 1, 2, 3 and "k".
         */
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
        /**
         * accessKey is the only reference-typed field here. Under fastjson's default settings a
         * null value is left out of the JSON rather than written as null, while the int fields are
         * always written, 0 included.
         */
        @JSONField(name = "access_key")
       public String getAccessKey() {
            return accessKey;
        }

	};

	/**
	 * The reply is read only as code and info. Any other keys in it have no setter, so fastjson
	 * skips them by default and they are not kept.
	 */
	@HttpPath("/usercenter/admin/AddGameConfig")
	ITask<UsercenterAdminAddGameConfigRespBean> usercenterAdminAddGameConfig(UsercenterAdminAddGameConfigReqBean obj);

    /**
     * Same code/info shape as FrontendUserCenterRespBean, declared separately so that this route
     * has its own response type parameter.
     */
    class UsercenterAdminAddGameConfigRespBean {
        private int code;
        private String info;

       public int getCode() {
            return code;
        }
        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }
       public String getInfo() {
            return info;
        }
        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

    }
	/**
	 * Identifies the target by a single uid string rather than a list of device ids. endTime and
	 * status are ints, so no value above Integer.MAX_VALUE can be expressed through this bean.
	 */
	class UsercenterAdminBanDeviceByIdReqBean {
        private final String uid;
        private final int endTime;
        private final String remark;
        private final int status;

        public UsercenterAdminBanDeviceByIdReqBean(
            String uid,
            int endTime,
            String remark,
            int status            ) {
            this.uid = uid;
            this.endTime = endTime;
            this.remark = remark;
            this.status = status;
        }
        @JSONField(name = "uid")
       public String getUid() {
            return uid;
        }
        /**
         * The camelCase endTime is written as end_time. uid, remark and status keep their names,
         * so their annotations only pin the key explicitly.
         */
        @JSONField(name = "end_time")
       public int getEndTime() {
            return endTime;
        }
        @JSONField(name = "remark")
       public String getRemark() {
            return remark;
        }
        @JSONField(name = "status")
       public int getStatus() {
            return status;
        }

	};

	/**
	 * Sends the four-field ban request above and reads back only code and info.
	 */
	@HttpPath("/usercenter/admin/BanDeviceById")
	ITask<UsercenterAdminBanDeviceByIdRespBean> usercenterAdminBanDeviceById(UsercenterAdminBanDeviceByIdReqBean obj);

    class UsercenterAdminBanDeviceByIdRespBean {
        private int code;
        private String info;

       public int getCode() {
            return code;
        }
        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }
       public String getInfo() {
            return info;
        }
        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

	/**
	 * Batch form of the ban. The deviceIds array is stored as given, not copied, so changing its
	 * elements after construction changes what gets serialized. An empty array is written as [],
	 * and a null one is dropped under fastjson defaults.
	 */
	class UsercenterAdminBatchBanDeviceReqBean {
        private final String[] deviceIds;
        private final String remark;
        private final int endTime;
        private final int status;

        public UsercenterAdminBatchBanDeviceReqBean(
            String[] deviceIds,
            String remark,
            int endTime,
            int status            ) {
            this.deviceIds = deviceIds;
            this.remark = remark;
            this.endTime = endTime;
            this.status = status;
        }
        /**
         * The camelCase deviceIds is written as device_ids, the same key the batch unban request
         * uses.
         */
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

	};

	@HttpPath("/usercenter/admin/BatchBanDevice")
	ITask<UsercenterAdminBatchBanDeviceRespBean> usercenterAdminBatchBanDevice(UsercenterAdminBatchBanDeviceReqBean obj);

    /**
     * Unlike the other responses, this one also has data, and that data is an object, not a list.
     * A reply {"code":0,"info":"ok","data":{"data":["d1","d2"]}} leaves getData().getData()
     * holding ["d1","d2"]. If the outer data key is missing, getData() returns null and chaining
     * getData() on it throws a NullPointerException.
     */
    class UsercenterAdminBatchBanDeviceRespBean {
        private int code;
        private BatchBanDeviceRespData data;
        private String info;

       public int getCode() {
            return code;
        }
        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }
       public String getInfo() {
            return info;
        }
        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }
       public BatchBanDeviceRespData getData() {
            return data;
        }
        @JSONField(name="data")
        public void setData(BatchBanDeviceRespData data) {
            this.data = data;
        }

        /**
         * Declared public static, matching the implicit modifiers of the outer bean. fastjson can
         * therefore create it through its implicit no-arg constructor while parsing the outer data
         * key.
         */
        public static class BatchBanDeviceRespData {
            /**
             * Holds whatever string array sits under the inner data key. It stays null if that key
             * is absent or the inner object is empty.
             */
            private String[] data;

            public String[] getData() {
                return data;
            }
            @JSONField(name="data")
            public void setData(String[] data) {
                this.data = data;
            }

        }
    }
	/**
	 * Takes only the device id array. As with the batch ban bean, the reference is kept rather
	 * than copied.
	 */
	class UsercenterAdminBatchUnBanDeviceReqBean {
        private final String[] deviceIds;

        public UsercenterAdminBatchUnBanDeviceReqBean(
            String[] deviceIds            ) {
            this.deviceIds = deviceIds;
        }
        @JSONField(name = "device_ids")
       public String[] getDeviceIds() {
            return deviceIds;
        }

	};

	/**
	 * Counterpart to the batch ban route: it sends the same device_ids key but none of remark,
	 * end_time or status.
	 */
	@HttpPath("/usercenter/admin/BatchUnBanDevice")
	ITask<UsercenterAdminBatchUnBanDeviceRespBean> usercenterAdminBatchUnBanDevice(UsercenterAdminBatchUnBanDeviceReqBean obj);

	/**
	 * Single-field request keyed on uid, written under the same uid key that the device ban
	 * request uses.
	 */
	class UsercenterAdminCancellationUserReqBean {
        private final String uid;

        public UsercenterAdminCancellationUserReqBean(
            String uid            ) {
            this.uid = uid;
        }
        @JSONField(name = "uid")
       public String getUid() {
            return uid;
        }

	};

	/**
	 * Sends only the uid and returns an ITask typed to its own response bean.
	 */
	@HttpPath("/usercenter/admin/CancellationUser")
	ITask<UsercenterAdminCancellationUserRespBean> usercenterAdminCancellationUser(UsercenterAdminCancellationUserReqBean obj);

	/**
	 * Every route from here on follows the same convention. The path segment after
	 * /usercenter/admin/ matches the method name after usercenterAdmin, and the request and
	 * response types are that name plus ReqBean and RespBean.
	 */
	@HttpPath("/usercenter/admin/ChangeBatchAccountStatus")
	ITask<UsercenterAdminChangeBatchAccountStatusRespBean> usercenterAdminChangeBatchAccountStatus(UsercenterAdminChangeBatchAccountStatusReqBean obj);

	@HttpPath("/usercenter/admin/ChangeEmail")
	ITask<UsercenterAdminChangeEmailRespBean> usercenterAdminChangeEmail(UsercenterAdminChangeEmailReqBean obj);

	@HttpPath("/usercenter/admin/ChangePassword")
	ITask<UsercenterAdminChangePasswordRespBean> usercenterAdminChangePassword(UsercenterAdminChangePasswordReqBean obj);

	@HttpPath("/usercenter/admin/ChangePhone")
	ITask<UsercenterAdminChangePhoneRespBean> usercenterAdminChangePhone(UsercenterAdminChangePhoneReqBean obj);

	@HttpPath("/usercenter/admin/ChangeUserBindEmailAndType")
	ITask<UsercenterAdminChangeUserBindEmailAndTypeRespBean> usercenterAdminChangeUserBindEmailAndType(UsercenterAdminChangeUserBindEmailAndTypeReqBean obj);

	@HttpPath("/usercenter/admin/ChaosGetConfigInfo")
	ITask<UsercenterAdminChaosGetConfigInfoRespBean> usercenterAdminChaosGetConfigInfo(UsercenterAdminChaosGetConfigInfoReqBean obj);

	@HttpPath("/usercenter/admin/ChaosGetTenantUserCancelCallBackConfig")
	ITask<UsercenterAdminChaosGetTenantUserCancelCallBackConfigRespBean> usercenterAdminChaosGetTenantUserCancelCallBackConfig(UsercenterAdminChaosGetTenantUserCancelCallBackConfigReqBean obj);

	@HttpPath("/usercenter/admin/ChaosUpdateTenantUserCancelCallBackConfig")
	ITask<UsercenterAdminChaosUpdateTenantUserCancelCallBackConfigRespBean> usercenterAdminChaosUpdateTenantUserCancelCallBackConfig(UsercenterAdminChaosUpdateTenantUserCancelCallBackConfigReqBean obj);

	@HttpPath("/usercenter/admin/CheckUIDs")
	ITask<UsercenterAdminCheckUIDsRespBean> usercenterAdminCheckUIDs(UsercenterAdminCheckUIDsReqBean obj);

	@HttpPath("/usercenter/admin/CheckUserIdentity")
	ITask<UsercenterAdminCheckUserIdentityRespBean> usercenterAdminCheckUserIdentity(UsercenterAdminCheckUserIdentityReqBean obj);

	@HttpPath("/usercenter/admin/CleanUserIdentityErrNum")
	ITask<UsercenterAdminCleanUserIdentityErrNumRespBean> usercenterAdminCleanUserIdentityErrNum(UsercenterAdminCleanUserIdentityErrNumReqBean obj);

	/**
	 * Another field-less request. Like FrontendUserCenterReqBean it serializes to {}, so
	 * ClearCancelledUser carries no parameters.
	 */
	class UsercenterAdminClearCancelledUserReqBean {};

	@HttpPath("/usercenter/admin/ClearCancelledUser")
	ITask<UsercenterAdminClearCancelledUserRespBean> usercenterAdminClearCancelledUser(UsercenterAdminClearCancelledUserReqBean obj);

	/**
	 * ClearGameCancelledUser takes its own request type rather than reusing the empty bean above,
	 * so the two clear routes can carry different inputs.
	 */
	@HttpPath("/usercenter/admin/ClearGameCancelledUser")
	ITask<UsercenterAdminClearGameCancelledUserRespBean> usercenterAdminClearGameCancelledUser(UsercenterAdminClearGameCancelledUserReqBean obj);

	@HttpPath("/usercenter/admin/ClearTimeOutCaptcha")
	ITask<UsercenterAdminClearTimeOutCaptchaRespBean> usercenterAdminClearTimeOutCaptcha(UsercenterAdminClearTimeOutCaptchaReqBean obj);

	@HttpPath("/usercenter/admin/GameCancellationUser")
	ITask<UsercenterAdminGameCancellationUserRespBean> usercenterAdminGameCancellationUser(UsercenterAdminGameCancellationUserReqBean obj);

	@HttpPath("/usercenter/admin/GameUserIdentityBing")
	ITask<UsercenterAdminGameUserIdentityBingRespBean> usercenterAdminGameUserIdentityBing(UsercenterAdminGameUserIdentityBingReqBean obj);

	@HttpPath("/usercenter/admin/GetAppDeviceInfo")
	ITask<UsercenterAdminGetAppDeviceInfoRespBean> usercenterAdminGetAppDeviceInfo(UsercenterAdminGetAppDeviceInfoReqBean obj);

	@HttpPath("/usercenter/admin/GetBanTypeDictInfo")
	ITask<UsercenterAdminGetBanTypeDictInfoRespBean> usercenterAdminGetBanTypeDictInfo(UsercenterAdminGetBanTypeDictInfoReqBean obj);

	@HttpPath("/usercenter/admin/GetBindCode")
	ITask<UsercenterAdminGetBindCodeRespBean> usercenterAdminGetBindCode(UsercenterAdminGetBindCodeReqBean obj);

	@HttpPath("/usercenter/admin/GetCaptcha")
	ITask<UsercenterAdminGetCaptchaRespBean> usercenterAdminGetCaptcha(UsercenterAdminGetCaptchaReqBean obj);

	@HttpPath("/usercenter/admin/GetSocialAccountType")
	ITask<UsercenterAdminGetSocialAccountTypeRespBean> usercenterAdminGetSocialAccountType(UsercenterAdminGetSocialAccountTypeReqBean obj);

	@HttpPath("/usercenter/admin/GetUidByAccount")
	ITask<UsercenterAdminGetUidByAccountRespBean> usercenterAdminGetUidByAccount(UsercenterAdminGetUidByAccountReqBean obj);

	@HttpPath("/usercenter/admin/GetUserBindEmailAndType")
	ITask<UsercenterAdminGetUserBindEmailAndTypeRespBean> usercenterAdminGetUserBindEmailAndType(UsercenterAdminGetUserBindEmailAndTypeReqBean obj);

	@HttpPath("/usercenter/admin/GetUserEmail")
	ITask<UsercenterAdminGetUserEmailRespBean> usercenterAdminGetUserEmail(UsercenterAdminGetUserEmailReqBean obj);

	@HttpPath("/usercenter/admin/GetUserIdentity")
	ITask<UsercenterAdminGetUserIdentityRespBean> usercenterAdminGetUserIdentity(UsercenterAdminGetUserIdentityReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByAccount")
	ITask<UsercenterAdminGetUserInfoByAccountRespBean> usercenterAdminGetUserInfoByAccount(UsercenterAdminGetUserInfoByAccountReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByDeviceId")
	ITask<UsercenterAdminGetUserInfoByDeviceIdRespBean> usercenterAdminGetUserInfoByDeviceId(UsercenterAdminGetUserInfoByDeviceIdReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByEmail")
	ITask<UsercenterAdminGetUserInfoByEmailRespBean> usercenterAdminGetUserInfoByEmail(UsercenterAdminGetUserInfoByEmailReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByEmailInfo")
	ITask<UsercenterAdminGetUserInfoByEmailInfoRespBean> usercenterAdminGetUserInfoByEmailInfo(UsercenterAdminGetUserInfoByEmailInfoReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByIdentity")
	ITask<UsercenterAdminGetUserInfoByIdentityRespBean> usercenterAdminGetUserInfoByIdentity(UsercenterAdminGetUserInfoByIdentityReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByPhone")
	ITask<UsercenterAdminGetUserInfoByPhoneRespBean> usercenterAdminGetUserInfoByPhone(UsercenterAdminGetUserInfoByPhoneReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByRegistryTime")
	ITask<UsercenterAdminGetUserInfoByRegistryTimeRespBean> usercenterAdminGetUserInfoByRegistryTime(UsercenterAdminGetUserInfoByRegistryTimeReqBean obj);

	@HttpPath("/usercenter/admin/GetUserInfoByUid")
	ITask<UsercenterAdminGetUserInfoByUidRespBean> usercenterAdminGetUserInfoByUid(UsercenterAdminGetUserInfoByUidReqBean obj);

	@HttpPath("/usercenter/admin/GetUserMailInfoBinded")
	ITask<UsercenterAdminGetUserMailInfoBindedRespBean> usercenterAdminGetUserMailInfoBinded(UsercenterAdminGetUserMailInfoBindedReqBean obj);

	@HttpPath("/usercenter/admin/GetUserPhone")
	ITask<UsercenterAdminGetUserPhoneRespBean> usercenterAdminGetUserPhone(UsercenterAdminGetUserPhoneReqBean obj);

	@HttpPath("/usercenter/admin/GetUserSocialInfo")
	ITask<UsercenterAdminGetUserSocialInfoRespBean> usercenterAdminGetUserSocialInfo(UsercenterAdminGetUserSocialInfoReqBean obj);

	@HttpPath("/usercenter/admin/IdentityBing")
	ITask<UsercenterAdminIdentityBingRespBean> usercenterAdminIdentityBing(UsercenterAdminIdentityBingReqBean obj);

	@HttpPath("/usercenter/admin/IdentityUnBing")
	ITask<UsercenterAdminIdentityUnBingRespBean> usercenterAdminIdentityUnBing(UsercenterAdminIdentityUnBingReqBean obj);

	@HttpPath("/usercenter/admin/InitAppTenantConfig")
	ITask<UsercenterAdminInitAppTenantConfigRespBean> usercenterAdminInitAppTenantConfig(UsercenterAdminInitAppTenantConfigReqBean obj);

	@HttpPath("/usercenter/admin/RecoveryUser")
	ITask<UsercenterAdminRecoveryUserRespBean> usercenterAdminRecoveryUser(UsercenterAdminRecoveryUserReqBean obj);

	@HttpPath("/usercenter/admin/ResetLoginToken")
	ITask<UsercenterAdminResetLoginTokenRespBean> usercenterAdminResetLoginToken(UsercenterAdminResetLoginTokenReqBean obj);

	@HttpPath("/usercenter/admin/RestoreGameUser")
	ITask<UsercenterAdminRestoreGameUserRespBean> usercenterAdminRestoreGameUser(UsercenterAdminRestoreGameUserReqBean obj);

	@HttpPath("/usercenter/admin/RestoreUser")
	ITask<UsercenterAdminRestoreUserRespBean> usercenterAdminRestoreUser(UsercenterAdminRestoreUserReqBean obj);

	@HttpPath("/usercenter/admin/SocialBind")
	ITask<UsercenterAdminSocialBindRespBean> usercenterAdminSocialBind(UsercenterAdminSocialBindReqBean obj);

	@HttpPath("/usercenter/admin/SocialUnBind")
	ITask<UsercenterAdminSocialUnBindRespBean> usercenterAdminSocialUnBind(UsercenterAdminSocialUnBindReqBean obj);

	@HttpPath("/usercenter/admin/SwitchAccount")
	ITask<UsercenterAdminSwitchAccountRespBean> usercenterAdminSwitchAccount(UsercenterAdminSwitchAccountReqBean obj);

	@HttpPath("/usercenter/admin/SwitchSocialAccount")
	ITask<UsercenterAdminSwitchSocialAccountRespBean> usercenterAdminSwitchSocialAccount(UsercenterAdminSwitchSocialAccountReqBean obj);

	@HttpPath("/usercenter/admin/TokenVerify")
	ITask<UsercenterAdminTokenVerifyRespBean> usercenterAdminTokenVerify(UsercenterAdminTokenVerifyReqBean obj);

	@HttpPath("/usercenter/admin/UnBanDeviceById")
	ITask<UsercenterAdminUnBanDeviceByIdRespBean> usercenterAdminUnBanDeviceById(UsercenterAdminUnBanDeviceByIdReqBean obj);

	@HttpPath("/usercenter/admin/UnBindPhone")
	ITask<UsercenterAdminUnBindPhoneRespBean> usercenterAdminUnBindPhone(UsercenterAdminUnBindPhoneReqBean obj);

	@HttpPath("/usercenter/admin/UnBindUserBindEmailAndType")
	ITask<UsercenterAdminUnBindUserBindEmailAndTypeRespBean> usercenterAdminUnBindUserBindEmailAndType(UsercenterAdminUnBindUserBindEmailAndTypeReqBean obj);

	/**
	 * Client routes start here. They follow the same pattern, but the path prefix is
	 * /usercenter/client/ and method names begin with usercenterClient. Admin and client forms of
	 * one operation, such as ChangePassword or CancellationUser, are therefore distinct methods
	 * with distinct bean types.
	 */
	@HttpPath("/usercenter/client/BindEmail")
	ITask<UsercenterClientBindEmailRespBean> usercenterClientBindEmail(UsercenterClientBindEmailReqBean obj);

	@HttpPath("/usercenter/client/BindPhone")
	ITask<UsercenterClientBindPhoneRespBean> usercenterClientBindPhone(UsercenterClientBindPhoneReqBean obj);

	@HttpPath("/usercenter/client/CancellationUser")
	ITask<UsercenterClientCancellationUserRespBean> usercenterClientCancellationUser(UsercenterClientCancellationUserReqBean obj);

	@HttpPath("/usercenter/client/ChangePassword")
	ITask<UsercenterClientChangePasswordRespBean> usercenterClientChangePassword(UsercenterClientChangePasswordReqBean obj);

	@HttpPath("/usercenter/client/ChannelRevokeToken")
	ITask<UsercenterClientChannelRevokeTokenRespBean> usercenterClientChannelRevokeToken(UsercenterClientChannelRevokeTokenReqBean obj);

	@HttpPath("/usercenter/client/CheckUserInfoIdentity")
	ITask<UsercenterClientCheckUserInfoIdentityRespBean> usercenterClientCheckUserInfoIdentity(UsercenterClientCheckUserInfoIdentityReqBean obj);

	@HttpPath("/usercenter/client/CheckUserToken")
	ITask<UsercenterClientCheckUserTokenRespBean> usercenterClientCheckUserToken(UsercenterClientCheckUserTokenReqBean obj);

	/**
	 * Has the same shape as the admin routes: one request bean in, and an ITask typed to the
	 * matching response bean out.
	 */
	@HttpPath("/usercenter/client/ConvertAccountByCode")
	ITask<UsercenterClientConvertAccountByCodeRespBean> usercenterClientConvertAccountByCode(UsercenterClientConvertAccountByCodeReqBean obj);

	/**
	 * The SP variant is a separate route with its own beans. Nothing in this interface picks
	 * between it and ConvertAccountByCode, so the caller chooses by which method it calls.
	 */
	@HttpPath("/usercenter/client/ConvertAccountByCodeSP")
	ITask<UsercenterClientConvertAccountByCodeSPRespBean> usercenterClientConvertAccountByCodeSP(UsercenterClientConvertAccountByCodeSPReqBean obj);

    /**
     * Request for the email captcha route. All three values are fixed at construction, so a caller
     * must build a new bean to change any of them.
     */
    class UsercenterClientGenerateEmailCaptchaReqBean {
        /**
         * Sent under the key source. With fastjson's default settings a null value here is left
         * out of the JSON rather than written as null.
         */
        private final String source;
        /**
         * Because this is a primitive it is always written, so a caller that has no real value
         * still sends 0 under captcha_type.
         */
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * Stores the arguments exactly as given, with no checks for null or empty strings. Empty
         * strings reach the JSON unchanged.
         */
        public UsercenterClientGenerateEmailCaptchaReqBean(String source, int captchaType, String captchaEmailLang) {
            this.source = source;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        /**
         * The annotation on the getter, not the field name, sets the output key. Renaming the
         * method keeps the key as long as the annotation stays.
         */
        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        /**
         * Maps the camelCase property to captcha_type. Without this annotation fastjson would
         * write the key as captchaType.
         */
        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        /**
         * Carries the language value exactly as passed to the constructor. The bean does not
         * normalise it or supply a default.
         */
        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * Keeps the implicit no-argument constructor, so fastjson can create an empty instance and
     * then fill it through the annotated setters.
     */
    class UsercenterClientGenerateEmailCaptchaRespBean {
        /**
         * If the reply has no code key, the field keeps Java's default of 0. A missing code and a
         * code of 0 therefore look the same here.
         */
        private int code;
        /**
         * Stays null when the reply has no info key.
         */
        private String info;

        /**
         * The getter has no annotation. The JSON name is set only on the setter, which is the side
         * fastjson uses when reading the reply.
         */
        public int getCode() {
            return code;
        }

        /**
         * Binds the incoming key code to this setter. The explicit name keeps the mapping fixed
         * even if the method is renamed.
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
    }

    /**
     * Same shape as the email captcha request without the language field, so only source and
     * captcha_type are sent.
     */
    class UsercenterClientGeneratePhoneCaptchaReqBean {
        private final String source;
        private final int captchaType;

        /**
         * The bean holds only source and captchaType; no phone number is part of this body.
         */
        public UsercenterClientGeneratePhoneCaptchaReqBean(String source, int captchaType) {
            this.source = source;
            this.captchaType = captchaType;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Same layout as the other captcha reply beans, but a separate type, so each route keeps its
     * own response class in its ITask signature.
     */
    class UsercenterClientGeneratePhoneCaptchaRespBean {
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
     * Request for the token-based captcha route. It carries longeToken where the email and phone
     * requests carry source.
     */
    class UsercenterClientGenerateTokenCaptchaReqBean {
        private final String longeToken;
        private final int captchaType;

        public UsercenterClientGenerateTokenCaptchaReqBean(String longeToken, int captchaType) {
            this.longeToken = longeToken;
            this.captchaType = captchaType;
        }

        /**
         * Sends the token under longe_token. A null token is not rejected here; under fastjson's
         * default settings it is simply left out.
         */
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Reply for the token captcha route, read like the other captcha replies: code is 0 and info
     * is null when their keys are absent.
     */
    class UsercenterClientGenerateTokenCaptchaRespBean {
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
     * The only captcha request shown that carries both source and account, along with captcha type
     * and email language.
     */
    class UsercenterClientGenerateWSYEmailCaptchaReqBean {
        private final String source;
        private final String account;
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * Arguments come in the order source, account, captchaType, captchaEmailLang. The two
         * leading strings share a type, so swapping them compiles and sends each value under the
         * other's key.
         */
        public UsercenterClientGenerateWSYEmailCaptchaReqBean(String source, String account, int captchaType, String captchaEmailLang) {
            this.source = source;
            this.account = account;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        /**
         * Sent under the key account, next to source. Both are plain strings copied unchanged from
         * the constructor.
         */
        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * Reply for the WSY email captcha route, with the same code and info fields filled through the
     * annotated setters.
     */
    class UsercenterClientGenerateWSYEmailCaptchaRespBean {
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
     * Request body holding a single uid string.
     */
    class UsercenterClientGetBindCodeStatusReqBean {
        private final String uid;

        /**
         * The uid is held as a String, so any textual id passes unchanged into the uid key.
         */
        public UsercenterClientGetBindCodeStatusReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Request for the FastLogin route, built from a refresh token and a device id.
     */
    class UsercenterClientFastLoginReqBean {
        private final String refreshToken;
        private final String deviceId;

        /**
         * Both arguments are Strings in the order refreshToken, deviceId. Passing them reversed
         * still compiles and sends each under the other's key.
         */
        public UsercenterClientFastLoginReqBean(String refreshToken, String deviceId) {
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }

        /**
         * Written as refresh_token.
         */
        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return refreshToken;
        }

        /**
         * Written as device_id.
         */
        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    @HttpPath("/usercenter/client/FastLogin")
    ITask<UsercenterClientFastLoginRespBean> usercenterClientFastLogin(UsercenterClientFastLoginReqBean request);

    /**
     * Takes the email captcha request, so the keys sent are source, captcha_type and
     * captcha_email_lang.
     */
    @HttpPath("/usercenter/client/GenerateEmailCaptcha")
    ITask<UsercenterClientGenerateEmailCaptchaRespBean> usercenterClientGenerateEmailCaptcha(UsercenterClientGenerateEmailCaptchaReqBean request);

    /**
     * Phone captcha call; its request carries only source and captcha_type.
     */
    @HttpPath("/usercenter/client/GeneratePhoneCaptcha")
    ITask<UsercenterClientGeneratePhoneCaptchaRespBean> usercenterClientGeneratePhoneCaptcha(UsercenterClientGeneratePhoneCaptchaReqBean request);

    /**
     * Token captcha call; its request sends longe_token in place of source.
     */
    @HttpPath("/usercenter/client/GenerateTokenCaptcha")
    ITask<UsercenterClientGenerateTokenCaptchaRespBean> usercenterClientGenerateTokenCaptcha(UsercenterClientGenerateTokenCaptchaReqBean request);

    /**
     * WSY email captcha call, the only captcha call whose request also carries account.
     */
    @HttpPath("/usercenter/client/GenerateWSYEmailCaptcha")
    ITask<UsercenterClientGenerateWSYEmailCaptchaRespBean> usercenterClientGenerateWSYEmailCaptcha(UsercenterClientGenerateWSYEmailCaptchaReqBean request);

    /**
     * Takes the uid-only request bean.
     */
    @HttpPath("/usercenter/client/GetBindCodeStatus")
    ITask<UsercenterClientGetBindCodeStatusRespBean> usercenterClientGetBindCodeStatus(UsercenterClientGetBindCodeStatusReqBean request);

    /**
     * Route names such as IdentityBing are used exactly as spelled. Each method name mirrors its
     * path, so renaming the method does not need to change the path string.
     */
    @HttpPath("/usercenter/client/IdentityBing")
    ITask<UsercenterClientIdentityBingRespBean> usercenterClientIdentityBing(UsercenterClientIdentityBingReqBean request);

    @HttpPath("/usercenter/client/LoginDevice")
    ITask<UsercenterClientLoginDeviceRespBean> usercenterClientLoginDevice(UsercenterClientLoginDeviceReqBean request);

    @HttpPath("/usercenter/client/LoginKowloonPavilion")
    ITask<UsercenterClientLoginKowloonPavilionRespBean> usercenterClientLoginKowloonPavilion(UsercenterClientLoginKowloonPavilionReqBean request);

    @HttpPath("/usercenter/client/RefreshUserToken")
    ITask<UsercenterClientRefreshUserTokenRespBean> usercenterClientRefreshUserToken(UsercenterClientRefreshUserTokenReqBean request);

    @HttpPath("/usercenter/client/RegisterEmail")
    ITask<UsercenterClientRegisterEmailRespBean> usercenterClientRegisterEmail(UsercenterClientRegisterEmailReqBean request);

    @HttpPath("/usercenter/client/RegisterNormal")
    ITask<UsercenterClientRegisterNormalRespBean> usercenterClientRegisterNormal(UsercenterClientRegisterNormalReqBean request);

    @HttpPath("/usercenter/client/RegisterPhone")
    ITask<UsercenterClientRegisterPhoneRespBean> usercenterClientRegisterPhone(UsercenterClientRegisterPhoneReqBean request);

    /**
     * The last few /usercenter/client routes follow the same pattern: one distinct request and
     * response type per route.
     */
    @HttpPath("/usercenter/client/RegisterTourist")
    ITask<UsercenterClientRegisterTouristRespBean> usercenterClientRegisterTourist(UsercenterClientRegisterTouristReqBean request);

    @HttpPath("/usercenter/client/ResetPassword")
    ITask<UsercenterClientResetPasswordRespBean> usercenterClientResetPassword(UsercenterClientResetPasswordReqBean request);

    @HttpPath("/usercenter/client/ResetPasswordByEmail")
    ITask<UsercenterClientResetPasswordByEmailRespBean> usercenterClientResetPasswordByEmail(UsercenterClientResetPasswordByEmailReqBean request);

    @HttpPath("/usercenter/client/SendRetailAuth")
    ITask<UsercenterClientSendRetailAuthRespBean> usercenterClientSendRetailAuth(UsercenterClientSendRetailAuthReqBean request);

    @HttpPath("/usercenter/client/SocialBind")
    ITask<UsercenterClientSocialBindRespBean> usercenterClientSocialBind(UsercenterClientSocialBindReqBean request);

    @HttpPath("/usercenter/client/SocialBindNoCheck")
    ITask<UsercenterClientSocialBindNoCheckRespBean> usercenterClientSocialBindNoCheck(UsercenterClientSocialBindNoCheckReqBean request);

    @HttpPath("/usercenter/client/SocialLogin")
    ITask<UsercenterClientSocialLoginRespBean> usercenterClientSocialLogin(UsercenterClientSocialLoginReqBean request);

    @HttpPath("/usercenter/client/ThirdLogin")
    ITask<UsercenterClientThirdLoginRespBean> usercenterClientThirdLogin(UsercenterClientThirdLoginReqBean request);

    @HttpPath("/usercenter/client/WSYSocialBind")
    ITask<UsercenterClientWSYSocialBindRespBean> usercenterClientWSYSocialBind(UsercenterClientWSYSocialBindReqBean request);

    /**
     * From here on the routes sit under /usercenter/dcsdk, and the method names carry the
     * usercenterDcsdk prefix, so each name still matches its path.
     */
    @HttpPath("/usercenter/dcsdk/BindMailAndType")
    ITask<UsercenterDcsdkBindMailAndTypeRespBean> usercenterDcsdkBindMailAndType(UsercenterDcsdkBindMailAndTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/BindMailAndTypeAndPsw")
    ITask<UsercenterDcsdkBindMailAndTypeAndPswRespBean> usercenterDcsdkBindMailAndTypeAndPsw(UsercenterDcsdkBindMailAndTypeAndPswReqBean request);

    @HttpPath("/usercenter/dcsdk/BindMailInfoWithOutCaptcha")
    ITask<UsercenterDcsdkBindMailInfoWithOutCaptchaRespBean> usercenterDcsdkBindMailInfoWithOutCaptcha(UsercenterDcsdkBindMailInfoWithOutCaptchaReqBean request);

    @HttpPath("/usercenter/dcsdk/BindPhone")
    ITask<UsercenterDcsdkBindPhoneRespBean> usercenterDcsdkBindPhone(UsercenterDcsdkBindPhoneReqBean request);

    /**
     * This family of four routes differs only in the final path segment (Account, Device, Phone,
     * Social). Each route has its own request and response types.
     */
    @HttpPath("/usercenter/dcsdk/CancelCancellationByAccount")
    ITask<UsercenterDcsdkCancelCancellationByAccountRespBean> usercenterDcsdkCancelCancellationByAccount(UsercenterDcsdkCancelCancellationByAccountReqBean request);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByDevice")
    ITask<UsercenterDcsdkCancelCancellationByDeviceRespBean> usercenterDcsdkCancelCancellationByDevice(UsercenterDcsdkCancelCancellationByDeviceReqBean request);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByPhone")
    ITask<UsercenterDcsdkCancelCancellationByPhoneRespBean> usercenterDcsdkCancelCancellationByPhone(UsercenterDcsdkCancelCancellationByPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/CancelCancellationBySocial")
    ITask<UsercenterDcsdkCancelCancellationBySocialRespBean> usercenterDcsdkCancelCancellationBySocial(UsercenterDcsdkCancelCancellationBySocialReqBean request);

    @HttpPath("/usercenter/dcsdk/ChangeBindEmailAndType")
    ITask<UsercenterDcsdkChangeBindEmailAndTypeRespBean> usercenterDcsdkChangeBindEmailAndType(UsercenterDcsdkChangeBindEmailAndTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/ChangePassword")
    ITask<UsercenterDcsdkChangePasswordRespBean> usercenterDcsdkChangePassword(UsercenterDcsdkChangePasswordReqBean request);

    @HttpPath("/usercenter/dcsdk/CheckDeviceRegistered")
    ITask<UsercenterDcsdkCheckDeviceRegisteredRespBean> usercenterDcsdkCheckDeviceRegistered(UsercenterDcsdkCheckDeviceRegisteredReqBean request);

    @HttpPath("/usercenter/dcsdk/CheckMailBinded")
    ITask<UsercenterDcsdkCheckMailBindedRespBean> usercenterDcsdkCheckMailBinded(UsercenterDcsdkCheckMailBindedReqBean request);

    @HttpPath("/usercenter/dcsdk/CheckOldMailCaptcha")
    ITask<UsercenterDcsdkCheckOldMailCaptchaRespBean> usercenterDcsdkCheckOldMailCaptcha(UsercenterDcsdkCheckOldMailCaptchaReqBean request);

    @HttpPath("/usercenter/dcsdk/DeviceLimitInfo")
    ITask<UsercenterDcsdkDeviceLimitInfoRespBean> usercenterDcsdkDeviceLimitInfo(UsercenterDcsdkDeviceLimitInfoReqBean request);

    /**
     * The Game-prefixed cancellation routes are separate paths from the plain CancelCancellation
     * ones above and use their own bean types.
     */
    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByAccount")
    ITask<UsercenterDcsdkGameCancelCancellationByAccountRespBean> usercenterDcsdkGameCancelCancellationByAccount(UsercenterDcsdkGameCancelCancellationByAccountReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByDevice")
    ITask<UsercenterDcsdkGameCancelCancellationByDeviceRespBean> usercenterDcsdkGameCancelCancellationByDevice(UsercenterDcsdkGameCancelCancellationByDeviceReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByPhone")
    ITask<UsercenterDcsdkGameCancelCancellationByPhoneRespBean> usercenterDcsdkGameCancelCancellationByPhone(UsercenterDcsdkGameCancelCancellationByPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationBySocial")
    ITask<UsercenterDcsdkGameCancelCancellationBySocialRespBean> usercenterDcsdkGameCancelCancellationBySocial(UsercenterDcsdkGameCancelCancellationBySocialReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationUser")
    ITask<UsercenterDcsdkGameCancelCancellationUserRespBean> usercenterDcsdkGameCancelCancellationUser(UsercenterDcsdkGameCancelCancellationUserReqBean request);

    @HttpPath("/usercenter/dcsdk/GameCancellationUser")
    ITask<UsercenterDcsdkGameCancellationUserRespBean> usercenterDcsdkGameCancellationUser(UsercenterDcsdkGameCancellationUserReqBean request);

    @HttpPath("/usercenter/dcsdk/GetAccountLoginType")
    ITask<UsercenterDcsdkGetAccountLoginTypeRespBean> usercenterDcsdkGetAccountLoginType(UsercenterDcsdkGetAccountLoginTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/GetGameUserCancelInfo")
    ITask<UsercenterDcsdkGetGameUserCancelInfoRespBean> usercenterDcsdkGetGameUserCancelInfo(UsercenterDcsdkGetGameUserCancelInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/GetLoginTypeByAccount")
    ITask<UsercenterDcsdkGetLoginTypeByAccountRespBean> usercenterDcsdkGetLoginTypeByAccount(UsercenterDcsdkGetLoginTypeByAccountReqBean request);

    @HttpPath("/usercenter/dcsdk/GetUserInfo")
    ITask<UsercenterDcsdkGetUserInfoRespBean> usercenterDcsdkGetUserInfo(UsercenterDcsdkGetUserInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/GetUserSocialInfo")
    ITask<UsercenterDcsdkGetUserSocialInfoRespBean> usercenterDcsdkGetUserSocialInfo(UsercenterDcsdkGetUserSocialInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/GetWSYUserInfo")
    ITask<UsercenterDcsdkGetWSYUserInfoRespBean> usercenterDcsdkGetWSYUserInfo(UsercenterDcsdkGetWSYUserInfoReqBean request);

    @HttpPath("/usercenter/dcsdk/ListWSYAccountByDeviceId")
    ITask<UsercenterDcsdkListWSYAccountByDeviceIdRespBean> usercenterDcsdkListWSYAccountByDeviceId(UsercenterDcsdkListWSYAccountByDeviceIdReqBean request);

    /**
     * Shares the LoginKowloonPavilion name with the client route above but is bound to the dcsdk
     * path with distinct bean types, so the compiler will not let a caller mix the two.
     */
    @HttpPath("/usercenter/dcsdk/LoginKowloonPavilion")
    ITask<UsercenterDcsdkLoginKowloonPavilionRespBean> usercenterDcsdkLoginKowloonPavilion(UsercenterDcsdkLoginKowloonPavilionReqBean request);

    @HttpPath("/usercenter/dcsdk/LoginKowloonPavilionByMail")
    ITask<UsercenterDcsdkLoginKowloonPavilionByMailRespBean> usercenterDcsdkLoginKowloonPavilionByMail(UsercenterDcsdkLoginKowloonPavilionByMailReqBean request);

    @HttpPath("/usercenter/dcsdk/LoginPhone")
    ITask<UsercenterDcsdkLoginPhoneRespBean> usercenterDcsdkLoginPhone(UsercenterDcsdkLoginPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/MailListByDeviceId")
    ITask<UsercenterDcsdkMailListByDeviceIdRespBean> usercenterDcsdkMailListByDeviceId(UsercenterDcsdkMailListByDeviceIdReqBean request);

    @HttpPath("/usercenter/dcsdk/RegisterAliPhone")
    ITask<UsercenterDcsdkRegisterAliPhoneRespBean> usercenterDcsdkRegisterAliPhone(UsercenterDcsdkRegisterAliPhoneReqBean request);

    @HttpPath("/usercenter/dcsdk/RegisterEmail")
    ITask<UsercenterDcsdkRegisterEmailRespBean> usercenterDcsdkRegisterEmail(UsercenterDcsdkRegisterEmailReqBean request);

    @HttpPath("/usercenter/dcsdk/ResetPassword")
    ITask<UsercenterDcsdkResetPasswordRespBean> usercenterDcsdkResetPassword(UsercenterDcsdkResetPasswordReqBean request);

    @HttpPath("/usercenter/dcsdk/ResetPasswordByEmailAndType")
    ITask<UsercenterDcsdkResetPasswordByEmailAndTypeRespBean> usercenterDcsdkResetPasswordByEmailAndType(UsercenterDcsdkResetPasswordByEmailAndTypeReqBean request);

    @HttpPath("/usercenter/dcsdk/ResetPasswordByToken")
    ITask<UsercenterDcsdkResetPasswordByTokenRespBean> usercenterDcsdkResetPasswordByToken(UsercenterDcsdkResetPasswordByTokenReqBean request);

    @HttpPath("/usercenter/dcsdk/UserLimitInfo")
    ITask<UsercenterDcsdkUserLimitInfoRespBean> usercenterDcsdkUserLimitInfo(UsercenterDcsdkUserLimitInfoReqBean request);

    /**
     * The final group sits under /usercenter/external. GameCancellationUser here is a different
     * route and type from the dcsdk method with the same suffix.
     */
    @HttpPath("/usercenter/external/GameCancellationUser")
    ITask<UsercenterExternalGameCancellationUserRespBean> usercenterExternalGameCancellationUser(UsercenterExternalGameCancellationUserReqBean request);

    @HttpPath("/usercenter/external/GetUserInfoByAccount")
    ITask<UsercenterExternalGetUserInfoByAccountRespBean> usercenterExternalGetUserInfoByAccount(UsercenterExternalGetUserInfoByAccountReqBean request);

    @HttpPath("/usercenter/external/GetUserInfoByUid")
    ITask<UsercenterExternalGetUserInfoByUidRespBean> usercenterExternalGetUserInfoByUid(UsercenterExternalGetUserInfoByUidReqBean request);

    /**
     * Like every other method, it returns an ITask typed with its own response bean, keeping one
     * response class per route.
     */
    @HttpPath("/usercenter/external/ResetLoginToken")
    ITask<UsercenterExternalResetLoginTokenRespBean> usercenterExternalResetLoginToken(UsercenterExternalResetLoginTokenReqBean request);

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

/**
 * Classes nested in an interface are implicitly public and static, so this bean and every bean
 * below is used as IUsercenterV4.Name with no enclosing instance. This one carries only the token,
 * stored as given because the constructor checks nothing.
 */
class UsercenterDcsdkGameCancellationUserReqBean{
	private final String longeToken;

	public UsercenterDcsdkGameCancellationUserReqBean(String longeToken){
		this.longeToken=longeToken;
	}

	/**
	 * JSONField on a getter sets the key fastjson writes when serializing, so the body reads
	 * longe_token rather than longeToken.
	 */
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
}

/**
 * Response for the reset call, which may carry a longe_token and refresh_token pair in data beside
 * code and info.
 */
class UsercenterDcsdkResetPasswordByEmailAndTypeRespBean{
	private int  code;

	private String  info;

	private ResetPasswordByEmailAndTypeRespData  data;

	
	/**
	 * Static nested, so fastjson can build it without an outer instance. The same two-token shape
	 * recurs as separate classes in the BindMailInfoWithOutCaptcha and BindMailAndTypeAndPsw
	 * responses, so a change here does not reach them.
	 */
	public static class ResetPasswordByEmailAndTypeRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		/**
		 * On response beans the annotation sits on the setter, which sets the key fastjson reads
		 * when parsing; the getters carry none.
		 */
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}			
	}	
	
	/**
	 * Stays 0 when the response has no code key, so a 0 alone cannot tell a sent value from a
	 * missing one.
	 */
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	/**
	 * Null when the response lacks data or sends it as JSON null, so check it before reading the
	 * tokens.
	 */
	public ResetPasswordByEmailAndTypeRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(ResetPasswordByEmailAndTypeRespData data){
		this.data=data;
	}

}

/**
 * Constructor order is longeToken, email, captcha, mailType, password; the three leading Strings
 * share a type, so swapped arguments still compile.
 */
class UsercenterDcsdkResetPasswordByEmailAndTypeReqBean{
	private final String longeToken;
	
	private final String email;
	
	private final String captcha;	
	
	/**
	 * No range is checked, so whatever int the caller passes is serialized unchanged.
	 */
	private final int mailType;	
	
	private final String password;	

	public UsercenterDcsdkResetPasswordByEmailAndTypeReqBean(String longeToken,String email
		,String captcha,int mailType,String password){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
		this.password=password;
	}

	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	/**
	 * Every request bean with a mail type uses the same mail_type key.
	 */
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
}

class UsercenterDcsdkMailListByDeviceIdRespBean{
	private int  code;

	private String  info;

	private MailListByDeviceIdRespData  data;

	
	public static class MailListByDeviceIdRespData{
		
		/**
		 * Filled from the mail_list JSON array; null when the key is absent.
		 */
		private String[] mailList;
		
		/**
		 * Returns the stored array reference, not a copy, so writes by a caller change the bean's
		 * contents.
		 */
		public String[] getMailList(){
			return this.mailList;
		}
		
		@JSONField(name="mail_list")
		public void setMailList(String[] mailList){
			this.mailList=mailList;
		}				
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public MailListByDeviceIdRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(MailListByDeviceIdRespData data){
		this.data=data;
	}

}

/**
 * Both values come only through the constructor; deviceId is sent under device_id.
 */
class UsercenterDcsdkMailListByDeviceIdReqBean{
	private final String deviceId;
	
	private final int mailType;	

	public UsercenterDcsdkMailListByDeviceIdReqBean(String deviceId,int mailType){
		this.deviceId=deviceId;
		this.mailType=mailType;
	}

	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
}

class UsercenterDcsdkCheckMailBindedRespBean{
	private int  code;

	private String  info;

	private CheckMailBindedRespData  data;

	
	public static class CheckMailBindedRespData{
		
		/**
		 * Primitive boolean, so a response without registered reads as false, the same as an
		 * explicit false.
		 */
		private boolean registered;
		
		/**
		 * Named getRegistered rather than isRegistered; parsing still works because the setter's
		 * JSONField maps the key.
		 */
		public boolean getRegistered(){
			return this.registered;
		}
		
		@JSONField(name="registered")
		public void setRegistered(boolean registered){
			this.registered=registered;
		}				
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public CheckMailBindedRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(CheckMailBindedRespData data){
		this.data=data;
	}

}

/**
 * Sends only email and mail_type, with no longe_token, unlike the bind and change requests.
 */
class UsercenterDcsdkCheckMailBindedReqBean{
	private final String email;
	
	private final int mailType;	

	public UsercenterDcsdkCheckMailBindedReqBean(String email,int mailType){
		this.email=email;
		this.mailType=mailType;
	}

	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
}

/**
 * Has no data field, so fastjson's default skipping of unknown keys drops any data object and
 * keeps only code and info.
 */
class UsercenterDcsdkChangeBindEmailAndTypeRespBean{
	private int  code;

	private String  info;

	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}	

}

/**
 * Constructor order is longeToken, email, captcha, mailType, oldEmail, oldEmailCaptcha. Four of
 * these are Strings in fixed positions, so mixing up new and old values compiles silently.
 */
class UsercenterDcsdkChangeBindEmailAndTypeReqBean{
	private final String longeToken;

	private final String email;
	
	private final String captcha;	
	
	private final int mailType;
	
	private final String oldEmail;
	
	private final String oldEmailCaptcha;
	
	public UsercenterDcsdkChangeBindEmailAndTypeReqBean(String longeToken,String email
		,String captcha,int mailType,String oldEmail,String oldEmailCaptcha){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
		this.oldEmail=oldEmail;
		this.oldEmailCaptcha=oldEmailCaptcha;
	}

	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
	
	/**
	 * The old address and its captcha go under old_email and old_email_captcha, separate from the
	 * email and captcha keys that carry the new values.
	 */
	@JSONField(name="old_email")
	public String getOldEmail(){
		return this.oldEmail;
	}
	
	@JSONField(name="old_email_captcha")
	public String getOldEmailCaptcha(){
		return this.oldEmailCaptcha;
	}
}

/**
 * Holds only code and info, the same shape as the ChangeBindEmailAndType and BindMailAndType
 * responses but kept as its own class.
 */
class UsercenterDcsdkCheckOldMailCaptchaRespBean{
	private int  code;

	private String  info;

	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}	

}

/**
 * Same four fields, keys and constructor order as UsercenterDcsdkBindMailAndTypeReqBean, so the
 * two can be swapped by mistake without a compile error.
 */
class UsercenterDcsdkCheckOldMailCaptchaReqBean{

	private final String longeToken;
	
	private final String email;
	
	private final String captcha;	
	
	private final int mailType;
	
	public UsercenterDcsdkCheckOldMailCaptchaReqBean(String longeToken,String email,
		String captcha,int mailType){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
	}
	
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
}

/**
 * Its data holds the same token pair as the reset and BindMailAndTypeAndPsw responses.
 */
class UsercenterDcsdkBindMailInfoWithOutCaptchaRespBean{
	private int  code;

	private String  info;

	private BindMailInfoWithOutCaptchaRespData  data;

	
	public static class BindMailInfoWithOutCaptchaRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public BindMailInfoWithOutCaptchaRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(BindMailInfoWithOutCaptchaRespData data){
		this.data=data;
	}

}

/**
 * Constructor takes mailType before password, the reverse of
 * UsercenterDcsdkBindMailAndTypeAndPswReqBean, and carries no captcha.
 */
class UsercenterDcsdkBindMailInfoWithOutCaptchaReqBean{
	private final String longeToken;

	private final String email;
	
	private final int mailType;	

	private final String password;
	
	public UsercenterDcsdkBindMailInfoWithOutCaptchaReqBean(String longeToken
		,String email,int mailType,String password){
		this.longeToken=longeToken;
		this.email=email;
		this.mailType=mailType;
		this.password=password;		
	}
	
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
}

class UsercenterDcsdkBindMailAndTypeAndPswRespBean{
	private int  code;

	private String  info;

	private BindMailAndTypeAndPswRespData  data;

	
	public static class BindMailAndTypeAndPswRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public BindMailAndTypeAndPswRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(BindMailAndTypeAndPswRespData data){
		this.data=data;
	}

}

/**
 * Constructor takes password before mailType, unlike the WithOutCaptcha bean; check the order when
 * moving a caller between the two.
 */
class UsercenterDcsdkBindMailAndTypeAndPswReqBean{
	private final String longeToken;

	private final String email;
	
	private final String captcha;	
	
	private final String password;
	
	private final int mailType;			
	
	public UsercenterDcsdkBindMailAndTypeAndPswReqBean(String longeToken,
		String email,String captcha,String password,int mailType){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.password=password;
		this.mailType=mailType;
	}

	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}	
}

/**
 * Holds only code and info, so any other keys in the response are not kept on this bean.
 */
class UsercenterDcsdkBindMailAndTypeRespBean{
	private int  code;

	private String  info;
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}	
}

class UsercenterDcsdkBindMailAndTypeReqBean{
	private final String longeToken;

	private final String email;
	
	private final String captcha;	
	
	private final int mailType;	

	public UsercenterDcsdkBindMailAndTypeReqBean(String longeToken,String email,
		String captcha,int mailType){
		this.longeToken=longeToken;
		this.email=email;
		this.captcha=captcha;
		this.mailType=mailType;
	}		
	
	@JSONField(name="longe_token")
	public String getLongeToken(){
		return this.longeToken;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="captcha")
	public String getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="mail_type")
	public int getMailType(){
		return this.mailType;
	}	
}

/**
 * Its data adds uid to the token pair, the same shape as UsercenterDcsdkRegisterEmailRespBean.
 */
class UsercenterDcsdkLoginKowloonPavilionByMailRespBean{
	private int  code;

	private String  info;

	private LoginKowloonPavilionByMailRespData  data;

	
	public static class LoginKowloonPavilionByMailRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		/**
		 * Held as a String and null when the uid key is absent.
		 */
		private String uid;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}
		
		public String getUid(){
			return this.uid;
		}
		
		@JSONField(name="uid")
		public void setUid(String uid){
			this.uid=uid;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public LoginKowloonPavilionByMailRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(LoginKowloonPavilionByMailRespData data){
		this.data=data;
	}

}

/**
 * Sends the address under the key mail, not email as the other request beans do. The JSONField
 * value alone decides the key, so renaming the field or getter does not change it.
 */
class UsercenterDcsdkLoginKowloonPavilionByMailReqBean{
	private final String mail;
	   
	private final String password;
	    
	private final String deviceId;

	
	public UsercenterDcsdkLoginKowloonPavilionByMailReqBean(String mail,String password
		,String deviceId){
		this.mail=mail;
		this.password=password;
		this.deviceId=deviceId;
	}

	@JSONField(name="mail")
	public String getMail(){
		return this.mail;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
	
	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
}

class UsercenterDcsdkRegisterEmailRespBean{
	private int  code;

	private String  info;

	private RegisterEmailRespData  data;

	
	public static class RegisterEmailRespData{
		
		private String longeToken;
		
		private String refreshToken;
		
		private String uid;
		
		public String getLongeToken(){
			return this.longeToken;
		}
		
		@JSONField(name="longe_token")
		public void setLongeToken(String longeToken){
			this.longeToken=longeToken;
		}
		
		public String getRefreshToken(){
			return this.refreshToken;
		}
		
		@JSONField(name="refresh_token")
		public void setRefreshToken(String refreshToken){
			this.refreshToken=refreshToken;
		}
		
		public String  getUid(){
			return this.uid;
		}
		
		@JSONField(name="uid")
		public void  setUid(String uid){
			this.uid=uid;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public RegisterEmailRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(RegisterEmailRespData data){
		this.data=data;
	}

}

/**
 * Constructor has eight String parameters in the order email, password, deviceId, deviceType,
 * deviceOs, captcha, name, idCard, so a misplaced argument cannot be caught at compile time.
 */
class UsercenterDcsdkRegisterEmailReqBean{
	
	private final String email;
	
	private final String password;
	
	private final String deviceId;
	
	private final String deviceType;
	
	private final String deviceOs;
	
	private final String captcha;
	
	private final String name;
	
	private final String idCard;
	
	public UsercenterDcsdkRegisterEmailReqBean(String email,String password
		,String deviceId,String deviceType,String deviceOs,String captcha
		,String name,String idCard){
		this.email=email;
		this.password=password;
		this.deviceId=deviceId;
		this.deviceType=deviceType;
		this.deviceOs=deviceOs;
		this.captcha=captcha;
		this.name=name;
		this.idCard=idCard;
	}
	
	@JSONField(name="email")
	public String getEmail(){
		return this.email;
	}
	
	@JSONField(name="password")
	public String getPassword(){
		return this.password;
	}
	
	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
	
	@JSONField(name="device_type")
	public String getDeviceType(){
		return this.deviceType;
	}
	
	@JSONField(name="device_os")
	public String getDeviceOs(){
		return this.deviceOs;
	}
	
	@JSONField(name="captcha")
	public String  getCaptcha(){
		return this.captcha;
	}
	
	@JSONField(name="name")
	public String getName(){
		return this.name;
	}
	
	/**
	 * Sent under id_card exactly as given; no format check happens here.
	 */
	@JSONField(name="id_card")
	public String  getIdCard(){
		return this.idCard;
	}
}

class UsercenterDcsdkListWSYAccountByDeviceIdRespBean{
	private int  code;

	private String  info;

	private ListWSYAccountByDeviceIdRespData  data;

	
	/**
	 * account_list arrives as a String array; data and the array are both null when their keys are
	 * missing.
	 */
	public static class ListWSYAccountByDeviceIdRespData{
		
		private String[] accountList;
		
		/**
		 * Returns the stored array itself, as getMailList does, so callers share it with the bean.
		 */
		public String[] getAccountList(){
			return this.accountList;
		}
		
		@JSONField(name="account_list")
		public void setAccountList(String[] accountList){
			this.accountList=accountList;
		}					
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public ListWSYAccountByDeviceIdRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(ListWSYAccountByDeviceIdRespData data){
		this.data=data;
	}	
}

class UsercenterDcsdkListWSYAccountByDeviceIdReqBean{
	private final String deviceId;
	
	public UsercenterDcsdkListWSYAccountByDeviceIdReqBean(String deviceId){
		this.deviceId=deviceId;
	}
	
	@JSONField(name="device_id")
	public String  getDeviceId(){
		return this.deviceId;
	}
}

class UsercenterDcsdkCheckDeviceRegisteredRespBean{
	private int  code;

	private String  info;

	private CheckDeviceRegisteredRespData  data;

	
	/**
	 * registered and register_time come in the same data object, and both fall back to defaults,
	 * false and 0, when absent.
	 */
	public static class CheckDeviceRegisteredRespData{
		
		/**
		 * A 32-bit int read from register_time; it stays 0 when the key is missing.
		 */
		private int registerTime;
		
		private boolean registered;
		
		public boolean getRegistered(){
			return this.registered;
		}
		
		@JSONField(name="registered")
		public void setRegistered(boolean registered){
			this.registered=registered;
		}
		
		public int getRegisterTime(){
			return this.registerTime;
		}
		
		@JSONField(name="register_time")
		public void setRegisterTime(int registerTime){
			this.registerTime=registerTime;
		}			
	}	
	
	public int getCode(){
		return this.code;
	}
	
	@JSONField(name="code")
	public void setCode(int code){
		this.code=code;
	}
	
	public String getInfo(){
		return this.info;
	}
	
	@JSONField(name="info")
	public void setInfo(String info){
		this.info=info;
	}
	
	public CheckDeviceRegisteredRespData getData(){
		return this.data;
	}
	
	@JSONField(name="data")
	public void setData(CheckDeviceRegisteredRespData data){
		this.data=data;
	}

}

/**
 * Sends only device_id, the same one-field shape as
 * UsercenterDcsdkListWSYAccountByDeviceIdReqBean.
 */
class UsercenterDcsdkCheckDeviceRegisteredReqBean{
	private final String deviceId;
	
	public UsercenterDcsdkCheckDeviceRegisteredReqBean(String deviceId){
		this.deviceId=deviceId;
	}
	
	@JSONField(name="device_id")
	public String getDeviceId(){
		return this.deviceId;
	}
}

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

    /**
     * Request body for a social-account login. All seven constructor parameters are Strings, so
     * swapping two arguments still compiles and silently sends values under the wrong keys. The
     * order (token, uid, attach, device id, login type id, device os, device type) is the only
     * guard.
     */
    public class UsercenterClientSocialLoginReqBean {

        /**
         * All fields are final and there are no setters, so a built body cannot change; sending
         * different values needs a new instance.
         */
        private final String socialToken;
        private final String socialUid;
        private final String attach;
        private final String deviceId;
        private final String loginTypeId;
        private final String deviceOs;
        private final String deviceType;

        /**
         * Stores each argument as given, with no null check or trimming. A null value reaches
         * serialization unchanged, and fastjson's default settings leave null-valued properties
         * out of the output rather than writing null.
         */
        public UsercenterClientSocialLoginReqBean(String socialToken,
                                                  String socialUid,
                                                  String attach,
                                                  String deviceId,
                                                  String loginTypeId,
                                                  String deviceOs,
                                                  String deviceType) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        /**
         * The wire key comes from this annotation, not from the Java method name, so renaming the
         * getter keeps "social_token" on the wire, while editing the annotation changes the key.
         */
        @JSONField(name = "social_token")
        public String getSocialToken() {
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return this.socialUid;
        }

        /**
         * The request sends a value under attach, and SocialLoginRespData has a field bound to the
         * same key; nothing in this file copies one into the other.
         */
        @JSONField(name = "attach")
        public String getAttach() {
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return this.loginTypeId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }
    }//SocialLoginReqBean

    /**
     * Filled by deserialization. It declares no constructor, so the implicit no-argument one is
     * used, and any field whose key is missing keeps its Java default: code 0, info null, data
     * null.
     */
    public class UsercenterClientSocialLoginRespBean {

        /**
         * code and info are independent here. A reply that carries only info leaves code at 0,
         * which is indistinguishable from a reply that really sent 0.
         */
        private int    code;
        private String info;

        private SocialLoginRespData data;

        /**
         * Only the setters carry key names. The getters are plain accessors, so this class maps
         * JSON coming in through its setters.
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
         * Returns null when the reply had no data key or sent it as null, so check the result
         * before reading tokens from it.
         */
        public SocialLoginRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(SocialLoginRespData data) {
            this.data = data;
        }

        /**
         * Declared static, so the parser can instantiate it on its own through its implicit
         * no-argument constructor when it reaches the data object.
         */
        public static class SocialLoginRespData {
            /**
             * This payload holds longe_token and account, where ThirdLoginRespData holds
             * user_token and first_login_tag instead. The two login replies are not
             * interchangeable.
             */
            private String  account;
            private String  attach;
            private String  longeToken;
            /**
             * A missing new_user_tag leaves this false, the same as an explicit false.
             */
            private boolean newUserTag;
            private String  refreshToken;
            private String  uid;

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

            public String getAccount() {
                return this.account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAttach() {
                return this.attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
            }

            public boolean getNewUserTag() {
                return this.newUserTag;
            }

            @JSONField(name = "new_user_tag")
            public void setNewUserTag(boolean newUserTag) {
                this.newUserTag = newUserTag;
            }
        }//SocialLoginRespData
    }//SocialLoginRespBean

    /**
     * Same fields as the social login request, with third_* keys in place of social_* and one
     * extra value, login_channel_id. It is the sixth of eight String parameters, between
     * loginTypeId and deviceOs, so code moving between the two constructors must shift the
     * trailing arguments by one.
     */
    public class UsercenterClientThirdLoginReqBean {

        private final String thirdToken;
        private final String thirdUid;
        private final String attach;
        private final String deviceId;
        private final String loginTypeId;
        /**
         * Sent under login_channel_id. This is the only field the social login request lacks.
         */
        private final String loginChannelId;
        private final String deviceOs;
        private final String deviceType;

        public UsercenterClientThirdLoginReqBean(String thirdToken,
                                                 String thirdUid,
                                                 String attach,
                                                 String deviceId,
                                                 String loginTypeId,
                                                 String loginChannelId,
                                                 String deviceOs,
                                                 String deviceType) {
            this.thirdToken = thirdToken;
            this.thirdUid = thirdUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.loginChannelId = loginChannelId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "third_token")
        public String getThirdToken() {
            return this.thirdToken;
        }

        @JSONField(name = "third_uid")
        public String getThirdUid() {
            return this.thirdUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return this.loginTypeId;
        }

        @JSONField(name = "login_channel_id")
        public String getLoginChannelId() {
            return this.loginChannelId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return this.deviceType;
        }
    }//ThirdLoginReqBean

    /**
     * Same code and info handling as the social login reply. Its data is a ThirdLoginRespData and
     * stays null when the reply has no data key.
     */
    public class UsercenterClientThirdLoginRespBean {

        private int    code;
        private String info;

        private ThirdLoginRespData data;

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

        public ThirdLoginRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ThirdLoginRespData data) {
            this.data = data;
        }

        /**
         * Carries user_token rather than longe_token and adds first_login_tag. Both booleans
         * default to false, so a payload missing both reads as neither a new user nor a first
         * login.
         */
        public static class ThirdLoginRespData {
            private String  userToken;
            private String  refreshToken;
            private String  attach;
            private String  uid;
            private boolean newUserTag;
            /**
             * Bound through setFirstLoginTag to first_login_tag. SocialLoginRespData has no
             * counterpart for it.
             */
            private boolean firstLoginTag;

            public String getUserToken() {
                return this.userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAttach() {
                return this.attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public boolean getNewUserTag() {
                return this.newUserTag;
            }

            @JSONField(name = "new_user_tag")
            public void setNewUserTag(boolean newUserTag) {
                this.newUserTag = newUserTag;
            }

            public boolean getFirstLoginTag() {
                return this.firstLoginTag;
            }

            @JSONField(name = "first_login_tag")
            public void setFirstLoginTag(boolean firstLoginTag) {
                this.firstLoginTag = firstLoginTag;
            }
        }//ThirdLoginRespData
    }//UsercenterClientGetBindCodeStatusReqBean

    public class UsercenterClientGetBindCodeStatusRespBean {

        private int    code;
        private String info;

        /**
         * Null if the reply has no data key. In that case getData().getBindStatus() throws
         * NullPointerException instead of returning false.
         */
        private GetBindCodeStatusRespData data;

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

        public GetBindCodeStatusRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetBindCodeStatusRespData data) {
            this.data = data;
        }

        public static class GetBindCodeStatusRespData {

            /**
             * bind_status defaults to false, so a data object without that key reads the same as
             * an explicit false.
             */
            private boolean bindStatus;

            public boolean getBindStatus() {
                return this.bindStatus;
            }

            @JSONField(name = "bind_status")
            public void setBindStatus(boolean bindStatus) {
                this.bindStatus = bindStatus;
            }
        }// GetBindCodeStatusRespData
    }// GetBindCodeStatusRespBean

    /**
     * uid and bindCode are both Strings in that order. Swapping them compiles and serializes
     * without error, with each value under the other's key.
     */
    public class UsercenterClientConvertAccountByCodeReqBean {

        private final String uid;
        private final String bindCode;

        public UsercenterClientConvertAccountByCodeReqBean(String uid,
                                                             String bindCode) {
            this.uid = uid;
            this.bindCode = bindCode;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return this.uid;
        }

        @JSONField(name = "bind_code")
        public String getBindCode() {
            return this.bindCode;
        }
    }//UsercenterClientConvertAccountByCodeReqBean

    /**
     * Reply holding code and info only.
     */
    public class UsercenterClientConvertAccountByCodeRespBean {

        private int    code;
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
     * Same fields and keys as UsercenterClientConvertAccountByCodeReqBean. The two types differ
     * only in name, so the class a caller builds is the only thing that separates the two bodies.
     */
    public class UsercenterClientConvertAccountByCodeSPReqBean {

        private final String uid;
        private final String bindCode;

        public UsercenterClientConvertAccountByCodeSPReqBean(String uid, String bindCode) {
            this.uid = uid;
            this.bindCode = bindCode;
        }

        @JSONField(name="uid")
        public String getUid() {
            return this.uid;
        }

        @JSONField(name="bind_code")
        public String getBindCode() {
            return this.bindCode;
        }
    }// UsercenterClientConvertAccountByCodeSPReqBean

    /**
     * Same shape as UsercenterClientConvertAccountByCodeRespBean: code and info, no data.
     */
    public class UsercenterClientConvertAccountByCodeSPRespBean {

        private int    code;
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
    }//FastLoginReqBean

    /**
     * Its data is FastLoginRespData. As elsewhere, data is null when the reply omits it.
     */
    public class UsercenterClientFastLoginRespBean {

        private int    code;
        private String info;

        private FastLoginRespData data;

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

        public FastLoginRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(FastLoginRespData data) {
            this.data = data;
        }

        /**
         * Has its own refresh_token field next to longe_token and uid. An instance holds one reply
         * only, so keeping these values for a later fast login is up to the caller.
         */
        public static class FastLoginRespData {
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
        }//FastLoginRespData
    }//FastLoginRespBean

    /**
     * Identified by longe_token alone; no uid or device value is sent.
     */
    public class UsercenterClientCancellationUserReqBean {

        private final String longeToken;

        public UsercenterClientCancellationUserReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }
    }//CancellationUserReqBean

    public class UsercenterClientCancellationUserRespBean {

        private int    code;
        private String info;

        /**
         * Null when the reply omits data, so read cancellationTime only after checking it.
         */
        private CancellationUserRespData data;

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

        public CancellationUserRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancellationUserRespData data) {
            this.data = data;
        }

        public static class CancellationUserRespData {
            /**
             * Held as a 32-bit int that defaults to 0 when cancellation_time is absent. This class
             * defines no unit for it.
             */
            private int cancellationTime;

            public int getCancellationTime() {
                return this.cancellationTime;
            }

            @JSONField(name = "cancellation_time")
            public void setCancellationTime(int cancellationTime) {
                this.cancellationTime = cancellationTime;
            }
        }//CancellationUserRespData
    }//CancellationUserRespBean

    /**
     * Constructor order is token, email, captcha, all Strings, so transposed arguments compile
     * unnoticed.
     */
    public class UsercenterClientBindEmailReqBean {

        private final String longeToken;
        private final String email;
        /**
         * A String sent under the captcha key. It is separate from the int captcha_type used by
         * the generate requests.
         */
        private final String captcha;

        public UsercenterClientBindEmailReqBean(String longeToken,
                                                String email,
                                                String captcha) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return this.email;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }
    }//UsercenterClientBindEmailReqBean

    /**
     * Reply with code and info only; no data is bound.
     */
    public class UsercenterClientBindEmailRespBean {

        private int    code;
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
    }//UsercenterClientBindEmailRespBean

    /**
     * Same three-String layout as the email bind body, with phone in place of email. Constructor
     * order is token, phone, captcha.
     */
    public class UsercenterClientBindPhoneReqBean {

        private final String longeToken;
        private final String phone;
        private final String captcha;

        public UsercenterClientBindPhoneReqBean(String longeToken,
                                                String phone,
                                                String captcha) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return this.phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return this.captcha;
        }
    }//UsercenterClientBindPhoneReqBean

    /**
     * Holds code and info only, mirroring the email bind reply.
     */
    public class UsercenterClientBindPhoneRespBean {

        private int    code;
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
    }//UsercenterClientBindPhoneRespBean

    /**
     * Sends whatever the caller passes as idCardHash under id_card_hash; no hashing happens in
     * this class.
     */
    public class UsercenterClientCheckUserInfoIdentityReqBean {

        private final String longeToken;
        private final String idCardHash;

        public UsercenterClientCheckUserInfoIdentityReqBean(String longeToken,
                                                String idCardHash) {
            this.longeToken = longeToken;
            this.idCardHash = idCardHash;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "id_card_hash")
        public String getIdCardHash() {
            return this.idCardHash;
        }
    }//UsercenterClientCheckUserInfoIdentityReqBean

    public class UsercenterClientCheckUserInfoIdentityRespBean {

        private int    code;
        private String info;

        /**
         * Null when the reply has no data key. Callers must tell that case apart from an is_exist
         * of false.
         */
        private CheckUserInfoIdentityRespData data;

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

        public CheckUserInfoIdentityRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CheckUserInfoIdentityRespData data) {
            this.data = data;
        }

        public static class CheckUserInfoIdentityRespData {
            /**
             * The field is named isExist and its getter getIsExist. The key is fixed as is_exist
             * by the setter annotation, so the "is" prefix plays no part in the mapping.
             */
            private boolean isExist;

            public boolean getIsExist() {
                return this.isExist;
            }

            @JSONField(name = "is_exist")
            public void setIsExist(boolean isExist) {
                this.isExist = isExist;
            }
        }//CheckUserInfoIdentityRespData
    }//UsercenterClientCheckUserInfoIdentityRespBean

    /**
     * Sends the id card value as given under id_card, together with name, device_id and
     * longe_token. The check request above sends only id_card_hash.
     */
    public class UsercenterClientIdentityBingReqBean {

        private final String longeToken;
        private final String name;
        private final String idCard;
        private final String deviceId;

        /**
         * Four String parameters in the order token, name, id card, device id. A transposed name
         * and id card would compile and be sent under swapped keys.
         */
        public UsercenterClientIdentityBingReqBean(String longeToken,
                                                   String name,
                                                   String idCard,
                                                   String deviceId) {
            this.longeToken = longeToken;
            this.name = name;
            this.idCard = idCard;
            this.deviceId = deviceId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return this.longeToken;
        }

        @JSONField(name = "name")
        public String getName() {
            return this.name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return this.idCard;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }
    }//UsercenterClientIdentityBingReqBean

    /**
     * Reply with code and info only. Any result beyond those two fields is not bound by this
     * class.
     */
    public class UsercenterClientIdentityBingRespBean {
        private int    code;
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
     * Request that sets a new password for a uid. Both fields are final and there are no setters,
     * so the values are fixed once the constructor returns. The strings are stored exactly as
     * passed, with no null or empty checks made here.
     */
    class UsercenterAdminChangePasswordReqBean {

        private final String uid;
        private final String newPassword;

        public UsercenterAdminChangePasswordReqBean(String uid, String newPassword) {
            this.uid = uid;
            this.newPassword = newPassword;
        }

        /**
         * fastjson builds outgoing JSON from getters, so the annotation on the getter fixes the
         * key. This bean therefore serializes as {"uid": ..., "new_password": ...}, not under the
         * camel-case field names.
         */
        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * fastjson creates this response through the implicit no-argument constructor, then calls a
     * setter for each annotated key found in the reply. A key that is absent leaves the Java
     * default in place: code reads as 0 and info as null. Callers therefore cannot tell a missing
     * code from an explicit 0.
     */
    class UsercenterAdminChangePasswordRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        /**
         * The annotation is on the setter, which is the side fastjson uses when reading JSON, so
         * the incoming key "code" is bound here. The matching getter carries no annotation.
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
    }

    /**
     * Request that binds a third-party account to a uid. All three values travel as strings,
     * including loginTypeId. For example, uid "1", socialUid "abc" and loginTypeId "2" give three
     * JSON string members, never a number.
     */
    class UsercenterAdminSocialBindReqBean {

        private final String uid;
        private final String socialUid;
        private final String loginTypeId;

        /**
         * The three parameters are all String and sit in the order (uid, socialUid, loginTypeId).
         * Swapping any two still compiles, and the values are then sent under the wrong keys.
         */
        public UsercenterAdminSocialBindReqBean(String uid, String socialUid, String loginTypeId) {
            this.uid = uid;
            this.socialUid = socialUid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    /**
     * Has the same code and info shape as the other plain replies. It has no data member, so a
     * "data" key in the reply has no field here to be stored in.
     */
    class UsercenterAdminSocialBindRespBean {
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
     * Unlike the bind request, this one sends only uid and login_type_id and carries no
     * social_uid.
     */
    class UsercenterAdminSocialUnBindReqBean {

        private final String uid;
        private final String loginTypeId;

        public UsercenterAdminSocialUnBindReqBean(String uid, String loginTypeId) {
            this.uid = uid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        /**
         * The key matches the one used by the bind request, so a login type value taken from one
         * request can be passed unchanged to the other.
         */
        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    class UsercenterAdminSocialUnBindRespBean {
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
     * Lookup request that carries nothing but the uid, serialized as {"uid": ...}.
     */
    class UsercenterAdminGetSocialAccountTypeReqBean {

        private final String uid;

        public UsercenterAdminGetSocialAccountTypeReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Adds a data object to the usual code and info. data stays null whenever the reply has no
     * "data" key, so callers must check getData() for null before reading the list inside it.
     */
    class UsercenterAdminGetSocialAccountTypeRespBean {
        private int code;
        private GetSocialAccountTypeRespData data;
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

        public GetSocialAccountTypeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetSocialAccountTypeRespData data) {
            this.data = data;
        }

        /**
         * Declared static so that fastjson can create it on its own. A non-static inner class
         * would need an enclosing response instance before it could be built.
         */
        public static class GetSocialAccountTypeRespData {
            /**
             * The array takes the length of the JSON array in the reply. If "type_list" is absent,
             * the field stays null rather than becoming an empty array, so an empty list and a
             * missing list are two different results.
             */
            private String[] typeList;

            public String[] getTypeList() {
                return typeList;
            }

            @JSONField(name = "type_list")
            public void setTypeList(String[] typeList) {
                this.typeList = typeList;
            }
        }
    }

    /**
     * Takes only a uid, like the account-type lookup, but its answer is decoded into a different
     * response class.
     */
    class UsercenterAdminGetUserSocialInfoReqBean {

        private final String uid;

        public UsercenterAdminGetUserSocialInfoReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserSocialInfoRespBean {
        private int code;
        /**
         * Stays null until the reply supplies a "data" object. When it is null,
         * getData().getThirdList() throws a NullPointerException.
         */
        private GetUserSocialInfoRespData data;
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

        public GetUserSocialInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserSocialInfoRespData data) {
            this.data = data;
        }

        /**
         * Static for the same reason as the other data holders: fastjson must be able to create it
         * without an outer instance.
         */
        public static class GetUserSocialInfoRespData {
            /**
             * Each element of the JSON "third_list" array becomes one UserSocialInfo. An absent
             * key leaves the field null, and an empty JSON array gives a zero-length array.
             */
            private UserSocialInfo[] thirdList;

            public UserSocialInfo[] getThirdList() {
                return thirdList;
            }

            @JSONField(name = "third_list")
            public void setThirdList(UserSocialInfo[] thirdList) {
                this.thirdList = thirdList;
            }

            /**
             * All three values are kept as strings, so bind_time is stored as received and is not
             * parsed into a date or a number here.
             */
            public static class UserSocialInfo {
                private String bindTime;
                private String thirdUid;
                private String uidType;

                public String getUidType() {
                    return uidType;
                }

                @JSONField(name = "uid_type")
                public void setUidType(String uidType) {
                    this.uidType = uidType;
                }

                public String getThirdUid() {
                    return thirdUid;
                }

                @JSONField(name = "third_uid")
                public void setThirdUid(String thirdUid) {
                    this.thirdUid = thirdUid;
                }

                public String getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(String bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * Request that sets a phone value for a uid. Both arguments are String and in the order (uid,
     * phone), so swapping them compiles without any error.
     */
    class UsercenterAdminChangePhoneReqBean {

        private final String uid;
        private final String phone;

        public UsercenterAdminChangePhoneReqBean(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }
    }

    class UsercenterAdminChangePhoneRespBean {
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
     * Request that carries only the uid. It has no phone field, unlike the change request above.
     */
    class UsercenterAdminUnBindPhoneReqBean {

        private final String uid;

        public UsercenterAdminUnBindPhoneReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminUnBindPhoneRespBean {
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
     * Same two-string shape as the phone change, but the second value is sent under the key
     * "email".
     */
    class UsercenterAdminChangeEmailReqBean {

        private final String uid;
        private final String email;

        public UsercenterAdminChangeEmailReqBean(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
    }

    class UsercenterAdminChangeEmailRespBean {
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
     * Request that sends a name and an identity number along with the uid. The Java field is
     * idCard, but the annotation sends it under "id_card".
     */
    class UsercenterAdminIdentityBingReqBean {

        private final String uid;
        private final String name;
        private final String idCard;

        /**
         * Arguments are stored in the order (uid, name, idCard), and all three are String, so the
         * compiler cannot catch a swapped name and idCard.
         */
        public UsercenterAdminIdentityBingReqBean(String uid, String name, String idCard) {
            this.uid = uid;
            this.name = name;
            this.idCard = idCard;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }
    }

    class UsercenterAdminIdentityBingRespBean {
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
     * Request that takes only the uid; no name or id_card is sent.
     */
    class UsercenterAdminIdentityUnBingReqBean {

        private final String uid;

        public UsercenterAdminIdentityUnBingReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminIdentityUnBingRespBean {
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

    class UsercenterAdminClearCancelledUserRespBean {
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
     * Also has no properties and serializes to {}, just like
     * UsercenterAdminClearCancelledUserReqBean. The two differ only by type.
     */
    class UsercenterAdminClearGameCancelledUserReqBean {}

    class UsercenterAdminClearGameCancelledUserRespBean {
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
     * Another request with no properties, serialized as {}.
     */
    class UsercenterAdminClearTimeOutCaptchaReqBean {}

    class UsercenterAdminClearTimeOutCaptchaRespBean {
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
     * Request that sends a pub_key value together with the uid. The constructor order is (pubKey,
     * uid), and both are String, so swapping the arguments still compiles. The email and identity
     * lookups below use the same order.
     */
    class UsercenterAdminGetUserPhoneReqBean {

        private final String pubKey;
        private final String uid;

        public UsercenterAdminGetUserPhoneReqBean(String pubKey, String uid) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        /**
         * The value is sent exactly as given. This bean does not parse or check it.
         */
        @JSONField(name = "pub_key")
        public String getPubKey() {
            return pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserPhoneRespBean {
        private int code;
        private GetUserPhoneRespData data;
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

        public GetUserPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserPhoneRespData data) {
            this.data = data;
        }

        /**
         * The phone is kept as a plain String in whatever form the reply gives it. Nothing in this
         * class decodes or changes the value.
         */
        public static class GetUserPhoneRespData {
            private String phone;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    /**
     * Has the same fields and constructor order as the phone lookup; only the response type
     * differs.
     */
    class UsercenterAdminGetUserEmailReqBean {

        private final String pubKey;
        private final String uid;

        public UsercenterAdminGetUserEmailReqBean(String pubKey, String uid) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey() {
            return pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserEmailRespBean {
        private int code;
        private GetUserEmailRespData data;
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

        public GetUserEmailRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserEmailRespData data) {
            this.data = data;
        }

        /**
         * Holds the single "email" string from the reply's data object. It is null if the key is
         * missing.
         */
        public static class GetUserEmailRespData {
            private String email;

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }
        }
    }

    /**
     * The third lookup with the same (pubKey, uid) shape and the same pub_key and uid keys.
     */
    class UsercenterAdminGetUserIdentityReqBean {

        private final String pubKey;
        private final String uid;

        public UsercenterAdminGetUserIdentityReqBean(String pubKey, String uid) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey() {
            return pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserIdentityRespBean {
        private int code;
        private GetUserIdentityRespData data;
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

        public GetUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserIdentityRespData data) {
            this.data = data;
        }

        /**
         * Reads the keys "identity" and "name". Note that the binding request sends the identity
         * number under "id_card", while this reply returns it under "identity".
         */
        public static class GetUserIdentityRespData {
            private String identity;
            private String name;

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
        }
    }

    /**
     * Has the same single-uid shape as UsercenterAdminCancellationUserReqBean. Only the class type
     * tells the two operations apart, because both send {"uid": ...}.
     */
    class UsercenterAdminGameCancellationUserReqBean {

        private final String uid;

        public UsercenterAdminGameCancellationUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Has no data member, so only code and info come back. When the reply omits code, it reads as
     * 0.
     */
    class UsercenterAdminGameCancellationUserRespBean {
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

    class UsercenterAdminCancellationUserRespBean {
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
     * Request that sends a single uid, in the same shape as the cancellation requests.
     */
    class UsercenterAdminRestoreGameUserReqBean {

        private final String uid;

        public UsercenterAdminRestoreGameUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminRestoreGameUserRespBean {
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
     * Same shape as UsercenterAdminRestoreGameUserReqBean. Choosing the wrong one of these two
     * classes still produces valid JSON.
     */
    class UsercenterAdminRestoreUserReqBean {

        private final String uid;

        public UsercenterAdminRestoreUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminRestoreUserRespBean {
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
     * The constructor stores the caller's array reference as it is. Elements changed in that array
     * before serialization therefore show up in the JSON sent under "uid_list".
     */
    class UsercenterAdminCheckUIDsReqBean {

        private final String[] uidList;

        public UsercenterAdminCheckUIDsReqBean(String[] uidList) {
            this.uidList = uidList;
        }

        @JSONField(name = "uid_list")
        public String[] getUidList() {
            return uidList;
        }
    }

    class UsercenterAdminCheckUIDsRespBean {
        private int code;
        /**
         * Remains null if the reply has no "data" object, so both uid arrays are out of reach
         * until it is checked.
         */
        private CheckUIDsRespData data;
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

        public CheckUIDsRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUIDsRespData data) {
            this.data = data;
        }

        /**
         * Each array is filled independently from its own key, eff_uid or inv_uid. Either one can
         * stay null while the other is set.
         */
        public static class CheckUIDsRespData {
            private String[] effUid;
            private String[] invUid;

            public String[] getEffUid() {
                return effUid;
            }

            @JSONField(name = "eff_uid")
            public void setEffUid(String[] effUid) {
                this.effUid = effUid;
            }

            public String[] getInvUid() {
                return invUid;
            }

            @JSONField(name = "inv_uid")
            public void setInvUid(String[] invUid) {
                this.invUid = invUid;
            }
        }
    }

    /**
     * Sends uid, name and identity as three strings. The field name identity is used here, whereas
     * the binding request uses id_card for its value.
     */
    class UsercenterAdminCheckUserIdentityReqBean {

        private final String uid;
        private final String name;
        private final String identity;

        /**
         * Arguments are stored in the order (uid, name, identity). All three are String, so the
         * compiler will not catch a swapped name and identity.
         */
        public UsercenterAdminCheckUserIdentityReqBean(String uid, String name, String identity) {
            this.uid = uid;
            this.name = name;
            this.identity = identity;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "identity")
        public String getIdentity() {
            return identity;
        }
    }

    class UsercenterAdminCheckUserIdentityRespBean {
        private int code;
        private CheckUserIdentityRespData data;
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

        public CheckUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUserIdentityRespData data) {
            this.data = data;
        }

        /**
         * Holds the result of the comparison as a primitive boolean.
         */
        public static class CheckUserIdentityRespData {
            /**
             * A primitive boolean defaults to false. A reply that lacks "equal" therefore reads
             * the same as an explicit false, and callers cannot tell the two apart.
             */
            private boolean equal;

            /**
             * The getter is named getEqual rather than isEqual. It returns the primitive value
             * directly, so it is never null.
             */
            public boolean getEqual() {
                return equal;
            }

            @JSONField(name = "equal")
            public void setEqual(boolean equal) {
                this.equal = equal;
            }
        }
    }

}
