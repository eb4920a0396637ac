/*
 * Unchecked exception that carries only a message and is also marked as a business exception.
 */
package com.dc.angry.abstraction.impl.log.exception;

import com.dc.angry.base.ex.IBusinessException;

public class StrategyException extends RuntimeException implements IBusinessException {

    public StrategyException(String message) {
        super(message);
    }
}
