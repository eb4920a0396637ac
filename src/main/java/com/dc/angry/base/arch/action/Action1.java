/*
 * Callback taking one argument and returning nothing, usable as a lambda.
 */
package com.dc.angry.base.arch.action;

@FunctionalInterface
public interface Action1<T> extends IAction {
    void call(T arg);

}
