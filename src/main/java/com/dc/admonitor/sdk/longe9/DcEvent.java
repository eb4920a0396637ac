/*
 * A plain holder for one monitored event. The constructor fixes the five string fields. The
 * numeric id is set later through setId, once the row has been stored, so getId returns 0 until
 * then.
 */
package com.dc.admonitor.sdk.longe9;

import com.dc.admonitor.sdk.api.IEvent;

public class DcEvent implements IEvent {
    private String eventId;
    private String eventName;
    private String extra;
    private String timeStamp;
    private String logicalRegionId;
    /**
     * This is the local row id, and it is the key that EventRepository.remove and
     * EventSendingHolder.filter match on.
     */
    private int id;

    public DcEvent(String eventId, String eventName, String extra, String timeStamp, String logicalRegionId) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.extra = extra;
        this.timeStamp = timeStamp;
        this.logicalRegionId = logicalRegionId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getExtra() {
        return extra;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getLogicalRegionId() {
        return logicalRegionId;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }


    @Override
    public String toString() {
        // logicalRegionId is left out of this text even though it is stored.
        return "id:" + id + ", eventId:" + eventId + ", eventName:" + eventName + ", extra:" + extra
                + ", timeStamp:" + timeStamp;
    }
}
