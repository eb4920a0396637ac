/*
 * Keeps every SDK dialog on one stack so that only the top one is visible and closing it brings
 * back the one below. When the stack is empty, showDialogInternal first places a TransparentDialog
 * at the bottom, then hides the current top and pushes and shows the new dialog. dismissDialog
 * works in reverse and shows the new top again, or clears everything once only the base and one
 * dialog remain. Showing must run on the main thread; a dismissal from another thread is posted
 * through the SDK main handler.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog2;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.TransparentDialog;
import com.dc.angry.utils.log.Agl;

import java.util.Stack;

import static com.dc.angry.plugin_lp_dianchu.manager.SocialConfig.TAG;

// dialog访问栈，这是一个单例类
public class DialogManager {

    private final Stack<Dialog> dialogStack = new Stack<>();

    private static volatile DialogManager INSTANCE;
    /**
     * This is read when the singleton is first built, so the first getInstance call needs
     * DianchuSdk to be able to supply its main handler.
     */
    private final Handler mHandler = DianchuSdk.getInstance().getMainHandler();

    private DialogManager(){}

    public static DialogManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DialogManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DialogManager();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized void attach(Dialog dialog) {
        Agl.i(TAG + "Dialog attach dialog :" + dialog.getClass().getSimpleName());
        dialogStack.add(dialog);
    }

    public synchronized void detach(Dialog dialog) {

        Agl.i(TAG + "Dialog detach dialog :" + dialog.getClass().getSimpleName());

        // Stack.remove takes out the first equal entry wherever it sits, not only the top one.
        dialogStack.remove(dialog);
        
        if (dialogStack.size() == 0) {
            return;
        }

        Dialog dialog1 = dialogStack.peek();
        if (dialog1 instanceof BaseDialog3) {
            ((BaseDialog3) dialog1).behaviorUi("behavior_0600");
        }
    }

    public synchronized void exit() {
        Agl.i(TAG + "Dialog: DialogUtils exit() dialog size :" + dialogStack.size());
        for (Dialog dialog : dialogStack) {

            dialog.dismiss();

            Agl.i(TAG + "Dialog: " + dialog.getClass().getSimpleName());
        }

        // The dialogs are dismissed without detach, so no BaseDialog3 on the stack receives
        // behaviorUi.
        dialogStack.clear();
    }

    public int getDialogSize() {
        return dialogStack.size();
    }

    public void showDialog(Dialog dialog) {
        if (DianchuSdk.activityDestroyed){
            return;
        }
        Context activity = DianchuSdk.getInstance().getActivity();
        showDialogInternal(dialog, activity);
    }

    public void showDialogInternal(Dialog dialog, Context context) {

        if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            throw new RuntimeException("please running main thread when show dialog... ");
        }

        // The transparent dialog becomes the bottom entry, so a stack of size 1 holds only it and
        // size 2 means exactly one real dialog.
        if (getDialogSize() == 0) {
            TransparentDialog transparentDialog = new TransparentDialog(context);
            attach(transparentDialog);
            transparentDialog.show();
        }

        if (dialogStack.size() > 1) {
            Dialog dialog1 = DialogManager.getInstance().getTopDialog();
            if (dialog1 instanceof BaseDialog2) {
                ((BaseDialog2) dialog1).setWindowAnim(R.style.popwin_anim_style);
            }
            dialog1.hide(); // 暂时隐藏顶部dialog
        }

        attach(dialog);

        dialog.show();

        // Trace: showing A on an empty stack gives [T, A], and T is then hidden. Showing B next
        // hides A and gives [T, A, B]; size 3 gives B the dialog_anim_style animation.
        if (dialogStack.size() > 2) {
            if (dialog instanceof BaseDialog2) {
                ((BaseDialog2) dialog).setWindowAnim(R.style.dialog_anim_style);
            }
        }

        for (Dialog dialog1 : dialogStack) {
            if (dialog != dialog1 && dialog1 instanceof TransparentDialog) {
                dialog1.hide();
            }
        }

        Agl.i(TAG + "Dialog: dialog size :" + dialogStack.size());
    }

    public void dismissDialog(Dialog dialog) {

        // Size 2 is the base plus one dialog, so closing that dialog also dismisses the
        // transparent base and empties the stack through exit.
        if (dialogStack.size() == 2) {
            exit();
            return;
        }

        detach(dialog);

        if (dialogStack.size() == 0) {
            return;
        }

        Agl.i(TAG + "Dialog: dialog size :" + dialogStack.size());

        // Continuing the trace, dismissing B from [T, A, B] detaches it to leave [T, A], dismisses
        // B and shows A again.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            dialog.dismiss();
            Dialog topDialog = dialogStack.peek();
            topDialog.show();
        } else {
            mHandler.post(() -> {
                dialog.dismiss();
                Dialog topDialog = dialogStack.peek();
                topDialog.show();
            });
        }
    }

    public void popTopDialog() {
        if (dialogStack.size() == 0) {
            return;
        }
        Dialog dialog = dialogStack.peek();
        dismissDialog(dialog);

        Agl.i(TAG + "Dialog: dialog size :" + dialogStack.size());
    }

    public Dialog getTopDialog() {
        if (dialogStack.size() == 0) {
            return null;
        }
        return dialogStack.peek();
    }

    public void removeDialog(Dialog dialog) {
        Dialog topDialog = DialogManager.getInstance().getTopDialog();
        if (topDialog == dialog){
            DialogManager.getInstance().popTopDialog();
            return;
        }
        // A dialog that is not on top is dismissed and its stack entry is taken out.
        dialogStack.remove(dialog);
        dialog.dismiss();
    }
}
