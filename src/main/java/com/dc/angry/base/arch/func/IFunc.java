/*
 * Empty marker interface that each FuncN type here extends.
 */
package com.dc.angry.base.arch.func;

public interface IFunc {}
