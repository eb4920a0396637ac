/*
 * Lists the possible ad-request results, each pairing a fixed numeric code with a reason string;
 * SUCCESS uses code -1 and a null reason. Each constant can also carry a mutable class name and
 * response id, set through chaining setters.
 */
package com.dc.libs_ad_admob;

public enum AdError {

    /**
     * 请求成功
     * -1
     */
    SUCCESS(-1, null),

    /**
     * 内部错误
     */
    INTERNAL_ERROR(0, "INTERNAL_ERROR"),

    /**
     * 无效的请求
     */
    INVALID_REQUEST(1, "INVALID_REQUEST"),

    /**
     * 无法获取请求的广告资源
     */
    NETWORK_ERROR(2, "NETWORK_ERROR"),

    /**
     * 没有广告可供服务
     */
    NO_FILL(3, "NO_FILL"),
    /**
     * SDK 超时
     */
    TIMEOUT(100, "TIMEOUT"),

    /**
     * placeId missing
     */
    @Deprecated
    PLACE_ID_MISSING(101, "placeId Missing"),

    /**
     * default error
     */
    UNKNOWN(102, "UNKNOWN"),

    PLUGIN_ERROR(103, "PLUGIN_ERROR"),

    REF_PARAM_ERROR(106, "REF_PARAM_ERROR"),

    TIMEOUT_PARAM_ERROR(107, "TIMEOUT_PARAM_ERROR"),
    ;

    private final int mCode;
    private final String mReason;
    /**
     * Each enum constant is one shared instance, so a class name or response id set here is seen
     * by every later user of that constant until it is set again.
     */
    private String mClassName = null;
    private String mResponseId = null;

    AdError(int code, String reason) {
        this.mCode = code;
        this.mReason = reason;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int code() {
        return mCode;
    }

    /**
     * 获取错误描述
     *
     * @return 错误描述
     */
    public String reason() {
        return mReason;
    }

    public String className() {
        return mClassName;
    }

    public String responseId() {
        return mResponseId;
    }

    /**
     * Returns the same constant so calls chain, for example
     * NO_FILL.setClassName(name).setResponseId(id).
     */
    public AdError setClassName(String className) {
        mClassName = className;
        return this;
    }

    public AdError setResponseId(String responseId) {
        mResponseId = responseId;
        return this;
    }
}
