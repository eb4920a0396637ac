/*
 * Binds a third-party social account to the current user and fetches user info. bindSocial logs a
 * behavior event and runs the social login. With the returned uid and token it fills params and
 * calls socialLoginWithUserCenter. That method posts a marker, sends the bind request and logs out
 * of the social service afterwards. When isGameId104 is true, the WSY endpoints are used for both
 * binding and user info. getUserInfo stores the parsed data entity in DianchuSdk and posts flag 2,
 * or posts error 889 when no data can be read.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BindSocialModel extends Model<String> {


    public BindSocialModel(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    /**
     * With a null login service the method returns before logging or posting anything.
     */
    public void bindSocial(UsercenterRvBean usercenterRvBean, String longe_token, ISocialLoginService loginService, Activity mActivity, String pageName, String behaviorType) {
        if (loginService == null) {
            return;
        }
        // The business_jump event is logged before the social login starts, tagged with the
        // caller's behaviorType.
        BehaviorBean logProcessing = new BehaviorBean(pageName, "", "business_jump", "behavior_1012");
        logProcessing.loginAndPayType = behaviorType;
        BehaviorLogger.logProcessing(logProcessing);
        loginService.login(mActivity).await(new ApiCallback<ISocialLoginService.UidAndToken>(this) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken UidAndToken) {
                // params is filled only inside the callback, after the asynchronous social login
                // has produced a uid and token.
                params.clear();
                params.put("social_token", UidAndToken.token);
                params.put("social_uid", UidAndToken.uid);
                if (UidAndToken.attach != null) {
                    params.put("attach", UidAndToken.attach);
                }
                params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
                // clickType is what is sent as login_type_id; loginType is used only for the
                // behavior log below.
                String loginTypeId = usercenterRvBean.clickType;
                // Outside the WSY flow, login type 132 is sent as 161
                boolean replaceLoginType = "132".equals(usercenterRvBean.clickType) && !DianchuSdk.getInstance().isGameId104();
                if (replaceLoginType) {
                    loginTypeId = "161";
                }
                params.put("login_type_id", loginTypeId);
                params.put("longe_token", longe_token);
                // The logged endpoint is chosen by the same isGameId104 test as the request
                // itself, so the log matches the endpoint called.
                BehaviorLogger.logRequestWithLoginType(pageName, DianchuSdk.getInstance().isGameId104() ?
                                "usercenter/client/WSYSocialBind" : "usercenter/client/SocialBind",
                        "behavior_0100", usercenterRvBean.loginType);
                // A weak reference keeps the pending request from holding the Activity; if it has
                // been collected, the social logout is skipped.
                WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(mActivity);
                socialLoginWithUserCenter(params, usercenterRvBean, loginService, activityWeakReference);

            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void socialLoginWithUserCenter(Map<String, Object> userCenterparams, UsercenterRvBean usercenterRvBean, ISocialLoginService loginService, WeakReference<Activity> activityWeakReference) {
        // The (null, 4) bean is posted before the request is sent, so observers receive it ahead
        // of the bind result.
        getBaseViewModel().getResultLiveData().postValue(new ResponseBean<String>(null, 4));
        DianchuSdk.getInstance().requestUserCenter(userCenterparams, DianchuSdk.getInstance().isGameId104() ?
                "usercenter/client/WSYSocialBind" :
                "usercenter/client/SocialBind")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        // Logout is attempted here and again in onFinished, each time only while
                        // the Activity is still alive.
                        Activity activity = activityWeakReference.get();
                        if (activity != null) {
                            loginService.logout(activity);
                        }
                        // The result carries the clicked login type and the request path.
                        getBaseViewModel().getResultLiveData().postValue(new ResponseBean<String>(usercenterRvBean.clickType, resultBean.httpPath));
                    }

                    @Override
                    public void onFinished() {
                        Activity activity = activityWeakReference.get();
                        if (activity != null) {
                            loginService.logout(activity);
                        }
                    }
                });
    }


    /**
     * An empty or null token logs a message and returns, posting nothing to either LiveData.
     */
    public void getUserInfo(String longe_token, String pageName) {
        if (TextUtils.isEmpty(longe_token)) {
            Agl.i("UserCenterModel", "longe_token is  null ...");
            return;
        }
        params.clear();
        params.put("longe_token", longe_token);
        String url = DianchuSdk.getInstance().isGameId104() ? "usercenter/dcsdk/GetWSYUserInfo" :
                "usercenter/dcsdk/GetUserInfo";
        BehaviorLogger.logRequest(pageName, url, "behavior_0100");
        DianchuSdk.getInstance().requestUserCenter(params, url).await(new ApiCallback<ResultBean>(this) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<String> responseBean = new ResponseBean<>();
                // The raw JSON body is kept on the response even though it is also parsed below.
                responseBean.body = resultBean.getBody();
                UserNricInfoBean userNricInfoBean = fromJson(resultBean.getBody(), UserNricInfoBean.class);
                if (userNricInfoBean != null) {
                    UserNricInfoBean.DataEntity dataEntity = userNricInfoBean.getData();
                    if (dataEntity != null) {
                        DianchuSdk.getInstance().setUserNricInfo(dataEntity);
                        responseBean.requestPath = resultBean.httpPath;
                        // Flag 2 tells observers of the shared result LiveData that this is a
                        // user-info result.
                        responseBean.flag = 2;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);
                        return;
                    }
                }
                // Reached when the body does not parse or has no data entity; error 889 carries
                // the server info and the sdk_getdata_empty string.
                ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                errorBean.requestPath = resultBean.httpPath;
                getBaseViewModel().getErrorLiveData().postValue(errorBean);
            }
        });
    }
}
