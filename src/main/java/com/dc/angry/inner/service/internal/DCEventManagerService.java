/*
 * Turns named app notifications into monitor reports. On start, or when addEventAction is called,
 * eventAction is handed to the notify service as an observer. Each event is wrapped as data plus
 * isRepeat true, with the lowercased platform added to data. Six known event names map to monitor
 * event codes.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action3;
import com.dc.angry.utils.log.Agl;

@ServiceProvider(IDCEventManagerService.class)
public class DCEventManagerService implements IServiceLifecycle<Object>,IDCEventManagerService {
    IDcMonitor dcMonitorService;
    INotifyService mNotifyService;

    @Override
    public void onServiceLoad(Object options) {

    }

    @Override
    public void onServiceStart() {
        addEventActionToNotifyService();
    }
    @Override
    public void onServiceUnload() {

    }
    @Override
    public void addEventAction() {
        addEventActionToNotifyService();

    }
    /**
     * 相关事件上报
     */
    private final Action3<String,String,JSONObject> eventAction =(eventName,platform,data)-> {
        // Events are dropped while no monitor service is set.
        if (dcMonitorService == null) {
            return;
        }
        JSONObject params = new JSONObject();
        // A null payload is replaced so the platform can still be written into it; params already
        // holds this same object, so the later put shows up in params.
        if(data == null){
            data = new JSONObject();
        }
        params.put("data",data);
        params.put("isRepeat",true);
        if(!TextUtils.isEmpty(platform)){
            data.put("platform",platform.toLowerCase());
        }

        Agl.d("event --> trackName DCeVENTmanagerService eventAction notificationName: %s", eventName);

        // Names outside the six cases are logged but not reported. For example, device_login_end
        // with platform Google sends event_10 with data.platform google.
        switch (eventName) {
            case "region_get_start": {
                dcMonitorService.doMonitor("获取用户中心路由开始", "event_7", params);
                break;
            }
            case "region_get_end": {
                dcMonitorService.doMonitor("获取用户中心路由结束", "event_8", params);
                break;
            }

            case "device_login_start": {
                dcMonitorService.doMonitor("设备号登陆开始", "event_9", params);
                break;
            }
            case "device_login_end": {
                dcMonitorService.doMonitor("设备号登陆结束", "event_10", params);
                break;
            }


            case "social_login_start": {
                dcMonitorService.doMonitor("社交账号登录开始", "event_11", params);
                break;
            }

            case "social_login_end": {
                dcMonitorService.doMonitor("社交账号登录结束", "event_12", params);
                break;
            }
        }
    };
    private void addEventActionToNotifyService() {
        // Without a notify service the action is not registered, and no events arrive.
        if (mNotifyService != null) {
            mNotifyService.observe(eventAction);
        }
    }
}
