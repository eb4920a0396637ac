/*
 * Persists events through ADDao. save inserts a DcEvent's fields and writes the returned row id
 * back onto the same object. remove deletes by that id. getEvents rebuilds DcEvent objects from
 * every stored row, so the ids it returns still point at their rows. save writes only DcEvent
 * instances and silently ignores any other IEvent.
 */
package com.dc.admonitor.sdk.longe9;

import com.dc.admonitor.sdk.Longe9ADMonitorSDK;
import com.dc.admonitor.sdk.api.IEvent;
import com.dc.admonitor.sdk.api.IEventRepository;
import com.dc.admonitor.sdk.utils.ADDao;
import com.dc.admonitor.sdk.utils.ADinfo;
import com.dc.admonitor.sdk.utils.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件存储仓库
 */
public class EventRepository implements IEventRepository {

    private ADDao mADDao;
    private ADinfo mAdInfo;

    public EventRepository() {
        mADDao = new ADDao(Longe9ADMonitorSDK.getInstance().getAppContext());
        mAdInfo = Longe9ADMonitorSDK.getInstance().getADInfo();
        if (mAdInfo == null) {
            mAdInfo = new ADinfo();
        }
    }

    @Override
    public void save(IEvent event) {

        if (event instanceof DcEvent) {
            DcEvent dEvent = (DcEvent) event;
            // The value returned by insertData is taken as the row id. It is set on the event so a
            // later remove, and the sending holder's filter, can identify this exact row.
            int id = mADDao.insertData(dEvent.getEventId(), dEvent.getEventName(), dEvent.getExtra(),
                    dEvent.getTimeStamp(), dEvent.getLogicalRegionId());
            dEvent.setId(id);
        }
    }

    @Override
    public void remove(IEvent event) {
        mADDao.deleteData(event.getId());
    }

    @Override
    public List<IEvent> getEvents() {
        List<EventInfo> list = mADDao.getAllData();
        List<IEvent> eventList = new ArrayList<>();
        // A null or empty result from getAllData yields an empty list, never null.
        if (list != null && list.size() > 0) {
            for (EventInfo eventInfo : list) {
                // The stored jsonStr column becomes the event's extra. The id is restored on the
                // next line so remove can delete the same row after a send.
                DcEvent dEvent = new DcEvent(eventInfo.eventId, eventInfo.eventName, eventInfo.jsonStr,eventInfo.timeStamp,eventInfo.logicalRegionId);
                dEvent.setId(eventInfo.id);
                eventList.add(dEvent);
            }
        }
        return eventList;
    }
}
