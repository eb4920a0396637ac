package com.dc.angry.abstraction;

/**
 * 模块间共享的字段
 */
public class FieldBridge {
    /** 子渠道号，非空时拼接在 app key 之后 */
    public static String mSubChannelId;
}
