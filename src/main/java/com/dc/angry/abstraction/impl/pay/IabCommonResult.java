/*
 * Carries a payment outcome: a response code, a message, a success flag and an optional throwable.
 * The values are set only by the constructors and read through getters.
 */
package com.dc.angry.abstraction.impl.pay;

/**
 * 描述:  通用的支付result
 */
public class IabCommonResult {

    /**
     * success
     */
    public static String MESSAGE_SUCCESS = "Iab success";
    /**
     * 支付成功的code
     */
    public static int RESULT_OK = 0;

    private int mResponse;
    private String mMessage;
    private boolean mIsSuccess;
    /**
     * Left null by the three-argument constructor, so getException can return null even when
     * isSuccess is false.
     */
    private Throwable exception;

    public IabCommonResult(int response, String message, boolean isSuccess) {
        this.mResponse = response;
        this.mMessage = message;
        this.mIsSuccess = isSuccess;
    }

    public IabCommonResult(int response, String message, boolean isSuccess, Throwable exception) {
        this.mResponse = response;
        this.mMessage = message;
        this.mIsSuccess = isSuccess;
        this.exception = exception;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public Throwable getException() {
        return exception;
    }
}
