/*
 * Declares the client's user-center calls and the JSON request and reply beans that each call
 * exchanges. Each of the nine interface methods takes one request bean and returns an ITask typed
 * by its matching reply bean. Callers build an immutable request through its constructor and read
 * the reply through plain getters. Request beans put fastjson names on their getters, which fix
 * the keys written when a bean is serialized. Reply beans put the names on their setters, which
 * fix the keys read when a reply is parsed into a new instance. The key spellings, not the Java
 * names, are what cross the wire, so renaming a Java member leaves the payload unchanged while
 * editing an annotation changes it.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * The path value is attached to the whole interface rather than to single methods, so every call
 * declared below carries this same string.
 */
@ServicePath("usercenter")
public interface IUsercenterV3 {

    /**
     * Pairs DeviceLoginReqBean with DeviceLoginRespBean. Like every method here, it gives the
     * reply wrapped in an ITask instead of as a bare bean.
     */
    ITask<DeviceLoginRespBean> deviceLogin(DeviceLoginReqBean deviceLoginReqBean);

    /**
     * Sends the verification fields for one uid. The reply holds only Stat and Info, so no session
     * or refresh token comes back from this call.
     */
    ITask<UploadAuthRespBean> uploadAuth(UploadAuthReqBean uploadAuthReqBean);

    /**
     * Takes a third-party uid and ThirdToken. Unlike socialLogin, it sends LoginChannelId rather
     * than LoginTypeId, and its reply adds IsAdult, IsExtrabonus and ThirdUid.
     */
    ITask<ThirdLoginRespBean> thirdLogin(ThirdLoginReqBean thirdLoginReqBean);

    /**
     * Signs in with a social uid and SocialToken without any prior session token. The reply
     * carries session, refresh and uid values like the other login replies.
     */
    ITask<SocialLoginRespBean> socialLogin(SocialLoginReqBean socialLoginReqBean);

    /**
     * Needs an existing session token and the UidType to detach. The reply has only Stat and Info.
     */
    ITask<SocialUnbindRespBean> socialUnbind(SocialUnbindReqBean socialUnbindReqBean);

    /**
     * Needs only a session token. The reply lists each ThirdUid with its UidType.
     */
    ITask<SocialBindListRespBean> socialBindList(SocialBindListReqBean socialBindListReqBean);

    /**
     * Sends the current SessionToken together with the social credentials. The reply carries
     * SessionToken, HashUid and RefreshToken alongside both Stat and Status.
     */
    ITask<SocialBindRespBean> socialBind(SocialBindReqBean socialBindReqBean);

    /**
     * Resumes with a stored SessionToken plus both device ids. Its reply is the only one here with
     * a loginType key.
     */
    ITask<TokenLoginRespBean> tokenLogin(TokenLoginReqBean tokenLoginReqBean);

    /**
     * Sends device data with ThirdUid and UidType but no token of any kind. The reply holds the
     * same session fields as the login replies, without Status.
     */
    ITask<MigrateAccountInfoRespBean> migrateAccountInfo(MigrateAccountInfoReqBean migrateAccountInfoReqBean);

    /**
     * Reply bean filled by a parser. It declares no constructor, so Java supplies a no-argument
     * one, and each field changes only through its annotated setter. Keys absent from the reply
     * leave stat at 0 and the strings at null, so a stat of 0 alone does not show whether the key
     * was present.
     */
    class MigrateAccountInfoRespBean {


        private String info;
        private int stat;
        private String sessionToken;
        private String hashUid;
        private String refreshToken;
        private String uid;

        public String getInfo() {
            return info;
        }

