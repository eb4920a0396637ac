/*
 * Manages the SDK's saved game accounts and the login flows around them: user-center gateway
 * requests return ITask values, and their callbacks update the AccountDao database, the DianchuSdk
 * singleton and the float ball red point. Device account discovery sends MSG_SYNC_ACCOUNTS to the
 * work handler once per device id source. handleSyncMessage reports the collected pendingAccounts
 * only after the second message, tracked in the static count. migrateCacheAccounts and
 * fetchDeviceAccounts are each guarded by a preference flag that is set only after their import
 * has gone through. The rest are helpers for localized strings, display names, protocol screens
 * and the red point.
 */
package com.dc.angry.plugin_lp_dianchu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.addiction.GatewayRequester;
import com.dc.angry.plugin_lp_dianchu.base.FloatBallManager;
import com.dc.angry.plugin_lp_dianchu.bean.OldAccountBean;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.db.AccountDao;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.locale.ApplicationHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.JsonCipher;
import com.dc.angry.plugin_lp_dianchu.manager.UiHelper;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.manager.SocialConfig;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 账号登录管理
 */
public class AccountLoginManager {

    public static boolean enabled;

    /**
     * Builds a FastLogin gateway request from a saved account's refresh token and returns the task
     * for the caller to await. Accounts of type "-2" send the login device id from DeviceIdHelper;
     * every other type sends the SDK's DC device id.
     */
    static ITask<ResultBean> fastLogin(GameAccountBean bean) {
        Map<String, Object> params = new HashMap<>();
        if ("-2".equals(bean.getType())) {
            params.put("device_id", DeviceIdHelper.getLoginDeviceId());
        } else {
            params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        }
        params.put("refresh_token", bean.getRefresh_token());
        // Runs before the request is sent, so the SDK's login account is already set to this
        // account even if the request later fails.
        DianchuSdk.getInstance().setLoginAccount(bean.getUser_name(), bean.getType());
        return GatewayRequester.requestGateway(params, "usercenter/client/FastLogin");
    }

