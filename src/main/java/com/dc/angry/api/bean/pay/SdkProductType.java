package com.dc.angry.api.bean.pay;

public enum SdkProductType {
    CONSUME, // google consume product,or ios
    NON_CONSUME, // google non-consume product
    SUBSCRIPTION,//os 订阅性商品
    SUBSCRIPTION_ONCE // android 一次买断型订阅商品
}
