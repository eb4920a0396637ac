/*
 * Forwards a five-argument call to the remote "call". Argument i, from 0 to 4, is converted with
 * currentType's generic type i, so currentType must be set and hold at least five generic types;
 * the converted strings keep the argument order when passed to the remote platform.
 */
package com.dc.angry.cross.proxy.action;

import com.dc.angry.base.arch.action.Action5;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAction5<T0, T1, T2, T3, T4> extends BaseRemoteProxy implements Action5<T0, T1, T2, T3, T4> {

    @Override
    public void call(T0 value, T1 value1, T2 value2, T3 value3, T4 value4) {
        invoke("call",
                new IConverter.ToEngineData(currentType.getGenericTypes()[0], value),
                new IConverter.ToEngineData(currentType.getGenericTypes()[1], value1),
                new IConverter.ToEngineData(currentType.getGenericTypes()[2], value2),
                new IConverter.ToEngineData(currentType.getGenericTypes()[3], value3),
                new IConverter.ToEngineData(currentType.getGenericTypes()[4], value4));
    }
}
