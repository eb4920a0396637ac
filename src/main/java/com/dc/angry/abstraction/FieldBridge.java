package com.dc.angry.abstraction;

/**
 * 插件之间共享的字段
 */
public class FieldBridge {
    /** 子渠道号：非空时附加在 appKey 后 */
    public static String mSubChannelId;
}
