/*
 * No-argument callback that returns nothing, usable as a lambda.
 */
package com.dc.angry.base.arch.action;

@FunctionalInterface
public interface Action0 extends IAction {
    void call();
}
