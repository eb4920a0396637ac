/*
 * Carries one behavior record: its flow, page, behavior, request and outcome. BehaviorLogger sets
 * its status, step counts, event and trace id, then serializes its public fields to JSON, so each
 * field name becomes a key in the logged event.
 */
package com.dc.angry.plugin_lp_dianchu.behavior;

import com.dc.angry.utils.common.DeviceUtil;

public class BehaviorBean {
    public int totalStep;
    public int singleStep;
    //pay login
    public String behaviorEvent = "";
    public String page_id = "";
    public String behavior_id = "";
    public String behaviorType = "";
    public String account = "";
    public String uid = "";
    public String errorMsg = "";
    public String requestPath = "";
    public long traceId;
    public final String platform = "android";
    /**
     * Read when each bean is built, so a record carries whatever DeviceUtil.appUUId held at that
     * moment.
     */
    public final String launchId = DeviceUtil.appUUId;
    public String loginAndPayType ="";
    public String behaviorStatus ="";
    public BehaviorBean() {
    }
    public BehaviorBean(String behaviorType, String behavior_id) {
        this.behaviorType = behaviorType;
        this.behavior_id = behavior_id;
    }

    public BehaviorBean(String page_id) {
        this.page_id = page_id;
    }

    public BehaviorBean(String behaviorType, String requestPath, String behavior_id) {
        this.behaviorType = behaviorType;
        this.requestPath = requestPath;
        this.behavior_id = behavior_id;

    }

    public BehaviorBean(String page_id, String requestPath, String behaviorType, String behavior_id) {
        this.page_id = page_id;
        this.requestPath = requestPath;
        this.behavior_id = behavior_id;
        this.behaviorType = behaviorType;
    }
}
