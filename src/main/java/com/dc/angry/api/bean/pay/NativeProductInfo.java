/*
 * Mutable holder for one product's id, name, type and locally configured price, plus price strings
 * from a remote query; every field starts non-null, and the type defaults to CONSUME.
 */
package com.dc.angry.api.bean.pay;

public class NativeProductInfo {
    public String productId = "";
    public String productName = "";
    public SdkProductType productType = SdkProductType.CONSUME;
    public String configPayId = "";
    //本地配置的付款现金金额
    public float configAmount = 0;
    //本地配置的付款现金币种
    public String configCurrency = "";
    //本地支付---远程查询支付金额
    public String remoteAmount = "";
    //本地支付--远程查询支付币种
    public String remoteCurrency = "";
    //本地支付--远程查询支付实际金额
    public String remotePrice = "";

}
