/*
 * Older reply shape with a primitive code and no success helper, so a reply without a code reads
 * the same as code 0 and callers compare it themselves.
 */
package com.dc.angry.api.bean.service;

/**
 * 旧版服务返回体：{"code": 0, "data": {...}}
 */
public class OldCodeLikeDataBody<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
