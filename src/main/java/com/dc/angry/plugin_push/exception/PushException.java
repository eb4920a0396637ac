/*
 * Unchecked exception that carries only a message and implements IBusinessException.
 */
package com.dc.angry.plugin_push.exception;

import com.dc.angry.base.ex.IBusinessException;

public class PushException extends RuntimeException implements IBusinessException {

    public PushException(String message) {
        super(message);
    }
}
