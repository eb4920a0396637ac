/*
 * Forwards call(value) to the remote "call", converting the value with currentType's first generic
 * type, so currentType must be set beforehand.
 */
package com.dc.angry.cross.proxy.action;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAction1<T> extends BaseRemoteProxy implements Action1<T> {

    @Override
    public void call(T value) {
        invoke("call",
                new IConverter.ToEngineData(currentType.getGenericTypes()[0], value));
    }
}
