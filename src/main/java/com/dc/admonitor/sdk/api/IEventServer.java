/*
 * Delivers one event with the sender's tick count, reports the result through Completion, and can
 * cancel outstanding work.
 */
package com.dc.admonitor.sdk.api;

public interface IEventServer {
    void sendToServer(IEvent event, int count, Completion completion);

    void cancel();

    interface Completion {
        void complete(IEvent event, boolean isSuccess);
    }
}
