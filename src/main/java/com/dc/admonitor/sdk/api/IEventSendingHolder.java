/*
 * Tracks events in flight; filter picks which listed events the sender may dispatch now.
 */
package com.dc.admonitor.sdk.api;

import java.util.List;

public interface IEventSendingHolder {
    void add(IEvent event);

    void remove(IEvent event);

    List<IEvent> filter(List<IEvent> list);
}
