/*
 * Logs a user in with an account name and password. loginByCode fills the inherited params map,
 * writes a request behavior entry and posts to the user-center login path. When the reply carries
 * data, it reports the user info, deletes local records of type "1003" for the same account, and
 * then hands the parsed QuickGameBean to the success callback. A reply with no parsable data
 * becomes an ErrorBean with code 889 sent through accessError, and server-side errors go to
 * LoginEventDelegate.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CodeLoginCallback;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

/**
 * @descibe 快速账号登录逻辑实现类
 */
public class AccountLoginPresenter2 extends BasePresenter<QuickGameBean> implements CodeLoginCallback {

    /**
     * The same callback is given to the ApiCallback below and also receives the locally built 889
     * errors and the success response.
     */
    public AccountLoginPresenter2(Callbacks.SuccessCallback<QuickGameBean> callback) {
        super(callback);
    }

    @Override
    public void loginByCode(final String account, final String password, String behaviorPage) {
        // params is state shared with the base class, so clearing it first keeps keys from an
        // earlier request out of this one.
        params.clear();
        params.put("account", account);
        // Only the MD5 hex digest goes into the request, while the plain password stays captured
        // for the user-info report after success.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        //记录请求行为日志
        BehaviorLogger.logRequestDetail(behaviorPage,
                "usercenter/client/LoginKowloonPavilion", "behavior_0100", "1002", account);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/client/LoginKowloonPavilion")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(data.getBody(),
                                QuickGameBean.class);
                        // A null result from fromJson and a reply without a data object both count
                        // as empty. The error carries the server's info text and the generic
                        // empty-data string, and return keeps onSuccess from firing.
                        if (quickGameBean == null
                                || quickGameBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(
                                    889, data.getInfo(),
                                    R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = quickGameBean
                                .getData();
                        responseBean.body = quickGameBean;
                        //上报角色信息
                        DianchuSdk.getInstance().reportUserInfoDetailed(
                                entity.getUid(), entity.getLonge_token(),
                                entity.getRefresh_token(), account,
                                "1002", account, password);
                        //删除同账号下类型为1003的本地账号记录
                        for (String uid : AppDatabase.getInstance()
                                .getAccountDao()
                                .getGameAccountBeanByAccountAndType(account, "1003")) {
                            // Deletion runs after the report and before onSuccess, so the local
                            // database is already updated when the caller is notified. If the
                            // query finds no matching uid, nothing is removed.
                            AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                        }
                        responseBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                        // Success is signalled last, only after the report and the cleanup have
                        // both run.
                        callback.onSuccess(responseBean);

                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        //登录错误上报
                        String errCode = errorBean.body;
                        // The server's error body is passed as the error code, with the fixed
                        // source tag "9longe" for this login path.
                        LoginEventDelegate.logLoginThirdError(errCode, "dc_login_error", "9longe");
                    }
                });
    }
}
