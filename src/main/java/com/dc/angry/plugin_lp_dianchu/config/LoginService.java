/*
 * Drives the SDK login and turns its outcome into the task result the game waits on. login() picks
 * one route: the quick-login dialog, the relogin page after a manual logout, a fast login with the
 * stored account, the platform welcome dialog, the verify dialog, or the guest login page. Every
 * route except a successful fast login parks the game's IAwait in loginCallback. The pages and
 * dialogs later report back through onActivityForResult with request code 10020 and
 * RESULT_CODE_LOGIN. That call completes the parked callback once, or tells the SDK listener of an
 * account change when nothing is parked. The static floatBallShowCount and loginStage are shared
 * by all instances and decide whether onResume shows the float ball again and rechecks addiction.
 */
package com.dc.angry.plugin_lp_dianchu.config;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionHandler;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionManager;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.AbstractPluginLifecycle;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.ConsumptionTipsDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.QuickLoginTipsDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.response.AddictionBean;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginService extends AbstractPluginLifecycle{
    // 登录成功时返回的 resultCode
    public static final int RESULT_CODE_LOGIN = 10030;
    /**
     * Static, so it is shared across instances. showFloatBall moves it 0 to 1 to 2 and then it
     * stays at 2, so it never overflows; onResume only asks whether it is non-zero.
     */
    public static int floatBallShowCount = 0;
    /**
     * Holds the game's pending login await. Each hook route sets it, and onActivityForResult nulls
     * it after success, so a later login result is treated as an account switch instead.
     */
    private IAwait<GameAccountBean> loginCallback;
    /**
     * 登录阶段
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_NONE = 0;

    /**
     * In this code only showFloatBall (STATE_ONE) and startPlatformLogin (STATE_SIX) assign it,
     * and onResume reacts only to STATE_ONE.
     */
    public static int loginStage = STATE_NONE;

    public LoginService(){
        // Registration happens in the constructor, so every instance created is added as an SDK
        // listener.
        DianchuSdk.addListener(this);
    }

    @Override
    public void onResume(){
        // The ball is shown again only if it was shown before and the stage is still STATE_ONE;
        // after startPlatformLogin sets STATE_SIX it stays hidden until showFloatBall runs again.
        if(floatBallShowCount != 0){
            //浮球已展示过，恢复时重新展示
            if(STATE_ONE == loginStage){
                Agl.i( "dianchuSDK>>>: add float ball form on resume");
                showFloatBall();
            }
        }
        //1 秒后重新检查防沉迷状态
        if(loginStage == STATE_ONE){
            // The recheck is scheduled for 1000 ms later only when addiction data exists, its
            // identity type is not 3, and the user can still play; otherwise nothing is posted.
            AddictionBean.DataEntity addictionEntity = DianchuSdk.getInstance().getAddictionData();
            if(addictionEntity != null && addictionEntity.getIdentity_type() != 3){
                if(addictionEntity.isCan_still_play()){
                    DianchuSdk.getInstance().getMainHandler().postDelayed(()->checkAddiction(),1000);
                }
            }
        }
    }
    private static void checkAddiction(){
        DianchuSdk.getInstance().checkUserAddiction();
    }
    /**
     * 模拟登录成功，直接返回 resultCode 为 RESULT_CODE_LOGIN 的 result
     */
    public void simulateLoginResult(){
        // onActivityForResult never reads the Intent, so a null one is accepted.
        onActivityForResult(10020, RESULT_CODE_LOGIN, null);
    }

    //各种登录逻辑的最终返回点
    @Override
    public void onActivityForResult(int reqCode, int resultCode, Intent data){
        Agl.i( "dianchuSDK>>> DianchuLoginService-onActivityForResult():");
        // Only this exact request/result pair is handled; any other pair is ignored.
        if (reqCode == 10020 && resultCode == RESULT_CODE_LOGIN) {
            GameAccountBean accountInfo = null;
            AccountLoginManager.syncing.set(false);
            // accountInfo is used below without a null check, so the SDK must already hold a game
            // account when this result arrives.
            accountInfo = DianchuSdk.getInstance().getGameAccount();
            // Reset before checkUserAddiction below, so the new check does not start from the
            // previous account's remaining time.
            AddictionHandler.remainingSeconds = 0;
            //账号注销待处理时，登录成功后上报取消注销事件
            if (AccountLoginManager.cancellationPending && DianchuSdk.getInstance().getBigDataMonitorService() != null) {
                Map params = new HashMap();
                String ip = "";
                // Without a device service the reported ip stays an empty string.
                if(DianchuSdk.getInstance().getDeviceService() != null){
                    ip = DianchuSdk.getInstance().getDeviceService().getIpAddress();
                }
                JSONObject data_params = new JSONObject();
                data_params.put("user_id",accountInfo.getUid());
                data_params.put("ip",ip);
                params.put("event_name","user_cancellation_cancel");
                params.put("event_payload",data_params.toJSONString());
                DianchuSdk.getInstance().getBigDataMonitorService().doMonitor("client_sdk_event", params);
            }
            // Cleared whether or not the event was sent; if the monitor service was missing, the
            // cancel event is simply not reported.
            AccountLoginManager.cancellationPending = false;
            Agl.i( "dianchuSDK>>>"+accountInfo.getAccount()+" request addication and show login success tips");
            //请求addication接口
            DianchuSdk.getInstance().checkUserAddiction();
            //快速登录时不展示浮球
            if(!DianchuSdk.getInstance().isQuickLogin()) {
                Agl.i("dianchuSDK>>>add float ball for activity result");
                showFloatBall();
                // Outside the mainland, the unpaid-order check is scheduled 5000 ms later and the
                // account name is posted as a message.
                if (!DianchuSdk.getInstance().isChineseMainland()) {
                    //5s 后检查未消耗订单
                    DianchuSdk.getInstance().getMainHandler().postDelayed(() -> LoginService.this.showAddictionTipsDelayed(), 5*1000);
                    String message = AccountLoginManager.getAccountName(accountInfo);
                    DianchuSdk.getInstance().postMessage(message, DianchuSdk.getInstance().getActivity());
                }
            }
            // Clearing this flag keeps the next login() from taking the manual-logout relogin
            // route.
            PreferManager.set("dc_logout_btn_flag", false);
            // A pending game callback is completed exactly once and then nulled. With no callback
            // but a listener, the result is reported as an account change. With neither, only the
            // logs and earlier steps run.
            if(loginCallback!=null){
                Agl.i("dianchuSDK>>>"+accountInfo.getUser_name()+" notification game login success");
                loginCallback.onSuccess(accountInfo);
                loginCallback = null;
                BehaviorBean behaviorBean = new BehaviorBean();
                behaviorBean.uid = accountInfo.getUid();
                //埋点
                BehaviorLogger.logEnd(behaviorBean);
            }else if (DianchuSdk.getInstance().getSdkListener() != null){
                Agl.i("dianchuSDK>>>checkout account is success...");
                BehaviorBean behaviorBean = new BehaviorBean();
                behaviorBean.uid = accountInfo.getUid();
                //埋点
                BehaviorLogger.logEnd(behaviorBean);
                DianchuSdk.getInstance().getSdkListener().onAccountChanged(accountInfo);
            }
        }
    }

    //开启检查时在子线程查询未消耗订单
    private void showAddictionTipsDelayed() {
        // When the SDK is disabled, no order query or dialog happens.
        if (!DianchuSdk.getInstance().isEnabled()) {
            return;
        }
        // The order query runs off the main thread; handleUnpaidOrders posts the dialog back to
        // the main handler.
        UIHandler.INSTANCE.runOnSubThread(() -> handleUnpaidOrders());
    }

    private static void handleUnpaidOrders() {
        // The returned list is used without a null check. An empty list shows nothing.
        List<OrderInfo> orderList = DianchuSdk.getInstance().getOrderInfosIfEligible();
        if(orderList.size() > 0){
            // The orders are stored in the SDK before the dialog is posted.
            DianchuSdk.getInstance().setOrderInfos(orderList);
            DianchuSdk.getInstance().getMainHandler().post(() -> showUnpaidDialog());
        }
    }

    private static void showUnpaidDialog() {
        DialogManager.getInstance().showDialog(new ConsumptionTipsDialog());
    }
    /**
     * 登录SDK
     */
    public ITask<GameAccountBean> login(){
        //快速登录
        if(DianchuSdk.getInstance().isQuickLogin()){
            // Quick login wins over every other route. Its task parks the await and opens the
            // quick-login dialog. This route never shows the float window and never calls
            // markInitialized.
            return Tasker.empty()
                    .<GameAccountBean>hookMap(this::startUcenterLogin)
                    .toTask();
        }
        //唤起电初浮窗
        DianchuSdk.getInstance().showFloatWindow();
        //cp侧手动退出登录
        if(PreferManager.get("dc_logout_btn_flag", false)){
            // Taken when the game side logged out manually; the login page opens without marking
            // the SDK initialized.
            return Tasker.empty().<GameAccountBean>hookMap(this::startRelogin).toTask();
        }
        //标记初始化完成
        DianchuSdk.getInstance().markInitialized();
        //使用自动登录的方式完成登录
        return startAutoLogin();
    }

    private void startUcenterLogin(Object o, IAwait await) {
        // Success arrives later through onActivityForResult; only the dialog's error callback
        // fails the task here.
        this.loginCallback = await;
        DianchuSdk.getInstance().hideFloatWindow();
        DianchuSdk.getInstance().getMainHandler().post(() -> showUcenterLoginDialog(await));
    }

    private static void onUcenterError(IAwait a, ErrorBean error) {
        // The dialog's pluginCode is carried into the LOGIN_UCENTER_ERROR exception.
        a.onError(ILoginService.LoginExFactory.LOGIN_UCENTER_ERROR.create(error.pluginCode));
    }

    private static void showUcenterLoginDialog(IAwait a) {
        DialogManager.getInstance().showDialog(new QuickLoginTipsDialog(
                DianchuSdk.getInstance().getActivity(), r -> onUcenterError(a, r)));
    }

    private void startRelogin(Object o, IAwait await) {
        this.loginCallback = await;
        DianchuSdk.getInstance().hideFloatWindow();
        AccountLoginManager.navigateAfterLogin(false);
    }

    private ITask<GameAccountBean> startAutoLogin() {
        GameAccountBean account = DianchuSdk.getInstance().getGameAccount();
        // This runs on a sub thread alongside the route choice below, so notifyExit may happen
        // before or after a route starts.
        UIHandler.INSTANCE.runOnSubThread(()->refreshAccountIfNeeded());
        // Route order: a current account gives fast login, then a stored account of type "1003"
        // gives the welcome dialog, then silent login gives the verify dialog, and otherwise the
        // login page opens.
        if(account != null){
            //已有登录账号时快速登录
            return fastLogin(account);
        }
        // This database query runs on the thread that called login().
        List<GameAccountBean> accountByType = AppDatabase.getInstance().getAccountDao().getAccountByType("1003");
        if (accountByType != null && accountByType.size() > 0) {
            return Tasker.empty()
                    .<GameAccountBean>hookMap(this::startPlatformLogin)
                    .toTask();
        }
        if(DianchuSdk.getInstance().isUserSilentLogin()){
            return Tasker.empty()
                    .<GameAccountBean>hookMap(this::startVerifyLogin)
                    .toTask();
        }
        return Tasker.empty()
                .<GameAccountBean>hookMap(this::startGuestLogin)
                .toTask();
    }

    private static void refreshAccountIfNeeded() {
        if(DianchuSdk.getInstance().isAccountLogin()){
            DianchuSdk.getInstance().notifyExit();
        }
    }

    private void startPlatformLogin(Object o, IAwait await) {
        this.loginCallback = await;
        DianchuSdk.getInstance().hideFloatWindow();
        // STATE_SIX keeps onResume from reshowing the float ball until a later showFloatBall sets
        // STATE_ONE.
        loginStage = STATE_SIX;
        DianchuSdk.getInstance().getMainHandler().post(Navigator::showWelcomeDialog);
    }

    private void startVerifyLogin(Object o, IAwait callback) {
        this.loginCallback = callback;
        DianchuSdk.getInstance().hideFloatWindow();
        DianchuSdk.getInstance().getMainHandler().post(() -> showVerifyDialog());
    }

    private static void showVerifyDialog() {
        // Unlike the quick-login route, no error callback is passed, so this dialog never fails
        // the task itself.
        DialogManager.getInstance().showDialog(new QuickLoginTipsDialog(
                DianchuSdk.getInstance().getActivity(), null));
    }

    private void startGuestLogin(Object o, IAwait await) {
        this.loginCallback = await;
        DianchuSdk.getInstance().hideFloatWindow();
        DianchuSdk.getInstance().getMainHandler().post(() -> openLoginPage());
    }

    private static void openLoginPage() {
        AccountLoginManager.navigateAfterLogin(false);
    }

    private ITask<GameAccountBean> fastLogin(GameAccountBean accountInfo){
        //埋点
        BehaviorLogger.logRequestOptionalAccount("", "usercenter/client/FastLogin", "behavior_0100", "-3", accountInfo.getAccount());
        // Two steps: the hook completes with the server ResultBean, then taskMap picks the next
        // task from its code.
        return Tasker.empty()
                .<ResultBean>hookMap((o, await) -> loginWithAccount(accountInfo, o, await))
                .taskMap(r -> this.handleFastLoginResult(accountInfo, r))
                .toTask();
    }

    private static void loginWithAccount(GameAccountBean accountInfo, Object o, IAwait await) {
        // Only the success callback is wired; null is passed for the other argument.
        DianchuSdk.getInstance().handleLoginResult(accountInfo, await::onSuccess, null);
    }

    private ITask handleFastLoginResult(GameAccountBean account, ResultBean r) {
        DianchuSdk.getInstance().hideFloatWindow();
        // Code 0 requires a JSON body with a "data" object holding longe_token. The token, the
        // current time as last login and delete=false are written to the in-memory account and to
        // the database.
        if(r.getCode() == 0){
            AddictionManager.callCount = 0;
            String data = r.getBody();
            JSONObject jsonObject = JSON.parseObject(data);
            JSONObject data1 = jsonObject.getJSONObject("data");
            String longe_token = data1.getString("longe_token");
            account.setLonge_token(longe_token);
            account.setLast_login_time(System.currentTimeMillis());
            account.setDelete(false);
            //here to set longetoken to game account
            DianchuSdk.getInstance().setGameAccount(account);
            // 写入数据库
            AppDatabase.getInstance().getAccountDao().updateAccount(account);
            // Fast login is reached only when not in quick login, so the float ball is shown
            // without the quick-login check used in onActivityForResult.
            showFloatBall();
            Agl.i("dianchuSDK>>>add float ball ... from first login success");
            String message = AccountLoginManager.getAccountName(account);
            if(!DianchuSdk.getInstance().isChineseMainland()){
                DianchuSdk.getInstance().postMessage(message,DianchuSdk.getInstance().getActivity());
            }
            Agl.i("dianchuSDK>>>auto login success and request addication api");
            //请求addication接口
            DianchuSdk.getInstance().checkUserAddiction();
            BehaviorBean behaviorBean = new BehaviorBean();
            behaviorBean.uid = account.getUid();
            //埋点
            BehaviorLogger.logEnd(behaviorBean);
            //5s 后检查未消耗订单
            DianchuSdk.getInstance().getMainHandler().postDelayed(() -> this.showAddictionTipsDelayed(), 5*1000);
            // The game's task completes directly here; loginCallback is not set, so a later
            // onActivityForResult goes to onAccountChanged.
            return await -> notifyLoginSuccess(account, await);
        }else if(r.getCode() == 389 || r.getCode() == 341
                || 343 == r.getCode()
                || 344 == r.getCode()
                || 345 == r.getCode()
                || 346 == r.getCode()
                || 347 == r.getCode()) {
            //这些错误码只保留回调，不再打开登录页
            return Tasker.empty()
                    .<GameAccountBean>hookMap(this::holdLoginCallback)
                    .toTask();
        } else {
            // Codes 389, 341 and 343 to 347 only park the callback and open nothing. Any other
            // non-zero code parks it and opens the login page, so either way completion waits for
            // onActivityForResult.
            return Tasker.empty()
                    .<GameAccountBean>hookMap(this::startLoginPage)
                    .toTask();
        }
    }

    private static void notifyLoginSuccess(GameAccountBean account, IAwait await) {
        await.onSuccess(account);
    }

    private void holdLoginCallback(Object o, IAwait await) {
        LoginService.this.loginCallback = await;
    }

    private void startLoginPage(Object o, IAwait await) {
        LoginService.this.loginCallback = await;
        AccountLoginManager.navigateAfterLogin(false);
    }


    public void showFloatBall() {
        // Example: the first call moves 0 to 1, the second moves 1 to 2, and later calls leave 2.
        // Every call sets STATE_ONE.
        if(floatBallShowCount == 0){
            floatBallShowCount = 1;
        } else if(floatBallShowCount == 1){
            floatBallShowCount = 2;
        }
        loginStage = STATE_ONE;
        // The view appears 16 ms later on the main handler, never synchronously.
        DianchuSdk.getInstance().getMainHandler().postDelayed(() -> showFloatBallView(),16);
    }

    private static void showFloatBallView() {
        com.dc.angry.plugin_lp_dianchu.base.FloatBallManager.getInstance().show();
        // Shows the ball and refreshes its red point together.
        DianchuSdk.getInstance().updateFloatRedPoint();
    }


}
