/*
 * Function of no arguments returning T0, for example a lazy supplier.
 */
package com.dc.angry.base.arch.func;

public interface Func0<T0> extends IFunc {

    T0 call();
}
