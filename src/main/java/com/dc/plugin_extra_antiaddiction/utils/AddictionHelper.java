/*
 * Talks to the anti-addiction backend and manages an on-screen countdown overlay. The two request
 * methods each build a gateway request inside a task chain, send it through the gateway service
 * found at construction, and map the JSON reply into a ResponseBean. The overlay method adds a
 * single countdown view to the activity's content FrameLayout and drives it with a TimerHandler.
 * When the count runs out, the overlay notifies the worker handler and removes itself;
 * removeFloatVerification stops the timer and removes the view early. A static flag records
 * whether the overlay is showing and is shared by every instance.
 */
package com.dc.plugin_extra_antiaddiction.utils;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.plugin_extra_antiaddiction.R;
import com.dc.plugin_extra_antiaddiction.bean.ResponseBean;
import com.dc.plugin_extra_antiaddiction.bean.UserAuthBean;
import com.dc.plugin_extra_antiaddiction.view.StackViewTouchListener;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

/**
 * @Comments 防沉迷帮助类
 */

public class AddictionHelper {
    /**
     * Seed for the TimerHandler; currentTime writes each remaining second back here, but
     * addFloatVerification replaces the timer's value with pauseTime before the first tick.
     */
    private long intoVerificationTime = 10;
    private TimerHandler mTimerHandler;
    /**
     * Static, so one flag is shared by all instances; it is set when the overlay is added and
     * cleared when either removal path takes the view away.
     */
    private static boolean verificationTipsIsShow = false;
    private IAndroidService mAndroidService;
    private IGatewayService mGatewayService;
    /**
     * Receives message 3 when the countdown finishes; it may be null, in which case finishing only
     * removes the overlay.
     */
    private Handler mWorkerHandler;

    public AddictionHelper(Handler workerHandler) {
        mWorkerHandler = workerHandler;
        mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
    }

    /**
     * 上传认证信息
     *
     * @param bean 认证信息
     * @return 认证结果
     */
    public ITask<ResponseBean> uploadAuthInfo(final UserAuthBean bean) {
        // The request is built lazily inside the task and sent via distribute; the reply body's
        // code and data fields become the ResponseBean, and the third field is always empty here.
        return Tasker.just(() -> {
            IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
            requestInfo.servicePath = "anti-addiction";
            requestInfo.httpPath = "/user/RetailRegister";
            requestInfo.setBody(JSON.toJSONString(bean));
            return requestInfo;
        }).taskMap(requestInfo -> mGatewayService.distribute(requestInfo)).map(responseInfo -> {
            JSONObject data = JSON.parseObject(responseInfo.body);
            int jsonResponseCode = data.getIntValue("code");
            String jsonResponseData = data.getString("data");
            return new ResponseBean(jsonResponseCode, jsonResponseData, "");
        }).toTask();
    }

    /**
     * 是否可以玩游戏
     */
    public ITask<ResponseBean> isAllowToPlay(final String accountId) {
        return Tasker.just(() -> {
            IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();
            requestInfo.servicePath = "anti-addiction";
            requestInfo.httpPath = "game/IsUserAllowToPlay";
            JSONObject param = new JSONObject();
            param.put("account_id", accountId);
            requestInfo.setBody(param.toJSONString());
            return requestInfo;
        }).taskMap(requestInfo -> mGatewayService.distribute(requestInfo)).map(responseInfo -> {
            // Unlike uploadAuthInfo, the info field fills the second slot and the data object is
            // re-serialised into the third.
            JSONObject data = JSON.parseObject(responseInfo.body);
            int jsonResponseCode = data.getIntValue("code");
            String jsonResponseInfo = data.getString("info");
            JSONObject jsonObject = data.getJSONObject("data");
            return new ResponseBean(jsonResponseCode, jsonResponseInfo, jsonObject == null ? "{}" : jsonObject.toJSONString());
        }).toTask();
    }