        /**
         * Returns the parsed Stat value as stored. A reply that lacked the key yields 0 here.
         */
        public int getStat() {
            return stat;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getHashUid() {
            return hashUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUid() {
            return uid;
        }

        /**
         * The setter annotation maps the capitalised reply key Info onto this lower-case property.
         * The getters carry no annotation, so the capitalised spelling is tied to parsing only.
         */
        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @JSONField(name = "HashUid")
        public void setHashUid(String hashUid) {
            this.hashUid = hashUid;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "Uid")
        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Request bean built once through its constructor. Every field is final and there are no
     * setters, so a changed value needs a new instance.
     */
    class MigrateAccountInfoReqBean {
        /**
         * Boxed Integer, so it may be null, unlike the primitive int actionId of
         * DeviceLoginReqBean and UploadAuthReqBean.
         */
        private final Integer actionId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String thirdUid;
        private final String uidType;
        private final String dcDeviceId;
        private final String loginTypeId;
        private final String lang;

        /**
         * Parameter order equals field order. Eight String parameters follow the Integer in a row,
         * so an argument placed one slot off still compiles and goes out under the wrong key.
         */
        public MigrateAccountInfoReqBean(Integer actionId, String deviceId, String deviceType, String deviceOs, String thirdUid, String uidType, String dcDeviceId, String loginTypeId, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.thirdUid = thirdUid;
            this.uidType = uidType;
            this.dcDeviceId = dcDeviceId;
            this.loginTypeId = loginTypeId;
            this.lang = lang;
        }

        /**
         * Annotations sit on the getters here, so they set the keys written when this bean is
         * serialized. ActionId and most keys beside it are PascalCase.
         */
        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "DeviceType")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "DeviceOs")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "ThirdUid")
        public String getThirdUid() {
            return thirdUid;
        }

        @JSONField(name = "UidType")
        public String getUidType() {
            return uidType;
        }

        /**
         * The key uses the all-capital DC prefix rather than the getter's dcDeviceId spelling.
         * Every request bean that sends this field uses the same DCDeviceId key.
         */
        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "LoginTypeId")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        /**
         * lang is written under a lower-case key in every request bean, unlike the PascalCase keys
         * beside it here.
         */
        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Smallest reply shape, holding only Stat and Info. It is parsed through annotated setters
     * into a no-argument instance.
     */
    class SocialUnbindRespBean {


        private String info;
        private int stat;

        public String getInfo() {
            return info;
        }

        public int getStat() {
            return stat;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }
    }

    /**
     * Immutable request for socialUnbind, carrying ActionId, the session token, the UidType to
     * remove, and lang.
     */
    class SocialUnbindReqBean {

        private final Integer actionId;
        private final String sessionToken;
        private final String uidType;
        private final String lang;

