/*
 * Unchecked exception that carries only a message and is marked with the IBusinessException
 * interface.
 */
package com.dc.angry.plugin_push_firebase.exception;

import com.dc.angry.base.ex.IBusinessException;

public class FirebaseException extends RuntimeException implements IBusinessException {

    public FirebaseException(String message) {
        super(message);
    }
}
