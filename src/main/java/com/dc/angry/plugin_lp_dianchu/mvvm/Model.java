/*
 * Base for request models bound to one fragment. It collects request parameters, parses JSON
 * replies, and reports errors through a ViewModel scoped to that fragment.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_dianchu.comm.ErrorHandler;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

public abstract class Model<T> implements ErrorHandler {
    protected final Fragment mFragment;
    protected Map<String, Object> params = new HashMap<>();
    private BaseViewModel<T> baseViewModel;

    public Model(Fragment fragment) {
        this.mFragment = fragment;
    }

    public abstract Class<? extends BaseViewModel<T>> getVMClass();

    public BaseViewModel<T> getBaseViewModel() {
        if (baseViewModel == null) {
            // The ViewModel is scoped to the fragment, so models of the same fragment that ask for
            // the same class share one instance.
            baseViewModel = new ViewModelProvider(mFragment).get(getVMClass());
        }
        return baseViewModel;
    }

    public <J> J fromJson(String json, Class<J> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Agl.e(e.getMessage());
            // Parse failures are logged and turned into null, so callers must handle a null
            // result.
            return null;
        }
    }

    @Override
    public void accessError(ErrorBean code) {
        // postValue works from background threads; values posted faster than the main thread
        // handles them collapse to the latest one.
        getBaseViewModel().getErrorLiveData().postValue(code);
    }
}
