/*
 * Stand-in for the socket client library's base client (the long link's TCP client, s_client):
 * the type handed to the status and receiving events.
 */
package com.vilyever.socketclient;

public abstract class SocketClient {
}
