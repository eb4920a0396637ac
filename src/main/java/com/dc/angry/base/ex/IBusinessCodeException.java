/*
 * Business exception marker that adds a boxed, nullable code and a user-facing message.
 */
package com.dc.angry.base.ex;

public interface IBusinessCodeException extends IBusinessException {
    public Integer getCode();
    public String getUserMessage();
}