        /**
         * Takes uidType before sessionToken, the reverse of the field order. Both are Strings, so
         * callers must follow this parameter order; swapping them still compiles.
         */
        public SocialUnbindReqBean(Integer actionId, String uidType, String sessionToken, String lang) {
            this.actionId = actionId;
            this.sessionToken = sessionToken;
            this.uidType = uidType;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "UidType")
        public String getUidType() {
            return uidType;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Reply whose list arrives under the key Thirdlist, spelled with a lower-case l, exactly as
     * named on the setter below.
     */
    class SocialBindListRespBean {



        private String info;
        private int stat;
        /**
         * Holds one parsed ThirdData per element of the Thirdlist array. If the key is missing,
         * the field stays null rather than becoming an empty list.
         */
        private List<ThirdData> thirdList;

        public String getInfo() {
            return info;
        }

        public int getStat() {
            return stat;
        }

        /**
         * Returns the stored list reference itself, so changes a caller makes to it are visible to
         * any other holder of this bean.
         */
        public List<ThirdData> getThirdList() {
            return thirdList;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        /**
         * The key spelling here must stay Thirdlist to match the reply. The getter name uses a
         * capital L, but that has no effect on parsing.
         */
        @JSONField(name = "Thirdlist")
        public void setThirdList(List<ThirdData> thirdList) {
            this.thirdList = thirdList;
        }

        /**
         * Declared static so a parser can create each element on its own, without an enclosing
         * SocialBindListRespBean instance. It maps ThirdUid and UidType through its setters, like
         * the outer reply.
         */
        public static class ThirdData {

            private String thirdUid;
            private String uidType;

            public String getThirdUid() {
                return thirdUid;
            }

            public String getUidType() {
                return uidType;
            }

            @JSONField(name = "ThirdUid")
            public void setThirdUid(String thirdUid) {
                this.thirdUid = thirdUid;
            }

            @JSONField(name = "UidType")
            public void setUidType(String uidType) {
                this.uidType = uidType;
            }
        }
    }

    /**
     * Request carrying only ActionId, SessionToken and lang. The session token is the sole
     * identifier, as no device or uid field is present.
     */
    class SocialBindListReqBean {

        private final Integer actionId;
        private final String sessionToken;
        private final String lang;

        public SocialBindListReqBean(Integer actionId, String sessionToken, String lang) {
            this.actionId = actionId;
            this.sessionToken = sessionToken;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Reply with both Stat and Status, each read from its own key and each defaulting to 0 when
     * that key is absent. Nothing here copies one into the other.
     */
    class SocialBindRespBean {


        private String info;
        private int stat;
        private int status;
        private String sessionToken;
        private String hashUid;
        private String refreshToken;

        public String getInfo() {
            return info;
        }

        public int getStat() {
            return stat;
        }

        public int getStatus() {
            return status;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getHashUid() {
            return hashUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        /**
         * Status is a key separate from Stat above, and each setter fills only its own field.
         */
        @JSONField(name = "Status")
        public void setStatus(int status) {
            this.status = status;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @JSONField(name = "HashUid")
        public void setHashUid(String hashUid) {
            this.hashUid = hashUid;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Immutable request that sends a live SessionToken together with the social uid and
     * SocialToken, plus both device ids.
     */
    class SocialBindReqBean {
        private final Integer actionId;
        private final String deviceId;
        private final String uidType;
        private final String sessionToken;
        private final String thirdUid;
        private final String socialToken;
        private final String attach;
        private final String dcDeviceId;
        private final String loginTypeId;
        private final String lang;

        /**
         * Parameters run deviceId, uidType, thirdUid, sessionToken, socialToken, while the fields
         * list sessionToken before thirdUid. All are Strings, so pass arguments in signature
         * order, not field order.
         */
        public SocialBindReqBean(Integer actionId, String deviceId, String uidType, String thirdUid, String sessionToken, String socialToken, String attach, String dcDeviceId, String loginTypeId, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.uidType = uidType;
            this.sessionToken = sessionToken;
            this.thirdUid = thirdUid;
            this.socialToken = socialToken;
            this.attach = attach;
            this.dcDeviceId = dcDeviceId;
            this.loginTypeId = loginTypeId;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "UidType")
        public String getUidType() {
            return uidType;
        }

        @JSONField(name = "ThirdUid")
        public String getThirdUid() {
            return thirdUid;
        }

        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "SocialToken")
        public String getSocialToken() {
            return socialToken;
        }

        /**
         * Attach is passed through as the caller gave it; nothing in this bean inspects or builds
         * the string.
         */
        @JSONField(name = "Attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "LoginTypeId")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Reply for tokenLogin with the same session fields as the device login reply, plus loginType.
     */
    class TokenLoginRespBean {


        private String info;
        private int stat;
        private int status;
        private String sessionToken;
        private String hashUid;
        private String refreshToken;
        private String uid;
        private String loginType;

        public int getStat() {
            return stat;
        }

        public String getInfo() {
            return info;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getHashUid() {
            return hashUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        public String getLoginType() {
            return loginType;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        @JSONField(name = "Status")
        public void setStatus(int status) {
            this.status = status;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        /**
         * The key is loginType in lower camel case, the only reply key here that starts
         * lower-case. Changing its spelling would stop this setter from matching the reply.
         */
        @JSONField(name = "loginType")
        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        @JSONField(name = "HashUid")
        public void setHashUid(String hashUid) {
            this.hashUid = hashUid;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "Uid")
        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Request for tokenLogin with DeviceId, DCDeviceId and the stored SessionToken. The
     * constructor order matches the field order.
     */
    class TokenLoginReqBean {
        private final Integer actionId;
        private final String deviceId;
        private final String dcDeviceId;
        private final String sessionToken;
        private final String lang;

        public TokenLoginReqBean(Integer actionId, String deviceId, String dcDeviceId, String sessionToken, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.dcDeviceId = dcDeviceId;
            this.sessionToken = sessionToken;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Request whose keys beyond ActionId and lang are lower camel case: uid, authStatus, age and
     * isReal.
     */
    class UploadAuthReqBean {

        /**
         * Primitive int, as in DeviceLoginReqBean; the other request beans use Integer. The
         * numeric fields here are all ints, so none can be null, and 0 is sent whenever 0 is
         * passed.
         */
        private final int actionId;
        private final String uid;
        private final int authStatus;
        private final int age;
        private final int isReal;
        private final String lang;

        public UploadAuthReqBean(int actionId, String uid, int authStatus, int age, int isReal, String lang) {
            this.actionId = actionId;
            this.uid = uid;
            this.authStatus = authStatus;
            this.age = age;
            this.isReal = isReal;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "authStatus")
        public int getAuthStatus() {
            return authStatus;
        }

        @JSONField(name = "age")
        public int getAge() {
            return age;
        }

        /**
         * Named isReal rather than getIsReal and returns an int, not a boolean. The annotation
         * states the key isReal explicitly.
         */
        @JSONField(name = "isReal")
        public int isReal() {
            return isReal;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Reply holding only Stat and Info. Parsing goes by key, so the field order declared here has
     * no effect on which value lands where.
     */
    class UploadAuthRespBean {

        private int stat;
        private String info;

        public int getStat() {
            return stat;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Reply for deviceLogin with Stat, Status and the session fields. Its shape matches
     * TokenLoginRespBean minus loginType, but the two are separate classes and each must be edited
     * on its own.
     */
    class DeviceLoginRespBean {


        private String info;
        private int stat;
        private int status;
        private String sessionToken;
        private String hashUid;
        private String refreshToken;
        private String uid;

        public int getStat() {
            return stat;
        }

        public String getInfo() {
            return info;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getHashUid() {
            return hashUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Maps Stat independently of Status below, so a reply carrying only one of them leaves the
         * other at 0.
         */
        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        @JSONField(name = "Status")
        public void setStatus(int status) {
            this.status = status;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @JSONField(name = "HashUid")
        public void setHashUid(String hashUid) {
            this.hashUid = hashUid;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "Uid")
        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Request for deviceLogin holding device fields only, with a primitive int actionId, so no
     * third-party or session value is sent.
     */
    class DeviceLoginReqBean {
        private final int actionId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String dcDeviceId;
        private final String lang;

        public DeviceLoginReqBean(int actionId, String deviceId, String deviceType, String deviceOs, String dcDeviceId, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.dcDeviceId = dcDeviceId;
            this.lang = lang;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "DeviceType")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "DeviceOs")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Request for thirdLogin. It mirrors SocialLoginReqBean field for field, except that
     * ThirdToken and LoginChannelId stand where that bean has SocialToken and LoginTypeId, so the
     * two beans are not interchangeable.
     */
    class ThirdLoginReqBean {
        private final Integer actionId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String thirdUid;
        private final String thirdToken;
        private final String attach;
        private final String dcDeviceId;
        private final String loginChannelId;
        private final String lang;

        /**
         * Parameter order equals field order. Nine Strings follow the Integer in a row, so an
         * argument placed one slot off still compiles.
         */
        public ThirdLoginReqBean(Integer actionId, String deviceId, String deviceType, String deviceOs, String thirdUid, String thirdToken, String attach, String dcDeviceId, String loginChannelId, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.thirdUid = thirdUid;
            this.thirdToken = thirdToken;
            this.attach = attach;
            this.dcDeviceId = dcDeviceId;
            this.loginChannelId = loginChannelId;
            this.lang = lang;
        }

        @JSONField(name = "ThirdToken")
        public String getThirdToken() {
            return thirdToken;
        }

        @JSONField(name = "Attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "DeviceType")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "DeviceOs")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "ThirdUid")
        public String getThirdUid() {
            return thirdUid;
        }

        @JSONField(name = "LoginChannelId")
        public String getLoginChannelId() {
            return loginChannelId;
        }

        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Widest reply here. Besides the session fields, it returns ThirdUid and Attach and carries
     * IsAdult and IsExtrabonus as ints, which stay 0 when their keys are missing.
     */
    class ThirdLoginRespBean {


        private String attach;
        private String info;
        private int isAdult;
        private int isExtrabonus;
        private int stat;
        private String thirdUid;
        private String sessionToken;
        private String uid;
        private String hashUid;
        private String refreshToken;

        public int getStat() {
            return stat;
        }

        /**
         * Returns an int, not a boolean, so callers compare values rather than test truth.
         */
        public int getIsAdult() {
            return isAdult;
        }

        public int getIsExtrabonus() {
            return isExtrabonus;
        }

        public String getInfo() {
            return info;
        }

        public String getThirdUid() {
            return thirdUid;
        }

        public String getHashUid() {
            return hashUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUid() {
            return uid;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getAttach() {
            return attach;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        @JSONField(name = "IsAdult")
        public void setIsAdult(int isAdult) {
            this.isAdult = isAdult;
        }

        @JSONField(name = "IsExtrabonus")
        public void setIsExtrabonus(int isExtrabonus) {
            this.isExtrabonus = isExtrabonus;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "ThirdUid")
        public void setThirdUid(String thirdUid) {
            this.thirdUid = thirdUid;
        }

        @JSONField(name = "HashUid")
        public void setHashUid(String hashUid) {
            this.hashUid = hashUid;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "Uid")
        public void setUid(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @JSONField(name = "Attach")
        public void setAttach(String attach) {
            this.attach = attach;
        }
    }

    /**
     * Reply for socialLogin with the session fields plus Attach, but no Status, IsAdult or
     * ThirdUid keys, unlike the thirdLogin reply.
     */
    class SocialLoginRespBean {


        private String attach;
        private String info;
        private int stat;
        private String sessionToken;
        private String hashUid;
        private String refreshToken;
        private String uid;

        public int getStat() {
            return stat;
        }

        public String getInfo() {
            return info;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getHashUid() {
            return hashUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUid() {
            return uid;
        }

        public String getAttach() {
            return attach;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @JSONField(name = "HashUid")
        public void setHashUid(String hashUid) {
            this.hashUid = hashUid;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "Uid")
        public void setUid(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "Attach")
        public void setAttach(String attach) {
            this.attach = attach;
        }
    }

    /**
     * Request for socialLogin. The constructor order equals the field order, and nine String
     * parameters follow the Integer, so misplaced arguments still compile.
     */
    class SocialLoginReqBean {
        private final Integer actionId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String thirdUid;
        private final String socialToken;
        private final String attach;
        private final String dcDeviceId;
        private final String loginTypeId;
        private final String lang;

        public SocialLoginReqBean(Integer actionId, String deviceId, String deviceType, String deviceOs, String thirdUid, String socialToken, String attach, String dcDeviceId, String loginTypeId, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.thirdUid = thirdUid;
            this.socialToken = socialToken;
            this.attach = attach;
            this.dcDeviceId = dcDeviceId;
            this.loginTypeId = loginTypeId;
            this.lang = lang;
        }

        @JSONField(name = "SocialToken")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "Attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "ActionId")
        public Integer getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "DeviceType")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "DeviceOs")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "ThirdUid")
        public String getThirdUid() {
            return thirdUid;
        }

        @JSONField(name = "LoginTypeId")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        /**
         * As in every request bean here, lang is the final constructor argument and is written
         * under a lower-case key.
         */
        @JSONField(name = "lang")
        public String getLang() {
            return lang;
        }
    }
}
