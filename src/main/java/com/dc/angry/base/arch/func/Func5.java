/*
 * Five-argument function whose first type parameter, TR, is the result.
 */
package com.dc.angry.base.arch.func;

public interface Func5<TR, T0, T1, T2, T3, T4> extends IFunc {

    TR call(T0 arg0, T1 arg1, T2 arg2, T3 arg3, T4 arg4);
}