    /**
     * 防沉迷游戏倒计时浮层
     */
    public void addFloatVerification(final boolean is18, int pauseTime) {
        View view = mAndroidService.getActivity().findViewById(android.R.id.content);
        if (view instanceof FrameLayout) {
            FrameLayout root = ((FrameLayout) view);
            // 如果已经有浮层了，不添加多余的浮层。
            if (root.findViewById(R.id.floatview_root) != null) {
                return;
            }
            View floatView = View.inflate(mAndroidService.getActivity(), R.layout.view_float_verification, null);
            TextView viewFloatTimeTv1 = (TextView) floatView.findViewById(R.id.view_float_account_tv);
            ViewCalculateUtil.setTextSize(viewFloatTimeTv1, 28);
            final TextView viewFloatTimeTv = (TextView) floatView.findViewById(R.id.view_float_time_tv);
            ViewCalculateUtil.setTextSize(viewFloatTimeTv, 28);
            TextView viewFloatVerificationTv = (TextView) floatView.findViewById(R.id.view_float_verification_tv);
            ViewCalculateUtil.setTextSize(viewFloatVerificationTv, 28);
            // Width follows the content and height is scaled from 54 units by UIUtils; the view
            // sits at the top-start corner of the content view.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    UIUtils.getInstance(mAndroidService.getActivity()).getWidth(54));
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            floatView.setLayoutParams(layoutParams);
            String tips;
            if (!is18) {
                tips = mAndroidService.getActivity().getResources().getString(R.string.str_addiction_float_un_verification);

            } else {
                tips = mAndroidService.getActivity().getResources().getString(R.string.str_addiction_float_18);

            }
            root.addView(floatView);
            verificationTipsIsShow = true;
            floatView.setOnTouchListener(new StackViewTouchListener(floatView, UIUtils.getUIUtils().getWidth(18) / 4));
            viewFloatTimeTv1.setText(tips);

            // Only a weak reference goes to the timer; if the text view is collected, the timer
            // stops without calling finished, leaving the overlay and the flag as they are.
            WeakReference<TextView> reference = new WeakReference<>(viewFloatTimeTv);
            // The handler binds to the calling thread's Looper, so both callbacks run on the
            // thread that called this method and can touch the views directly.
            mTimerHandler = new TimerHandler(intoVerificationTime, reference, new TimerHandler.CallBack() {
                @Override
                public void finished() {
                    if (mWorkerHandler != null) {
                        mWorkerHandler.sendEmptyMessage(3);
                    }
                    root.removeView(floatView);
                    verificationTipsIsShow = false;
                }

                @Override
                public void currentTime(long time) {
                    intoVerificationTime = time;
                    // Example: time 125 gives second 5 and minute 2, shown as （02: 05）; minutes
                    // wrap at 60, so whole hours are not shown.
                    int second = (int) (time % 60);
                    int minute = (int) (time / 60 % 60);
                    String strMinute;
                    String strSecond;
                    strMinute = minute <= 9 ? "0" + minute : String.valueOf(minute);
                    strSecond = second <= 9 ? "0" + second : String.valueOf(second);
                    viewFloatTimeTv.setText(MessageFormat.format("（{0}: {1}）", strMinute, strSecond));
                }
            });
            // pauseTime overrides the constructor value; a pauseTime of 0 makes the first tick go
            // to -1 and finish at once.
            mTimerHandler.setTime(pauseTime);
            // 开启倒计时
            mTimerHandler.sendEmptyMessage(17);
        }
    }

    /**
     * 移除防沉迷游戏倒计时浮层
     */
    public void removeFloatVerification() {
        // Clearing pending ticks first means finished never runs on this path, so message 3 is not
        // sent to the worker handler.
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }
        View floatViewRoot = mAndroidService.getActivity().findViewById(android.R.id.content);
        if (floatViewRoot instanceof FrameLayout) {
            FrameLayout root = ((FrameLayout) floatViewRoot);
            View floatView = root.findViewById(R.id.floatview_root);
            // The flag is cleared only if an overlay was actually found.
            if (floatView != null) {
                verificationTipsIsShow = false;
                root.removeView(floatView);
            }
        }
    }

    public boolean isVerificationTipsIsShow() {
        return verificationTipsIsShow;
    }
}
