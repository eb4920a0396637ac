/*
 * Callback taking two arguments and returning nothing, usable as a lambda.
 */
package com.dc.angry.base.arch.action;

@FunctionalInterface
public interface Action2<T0, T1> extends IAction {
    void call(T0 arg0, T1 arg1);
}
