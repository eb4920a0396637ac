/*
 * Mutable pair of a result value and an error value, both fields public.
 */
package com.dc.angry.base.arch;

public class Try<T0, T1> {

    public T0 val;
    public T1 err;

    public Try(T0 val, T1 err) {
        this.val = val;
        this.err = err;
    }
}
