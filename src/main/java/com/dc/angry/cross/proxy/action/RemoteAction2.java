/*
 * Forwards call(value, value1) to the remote "call"; each argument is converted with currentType's
 * generic type at the same index, so it needs at least two.
 */
package com.dc.angry.cross.proxy.action;

import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAction2<T, T1> extends BaseRemoteProxy implements Action2<T, T1> {

    @Override
    public void call(T value, T1 value1) {
        invoke("call",
                new IConverter.ToEngineData(currentType.getGenericTypes()[0], value),
                new IConverter.ToEngineData(currentType.getGenericTypes()[1], value1));
    }
}
