/*
 * Generic gateway reply whose data type is chosen by the caller, with no checks on what is stored.
 */
package com.dc.angry.api.bean.service;

/**
 * 网关业务返回体：{"code": 0, "info": "...", "data": {...}}，code 为 0 表示成功
 */
public class CodeLikeDataBody<T> {
    private Integer code;
    private String info;
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // A missing code counts as failure, and the null check comes before unboxing so it never
        // throws: null gives false, 0 gives true, and any other value gives false.
        return code != null && code == 0;
    }
}
