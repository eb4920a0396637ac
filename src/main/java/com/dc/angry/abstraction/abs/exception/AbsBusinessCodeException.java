/*
 * Defines an unchecked exception base that carries a numeric business code and a user-facing
 * message. It also keeps its own list of extra errors, which callers add in batches and later
 * drain. The code is folded into the exception message, and toString reports class name, code and
 * message together.
 */
package com.dc.angry.abstraction.abs.exception;

import com.dc.angry.base.ex.IBusinessCodeException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBusinessCodeException extends RuntimeException implements IBusinessCodeException {

    private final Integer code;
    private final String userMessage;
    private final List<Throwable> mSuppressedExceptions = new ArrayList<>();

    public AbsBusinessCodeException(Integer code, String userMessage, Throwable throwable) {
        // The message has the form "[code:N]text"; with code 1001 and no user message it becomes
        // "[code:1001]null".
        super("[code:" + code + "]" + userMessage, throwable);
        this.code = code;
        this.userMessage = userMessage;
    }

    public AbsBusinessCodeException(Integer code) {
        this(code, null, null);
    }

    public AbsBusinessCodeException(Integer code, String userMessage) {
        this(code, userMessage, null);
    }


    public synchronized void addAllSuppressException(List<Throwable> throwables) {
        if (throwables == null) {
            return;
        }
        try{
            for (Throwable throwable : throwables) {
                // Nulls and the exception itself are skipped, so the list never refers back to its
                // owner.
                if (throwable != null && throwable != this) {
                    mSuppressedExceptions.add(throwable);
                }
            }
        } catch (Throwable ignore) {
        }


    }

    public List<Throwable> takeSuppressedErrors() {
        // Returns a copy and empties the list, so each added error is handed out by one call only.
        List<Throwable> newThrows = new ArrayList<>(mSuppressedExceptions);
        mSuppressedExceptions.clear();
        return newThrows;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getUserMessage() {
        return userMessage;
    }

    @Override
    public String toString() {
        String s = getClass().getName();
        String message = getLocalizedMessage();
        return s + "[code: " + getCode() + ", message: " + message + "]";
    }
}
