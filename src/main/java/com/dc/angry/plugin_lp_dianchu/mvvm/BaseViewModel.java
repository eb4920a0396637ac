/*
 * Holds one error channel and three success channels as LiveData for a page to observe. The
 * result, phone and document getters return the same objects as the success, secondary and
 * tertiary getters. A value posted through either name therefore reaches observers of both.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel<T> extends ViewModel {
    /**
     * Model.accessError() posts to this channel, and it may do so from any thread.
     */
    private final MutableLiveData<ErrorBean> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseBean<T>> successLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseBean<T>> secondarySuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<ResponseBean<T>> tertiarySuccessLiveData = new MutableLiveData<>();

    public MutableLiveData<ErrorBean> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<ResponseBean<T>> getSuccessLiveData() {
        return successLiveData;
    }

    public MutableLiveData<ResponseBean<T>> getSecondarySuccessLiveData() {
        return secondarySuccessLiveData;
    }

    public MutableLiveData<ResponseBean<T>> getTertiarySuccessLiveData() {
        return tertiarySuccessLiveData;
    }

    /** 模型发布的结果, 即 success */
    public MutableLiveData<ResponseBean<T>> getResultLiveData() {
        return successLiveData;
    }

    /** 即 secondarySuccess */
    public MutableLiveData<ResponseBean<T>> getPhoneLiveData() {
        return secondarySuccessLiveData;
    }

    /** 即 tertiarySuccess */
    public MutableLiveData<ResponseBean<T>> getDocumentLiveData() {
        return tertiarySuccessLiveData;
    }
}
