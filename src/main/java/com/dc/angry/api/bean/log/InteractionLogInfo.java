/*
 * Log record with a primitive code, a nullable Integer sub-code, message texts, stack and trace
 * id.
 */
package com.dc.angry.api.bean.log;

public class InteractionLogInfo extends AbsLogInfo {
    public int code;
    public Integer subCode;
    public String message = "";
    public String subMessage = "";
    public String stack = "";
    public String traceId = "";
}
