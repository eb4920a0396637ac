/*
 * Forwards result callbacks to a remote awaiter: a success value is converted with currentType's
 * first generic type, while errors and the disposable handle use fixed types, so only onSuccess
 * needs currentType set.
 */
package com.dc.angry.cross.proxy.task;

import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAwait<T> extends BaseRemoteProxy implements IAwait<T> {
    @Override
    public void onSuccess(T c) {
        invoke("onSuccess",
                new IConverter.ToEngineData(currentType.getGenericTypes()[0], c));
    }

    @Override
    public void onError(Throwable err) {
        invoke("onError", new IConverter.ToEngineData(Throwable.class, err));
    }

    @Override
    public void onSubscribe(IDisposable d) {
        invoke("onSubscribe", new IConverter.ToEngineData(IDisposable.class, d));
    }
}
