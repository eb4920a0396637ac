/*
 * Runs four login flows for one page and hands results to the inherited success callback:
 * account-and-password login, third-party social login, login with a stored game account, and
 * device login. Each flow logs a request behavior under pageName, posts to a user-center path
 * through DianchuSdk, reports the returned uid and tokens back to DianchuSdk, and may delete a
 * local account row. Replies with no parsed data become an 889 error through accessError, and
 * request errors are logged as dc_login_error events. The inherited params map is shared by all
 * flows, so each flow that fills it clears it first.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialLoginCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

import java.util.List;
import java.util.Map;

public class QuickLoginPresenter extends BasePresenter<GameAccountBean> implements SocialLoginCallback {

    /**
     * Page tag given to every BehaviorLogger call, so request logs are attributed to the page that
     * created this presenter.
     */
    private String pageName;

    public QuickLoginPresenter(SuccessCallback<GameAccountBean> callback, String tag) {
        super(callback);
        pageName = tag;
    }

    @Override
    public void saveAccount(String user, String pwd) {
        // Clears entries left by an earlier flow on the shared map; the password goes out only as
        // its MD5 string, while the plain value is kept for the report below.
        params.clear();
        params.put("account", user);
        params.put("password", EncryptUtils.encryptMD5ToString(pwd));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        BehaviorLogger.logRequestDetail(pageName, "usercenter/client/LoginKowloonPavilion", "behavior_0100", "1002", user);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/LoginKowloonPavilion").await(new ApiCallback<ResultBean>(callback) {

            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean result = new ResponseBean<>();
                // fromJson parses the body into QuickGameBean; a null bean and a bean with null
                // data are both treated as an empty reply.
                QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                //如果返回数据为空   直接返回错误
                if (bean == null || bean.getData() == null) {
                    // Builds error 889 from the server info plus an empty-data string resource;
                    // requestPath lets the error be traced to this endpoint.
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    callback.accessError(errorBean);
                    return;
                }
                QuickGameBean.DataEntity body = bean.getData();
                // Flag 3 sets this password login apart from the social login result, which uses
                // flag 2.
                result.flag = 3;
                // Reports the returned uid and tokens with type "1002", using the account as both
                // name and account, and passing the plain password.
                DianchuSdk.getInstance().reportUserInfoDetailed(body.getUid(), body.getLonge_token(), body.getRefresh_token(), user, "1002", user, pwd);
                // Removes every locally stored account for this user whose type is "1003", one uid
                // at a time; an empty list deletes nothing.
                List<String> uidFast = AppDatabase.getInstance().getAccountDao().getGameAccountBeanByAccountAndType(user, "1003");
                for (String uid : uidFast) {
                    AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                }

                result.requestPath = "usercenter/client/LoginKowloonPavilion";

                callback.onSuccess(result);
            }

            @Override
            public void onErrorResult(ErrorBean error) {
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", "9longe");
            }
        });
    }

    @Override
    public void loginWithSocial(final SocialLoginBean bean, final ISocialLoginService service, final Activity activity) {
        DianchuSdk.getInstance().setLoginAccount("", bean.loginType);
        BehaviorBean behaviorBean = new BehaviorBean(pageName, "", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = bean.loginType;
        BehaviorLogger.logProcessing(behaviorBean);

        // service.login runs the provider's authorization on the activity; the server request is
        // only built once it returns a uid and token.
        service.login(activity).await(new ApiCallback<ISocialLoginService.UidAndToken>(callback) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken uidAndToken) {

                // A null attach keeps whatever bean.attach already held, and that value is what
                // goes into params below.
                if (uidAndToken.attach != null) {
                    bean.attach = uidAndToken.attach;
                }
                ISocialLoginService.UserInfo userInfo = uidAndToken.getUserInfo();
                // The provider email is kept on bean so submitSocialLogin can fall back to it as
                // the nickname.
                bean.email = userInfo.getUserEmail();
                params.clear();
                params.put("social_token", uidAndToken.token);
                params.put("social_uid", uidAndToken.uid);
                params.put("attach", bean.attach);
                String type = bean.loginType;
                // Example: loginType "132" with isGameId104 false sends login_type_id "161"; in
                // game 104, or for any other type, the value is sent unchanged. bean.loginType
                // itself is never rewritten.
                if ("132".equals(bean.loginType) && !DianchuSdk.getInstance().isGameId104()) {
                    type = "161";
                }
                params.put("login_type_id", type);
                params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
                params.put("device_type", Build.MODEL);
                params.put("device_os", "android");

                BehaviorLogger.logRequestWithLoginType(pageName, "usercenter/client/SocialLogin", "behavior_0100", bean.loginType);

                submitSocialLogin(service, params, bean, activity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            //错误日志上报 = 授权时 dc_login_error
            @Override
            public void onErrorResult(ErrorBean error) {
                // Tags the authorization failure with the login type and the path "Authorization",
                // so it is told apart from a server request error.
                error.loginType = bean.loginType;
                error.requestPath = "Authorization";
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", bean.sociaType);
            }
        });
    }

    /**
     * Posts the social credentials to usercenter/client/SocialLogin and turns the reply into a
     * flag-2 success; params1 is the shared map filled by loginWithSocial.
     */
    private void submitSocialLogin(final ISocialLoginService service, Map<String, Object> params1,
                                   final SocialLoginBean bean, final Activity activity) {
        DianchuSdk.getInstance().requestUserCenter(params1, "usercenter/client/SocialLogin").await(new ApiCallback<ResultBean>(callback) {

            @Override
            public void onResult(ResultBean resultBean) {
                QuickGameBean bean1 = fromJson(resultBean.getBody(), QuickGameBean.class);
                // Logs out of the provider before the data check, so the provider session ends
                // even when the reply is empty.
                service.logout(activity);
                if (bean1 == null || bean1.getData() == null) {
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = "usercenter/client/SocialLogin";
                    callback.accessError(errorBean);
                    return;
                }
                ResponseBean responseBean = new ResponseBean<>();
                responseBean.flag = 2;
                bean1.loginType = bean.loginType;
                QuickGameBean.DataEntity data = bean1.getData();
                // The nickname defaults to the provider email, or an empty string when there is
                // none.
                String nickName = TextUtils.isEmpty(bean.email) ? "" : bean.email;
                // Compares the unmapped bean.loginType, so a "132" login sent as "161" still takes
                // this branch. For these types data.attach is itself a JSON string that is parsed
                // a second time; a parse failure is printed and leaves the email nickname in
                // place.
                if (bean.loginType.equals("132") || bean.loginType.equals("161")) {
                    try {
                        JSONObject attach = JSONObject.parseObject(JSONObject.parseObject(resultBean.getBody()).getJSONObject("data").getString("attach"));
                        nickName = attach.getString("nickname");
                        data.setUserName(nickName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DianchuSdk.getInstance().reportUserInfo(data.getUid(), data.getLonge_token(), data.getRefresh_token(), nickName, bean1.loginType);

                responseBean.requestPath = resultBean.httpPath;
                // 源账号删除 登录成功
                AppDatabase.getInstance().getAccountDao().deleteAccountByUid(bean.accountUid);
                callback.onSuccess(responseBean);

            }

            @Override
            public void onFinished() {
                // Also logs out from ApiCallback's finish hook, so logout can run a second time
                // after onResult has already called it.
                service.logout(activity);
            }

            @Override
            public void onErrorResult(ErrorBean result) {
                result.loginType = bean.loginType;
                LoginEventDelegate.logLoginThirdError(result.body, "dc_login_error", bean.sociaType);
            }
        });
    }

    /**
     * 快捷登录
     */
    @Override
    public void onGameAccountSelected(final GameAccountBean accountBean) {
        BehaviorLogger.logRequestWithLoginType(pageName, "usercenter/client/FastLogin", "behavior_0100", "-3");
        // handleLoginResult sends the request for the stored account and calls onQuickLoginResult
        // with the reply on success; callback is handed to it as well.
        DianchuSdk.getInstance().handleLoginResult(accountBean, resultBean -> onQuickLoginResult(accountBean, resultBean), callback);
    }

    private void onQuickLoginResult(GameAccountBean accountBean, ResultBean resultBean) {
        // Reads longe_token and refresh_token straight from the raw body instead of through
        // QuickGameBean, so the body has to contain a data object.
        JSONObject data = JSON.parseObject(resultBean.getBody()).getJSONObject("data");
        String loggerToken = data.getString("longe_token");
        String refreshToken = data.getString("refresh_token");
        // Unlike the other flows, this response carries the selected GameAccountBean itself.
        ResponseBean result = new ResponseBean<>(accountBean, 1);
        result.requestPath = resultBean.httpPath;
        //上报用户信息
        DianchuSdk.getInstance().reportUserInfoDetailed(accountBean.getUid(), loggerToken, refreshToken, accountBean.getUser_name(), accountBean.getType(), accountBean.getAccount(), "");
        callback.onSuccess(result);
    }

    @Override
    public void sendVerifyCode(String user) {
        // The user argument is not sent anywhere; it is forwarded to deviceLogin and later used as
        // the uid of the local row to delete. registerDeviceId supplies the device id and its
        // result through the lambda.
        DianchuSdk.getInstance().registerDeviceId((deviceId, result) -> onDeviceLoginResult(user, deviceId, result));
    }

    private void onDeviceLoginResult(String account, String deviceId, ResultBean resultBean) {
        deviceLogin(account, deviceId, resultBean, pageName);
    }

    private void deviceLogin(final String account, String deviceId, ResultBean resultBean, String tag) {
        // An empty or null device id stops the flow: the error is built from the registration
        // result and no request is sent.
        if (TextUtils.isEmpty(deviceId)) {
            ErrorBean err = new ErrorBean(resultBean);
            callback.accessError(err);
            LoginEventDelegate.logLoginThirdError(err.body, "dc_login_error", "device");
            return;
        }

        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");

        // Records the device id as the login account with type "-2", the same type used for
        // logging and reporting below.
        DianchuSdk.getInstance().setLoginAccount(deviceId, "-2");

        String path;
        // Mainland China uses RegisterTourist and every other region LoginDevice; the chosen path
        // is reused for logging, errors and the result.
        if (DianchuSdk.getInstance().isChineseMainland()) {
            path = "usercenter/client/RegisterTourist";
        } else {
            path = "usercenter/client/LoginDevice";
        }

        BehaviorLogger.logRequestOptionalAccount(tag, path, "behavior_0100", "-2", deviceId);
        DianchuSdk.getInstance().requestUserCenter(params, path).await(new ApiCallback<ResultBean>(callback) {

            @Override
            public void onResult(ResultBean resultBean) {
                QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                //如果返回数据为空   直接返回错误
                if (bean == null || bean.getData() == null) {
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = path;
                    callback.accessError(errorBean);
                    return;
                }
                ResponseBean result = new ResponseBean<>();
                QuickGameBean.DataEntity body = bean.getData();
                // The uid is also reported in the nickname position, with type "-2".
                DianchuSdk.getInstance().reportUserInfo(body.getUid(), body.getLonge_token(), body.getRefresh_token(), body.getUid(), "-2");

                result.requestPath = path;

                // Deletes the local row whose uid equals the account string passed to
                // sendVerifyCode.
                AppDatabase.getInstance().getAccountDao().deleteAccountByUid(account);
                callback.onSuccess(result);
            }

            @Override
            public void onErrorResult(ErrorBean error) {
                error.requestPath = path;
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", "device");
            }

        });
    }

}
