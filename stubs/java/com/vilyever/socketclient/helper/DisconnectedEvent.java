/*
 * Stand-in for the socket client library's disconnect description: why, and the error if any.
 */
package com.vilyever.socketclient.helper;

public class DisconnectedEvent {
    private final String reason;
    private final Throwable cause;

    public DisconnectedEvent(String reason, Throwable cause) {
        this.reason = reason;
        this.cause = cause;
    }

    public String getReason() {
        return reason;
    }

    public Throwable getCause() {
        return cause;
    }
}
