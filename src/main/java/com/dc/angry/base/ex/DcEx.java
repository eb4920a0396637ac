/*
 * Builds SDK exceptions that carry a main code and message, an optional plugin code and message,
 * and a JSON extra object. Main code and message come from factory enum constants such as
 * DcCommonExFactory. Dumping, string conversion and stack text are handed to a static IExRule.
 * That rule must be installed through setRule before dump, getDcExString or getStack is called,
 * because none of them checks for null.
 */
package com.dc.angry.base.ex;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.global.constants.CONST_ERROR;

public class DcEx extends RuntimeException implements IExDescriber {
    /**
     * Shared by every DcEx instance and subclass; replacing it changes formatting for all
     * exceptions at once.
     */
    private static IExRule mRule;

    private final String mErrorMessage;
    private final int mErrorCode;
    private final Integer mSubCode;
    private final String mSubMessage;

    /**
     * Field initializers run before the constructor body, so the cause-chain loop below can
     * already write into this object.
     */
    private final JSONObject extra = new JSONObject();

    protected DcEx(String errMsg, int errCode, Throwable cause, Integer pluginCode, String pluginMessage) {
        super(formatMessage(errMsg, errCode, pluginCode, pluginMessage), cause);
        mErrorMessage = errMsg;
        mErrorCode = errCode;
        mSubCode = pluginCode;
        mSubMessage = pluginMessage;

        // Walks down the cause chain for as long as each link is a DcEx and copies any non-empty
        // payload into this exception's extra. A deeper link overwrites a shallower one, so with A
        // caused by B (payload "x"), in turn caused by C (payload "y"), A ends up holding "y".
        Throwable ths = cause;
        while (ths instanceof DcEx) {
            DcEx dcEx = (DcEx) ths;
            if (dcEx.getPluginPayload() != null && !dcEx.getPluginPayload().isEmpty())
                getExtra().put(CONST_ERROR.key.payload, dcEx.getPluginPayload());
            ths = ths.getCause();
            if (null == ths) break;
        }
    }

    public static void setRule(IExRule rule) {
        DcEx.mRule = rule;
    }

    /**
     * Passes straight to mRule, so calling it before setRule throws a NullPointerException.
     */
    public static String dump(Throwable throwable) { return mRule.dump(throwable); }

    public static String getDcExString(Throwable throwable) { return mRule.getDcExString(throwable); }

    private static String formatMessage(String errMsg, int errCode, Integer pluginCode, String pluginMessage) {
        // Null arguments print as "null" through string concatenation. For message "e", code
        // 999999 and no plugin fields the result is four "> "-prefixed lines ending "plugin code
        // is: null" and "plugin message is: null".
        return "\n> "
                + "main message"
                + " is: " + errMsg + "\n> "
                + "main code"
                + " is: " + errCode + "\n> "
                + "plugin code"
                + " is: " + pluginCode + "\n> "
                + "plugin message"
                + " is: " + pluginMessage;
    }

    public Integer getPluginCode() { return mSubCode; }

    public String getPluginMessage() { return mSubMessage; }

    /**
     * Reads the extra object, which the constructor fills from nested DcEx causes.
     */
    public String getPluginPayload() { return getExtra().getString(CONST_ERROR.key.payload); }

    @Override
    public int getCode() { return mErrorCode; }

    @Override
    public String getDescriber() { return mErrorMessage; }

    @Override
    public String getStack() { return mRule.getStack(this); }

    @Override
    public JSONObject getExtra() { return extra; }

    public static class DcCommonEx extends DcEx {
        /**
         * Package-private, so code outside this package builds instances through
         * DcCommonExFactory.
         */
        DcCommonEx(String errMsg, int errCode, Throwable cause, Integer pluginCode, String pluginMessage) {
            super(errMsg, errCode, cause, pluginCode, pluginMessage);
        }
    }

    public enum DcCommonExFactory implements IExFactory<DcCommonEx> {
        //999开头，公共异常
        COMMON_METHOD_SYNC_ERROR(CONST_ERROR.code_common.common_method_sync_error, "接口在结果未返回前，被再次调用"),

        /**
         * The catch-all code 999999, the 999 ending used for unknown errors.
         */
        COMMON_UNKNOWN(CONST_ERROR.code_common.common_unknown_error, "sdk发生了未捕获的未知异常"),

        COMMON_SAVE_IMAGE_TO_PHOTO_ERROR(CONST_ERROR.code_common.common_ave_to_photo_error, "保存图片到相册出现异常");

        private final int code;
        private final String message;

        DcCommonExFactory(int code, String message) { this.code = code; this.message = message; }

        @Override
        public DcCommonEx create(Throwable cause, Integer pluginCode, String pluginMessage) { return new DcCommonEx(message, code, cause, pluginCode, pluginMessage); }

        @Override
        public DcCommonEx create(Throwable cause) { return create(cause, null, extractSubMessage(cause)); }

        @Override
        public DcCommonEx create() { return create(null); }
    }

    /**
     * Returns null for a null cause. For a DcEx it returns the plugin message, which may also be
     * null.
     */
    public static String extractSubMessage(Throwable cause) {
        if (null == cause)
            return null;
        return cause instanceof DcEx ? ((DcEx) cause).getPluginMessage() : cause.getMessage();
    }
}
