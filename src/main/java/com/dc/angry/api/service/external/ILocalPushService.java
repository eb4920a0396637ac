/*
 * Declares scheduling of local notifications, each keyed by an int identifier that removal uses,
 * plus a clear-all call and a policy result flag.
 */
package com.dc.angry.api.service.external;

/**
 * 本地推送服务
 */
public interface ILocalPushService {
    /**
     * showTime is a raw long; no unit or time base is fixed here.
     */
    public static class LocalNotification {
        public int identifier;
        public long showTime;
        public String title;
        public String content;
        public String extra;
    }

    void addLocalNotification(final LocalNotification notification);

    void removeLocalNotification(final int identifier);

    void clearLocalNotifications();

    void submitPolicyResult(final boolean granted);
}