    /**
     * Shows a temporary "entered the game" tip at the top of the activity's content view. It does
     * nothing when that view is not a FrameLayout.
     */
    static void showSuccessTip(String nickname, Activity activity) {
        View v = activity.findViewById(android.R.id.content);
        // Applies the SDK locale first so that getString below returns text in the SDK's language.
        DianchuSdk.getInstance().applyLocale();
        if (v instanceof FrameLayout) {
            final FrameLayout parent = (FrameLayout) v;
            final View tipView = View.inflate(activity, R.layout.tips_success_into_game, null);

            TextView textView = tipView.findViewById(R.id.tip_success_into_game_tv);

            ViewCalculateUtil.setTextSize(textView, 28);
            // The resource is a format pattern, and the nickname is substituted into its
            // placeholder.
            String tip = getString(R.string.sdk_success_info_game_tips);
            textView.setText(String.format(tip, nickname));

            // Height and top margin are scaled through UIUtils: 54 units of width for the height
            // and 23 units of height for the margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, UIUtils.getUIUtils().getWidth(54));
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = UIUtils.getUIUtils().getHeight(23);
            tipView.setLayoutParams(layoutParams);

            parent.addView(tipView);

            ViewCalculateUtil.setViewGroupLayoutParam(tipView, 679, 84);

            float alpha = 0f;
            // Nine keyframes give eight equal steps of animation progress. The view fades in over
            // the first eighth, stays fully opaque, and fades out over the last eighth of the 3000
            // ms run.
            ObjectAnimator anim = ObjectAnimator.ofFloat(tipView, "Alpha", alpha, 1f, 1f, 1f, 1f, 1f, 1f, 1f, alpha);
            anim.setDuration(3 * 1000);// 动画时间
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the tip when the fade ends keeps repeated calls from leaving old
                    // tip views stacked in the content layout.
                    parent.removeView(tipView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            anim.start();
        }
    }

    /**
     * Returns an already-failed task when no game account is cached, so callers always get a task
     * to await. Game 104 queries the WSY user info endpoint instead of the general one.
     */
    static ITask<ResultBean> buildUserInfoTask() {
        GameAccountBean bean = DianchuSdk.getInstance().getGameAccount();
        if (bean == null) {
            return Tasker.error(new Throwable("无缓存账号！"));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("longe_token", bean.getLonge_token());
        String path = DianchuSdk.getInstance().isGameId104() ? "usercenter/dcsdk/GetWSYUserInfo" : "usercenter/dcsdk/GetUserInfo";
        return GatewayRequester.requestGateway(params, path, "usercenter-v4", true);
    }

    /**
     * Fetches user info and decides whether the float ball red point should prompt for binding. A
     * non-zero code or missing data leaves the red point untouched. The checks run in order: any
     * social binding or a bound mail turns the prompt off. On the mainland, only a missing phone
     * turns it on. Elsewhere, a "-2" account turns it on only when social login services exist,
     * and every other type turns it on.
     */
    static void checkUserInfoComplete() {
        buildUserInfoTask().await(new ApiCallback<ResultBean>() {
            @Override
            public void onResult(ResultBean resp) {
                if (resp.getCode() == 0) {
                    UserNricInfoBean info = JSON.parseObject(resp.getBody(), UserNricInfoBean.class);
                    if (info != null && info.getData() != null) {
                        UserNricInfoBean.DataEntity entity = info.getData();
                        // Stored before any early return, so the SDK keeps the latest info
                        // whichever branch runs.
                        DianchuSdk.getInstance().setUserNricInfo(entity);
                        boolean isExistBindMailInfo = false;

                        if (entity.getSocial_type_list() != null && entity.getSocial_type_list().size() > 0) {
                            // Outside the mainland, refreshRedPoint(false) does not simply hide
                            // the point; it checks for unconsumed orders instead.
                            refreshRedPoint(false);
                            return;
                        }

                        if (DianchuSdk.getInstance().isGameId104()) {
                            if (!TextUtils.isEmpty(entity.getEmail())) {
                                isExistBindMailInfo = true;
                            }
                        } else {
                            String mail = getPrimaryMail(entity);
                            if (!TextUtils.isEmpty(mail)) {
                                isExistBindMailInfo = true;
                            }
                        }
                        if (isExistBindMailInfo) {
                            refreshRedPoint(false);
                            return;
                        }

                        if (DianchuSdk.getInstance().isChineseMainland()) {
                            if (TextUtils.isEmpty(entity.getPhone())) {
                                refreshRedPoint(true);
                            } else {
                                refreshRedPoint(false);
                            }
                        } else {
                            // The account is read again here. It was non-null when
                            // buildUserInfoTask built the request.
                            if ("-2".equals(DianchuSdk.getInstance().getGameAccount().getType())) {
                                List<String> list = DianchuSdk.getInstance().getSocialLoginServices();
                                if (list.size() == 0) {
                                    refreshRedPoint(false);
                                } else {
                                    refreshRedPoint(true);
                                }
                            } else {
                                refreshRedPoint(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Thin wrappers over UiHelper toasts, with and without a subtitle.
     */
    static void showBrief(String msg, Context context) {
        UiHelper.showToast(msg, context);
    }

    public static void showBriefWithType(String msg, String type, Context context) {
        UiHelper.showToastWithSubtitle(msg, type, context);
    }

    /**
     * Returns the first mail whose mail_type is "1". Returns an empty string when there is none or
     * for game 104. Other games need a non-null mail list, because the for-each loop does not
     * check for null.
     */
    public static String getPrimaryMail(UserNricInfoBean.DataEntity entity) {
        String mail = "";
        if (!DianchuSdk.getInstance().isGameId104()) {
            List<UserNricInfoBean.EmailData> list = entity.getMail_info_list();
            for (UserNricInfoBean.EmailData item : list) {
                if ("1".equals(item.mail_type)) {
                    mail = item.mail;
                    break;
                }
            }
        }
        return mail;
    }

    /**
     * Upserts the account row keyed by uid and bumps its login count and last login time. Empty
     * account or password arguments keep the stored values.
     */
    static void saveAccount(String uid, String longeToken, String refresh_token, String user_name, String type, String account, String password) {
        AccountDao accountDao = AppDatabase.getInstance().getAccountDao();
        GameAccountBean item = accountDao.getAccountToUid(uid);
        if (item == null) {
            item = new GameAccountBean(uid);
        }

        if (!TextUtils.isEmpty(account)) {
            item.setAccount(account);
        }

        if (!TextUtils.isEmpty(password)) {
            item.setPassword(password);
        }
        long time = System.currentTimeMillis();
        int loginCount = item.getCount() + 1;

        item.setCount(loginCount);
        item.setLast_login_time(time);

        // "1005" accounts are stored as "1003", placed just before the latest "1003" account
        if ("1005".equals(type)) {
            List<GameAccountBean> temp = accountDao.getAccountByType("1003");
            if (temp != null && temp.size() > 0) {
                // Places the account one minute before the first "1003" row returned. For example,
                // a stored time of 1,000,000 ms becomes 940,000 ms for this item.
                item.setLast_login_time(temp.get(0).getLast_login_time() - 60000);
            }
            type = "1003";
        }
        item.setRefresh_token(refresh_token);
        item.setLonge_token(longeToken);
        item.setType(type);
        item.setDelete(false);
        // A null or empty name falls back to the stored name, then to "". This keeps user_name
        // non-null for the length check below.
        if (TextUtils.isEmpty(user_name)) {
            if (!TextUtils.isEmpty(item.getUser_name())) {
                user_name = item.getUser_name();
            } else {
                user_name = "";
            }
        }
        // Masks 11-character names of type "100". For example, "12345678901" becomes "123****8901"
        // through substring(0,3) + "****" + substring(7,11). Only the masked form is stored, as
        // both user name and phone number.
        if ("100".equals(type) && user_name.length() == 11) {
            String head = user_name.substring(0, 3);
            String end = user_name.substring(7, 11);
            user_name = head + "****" + end;
            item.setUser_name(user_name);
            item.setPhoneNum(user_name);
        } else {
            item.setUser_name(user_name);
        }

        // Only accounts not of type "1003" become the current login account and the SDK's game
        // account. "1003" rows, including converted "1005" ones, are stored as history only.
        if (!"1003".equals(type)) {
            item.setCurrentLoginAccount(true);
            DianchuSdk.getInstance().setGameAccount(item);

            List<GameAccountBean> results = accountDao.getAccount();
            if (results != null && results.size() > 0) {
                for (GameAccountBean temp : results) {
                    temp.setCurrentLoginAccount(false);
                }
                // The bulk clear of every stored row's current flag is written before
                // insertAccount writes this item with its flag set.
                accountDao.updateAll(results);
            }
        }

        accountDao.insertAccount(item);
    }

    /**
     * Synchronously gathers unconsumed orders from the social pay services, skipping "dianchu",
     * "weixin" and "alipay". The calling thread is held by a polling loop until each task has
     * called back.
     */
    static List<OrderInfo> getUnconsumedOrders() {
        Agl.i("dianchuSDK>>>: getUnconsumerOrder:start");

        final List<OrderInfo> result = new ArrayList<>();

        List<String> types = DianchuSdk.getInstance().getSocialPayServices();
        if (types == null || types.size() == 0) return result;

        types.remove("dianchu");

        if (types.size() == 0) return result;

        List<ITask<List<OrderInfo>>> tasks = new ArrayList<>();
        for (String type : types) {
            if ("weixin".equals(type) || "alipay".equals(type))
                continue;
            ISocialPayService service;
            try {
                // A service whose lookup throws or returns null is skipped, so one missing
                // provider does not stop the rest.
                service = ServiceFinderProxy.findService(ISocialPayService.class, type);
                if (service == null) continue;
            } catch (Exception e) {
                Agl.i("dianchuSDK>>>: " + e.getMessage());
                continue;
            }
            tasks.add(service.getUnconsumedOrdersInfo());
        }

        if (tasks.size() == 0) return result;

        // completedCount counts callbacks received and taskCount counts tasks started. A task
        // starts only when the two are equal, which means the previous one has finished. Otherwise
        // the loop sleeps 16 ms and polls again. With two tasks: start task 0 (taskCount 1), poll
        // until completed is 1, start task 1 (taskCount 2), poll until completed is 2, then the
        // size check breaks.
        final AtomicInteger completedCount = new AtomicInteger(0);
        final AtomicInteger taskCount = new AtomicInteger(0);

        // Runs the tasks one after another, waiting until the previous one has finished
        while (completedCount.get() <= tasks.size()) {
            int completed = completedCount.get();
            int tip = taskCount.get();
            if (tasks.size() <= completed) {
                break;
            } else {
                ITask task = tasks.get(completed);
                if (task == null) break;
                if (completed == tip) {
                    taskCount.getAndIncrement();
                    try {
                        task = tasks.get(completedCount.get());
                    } catch (Exception e) {
                        Agl.e("dianchuSDK>>>: " + e.getMessage());
                        break;
                    }
                    task.await(new IAwait<List<OrderInfo>>() {
                        @Override
                        public void onSubscribe(IDisposable t) {
                        }

                        @Override
                        public void onSuccess(List<OrderInfo> orders) {
                            if (orders != null && orders.size() > 0)
                                result.addAll(orders);
                            completedCount.getAndIncrement();
                            Agl.d("dianchuSDK>>>: getUnconsumerOrder.onSuccess:" + completedCount.get());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors count as completion too, so a failing service still lets the
                            // next task start.
                            completedCount.getAndIncrement();
                            Agl.e("dianchuSDK>>>: getUnconsumerOrder.onError:" + completedCount.get() + throwable.getMessage());
                        }
                    });
                } else {
                    SystemClock.sleep(16);
                }
            }
        }
        Agl.i("dianchuSDK>>>: getUnconsumerOrder:end " + result.size());
        return result;
    }

    /**
     * Returns the given list unchanged when it is non-empty. Otherwise it fills that same list in
     * place with the package service's providers for the type, dropping "dianchu" and empty
     * entries. When no package service exists, the list stays empty.
     */
    static List<String> mergeServiceProviders(List<String> serviceProviders, String type) {
        if (serviceProviders.size() > 0) return serviceProviders;
        IPackageService packageService = ServiceFinderProxy.findService(IPackageService.class);
        if (packageService == null) return serviceProviders;

        List<String> temp = packageService.getServiceProviders(type);
        if (temp != null) {
            temp.remove("dianchu");
            temp.remove("");
            serviceProviders.addAll(temp);
        }
        return serviceProviders;
    }

    /**
     * Looks the string up in the SDK's locale-aware resources. When that yields an empty string,
     * it falls back to the application's own resources for the same id.
     */
    static String getString(int resId) {
        Resources resources = getLocalResources();
        String str = resources.getString(resId);
        if (TextUtils.isEmpty(str)) {
            str = DianchuSdk.getInstance().getApplication().getResources().getString(resId);
        } else {
            Agl.d("dianchuText>>>:　" + str);

        }
        return str;
    }

    /**
     * Same lookup as getString for arrays, falling back to application resources when the
     * localized array is empty.
     */
    static String[] getStringArray(int resId) {
        Resources resources = getLocalResources();
        String[] str = resources.getStringArray(resId);
        if (str.length == 0) {
            str = DianchuSdk.getInstance().getApplication().getResources().getStringArray(resId);
        } else {
            StringBuilder builder = new StringBuilder();
            for (String s : str) {
                builder.append(s).append(",");
            }
            Agl.d("dianchuText>>>:　" + builder);
        }
        return str;
    }

    /**
     * Needs a current activity from the SDK. Its base context is passed to
     * ApplicationHelper.attachBaseContext before the SDK resources are returned.
     */
    static Resources getLocalResources() {
        ApplicationHelper.attachBaseContext(DianchuSdk.getInstance().getActivity().getBaseContext());
        return DianchuSdk.getInstance().getResources();
    }

    /**
     * One-time import of the old longe9.json account cache. Each entry is reported through
     * reportUserInfoDetailed rather than written to the database directly. The "long9_json_cache"
     * flag is set when the file is missing, unparsable or fully processed. After an exception,
     * onComplete still runs but the flag stays unset, so the import is tried again on the next
     * call.
     */
    static void migrateCacheAccounts(Action0 onComplete) {
        Boolean ret = PreferManager.get("long9_json_cache", false);
        if (!ret) {
            BehaviorBean bean = new BehaviorBean();
            BehaviorLogger.logStartEvent("account_cache", bean);

            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;

            try {
                String cacheDir = DianchuSdk.getInstance().getApplication()
                        .getApplicationInfo().dataDir;

                // The cache lives in the app's data directory under app_data/longe9.json.
                File src = new File(cacheDir + File.separator + "app_data" + File.separator + "longe9.json");
                if (!src.exists()) {
                    Agl.d("dianchuSDK>>>: 获取缓存结束");
                    onComplete.call();
                    PreferManager.set("long9_json_cache", true);
                    return;
                }

                fis = new FileInputStream(src);
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[2048];
                int len = -1;
                while ((len = fis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                // The buffered bytes are decoded with the platform default charset.
                String cacheDate = bos.toString();
                Agl.d("dianchuSDK>>>: cacheDate: " + cacheDate.length());

                OldAccountBean obj = null;
                try {
                    obj = JSON.parseObject(cacheDate, OldAccountBean.class);
                } catch (Exception e) {
                    Agl.e("dianchuSDK>>>: " + e.getMessage());
                }

                if (obj == null) {
                    // The cache may be stored encrypted
                    cacheDate = JsonCipher.decryptJson(cacheDate);
                    Agl.d("dianchuSDK>>>: cacheDate-decryptJson: " + (cacheDate == null ? 0 : cacheDate.length()));
                    obj = JSON.parseObject(cacheDate, OldAccountBean.class);
                }
                if (obj == null) {
                    onComplete.call();
                    PreferManager.set("long9_json_cache", true);
                    return;
                }

                AccountDao accountDao = AppDatabase.getInstance().getAccountDao();

                if (obj.getAccounts() != null && obj.getAccounts().size() > 0) {
                    List<List<String>> accounts = obj.getAccounts();
                    // The list is reversed in place, so entries are reported from last to first.
                    Collections.reverse(accounts);
                    for (List<String> list : accounts) {
                        // Each entry needs at least two fields: account, then user name. An
                        // optional third field is a type flag.
                        if (list != null && list.size() >= 2) {
                            String account = list.get(0);
                            String userName = list.get(1);
                            int size = list.size();

                            boolean isPhone = false;
                            // A three-field entry counts as isPhone when its account does not
                            // start with "DC" and its flag is "2".
                            if (size == 3) {
                                isPhone = !account.startsWith("DC") && "2".equals(list.get(2));
                            }
                            if (!isPhone) {
                                String uid = DianchuSdk.getInstance().getDeviceLoginId();
                                String fakeUid = DianchuSdk.getInstance().getDcDeviceId();
                                // An account equal to the device login id or the DC device id also
                                // takes the isPhone path.
                                if (account.equals(uid) || fakeUid.equals(account)) {
                                    isPhone = true;
                                }
                            }

                            if (isPhone) {
                                Agl.d("dianchuSDK>>>: account: " + account);
                                bean.account = account;
                                bean.behavior_id = "behavior_0004";
                                BehaviorLogger.logProcessingEvent("account_cache", bean);
                                // isPhone entries are always reported as type "1006". The first
                                // argument is the account with the current time in milliseconds
                                // appended.
                                DianchuSdk.getInstance().reportUserInfoDetailed(account + System.currentTimeMillis(), "", "", account, "1006", account, userName);
                            } else if (!accountDao.getAccountByAccount(account).contains(account)) {
                                // The part before the first "_" is checked. "device_", "email_"
                                // and "account_" accounts are skipped. Prefixes in
                                // SocialConfig.socialLoginMap are kept only when that social login
                                // is available locally, and unknown prefixes are reported.
                                if (account.contains("_")) {
                                    String[] sp = account.split("_");
                                    if (sp.length > 0) {
                                        String key = sp[0];
                                        List<String> localTypes = DianchuSdk.getInstance().getSocialLoginServices();
                                        if ("device".equals(key)) {
                                            continue;
                                        } else if ("email".equals(key)) {
                                            continue;
                                        } else if ("account".equals(key)) {
                                            continue;
                                        } else if (SocialConfig.socialLoginMap.containsKey(key)) {
                                            if (!localTypes.contains(key))
                                                continue;
                                        }
                                    }
                                }
                                Agl.d("dianchuSDK>>>: account: " + account);
                                bean.account = account;
                                bean.behavior_id = "behavior_0004";
                                BehaviorLogger.logProcessingEvent("account_cache", bean);
                                DianchuSdk.getInstance().reportUserInfoDetailed(account + System.currentTimeMillis(), "", "", account, "1003", account, userName);
                            }
                        }
                    }
                }

                // The last social login becomes an account named "platform_thirdUid". Empty or
                // "radical" platforms are skipped, as is an account the DAO already holds.
                String socialType = obj.getLoginPlatform();
                if (!TextUtils.isEmpty(socialType) && !"radical".equals(socialType)) {
                    String account = socialType + "_" + obj.getThirdUid();
                    if (!accountDao.getAccountByAccount(account).contains(account)) {
                        bean.account = account;
                        bean.behavior_id = "behavior_0004";
                        BehaviorLogger.logProcessingEvent("account_cache", bean);

                        DianchuSdk.getInstance().reportUserInfoDetailed(account + System.currentTimeMillis(), "", "", account, "1003", account, "");
                    }
                }

                Agl.d("dianchuSDK>>>: 获取缓存结束");
                onComplete.call();
                PreferManager.set("long9_json_cache", true);
            } catch (Exception e) {
                e.printStackTrace();
                onComplete.call();
            } finally {
                // Runs on every path, including the early returns inside try, so the end event
                // pairs with the start event.
                BehaviorLogger.logEndEvent("account_cache", new BehaviorBean());
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs until handleSyncMessage sets "get_accounts". Each of the two id sources below yields
     * one MSG_SYNC_ACCOUNTS: either directly when it is skipped, or through fetchWsyAccounts and
     * addPendingAccounts after a successful request.
     */
    static void fetchDeviceAccounts() {
        Boolean ret = (Boolean) PreferManager.useDevice().get("get_accounts", false);
        if (ret) return;
        String external = DeviceUtil.getDeviceId();
        String lastType = (String) PreferManager.useDevice().get("DCDeviceIdType", "");
        // The external id is skipped when it is empty or when the last recorded id type was
        // "uuid".
        if (!TextUtils.isEmpty(external) && !"uuid".equals(lastType)) {
            fetchWsyAccounts(external);
        } else {
            Handler syncHandler = DianchuSdk.getInstance().getWorkHandler();
            Message msg = syncHandler.obtainMessage();
            msg.what = AccountLoginManager.MSG_SYNC_ACCOUNTS;
            syncHandler.sendMessage(msg);
        }

        String internal = DeviceIdHelper.getCachedDeviceId();
        // The cached internal id is queried only when it is non-empty and differs from the
        // external id. For example, external "A" and internal "A" produce one request for "A" plus
        // one direct message.
        if (!TextUtils.isEmpty(internal) && !internal.equals(external)) {
            fetchWsyAccounts(internal);
        } else {
            Handler syncHandler = DianchuSdk.getInstance().getWorkHandler();
            Message msg = syncHandler.obtainMessage();
            msg.what = AccountLoginManager.MSG_SYNC_ACCOUNTS;
            syncHandler.sendMessage(msg);
        }
    }

    /**
     * Lists the WSY accounts tied to a device id. Only a zero code adds pending accounts and posts
     * a sync message; any other code posts nothing.
     */
    static void fetchWsyAccounts(final String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        ITask<ResultBean> task = GatewayRequester.requestGateway(params, "usercenter/dcsdk/ListWSYAccountByDeviceId");
        task.await(new ApiCallback<ResultBean>() {
            @Override
            public void onResult(ResultBean res) {
                if (res.getCode() == 0) {
                    JSONObject json = JSON.parseObject(res.getBody());

                    JSONArray array = json.getJSONObject("data").getJSONArray("account_list");
                    addPendingAccounts(array, deviceId);
                }
            }
        });
    }

    /**
     * Filled by addPendingAccounts and drained by handleSyncMessage once both id sources have
     * reported.
     */
    private static final List<String> pendingAccounts = new ArrayList<>();

    /**
     * The unchecked cast expects every array element to be a String. Entries equal to the queried
     * device id are dropped, and each call then posts one sync message.
     */
    static synchronized void addPendingAccounts(final JSONArray array, final String deviceId) {
        for (String account : (Iterable<String>) (Iterable) array) {
            if (!deviceId.equals(account)) {
                pendingAccounts.add(account);
            }
        }

        Handler syncHandler = DianchuSdk.getInstance().getWorkHandler();
        syncHandler.sendEmptyMessage(AccountLoginManager.MSG_SYNC_ACCOUNTS);
    }

    /**
     * Resolves the device id to log in with. A saved login id is used first. Then the chain tries
     * OAID (index 0), the advertising id outside the mainland (index 1), and the device identifier
     * (index 2), checking each with CheckDeviceRegistered. The first registered one wins. The
     * callback gets the id and the response, which is null when no request was made.
     */
    static void resolveDeviceId(final Action2<String, ResultBean> callback) {
        String loginDeviceId = DianchuSdk.getInstance().getDeviceLoginId();
        if (!TextUtils.isEmpty(loginDeviceId)) {
            callback.call(loginDeviceId, null);
            return;
        }

        IMsaMdidService services = DianchuSdk.getInstance().getMsaMdidService();
        if (services != null) {
            // Only onSuccess is overridden. handleMdid moves on to the advertising id when the
            // OAID comes back empty.
            services.getMdidOaid().await(new Tasker.StubAwait() {
                @Override
                public void onSuccess(Object o) {
                    handleMdid((String) o);
                }

                public void handleMdid(String oaid) {
                    if (!TextUtils.isEmpty(oaid)) {
                        checkRegisteredDevice(oaid, 0, callback);
                    } else {
                        resolveAdvertisingId(callback);
                    }
                }
            });
        } else {
            resolveAdvertisingId(callback);
        }
    }

    /**
     * Outside the mainland, tries the advertising id when present; otherwise goes straight to the
     * device identifier.
     */
    private static void resolveAdvertisingId(final Action2<String, ResultBean> callback) {
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            String aid = DeviceIdHelper.getGoogleAdId();
            if (!TextUtils.isEmpty(aid)) {
                checkRegisteredDevice(aid, 1, callback);
            } else {
                resolveDeviceIdentifier(callback);
            }
        } else {
            resolveDeviceIdentifier(callback);
        }
    }

    /**
     * With no device identifier, it falls back to the login device id with a null response and no
     * registration check.
     */
    private static void resolveDeviceIdentifier(final Action2<String, ResultBean> callback) {
        String did = DeviceIdHelper.getDeviceIdentifier();
        if (!TextUtils.isEmpty(did)) {
            checkRegisteredDevice(did, 2, callback);
        } else {
            String deviceId = DeviceIdHelper.getLoginDeviceId();
            callback.call(deviceId, null);
        }
    }

    /**
     * The id is normalized by dropping hyphens and lowercasing, so "AB-CD-12" is sent as "abcd12".
     * The normalized value is also what the callback receives and what gets saved.
     */
    private static void checkRegisteredDevice(final String deviceId, final int index, final Action2<String, ResultBean> callback) {
        Map<String, Object> params = new HashMap<>();
        String value = deviceId.replace("-", "").toLowerCase();
        params.put("device_id", value);
        ITask<ResultBean> task = DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/CheckDeviceRegistered");
        task.await(new ApiCallback<ResultBean>() {
            @Override
            public void onResult(ResultBean res) {
                if (res.getCode() == 0) {
                    JSONObject json = JSON.parseObject(res.getBody());
                    boolean registered = json.getJSONObject("data").getBoolean("registered");
                    if (registered) {
                        // The callback runs before the id is saved under
                        // "dianchu_device_login_id".
                        callback.call(value, res);
                        PreferManager.useDevice().set("dianchu_device_login_id", value);
                    } else {
                        // Not registered: fall back to the next kind of identifier
                        if (index == 0) {
                            // Mirrors resolveAdvertisingId: an unregistered OAID moves on to the
                            // advertising id or the device identifier.
                            if (!DianchuSdk.getInstance().isChineseMainland()) {
                                String aid = DeviceIdHelper.getGoogleAdId();
                                if (!TextUtils.isEmpty(aid)) {
                                    checkRegisteredDevice(aid, 1, callback);
                                } else {
                                    resolveDeviceIdentifier(callback);
                                }
                            } else {
                                resolveDeviceIdentifier(callback);
                            }
                        } else if (index == 1) {
                            resolveDeviceIdentifier(callback);
                        } else if (index == 2) {
                            // When even the device identifier is unregistered, the login device id
                            // is used and the response is still passed along.
                            String deviceId = DeviceIdHelper.getLoginDeviceId();
                            callback.call(deviceId, res);
                        }
                    }
                } else {
                    // A non-zero code ends the chain at once, with an empty id and the failing
                    // response.
                    callback.call("", res);
                }
            }
        });
    }

    /**
     * Message what-code posted to the SDK work handler by fetchDeviceAccounts and
     * addPendingAccounts.
     */
    public static final int MSG_SYNC_ACCOUNTS = 7;

    /**
     * Acts on the second MSG_SYNC_ACCOUNTS only. count goes 0→1 (return), then 1→2, then is set to
     * -1 and processed; any later message is ignored. Each pending account is logged. Those not
     * already stored are reported as type "1005", which saveAccount keeps as "1003".
     */
    public static void handleSyncMessage(Message msg) {
        if (msg.what == MSG_SYNC_ACCOUNTS) {
            if (count == -1) return;
            ++count;
            // Both device id lookups have reported back
            if (count == 2) {
                count = -1;
            } else {
                return;
            }

            try {
                BehaviorBean bean = new BehaviorBean();
                AccountDao accountDao = AppDatabase.getInstance().getAccountDao();
                for (String id : pendingAccounts) {
                    List<String> temp = accountDao.getAccountByAccount(id);
                    bean.account = id;
                    bean.behavior_id = "behavior_0096";
                    BehaviorLogger.logOther("other", bean);
                    if (temp.contains(id)) continue;
                    DianchuSdk.getInstance().reportUserInfoDetailed(id + System.currentTimeMillis(), "", "", id, "1005", id, "");
                }
                // Set only when the loop finishes without an exception, so fetchDeviceAccounts
                // runs again otherwise.
                PreferManager.useDevice().set("get_accounts",
                        true);
                pendingAccounts.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sync messages received so far, or -1 once processing has run. It is static, so it holds for
     * the life of the process.
     */
    private static int count;

    /**
     * Marks login stage 6, notifies addiction with 1 after a successful login, and then posts to
     * the main handler. The welcome dialog is shown when any account is stored; otherwise the
     * login dialog. The DAO query runs on the calling thread.
     */
    public static void navigateAfterLogin(boolean isLoginSuc) {
        LoginService.loginStage = 6;
        AccountDao accountDao = AppDatabase.getInstance().getAccountDao();
        List<GameAccountBean> results = accountDao.getAccountByTimeSort();
        if (isLoginSuc) {
            DianchuSdk.getInstance().notifyAddiction(1);
        }

        if (results != null && results.size() > 0) {
            DianchuSdk.getInstance().getMainHandler().post(Navigator::showWelcomeDialog);
        } else {
            DianchuSdk.getInstance().getMainHandler().post(Navigator::showLoginDialog);
        }
    }

    /**
     * Picks a display name by type. "100" uses the phone number, which saveAccount stored masked.
     * "1002" and "1003" use the account. "-2" uses the short uid. Any other type uses the user
     * name, falling back to the short uid when it is empty.
     */
    public static String getAccountName(GameAccountBean bean) {
        String name = "";
        if ("100".equals(bean.getType())) {
            name = bean.getPhoneNum();
        } else if ("1002".equals(bean.getType())
                || "1003".equals(bean.getType())) {
            name = bean.getAccount();
        } else if ("-2".equals(bean.getType())) {
            name = buildShortAccount(bean.getUid());
        } else {
            name = bean.getUser_name();
            if (TextUtils.isEmpty(name)) {
                name = buildShortAccount(bean.getUid());
            }
        }
        return name;
    }

    /**
     * Prefixes "DC" to the uid's last six characters, so "1234567890" becomes "DC567890". A uid
     * shorter than six characters throws StringIndexOutOfBoundsException.
     */
    public static String buildShortAccount(String uid) {
        return "DC" + uid.substring(uid.length() - 6);
    }

    /**
     * Opens the privacy policy through the protocol service. Inside UserCenterActivity it uses the
     * non-translucent variant; elsewhere it uses the activity-form variant. It does nothing when
     * there is no protocol service.
     */
    public static void showPrivacyPolicy(Activity context) {
        IProtocolInnerService service = DianchuSdk.getInstance().getProtocolService();
        if (service == null) return;
        if (context instanceof UserCenterActivity) {
            service.showPrivacyPolicyNoTranslucent(context);
        } else {
            service.showPrivacyPolicyFormActivity(context);
        }
    }

    /**
     * Same dispatch as showPrivacyPolicy, for the user agreement.
     */
    public static void showUserAgreement(Activity context) {
        IProtocolInnerService service = DianchuSdk.getInstance().getProtocolService();
        if (service == null) return;
        if (context instanceof UserCenterActivity) {
            service.showUserAgreementNoTranslucent(context);
        } else {
            service.showUserAgreementFormActivity(context);
        }
    }

    /**
     * Same dispatch as showPrivacyPolicy, for the player party list.
     */
    public static void showPlayerPartyList(Activity context) {
        IProtocolInnerService service = DianchuSdk.getInstance().getProtocolService();
        if (service == null) return;
        if (context instanceof UserCenterActivity) {
            service.showPlayerPartyListNoTranslucent(context);
        } else {
            service.showPlayerPartyListFormActivity(context);
        }
    }

    /**
     * Same dispatch as showPrivacyPolicy, for the third party list.
     */
    public static void showThirdPartyList(Activity context) {
        IProtocolInnerService service = DianchuSdk.getInstance().getProtocolService();
        if (service == null) return;
        if (context instanceof UserCenterActivity) {
            service.showThirdPartyListNoTranslucent(context);
        } else {
            service.showThirdPartyListFormActivity(context);
        }
    }

    /**
     * On the mainland, the flag directly shows or hides the red point. Elsewhere, true turns it
     * on. False, when the SDK is enabled, queries order infos on a sub thread and shows the point
     * only if any are returned.
     */
    public static void refreshRedPoint(boolean isBindChineseAccount) {
        if (DianchuSdk.getInstance().isChineseMainland()) {
            DianchuSdk.getInstance().getMainHandler().post(() -> showRedPoint(isBindChineseAccount));
        } else {
            if (isBindChineseAccount) {
                DianchuSdk.getInstance().getMainHandler().post(() -> showRedPointOn());
            } else {
                if (!DianchuSdk.getInstance().isEnabled()) return;
                // The order query runs off the main thread. checkOrderRedPoint posts the float
                // ball update back to the main handler.
                UIHandler.INSTANCE.runOnSubThread(() -> {
                    checkOrderRedPoint();
                });
            }
        }
    }

    private static void showRedPoint(boolean isBindChineseAccount) {
        FloatBallManager.getInstance().setRedPointVisible(isBindChineseAccount);
    }

    private static void showRedPointOn() {
        FloatBallManager.getInstance().setRedPointVisible(true);
    }

    private static void checkOrderRedPoint() {
        List<OrderInfo> infos = DianchuSdk.getInstance().getOrderInfosIfEligible();
        DianchuSdk.getInstance().getMainHandler().post(() -> showRedPointForList(infos));
    }

    /**
     * Expects a non-null list; an empty list hides the point.
     */
    private static void showRedPointForList(List<OrderInfo> infos) {
        FloatBallManager.getInstance().setRedPointVisible(infos.size() > 0);
    }

    /**
     * A call made while syncing is false sets it to true and posts the current account's display
     * name to the SDK. Calls made while syncing is true return at once.
     */
    public static void syncAccountOnce() {
        if (syncing.get()) return;
        syncing.set(true);
        String name = AccountLoginManager.getAccountName(DianchuSdk.getInstance().getGameAccount());
        DianchuSdk.getInstance().postMessage(name, DianchuSdk.getInstance().getActivity());
    }

    public static AtomicBoolean syncing = new AtomicBoolean(false);
    public static boolean cancellationPending;
}
