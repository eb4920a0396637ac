/*
 * Presenter base that holds its dialog through a weak reference and owns a model built by
 * registerModel. BaseDialog3 attaches itself at construction and detaches on dismiss, and a null
 * getView after that is how pending results are dropped. JSON parsing is delegated to the model.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public abstract class BasePresenter2<V extends BaseDialog3, M extends BasePresenter<T>, T> {

    protected Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<V> viewRef;
    protected String pageId = "";
    /**
     * Initialized before any constructor body here or in the subclass, so registerModel must not
     * use subclass fields; a null result makes getModel and fromJson throw.
     */
    protected M model = registerModel();

    public BasePresenter2(String pageId) {
        // A null or empty id keeps the default empty string.
        if (!TextUtils.isEmpty(pageId))
            this.pageId = pageId;

    }

    public BasePresenter2() {
        this("");
    }

    public void attachView(V v) {//绑定上游
        viewRef = new WeakReference<>(v);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    public abstract Callbacks.SuccessCallback<T> createCallback();

    public <J> J fromJson(String json, Class<J> clazz) {
        return getModel().fromJson(json, clazz);
    }


    protected abstract M registerModel();

    public M getModel() {
        if (model == null) {
            throw new IllegalArgumentException("model is null, please Override registerModel method init m");
        }
        return model;
    }


}
