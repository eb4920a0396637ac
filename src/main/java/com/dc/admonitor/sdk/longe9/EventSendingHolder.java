/*
 * Tracks the events currently being sent so they are not sent twice. add and remove bracket a
 * send, and filter strips from a candidate list every event whose id matches one still in flight.
 */
package com.dc.admonitor.sdk.longe9;

import com.dc.admonitor.sdk.api.IEvent;
import com.dc.admonitor.sdk.api.IEventSendingHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventSendingHolder implements IEventSendingHolder {

    private List<IEvent> mRuningEvents;

    public EventSendingHolder() {
        mRuningEvents = new ArrayList<>();
    }

    @Override
    public void add(IEvent event) {
        mRuningEvents.add(event);
    }

    @Override
    public void remove(IEvent event) {
        // List.remove relies on equals, which DcEvent does not override, so only the same instance
        // is removed.
        mRuningEvents.remove(event);
    }

    @Override
    public List<IEvent> filter(List<IEvent> needeventList) {
        // The passed list is modified in place and returned. For each running event, the break
        // drops at most one matching item. Example: running id 3 with a list of ids [3,5,3] gives
        // [5,3].
        for (IEvent curingEvent : mRuningEvents) {
            Iterator<IEvent> iterator = needeventList.iterator();
            while (iterator.hasNext()) {
                IEvent newItem = iterator.next();
                if (newItem.getId() == curingEvent.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
        return needeventList;
    }
}
