/*
 * Declares local storage for tracked events. insertData stores one row of string fields.
 * getAllData reads every stored row back as an EventInfo, and deleteTable removes the stored
 * table.
 */
package com.dc.angry.api.service.helper;

import java.util.List;

public interface IEventDaoHelper {
    void insertData(String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId);

    List<EventInfo> getAllData();

    void deleteTable();

    /**
     * Row read back from storage. insertData takes no id, so the int id field is filled only on
     * rows returned by getAllData.
     */
    class EventInfo {
        /**
         * Leaves id at 0 and every string at null so the fields can be filled one by one.
         */
        public EventInfo() {
        }

        public EventInfo(int id, String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId) {
            this.id = id;
            this.eventId = eventId;
            this.eventName = eventName;
            this.jsonStr = jsonStr;
            this.timeStamp = timeStamp;
            this.logicalRegionId = logicalRegionId;
        }

        public int id;
        public String eventId;
        public String eventName;
        public String jsonStr;
        public String timeStamp;
        public String logicalRegionId;
    }
}
