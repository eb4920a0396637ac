/*
 * Stand-in for the socket client library's receiving callbacks (used by s_client).
 */
package com.vilyever.socketclient.helper;

import com.vilyever.socketclient.SocketClient;

public interface ClientReceivingEvent {
    void onReceivePacketBegin(SocketClient client, SocketResponsePacket packet);

    void onReceivePacketEnd(SocketClient client, SocketResponsePacket packet);

    void onReceivePacketCancel(SocketClient client, SocketResponsePacket packet);

    void onReceivePacketMissing(SocketClient client, SocketResponsePacket packet, int missedType, String message);

    void onReceivingPacketInProgress(SocketClient client, SocketResponsePacket packet, float receivedRatio, int receivedLength);
}
