/*
 * Single shared placeholder value for generic slots that carry no data; the private constructor
 * blocks other instances.
 */
package com.dc.angry.base.arch;

/**
 * 一个通用的 void 占位类型
 */
public class AngryVoid {

    public static AngryVoid instance = new AngryVoid();

    private AngryVoid() {

    }
}
