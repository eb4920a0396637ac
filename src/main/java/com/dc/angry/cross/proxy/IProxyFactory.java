/*
 * Registers proxy creators by type, each returning an unregister action, and yields a function
 * that builds a proxy for a given reference.
 */
package com.dc.angry.cross.proxy;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.cross.converter.IType;

import java.lang.reflect.Type;

public interface IProxyFactory {
    Action0 register(Type type, Func2<Object, IType, Long> creator);

    Func1<Object, IType> get(Type type, long ref);
}
