/*
 * Stand-in for the Facebook SDK's FacebookException (the SDK's login and sharing are not rebuilt here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
