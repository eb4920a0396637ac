/*
 * Business-code exception for payment queries; it passes code, description and cause straight to
 * AbsBusinessCodeException.
 */
package com.dc.angry.abstraction.impl.pay.exception;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;

/**
 * 支付 query 过程抛出的异常
 */
public class PayQueryException extends AbsBusinessCodeException {

    public PayQueryException(Integer code, String desc, Throwable e) {
        super(code, desc, e);
    }

}
