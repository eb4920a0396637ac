/*
 * Base model that keeps a success callback, a page id that defaults to empty, and a public params
 * map for subclasses to fill. fromJson parses with fastjson; on any exception it logs the message
 * and returns null instead of throwing.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import com.alibaba.fastjson.JSON;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<T> {
    protected Callbacks.SuccessCallback<T> callback;
    public Map<String,Object> params = new HashMap<>();
    protected final String pageId;


    public BasePresenter(Callbacks.SuccessCallback<T> callback, String pageId){
        this.callback = callback;
        this.pageId = pageId;
    }
    public BasePresenter(Callbacks.SuccessCallback<T> callback){
        this(callback,"");
    }

    public <J> J fromJson(String json, Class<J> clazz){
        try {
            return JSON.parseObject(json,clazz);
        }catch (Exception e){
            Agl.e(e.getMessage());
            return null;
        }
    }

}
