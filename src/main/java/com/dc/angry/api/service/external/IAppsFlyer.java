/*
 * Declares an id getter, tracking of named events with parameters, and a deferred pre-install
 * lookup.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAppsFlyer {
    String getAfId();

    void track(String eventName, Map<String, Object> params);

    ITask<String> getAfPreInstalled();
}
