/*
 * Opens a web customer-service page through an ACTION_VIEW intent and reports unread message
 * counts. showCustomer builds the URL from config.webUrl and the query parameters from
 * buildParams, then sets windowShowing and records the start time. The next onResume clears the
 * flag, logs how long the page was open and calls notifyUnreadMsgCount. That method reruns
 * getUnreadMsgCount with the last CustomerInfo seen and hands the count to each registered
 * listener.
 */
package com.dc.angry.plugin_servant_dianchu;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 点触客服：打开客服页面（带上用户、角色与设备信息及网关授权），查询未读消息数量
 */
@ServiceProviders({
		@ServiceProvider(ICustomerService.class),
		@ServiceProvider(ICustomerInnerService.class)
})
public class DCCustomerService implements IServiceLifecycle<DCServantConfig>, ICustomerService, ICustomerInnerService {

	// Package-visible and never set in this class; they must hold services before use, since
	// buildParams calls four of them and showCustomer and onServiceStart use androidService.
	IAndroidService androidService;
	IDeviceService deviceService;
	IPackageInnerService mPackageInnerService;
	IUserService mUserService;
	IGatewayInnerService mGatewayInnerService;

	private DCServantConfig config;
	private final List<Action1<Integer>> unreadCountListeners = new CopyOnWriteArrayList<>();
	// Holds the latest non-null info given to showCustomer or getUnreadMsgCount, for
	// notifyUnreadMsgCount; while null, buildParams uses a fresh CustomerInfo's defaults.
	private CustomerInfo lastCustomerInfo;
	private volatile boolean windowShowing = false;
	private final TimeSpan showSpan = new TimeSpan();
	private OkHttpClient client;

	@Override
	public void onServiceLoad(DCServantConfig config) {
		this.config = config;
	}

	@Override
	public void onServiceStart() {
		// 从客服页面回到游戏
		androidService.getLifeCycle().getOnResume().subscribe(() -> {
			// Only the first resume after showCustomer counts, so the close event is logged once
			// per opening.
			if (!windowShowing) {
				return;
			}
			windowShowing = false;
			showSpan.endMillis = System.currentTimeMillis();
			Map<String, Object> params = new HashMap<>();
			// Example: opened at 1000 ms and resumed at 61000 ms gives a duration of 60000.
			params.put("duration", showSpan.endMillis - showSpan.startMillis);
			AKLogger.event("dc_customer", "close", params);
			notifyUnreadMsgCount();
		});
	}

	@Override
	public void onServiceUnload() {

	}

	@Override
	public void registerUnreadCountListener(Action1<Integer> callback) {
		if (callback != null) {
			unreadCountListeners.add(callback);
		}
	}

