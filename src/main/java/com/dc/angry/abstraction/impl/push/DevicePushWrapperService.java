/*
 * Base for device push services that register the device's push token with the gateway's
 * devicepush service, either with a label map or with a game role. It also reports whether app
 * notifications are enabled. Both register methods share one flow: reject bad input with a
 * parameter error, wait for getDeviceToken, and reject an empty token. They then build a JSON
 * body, send it through mGatewayService.distribute and map the reply onto the returned task.
 * Nothing here assigns the public service fields, so they must be set before these methods run.
 */
package com.dc.angry.abstraction.impl.push;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.service.StatLikeDataBody;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.utils.common.MapUtils;

import java.util.Map;

public abstract class DevicePushWrapperService implements IDevicePushService {

    public IGatewayService mGatewayService;
    public IUserService mUserService;
    public IPackageService mPackagerService;
    public IDeviceService mDeviceService;
    /**
     * Supplies the Application used by checkNotificationStatus to read the system notification
     * setting.
     */
    public IAndroidService mAndroidService;
    /**
     * Supplies the package name sent as cert_key and the engine language sent as lang.
     */
    public IPackageInnerService mPackageInnerService;
    /**
     * Gives the game region id that registerRoleToService prefers for app_id.
     */
    public IGatewayInnerService mGatewayInnerService;

    /**
     * @deprecated 当前无 unregister 接口，不做 api 使用
     */
    @Override
    @Deprecated
    public void unregister() {

    }

