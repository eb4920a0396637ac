/*
 * Maps a type to a creator that builds a proxy from an IType and a remote reference; get fixes the
 * reference now and builds only once the IType is supplied.
 */
package com.dc.angry.cross.proxy;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.cross.converter.IType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DefaultProxyFactory implements IProxyFactory {


    private Map<Type, Func2<Object, IType, Long>> proxyTypeMap = new HashMap<>();

    @Override
    public Action0 register(Type type, Func2<Object, IType, Long> creator) {
        // Registering the same type again replaces the earlier creator; the returned action
        // removes whatever creator is mapped when it runs.
        proxyTypeMap.put(type, creator);
        return () -> {
            Func2<Object, IType, Long> remove = proxyTypeMap.remove(type);
        };
    }

    @Override
    public Func1<Object, IType> get(Type type, long ref) {
        // Unknown types fail here, but the creator is looked up again each time the returned
        // function runs.
        if (!proxyTypeMap.containsKey(type)) {
            throw new IllegalArgumentException(type.toString());
        }
        return (IType iType) -> {
            return proxyTypeMap.get(type).call(iType, ref);
        };
    }
}