	@Override
	public void showCustomer(CustomerInfo customerInfo, Map<String, Object> statistics) {
		// Needs a config, a non-empty webUrl and a current activity to start the intent from;
		// otherwise it logs and returns with no state changed.
		if (config == null || TextUtils.isEmpty(config.webUrl) || androidService.getActivity() == null) {
			Agl.e("DCCustomerService: customer service is not set up");
			return;
		}
		// A null info keeps the earlier value, so later unread refreshes still use the last known
		// user.
		if (customerInfo != null) {
			lastCustomerInfo = customerInfo;
		}
		Uri.Builder builder = Uri.parse(config.webUrl).buildUpon();
		for (Map.Entry<String, String> param : buildParams(customerInfo).entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		Uri uri = builder.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		androidService.getActivity().startActivity(intent);

		windowShowing = true;
		showSpan.startMillis = System.currentTimeMillis();
		showSpan.endMillis = 0L;
		Map<String, Object> params = new HashMap<>();
		if (statistics != null) {
			params.putAll(statistics);
		}
		// With no info, the logged entrance id is a default CustomerInfo's value, the same one
		// buildParams puts in the URL.
		params.put("entrance_id", customerInfo == null ? new CustomerInfo().entranceId : customerInfo.entranceId);
		AKLogger.event("dc_customer", "show", params);
	}

	private Map<String, String> buildParams(CustomerInfo info) {
		CustomerInfo customerInfo = info == null ? new CustomerInfo() : info;
		// A blank uid or language falls back to the logged-in user id or engine language, and a
		// null result becomes an empty string.
		String uid = TextUtils.isEmpty(customerInfo.uid) ? mUserService.getUserId() : customerInfo.uid;
		String language = TextUtils.isEmpty(customerInfo.language) ? mPackageInnerService.getEngineLanguage() : customerInfo.language;
		Map<String, String> params = new LinkedHashMap<>();
		params.put("uid", uid == null ? "" : uid);
		params.put("role_id", customerInfo.roleId);
		params.put("role_name", customerInfo.roleName);
		params.put("server_id", customerInfo.serverId);
		params.put("server_name", customerInfo.serverName);
		params.put("vip", customerInfo.vip);
		params.put("recharge", customerInfo.recharge);
		params.put("language", language == null ? "" : language);
		params.put("title", customerInfo.title);
		params.put("show_id", customerInfo.showId);
		params.put("entrance_id", customerInfo.entranceId);
		params.put("package_name", mPackageInnerService.getPackageName());
		params.put("device_id", deviceService.getDcDeviceId());
		params.put("token", mGatewayInnerService.getAuthorizationToken());
		return params;
	}

	@Override
	public boolean isWindowShowing() {
		return windowShowing;
	}

	@Override
	public ITask<Integer> getUnreadMsgCount(CustomerInfo info) {
		if (config == null || TextUtils.isEmpty(config.unreadUrl)) {
			return Tasker.error(CustomerServiceExFactory.CUSTOMER_SERVICE_NOT_INIT.create());
		}
		if (info != null) {
			lastCustomerInfo = info;
		}
		// The blocking request runs inside hookMap after runOnSubThread with
		// UIHandler.INSTANCE.sub(); any exception becomes CUSTOMER_UNREAD_MESSAGE_ERROR.
		return Tasker.empty().runOnSubThread(UIHandler.INSTANCE.sub()).<Integer>hookMap((o, await) -> {
			try {
				await.onSuccess(requestUnreadCount(info));
			} catch (Exception e) {
				await.onError(CustomerServiceExFactory.CUSTOMER_UNREAD_MESSAGE_ERROR.create(e));
			}
		}).toTask();
	}

	/**
	 * 以 JSON 提交用户与角色信息，回包 {code, info, data:{count}}，code 为 0 时成功
	 */
	private int requestUnreadCount(CustomerInfo info) throws Exception {
		if (client == null) {
			client = new OkHttpClient();
		}
		RequestBody requestBody = RequestBody.create(JSON.toJSONString(buildParams(info)), MediaType.get("application/json; charset=utf-8"));
		// try-with-resources closes the response and its body on every path, including the throws
		// below.
		try (Response response = client.newCall(new Request.Builder().url(config.unreadUrl).post(requestBody).build()).execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				throw new IllegalStateException("unread count http " + response.code());
			}
			JSONObject json = JSON.parseObject(body.string());
			// A body like {"code":0,"data":{"count":3}} yields 3. A non-zero code fails with its
			// info text. A missing data object throws, and getUnreadMsgCount turns that into its
			// error.
			if (json.getIntValue("code") != 0) {
				throw new IllegalStateException("unread count code " + json.getIntValue("code") + ": " + json.getString("info"));
			}
			return json.getJSONObject("data").getIntValue("count");
		}
	}

	@Override
	public String getCustomerExtra() {
		return CUSTOMER_FLAG_DIAN_CHU;
	}

	@Override
	public void notifyUnreadMsgCount() {
		// Makes no request when nobody is listening or no unreadUrl is set.
		if (unreadCountListeners.isEmpty() || config == null || TextUtils.isEmpty(config.unreadUrl)) {
			return;
		}
		Tasker.from(getUnreadMsgCount(lastCustomerInfo)).await(count -> {
			for (Action1<Integer> listener : unreadCountListeners) {
				listener.call(count);
			}
		}, e -> Agl.e("DCCustomerService: unread count failed: " + e.getMessage()));
	}
}
