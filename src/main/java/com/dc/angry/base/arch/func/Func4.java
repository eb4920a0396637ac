/*
 * Four-argument function whose first type parameter, T0, is the result.
 */
package com.dc.angry.base.arch.func;

public interface Func4<T0, T1, T2, T3, T4> extends IFunc {

    T0 call(T1 arg0, T2 arg1, T3 arg2, T4 arg3);
}
