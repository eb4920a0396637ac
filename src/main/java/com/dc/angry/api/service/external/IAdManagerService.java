/*
 * Declares ad operations keyed by an ad unit string: create, with or without a type, load by
 * index, show, status query and destroy. It also declares event reporting and COPPA, GDPR and CCPA
 * flags. Loading yields an AdLoadResult, and showing yields an empty result. AdExFactory gives
 * each ad failure a fixed code and message.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAdManagerService {

    enum AdType {
        REWARD,
        INTERSTITIAL,
        INTERSTITIAL_IMAGE,
        INTERSTITIAL_VIDEO,
    }

    enum AdEvent {
        ENTER_SCREEN,
        ENTER_SCENE,
        PROCEED_TO_WATCH,
        CANCEL_WATCH,
        SET_CUSTOM_INFO
    }

    String create(String adUnit);

    String createWithType(String adUnit, String type);

    ITask<AngryVoid> show(String adUnit);

    ITask<AdLoadResult> load(String adUnit, int index);

    boolean getStatus(String adUnit);

    void setEvent(String event, Map<String, Object> map);

    void destroy(String adUnit);

    void setRegulationsStatus(boolean coppa, boolean gdpr, boolean ccpa);

    /**
     * Outcome of load: a boolean flag, a numeric code and a message, all public and mutable.
     */
    class AdLoadResult {
        public boolean flag;
        public int code;
        public String msg;

        public AdLoadResult(boolean flag, int code, String msg) {
            this.flag = flag;
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * Declaration order does not follow code order: AD_USER_CANCEL_WATCH (903005) comes before
     * AD_PLAYBACK_FAILED (903004), so ordinal() cannot stand in for the code.
     */
    enum AdExFactory implements IExFactory<AdEx> {

        AD_PARAM_ERROR(903001, "客户端调用接口时，传参存在问题"),
        AD_NOT_READY(903002, "调用广告展示接口时，广告还未准备完成"),
        AD_NOT_PERMIT_REWARD(903003, "用户未满足获取奖励的需求"),
        AD_USER_CANCEL_WATCH(903005, "用户取消观看广告"),
        AD_PLAYBACK_FAILED(903004, "广告播放失败了"),
        AD_THIRD_AD_SHOW_ERROR(903006, "播放广告，第三方广告内部异常"),
        AD_UNKNOWN(903999, "SDK发生了未知异常"),
        ;

        private final int code;
        private final String message;

        AdExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Passes this constant's code and message to AdEx together with the given cause, sub-code
         * and sub-message.
         */
        public AdEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new AdEx(message, code, throwable, subCode, subMessage);
        }

        /**
         * The sub-code stays null, while the sub-message is derived from the cause by
         * DcEx.extractSubMessage.
         */
        public AdEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        public AdEx create() {
            // Goes through the single-cause overload, so even a bare error passes a null cause to
            // extractSubMessage.
            return create((Throwable) null);
        }
    }

    class AdEx extends DcEx {
        /**
         * Private, so instances come from AdExFactory; every argument goes to DcEx unchanged.
         */
        private AdEx(String message, int code, Throwable throwable, Integer subCode, String subMessage) {
            super(message, code, throwable, subCode, subMessage);
        }
    }
}
