package com.dc.angry.api.bean.pay;

/**
 * 商品价格
 */
public class ProductLocalizePrice {
    public String productId = "";//商品id
    public String amount = "";//商品价格 amount
    public String currency = "";//商品价格 currency
    public String price = "";//商品价格，字符串格式
}
