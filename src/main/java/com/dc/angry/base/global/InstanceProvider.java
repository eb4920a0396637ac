/*
 * Wraps a creation function to give either a lazily cached instance or a fresh one on each call.
 */
package com.dc.angry.base.global;

import com.dc.angry.base.arch.func.Func0;

public class InstanceProvider<T> {
    private final Func0<T> newInstanceFunc;

    private T instance;

    public InstanceProvider(Func0<T> newInstanceFunc) {
        this.newInstanceFunc = newInstanceFunc;
    }

    public T getSingleTon() {
        // If the function returns null, nothing is cached and the next call runs it again.
        if (null == instance)
            instance = newInstanceFunc.call();
        return instance;
    }

    /**
     * Only clears the cache; the next getSingleTon call builds a new instance.
     */
    public void release() { instance = null; }

    public T getEveryTime() {
        return newInstanceFunc.call();
    }
}
