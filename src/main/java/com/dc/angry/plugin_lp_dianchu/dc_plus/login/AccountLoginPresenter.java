/*
 * Drives account-based sign-in against the user center in three ways: looking up an account's
 * login type, logging in with an account and password, and registering with a phone and password.
 * Each call clears the shared params map, writes a behavior log entry, sends a request and parses
 * the body into a QuickGameBean. A null bean or null data turns into an ErrorBean with code 889.
 * On success, the two login calls report the uid and tokens to DianchuSdk before handing a
 * ResponseBean to the callback, and they also override onErrorResult to log a login error tagged
 * with a per-method string.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PhoneLoginCallback;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

public class AccountLoginPresenter extends BasePresenter<QuickGameBean> implements PhoneLoginCallback {

    public AccountLoginPresenter(Callbacks.SuccessCallback<QuickGameBean> callback) {
        super(callback);
    }

    @Override
    public void bindAccount(String phone, String   behaviorPage) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(phone));
        BehaviorLogger.logRequestAccount(behaviorPage, "usercenter/dcsdk/GetAccountLoginType", "behavior_0100",  phone);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetAccountLoginType").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                QuickGameBean quickGameBean = fromJson(resultBean.getBody(), QuickGameBean.class);
                if (quickGameBean == null || quickGameBean.getData() == null) {
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    callback.accessError(errorBean);
                    return;
                }
                callback.onSuccess(new ResponseBean<>(quickGameBean, resultBean.httpPath));
            }
        });
    }

    @Override
    public void loginWithAccount(String phone, String password, String behaviorPage) {
        params.clear();
        params.put("account", phone);
        // The request carries only the digest. The raw password stays in the closure because
        // reportUserInfoDetailed below is given it.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        BehaviorLogger.logRequestDetail(behaviorPage, "usercenter/client/LoginKowloonPavilion", "behavior_0100", "1002", phone);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/LoginKowloonPavilion").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                QuickGameBean phoneLoginBean = fromJson(resultBean.getBody(), QuickGameBean.class);
                if (phoneLoginBean == null || phoneLoginBean.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    // The error path is the fixed endpoint string rather than resultBean.httpPath,
                    // which is what bindAccount uses.
                    errorBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                    callback.accessError(errorBean);
                    return;
                }
                QuickGameBean.DataEntity data = phoneLoginBean.getData();
                responseBean.body = phoneLoginBean;
                // This presenter sets flag 2 on its result, while DeviceLoginPresenter sets 1 for
                // its login.
                responseBean.flag = 2;
                // Passes the uid, both tokens, the account twice, login type 1002 and the raw
                // password. This report runs before the local cleanup and before onSuccess.
                DianchuSdk.getInstance().reportUserInfoDetailed(data.getUid(),
                        data.getLonge_token(), data.getRefresh_token(),
                        phone, "1002",
                        phone, password);
                //  删除本地同账号下类型为 1003 的记录
                for (String uid : AppDatabase.getInstance().getAccountDao().getGameAccountBeanByAccountAndType(phone, "1003")) {
                    // Deletes each uid returned for this account with type 1003, one by one. An
                    // empty result list deletes nothing.
                    AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                }
                responseBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                callback.onSuccess(responseBean);
            }

            @Override
            public void onErrorResult(ErrorBean error) {
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", "9longe");
            }

        });
    }

    @Override
    public void registerWithAccount(String phone, String password, String behaviorPage) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        BehaviorLogger.logRequestDetail(behaviorPage, "usercenter/dcsdk/LoginKowloonPavilion", "behavior_0100", "100", phone);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilion").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                // The parsed bean goes straight into responseBean.body, so the null check below
                // reads it from there.
                responseBean.body = fromJson(resultBean.getBody(), QuickGameBean.class);
                if (responseBean.body == null || responseBean.body.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                    callback.accessError(errorBean);
                    return;
                }
                QuickGameBean.DataEntity data = responseBean.body.getData();
                DianchuSdk.getInstance().reportUserInfo(data.getUid(), data.getLonge_token(),
                        data.getRefresh_token(), phone, "100");
                responseBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                callback.onSuccess(responseBean);
            }

            @Override
            public void onErrorResult(ErrorBean error) {
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", "phone_psw");
            }
        });
    }
}
