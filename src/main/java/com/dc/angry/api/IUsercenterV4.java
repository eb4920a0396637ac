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

}
