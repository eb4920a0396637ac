/*
 * Defines the JSON beans sent to and received from a remote admin service. Each operation has a
 * request bean and usually a response bean. A request bean gets its values once, through its
 * constructor, and fastjson turns it into JSON by calling its annotated getters. A response bean
 * starts empty, and fastjson fills it from the reply by calling its annotated setters. Every
 * response carries an int code and a String info, and the lookup replies add a data object defined
 * as a static nested class. The beans never call each other, and they hold no shared state apart
 * from what the caller passes in.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

// Request and response beans for the user center's admin endpoints (bans, identity, email, phone,
// cancellation, social bindings and passwords).
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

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

    /**
     * Has no fields and no getters, so fastjson writes it as the empty object {}. The operation
     * takes no input beyond the bean itself.
     */
    class UsercenterAdminClearCancelledUserReqBean {}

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
     * Request carrying a uid, an end time, a remark and a status. endTime and status are int, so
     * they serialize as JSON numbers, while the uid and remark go out as strings.
     */
    class UsercenterAdminBanDeviceByIdReqBean {

        private final String uid;
        private final int endTime;
        private final String remark;
        private final int status;

        /**
         * The order is (uid, endTime, remark, status). endTime and status are both int, so
         * swapping them compiles and sends each value under the other's key.
         */
        public UsercenterAdminBanDeviceByIdReqBean(String uid, int endTime, String remark, int status) {
            this.uid = uid;
            this.endTime = endTime;
            this.remark = remark;
            this.status = status;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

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

    /**
     * Request that sends {"uid": ...}. It is the same shape as the game variant above.
     */
    class UsercenterAdminCancellationUserReqBean {

        private final String uid;

        public UsercenterAdminCancellationUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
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
