package com.dc.angry.base.global;

public class GlobalDefined {
    public static class code {
        /** 微信支付界面返回标记：0 无，1 已处理，3 进入微信支付 */
        public static int INTOWEIXINPAYUIFLAG = 0;
    }
}
