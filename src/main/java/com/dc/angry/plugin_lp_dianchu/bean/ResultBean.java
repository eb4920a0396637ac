/*
 * Carries a request result: a numeric code, a plugin code, a string resource id, info and body
 * text, plus the public fields httpPath and angrySDkCode. setCode stores the code and maps known
 * codes to a string resource in resId; for some codes it also changes LoginService.loginStage,
 * updates the local account database, or posts dialog and navigation work through the SDK's main
 * handler. Codes it does not list leave resId unchanged. The int-only constructor sets code
 * without this mapping, so resId stays 0 there.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.config.LoginService;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.utils.log.Agl;

public class ResultBean{
    private int code;
    private int pluginCode;
    private int resId;
    private String info;
    private String body;
    /**
     * Public fields that callers set directly; nothing in this class reads them.
     */
    public String httpPath;
    public int angrySDkCode;

    public ResultBean(String info, String body) {
        this.info = info;
        this.body = body;
    }

    public ResultBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getPluginCode() {
        return pluginCode;
    }

    /**
     * A null Integer is stored as 0, the same value as the field's default.
     */
    public void setPluginCode(Integer pluginCode) {
        this.pluginCode = pluginCode == null ? 0 : pluginCode;
    }

    /**
     * isShowTips only matters for the token codes; when it is false, they also flag the current
     * account as deleted and navigate. Several codes share one resource, for example 307 and 309
     * both give sdk_password_error.
     */
    public void setCode(int code, boolean isShowTips) {
        this.code = code;
        switch (code) {
            case 307:
            case 309:
                this.resId = R.string.sdk_password_error;
                break;
            case 301:
            case 302:
                this.resId = R.string.sdk_username_error;
                break;
            case 303:
                this.resId = R.string.sdk_username_error_1;
                break;
            case 315:
                this.resId = R.string.sdk_account_update_password_err_tips1;
                break;
            case 304:
            case 305:
            case 306:
                this.resId = R.string.sdk_account_no_find;
                break;
            case 334:
            case 410:
                this.resId = R.string.sdk_send_code_failed;
                break;
            case 409:
                this.resId = R.string.sdk_addication_failed;
                break;
            case 310:
                this.resId = R.string.sdk_phone_tips;
                break;
            case 311:
                this.resId = R.string.sdk_email_error_tips;
                break;
            case 332:
                this.resId = R.string.sdk_email_binded_tips;
                break;
            case 319:
                this.resId = R.string.sdk_bind_phone_error;
                break;
            case 320:
                this.resId = R.string.sdk_account_update_password_err_tips2;
                break;
            case 328:
            case 318:
                this.resId = R.string.sdk_user_not_bind_phone;
                break;
            case 321:
                this.resId = R.string.sdk_account_register_tips1;
                break;
            case 326:
                this.resId = R.string.sdk_resest_password_failed;
                break;
            case 322:
            case 324:
                this.resId = R.string.sdk_phone_bind_failed;
                break;
            case 361:
                this.resId = R.string.sdk_social_account_is_notfind;
                break;
            case 363:
            case 362:
                this.resId = R.string.sdk_account_bind_same_social;
                break;
            case 384:
                this.resId = R.string.sdk_account_is_disable;
                break;
            case 389:
                // Code 389 during a login stage outside quick login sets marker -3 and stage 2
                // with no dialog; otherwise resId is left alone and a dialog is posted: the
                // withdraw-cancel dialog for quick login, or a reset through Navigator.
                if(LoginService.loginStage != 0 && !DianchuSdk.getInstance().isQuickLogin()){
                    this.resId = -3;
                    LoginService.loginStage = 2;
                }else{
                    // Posting defers the dialog work to the handler instead of running it inside
                    // setCode on the caller's thread.
                    DianchuSdk.getInstance().getMainHandler().post(() -> {
                        if (DianchuSdk.getInstance().isQuickLogin()) {
                            DialogManager.getInstance().showDialog(new WithdrawCancelDialog());
                        } else {
                            Navigator.resetAndShowDialog();
                        }
                    });
                }

                break;
            case 325:
                this.resId = R.string.sdk_account_is_binded_social;
                break;
            case 3421:
                this.resId = R.string.sdk_comm_error_msg;
                break;
            case 341:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
                this.resId = R.string.sdk_error_token_invalid;
                // Every token code sets stage 4 and logs the code, whatever isShowTips is.
                LoginService.loginStage = 4;
                Agl.i("dianchuSDK>>>: token is error: code: " + code);
                if (!isShowTips){
                    String uid = DianchuSdk.getInstance().getUserInfo();
                    // With a non-empty uid, the stored row for that uid is flagged deleted and
                    // written back; an empty uid skips the database, but navigation still runs.
                    if (!TextUtils.isEmpty(uid)){
                        GameAccountBean gameAccountBean =
                                AppDatabase.getInstance().getAccountDao().getAccountToUid(uid);
                        gameAccountBean.setDelete(true);
                        AppDatabase.getInstance().getAccountDao().updateAccount(gameAccountBean);
                    }

                    AccountLoginManager.navigateAfterLogin(true);
                }
                break;
            case 104:
            case 999003:
                this.resId = R.string.sdk_trying_too_often_tips;
                break;
            case 501:
                this.resId = R.string.sdk_id_num_error;
                break;
            case 503:
                this.resId = R.string.sdk_real_name;
                break;
            case 502:
            case 505:
                this.resId = R.string.sdk_id_verification_failed;
                break;
            case 509:
                this.resId = R.string.sdk_id_verification_failed509;
                break;
            case 511:
                this.resId = R.string.sdk_id_verification_failed511;
                break;
            case 348:
                this.resId = R.string.sdk_third_server_error;
                break;
            case 504:
                this.resId = R.string.sdk_is_verifification;
                break;
            case 506:
                this.resId = R.string.sdk_verification_num;
                break;
            case 385:
            case 386:
            case 387:
            case 388:
                // Codes 385 to 388 follow the same pattern as 389: inside a login stage they set
                // marker -5 and stage 7; otherwise dialogs are exited and the dialog for this
                // exact code is posted, leaving resId unset.
                if(LoginService.loginStage != 0){
                    this.resId = -5;
                    LoginService.loginStage = 7;
                }else{
                    // exit() is called directly, while the new dialog is only posted, so the
                    // dialog is queued after the exit call.
                    DialogManager.getInstance().exit();
                    DianchuSdk.getInstance().getMainHandler().post(() -> {
                        Navigator.showDialogByCode(code);
                    });
                }


                break;
            case 336:
                this.resId = R.string.dc_account_register_tips336;
                break;
            case 337:
                this.resId = R.string.dc_account_register_tips337;
                break;
            case 335:
                this.resId = R.string.dc_account_register_sensitive_tips;
                break;
            // Code groups can share a resource: 402, 404 and 406 below reuse sdk_send_code_failed,
            // as do 334 and 410.
            case 401:
            case 403:
            case 405:
                this.resId = R.string.sdk_code_error;
                break;
            case 402:
            case 404:
            case 406:
                this.resId = R.string.sdk_send_code_failed;
                break;
            // These three codes set only marker -4, with no string resource and no side effect.
            case 904002:
            case 904003:
            case 904004:
                this.resId = -4;
                break;

        }

    }

    /**
     * Returns a string resource id, a negative marker (-3, -4 or -5) from setCode, whatever
     * setResId stored, or 0 if nothing was set.
     */
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
