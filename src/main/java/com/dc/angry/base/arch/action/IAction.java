/*
 * Empty marker interface that each ActionN type here extends.
 */
package com.dc.angry.base.arch.action;

public interface IAction {}
