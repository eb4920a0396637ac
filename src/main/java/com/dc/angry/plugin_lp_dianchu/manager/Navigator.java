/*
 * Static entry points that build a specific SDK dialog and hand it to DialogManager.showDialog.
 * That call puts the dialog on the stack over the SDK's current activity, or does nothing once the
 * activity is destroyed. The login screen is chosen from the SDK's login settings. The other
 * methods open the welcome, blocked-account, cancellation-withdrawal, identity-verification and
 * addiction-tip dialogs.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.app.Dialog;
import android.content.Context;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.DomesticQuickLoginPage;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.IdVerifyDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasEmailLoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasLoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.angry.plugin_lp_dianchu.addiction.AddictionManager;

public class Navigator {

    public static void showLoginDialog() {

        showLoginDialogWithFlag(true);
    }

    public static void showLoginDialogWithFlag(boolean normal) {

        // login_template "domestic" takes priority over everything else. Otherwise primary_login
        // "email" gives the email page unless isGameId104 is true, and every other case falls to
        // OverseasLoginDialog. The normal flag is passed unchanged to whichever page is built.
        if ("domestic".equals(DianchuSdk.getInstance().getLoginBean().login_template)) {
            // 国内登录界面
            DialogManager.getInstance().showDialog(new DomesticQuickLoginPage(normal));
        } else if ("email".equals(DianchuSdk.getInstance().getLoginBean().primary_login) && !DianchuSdk.getInstance().isGameId104()) {
            // 海外邮箱优先登录界面
            DialogManager.getInstance().showDialog(new OverseasEmailLoginDialog(normal));
        } else {
            DialogManager.getInstance().showDialog(new OverseasLoginDialog(normal));
        }
    }

    public static void showWelcomeDialog() {
        AddictionManager.cancelTimers();
        DialogManager.getInstance().showDialog(new CheckAccountDialog());
    }

    public static void showDialogByCode(int code) {
        DialogManager.getInstance().showDialog(new AccountBlockedDialog(code));
    }

    public static void resetAndShowDialog() {
        // Clearing the stack first means the next showDialog starts over with a fresh transparent
        // base, so the withdrawal dialog is the only one on screen.
        DialogManager.getInstance().exit();
        DialogManager.getInstance().showDialog(new WithdrawCancelDialog());
    }

    public static void showEmptyDialog(Context context, int ageLimit) {
    }

    public static void showTipDialog(int ageLimit) {
        Dialog topDialog = DialogManager.getInstance().getTopDialog();
        // This skips a second IdVerifyDialog when one is already on top and showing; one that is
        // on top but hidden does not stop a new one.
        if ((topDialog instanceof IdVerifyDialog) && topDialog.isShowing()) {
            return;
        }
        DialogManager.getInstance().showDialog(new IdVerifyDialog(ageLimit));
    }

    public static void showDialogWithContext(Context context, int ageLimit) {
        // The given context goes to the dialog itself; if a transparent base is needed, it still
        // uses the SDK activity.
        DialogManager.getInstance().showDialog(new IdVerifyDialog(context, ageLimit));
    }

    public static void showDialogForType(int code) {
        DialogManager.getInstance().showDialog(new AddictionTipsDialog2(code));
    }
}
