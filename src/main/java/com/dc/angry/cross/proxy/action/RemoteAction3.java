/*
 * Forwards a three-argument call to the remote "call", converting argument i with currentType's
 * generic type i; currentType must be set and list at least three generic types, or indexing
 * fails.
 */
package com.dc.angry.cross.proxy.action;

import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAction3<T, T1, T2> extends BaseRemoteProxy implements Action3<T, T1, T2> {

    @Override
    public void call(T value, T1 value1, T2 value2) {
        invoke("call",
                new IConverter.ToEngineData(currentType.getGenericTypes()[0], value),
                new IConverter.ToEngineData(currentType.getGenericTypes()[1], value1),
                new IConverter.ToEngineData(currentType.getGenericTypes()[2], value2));
    }
}
