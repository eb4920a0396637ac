/*
 * Stand-in for the socket client library's status callbacks (used by s_client).
 */
package com.vilyever.socketclient.helper;

import com.vilyever.socketclient.SocketClient;

public interface ClientStatusEvent {
    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client, DisconnectedEvent event);

    void onResponse(SocketClient client, SocketResponsePacket responsePacket);
}
