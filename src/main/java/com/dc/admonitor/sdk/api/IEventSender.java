/*
 * Contract for queuing events, wiring the repository, holder and server, and receiving network
 * status changes.
 */
package com.dc.admonitor.sdk.api;

public interface IEventSender {
    void send(IEvent event);

    void setRepository(IEventRepository repository);

    void setSendingHolder(IEventSendingHolder sendingHolder);

    void setServer(IEventServer server);

    void setNetworkStatus(boolean isConnected);
}
