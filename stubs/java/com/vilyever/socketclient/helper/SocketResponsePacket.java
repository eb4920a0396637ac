/*
 * Stand-in for the socket client library's received packet: the frame's body. The stand-in client
 * sends no heartbeat packets of its own, so no packet is one.
 */
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isHeartBeat() {
        return false;
    }
}
