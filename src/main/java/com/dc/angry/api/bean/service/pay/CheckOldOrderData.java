/*
 * Result of checking an older order, holding an error code, order id, message and test flag.
 * isSuccess is true only when errCode is exactly 0.
 */
package com.dc.angry.api.bean.service.pay;

public class CheckOldOrderData {

    /**
     * Starts at -6000, so isSuccess stays false until some other code is written.
     */
    private int errCode = -6000;
    private String orderId;
    private String msg;
    private boolean is_test;
    public boolean isIs_test() {
        return is_test;
    }
    public void setIs_test(boolean is_test) {
        this.is_test = is_test;
    }
    public int getErrCode() {
        return errCode;
    }
    public String getOrderId() {
        return orderId;
    }
    public String getMsg() {
        return msg;
    }
    public boolean isSuccess(){
        return errCode == 0;
    }
}
