/*
 * Holds the gateway host and port, fixed at construction, and at most one status listener.
 * Registering replaces any earlier listener, and removing clears it. getTransmitterStatusListener
 * returns null when no listener is set, so subclasses need a null check before notifying.
 */
package com.dc.angry.abstraction.gateway.transmitter;

/**
 * 传输器基类：持有网关地址（host、port）与传输器状态监听
 */
public abstract class AbsTransmitter<T> implements ITransmitter<T> {

    private final String host;

    private final String port;

    private ITransmitterStatusListener transmitterStatusListener;

    public AbsTransmitter(String host, String port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPort() {
        return port;
    }

    public ITransmitterStatusListener getTransmitterStatusListener() {
        return transmitterStatusListener;
    }

    @Override
    public void registerTransmitterStatusListener(ITransmitterStatusListener listener) {
        this.transmitterStatusListener = listener;
    }

    @Override
    public void removeTransmitterStatusListener() {
        this.transmitterStatusListener = null;
    }
}
