/*
 * Plain record for one row of the eventList table in ADSqlite, with one public field per column
 * including the autoincrement id. The no-argument constructor leaves every field at its default.
 */
package com.dc.admonitor.sdk.utils;

public class EventInfo {

    public int id;
    public String eventId;
    public String eventName;
    public String jsonStr;
    public String timeStamp;
    public String logicalRegionId;

    public EventInfo(){}

    public EventInfo(int id, String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId) {
        this.id = id;
        this.eventId = eventId;
        this.eventName = eventName;
        this.jsonStr = jsonStr;
        this.timeStamp = timeStamp;
        this.logicalRegionId = logicalRegionId;
    }
}
