package com.dc.angry.base.global;

/**
 * 定义初始化方式
 */
public enum InitialType {
    /**
     * 立即初始化
     */
    JUST,

    /**
     * 懒加载初始化
     */
    LAZY,

    /**
     * 关闭(不执行初始化)
     */
    CLOSE,
}