    /**
     * Registers labels against the device token. A null or empty map fails at once with
     * device_push_param_error, without fetching the token.
     */
    @Override
    public ITask<Void> registerLabelToService(Map<String, Object> labels) {
        if (labels == null || labels.size() < 1) {
            return Tasker.error(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(CONST_ERROR.code_sub.device_push_param_error));
        }
        // The returned task completes through the await calls made in this lambda, including those
        // inside the gateway callbacks below.
        return Tasker.<String>from(this.getDeviceToken())
                .<Void>hookMap((token, await) -> {
                    // An empty or null token cannot be registered, so the task fails with
                    // device_push_token_error.
                    if (TextUtils.isEmpty(token)) {
                        await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(null, CONST_ERROR.code_sub.device_push_token_error, "token is empty..."));
                        return;
                    }
                    AKLogger.info("device push get token success, token: " + token);
                    JSONObject jObj = new JSONObject();
                    jObj.put("lang", this.mPackageInnerService.getEngineLanguage());
                    // The whole label map is nested under label in the request body.
                    jObj.put("label", labels);
                    jObj.put("cert_key", this.mPackageInnerService.getPackageName());
                    jObj.put("token", token);

                    IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
                    info.servicePath = "devicepush";
                    info.httpPath = "token/SaveToken";
                    info.setBody(jObj.toJSONString());

                    // The gateway reply arrives through these callbacks, and they are the only
                    // place the outer await is completed after a valid token.
                    this.mGatewayService.<IBaseGatewayService.GatewayRespondInfo>distribute(info)
                            .await(new IAwait<IBaseGatewayService.GatewayRespondInfo>() {
                                @Override
                                public void onSuccess(IBaseGatewayService.GatewayRespondInfo gatewayRespondInfo) {

                                    AKLogger.info("device push register success!");
                                    // A transport success is not enough: the body must parse into
                                    // StatLikeDataBody and report success. Otherwise the full
                                    // response is serialized into the error message.
                                    StatLikeDataBody obj = MapUtils.INSTANCE.convertJsonToObject(gatewayRespondInfo.body, StatLikeDataBody.class);
                                    if (obj != null && obj.isSuccess()) {
                                        await.onSuccess(null);
                                    } else {
                                        AKLogger.info("device push register failed, info: " + JSON.toJSONString(gatewayRespondInfo));
                                        await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(null, null, JSON.toJSONString(gatewayRespondInfo)));
                                    }
                                }

                                @Override
                                public void onSubscribe(IDisposable iDisposable) {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // Gateway errors keep their plugin code and message in the
                                    // push error; every other throwable is wrapped as an unknown
                                    // error.
                                    if (throwable instanceof IBaseGatewayService.GatewayEx) {
                                        await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(throwable, ((IBaseGatewayService.GatewayEx) throwable).getPluginCode(), ((IBaseGatewayService.GatewayEx) throwable).getPluginMessage()));
                                        return;
                                    }
                                    await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_UNKNOWN_ERROR.create(throwable));
                                }
                            });
                }).toTask();
    }

    /**
     * Registers the role against the device token. A null role, or an empty roleId or serverId,
     * fails at once with device_push_param_error.
     */
    @Override
    public ITask<Void> registerRoleToService(IPayService.Role role) {
        if (role == null || TextUtils.isEmpty(role.roleId) || TextUtils.isEmpty(role.serverId)) {
            return Tasker.error(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(CONST_ERROR.code_sub.device_push_param_error));
        }
        return Tasker.<String>from(this.getDeviceToken())
                .<Void>hookMap((token, await) -> {
                    if (TextUtils.isEmpty(token)) {
                        await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_ERROR.create(null, CONST_ERROR.code_sub.device_push_token_error, "token is empty..."));
                        return;
                    }
                    AKLogger.info("device push get token success, token: " + token);
                    JSONObject jObj = new JSONObject();
                    // The role body carries more identity than the label body: role and server
                    // ids, retail id, user id and device id, alongside cert_key, lang and token.
                    jObj.put("act_id", 1435);
                    jObj.put("role_id", role.roleId);
                    jObj.put("server_id", role.serverId);
                    jObj.put("cert_key", this.mPackageInnerService.getPackageName());
                    jObj.put("retail_id", this.mPackagerService.getRetailId());
                    String gameRegionId = mGatewayInnerService.getGameRegionId();
                    // The game region id is used when set; when it is null or empty, app_id falls
                    // back to role.label.
                    jObj.put("app_id", TextUtils.isEmpty(gameRegionId) ? role.label : gameRegionId);
                    jObj.put("lang", this.mPackageInnerService.getEngineLanguage());
                    jObj.put("u_id", this.mUserService.getUserId());
                    jObj.put("extra", "");
                    jObj.put("token", token);
                    jObj.put("device_id", this.mDeviceService.getDcDeviceId());

                    IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
                    info.servicePath = "devicepush";
                    // Posted to the /device_push path of the devicepush service, not the
                    // token/SaveToken path used for labels.
                    info.httpPath = "/device_push";
                    info.setBody(jObj.toJSONString());

                    this.mGatewayService.<IBaseGatewayService.GatewayRespondInfo>distribute(info)
                            .await(new IAwait<IBaseGatewayService.GatewayRespondInfo>() {
                                @Override
                                public void onSuccess(IBaseGatewayService.GatewayRespondInfo gatewayRespondInfo) {

                                    AKLogger.info("device push register success!");
                                    // Same success rule as the label request: the body must parse
                                    // into a StatLikeDataBody whose isSuccess is true.
                                    StatLikeDataBody obj = MapUtils.INSTANCE.convertJsonToObject(gatewayRespondInfo.body, StatLikeDataBody.class);
                                    if (obj != null && obj.isSuccess()) {
                                        await.onSuccess(null);
                                    } else {
                                        AKLogger.info("device push register failed, info: " + JSON.toJSONString(gatewayRespondInfo));
                                        await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(null, null, JSON.toJSONString(gatewayRespondInfo)));
                                    }
                                }

                                @Override
                                public void onSubscribe(IDisposable iDisposable) {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // Same error mapping as registerLabelToService.
                                    if (throwable instanceof IBaseGatewayService.GatewayEx) {
                                        await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_USER_CENTER_ERROR.create(throwable, ((IBaseGatewayService.GatewayEx) throwable).getPluginCode(), ((IBaseGatewayService.GatewayEx) throwable).getPluginMessage()));
                                        return;
                                    }
                                    await.onError(IDevicePushService.DevicePushExFactory.DEVICE_PUSH_UNKNOWN_ERROR.create(throwable));
                                }
                            });
                }).toTask();
    }

    /**
     * 获取通知开关
     */
    @Override
    public ITask<Integer> checkNotificationStatus() {
        // Maps the system setting to an integer: 1 when notifications are enabled for the
        // application, 2 when they are not.
        return Tasker.empty().map(voidLess -> {
            boolean areNotificationsEnable = NotificationManagerCompat.from(mAndroidService.getApplication()).areNotificationsEnabled();
            if (areNotificationsEnable) {
                return 1;
            } else {
                return 2;
            }
        }).toTask();
    }
}
