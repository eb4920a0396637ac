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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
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

	IAndroidService androidService;
	IDeviceService deviceService;
	IPackageInnerService mPackageInnerService;
	IUserService mUserService;
	IGatewayInnerService mGatewayInnerService;

	private DCServantConfig config;
	private final List<Action1<Integer>> unreadCountListeners = new CopyOnWriteArrayList<>();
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
			if (!windowShowing) {
				return;
			}
			windowShowing = false;
			showSpan.endMillis = System.currentTimeMillis();
			Map<String, Object> params = new HashMap<>();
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
		if (config == null || TextUtils.isEmpty(config.webUrl) || androidService.getActivity() == null) {
			Agl.e("DCCustomerService: customer service is not set up");
			return;
		}
		if (customerInfo != null) {
			lastCustomerInfo = customerInfo;
		}
		Uri uri = buildParams(Uri.parse(config.webUrl).buildUpon(), customerInfo).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		androidService.getActivity().startActivity(intent);

		windowShowing = true;
		showSpan.startMillis = System.currentTimeMillis();
		showSpan.endMillis = 0L;
		Map<String, Object> params = new HashMap<>();
		if (statistics != null) {
			params.putAll(statistics);
		}
		params.put("entrance_id", customerInfo == null ? new CustomerInfo().entranceId : customerInfo.entranceId);
		AKLogger.event("dc_customer", "show", params);
	}

	private Uri.Builder buildParams(Uri.Builder builder, CustomerInfo info) {
		CustomerInfo customerInfo = info == null ? new CustomerInfo() : info;
		String uid = TextUtils.isEmpty(customerInfo.uid) ? mUserService.getUserId() : customerInfo.uid;
		String language = TextUtils.isEmpty(customerInfo.language) ? mPackageInnerService.getEngineLanguage() : customerInfo.language;
		return builder
				.appendQueryParameter("uid", uid == null ? "" : uid)
				.appendQueryParameter("role_id", customerInfo.roleId)
				.appendQueryParameter("role_name", customerInfo.roleName)
				.appendQueryParameter("server_id", customerInfo.serverId)
				.appendQueryParameter("server_name", customerInfo.serverName)
				.appendQueryParameter("vip", customerInfo.vip)
				.appendQueryParameter("recharge", customerInfo.recharge)
				.appendQueryParameter("language", language == null ? "" : language)
				.appendQueryParameter("title", customerInfo.title)
				.appendQueryParameter("show_id", customerInfo.showId)
				.appendQueryParameter("entrance_id", customerInfo.entranceId)
				.appendQueryParameter("package_name", mPackageInnerService.getPackageName())
				.appendQueryParameter("device_id", deviceService.getDcDeviceId())
				.appendQueryParameter("token", mGatewayInnerService.getAuthorizationToken());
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
		return Tasker.empty().runOnSubThread(UIHandler.INSTANCE.sub()).<Integer>hookMap((o, await) -> {
			try {
				await.onSuccess(requestUnreadCount(info));
			} catch (Exception e) {
				await.onError(CustomerServiceExFactory.CUSTOMER_UNREAD_MESSAGE_ERROR.create(e));
			}
		}).toTask();
	}

	/**
	 * 回包 {code, info, data:{count}}，code 为 0 时成功
	 */
	private int requestUnreadCount(CustomerInfo info) throws Exception {
		if (client == null) {
			client = new OkHttpClient();
		}
		Uri uri = buildParams(Uri.parse(config.unreadUrl).buildUpon(), info).build();
		try (Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				throw new IllegalStateException("unread count http " + response.code());
			}
			JSONObject json = JSON.parseObject(body.string());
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
