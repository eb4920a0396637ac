/*
 * Storage for pending events; EventSender saves on send and removes on success.
 */
package com.dc.admonitor.sdk.api;

import java.util.List;

public interface IEventRepository {
    void save(IEvent event);

    void remove(IEvent event);

    List<IEvent> getEvents();
}
