/*
 * Two-argument function whose first type parameter, T0, is the result.
 */
package com.dc.angry.base.arch.func;

public interface Func2<T0, T1, T2> extends IFunc {

    T0 call(T1 arg0, T2 arg1);
}
