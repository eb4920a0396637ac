/*
 * Holds the common log fields (creation time, trace id, message, thread description and error) and
 * renders the object as a JSON log line. asLog stores the message and describes the calling thread
 * before serializing, so getInfo and getThreadInfo return null until asLog has run.
 */
package com.dc.angry.abstraction.impl.log.bean;

import com.alibaba.fastjson.JSON;

abstract class AbsLogContext implements ILogContext {

    /**
     * Set once when the object is built, not when asLog runs.
     */
    private final long createTime = System.currentTimeMillis();
    private String traceId;
    private String info;
    private String threadInfo;
    private String error;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public String getThreadInfo() {
        return threadInfo;
    }

    @Override
    public String asLog(String info) {
        this.info = info;
        Thread thread = Thread.currentThread();
        threadInfo = "Id(" + thread.getId() + ")" + thread.toString();
        return JSON.toJSONString(this);
    }
}
