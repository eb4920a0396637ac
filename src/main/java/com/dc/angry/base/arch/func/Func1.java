/*
 * One-argument function; the first type parameter is the result, so Func1<Boolean, T> maps T to
 * Boolean.
 */
package com.dc.angry.base.arch.func;

public interface Func1<T0, T1> extends IFunc {

    T0 call(T1 arg0);

}
