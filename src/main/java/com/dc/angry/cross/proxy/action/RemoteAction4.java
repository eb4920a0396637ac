/*
 * Forwards a four-argument call to the remote "call", converting argument i with currentType's
 * generic type i for i from 0 to 3; currentType must list at least four generic types, and the
 * strings reach the remote side in argument order.
 */
package com.dc.angry.cross.proxy.action;

import com.dc.angry.base.arch.action.Action4;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAction4<T, T1, T2, T3> extends BaseRemoteProxy implements Action4<T, T1, T2, T3> {

    @Override
    public void call(T value, T1 value1, T2 value2, T3 value3) {
        invoke("call",
                new IConverter.ToEngineData(currentType.getGenericTypes()[0], value),
                new IConverter.ToEngineData(currentType.getGenericTypes()[1], value1),
                new IConverter.ToEngineData(currentType.getGenericTypes()[2], value2),
                new IConverter.ToEngineData(currentType.getGenericTypes()[3], value3));
    }
}
