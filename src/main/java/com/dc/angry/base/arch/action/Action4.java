/*
 * Callback taking four arguments and returning nothing, usable as a lambda.
 */
package com.dc.angry.base.arch.action;

@FunctionalInterface
public interface Action4<T0, T1, T2, T3> extends IAction {

    void call(T0 arg0, T1 arg1, T2 arg2, T3 arg3);
}
