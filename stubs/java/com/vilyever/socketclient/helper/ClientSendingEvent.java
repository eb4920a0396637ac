/*
 * Stand-in for the socket client library's sending callbacks; s_client passes none.
 */
package com.vilyever.socketclient.helper;

public interface ClientSendingEvent {
}
