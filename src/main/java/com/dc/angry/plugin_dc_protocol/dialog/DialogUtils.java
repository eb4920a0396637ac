/*
 * Keeps protocol dialogs in one stack held by a lazily created singleton. Every stack access
 * except showSingleDialog is synchronized on that instance. Each show or dismiss call pairs the
 * stack change with the Dialog's own show or dismiss.
 */
package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 协议弹窗栈，单例。showDialog 压栈并显示，新弹窗盖在旧弹窗之上；dismiss 出栈并关闭，露出下面的弹窗；
 * exit 关闭栈内所有弹窗。showSingleDialog 单独显示，不入栈，exit 不会关闭它。
 */
public class DialogUtils {

    private static volatile DialogUtils sInstance;

    private final Stack<Dialog> dialogStack = new Stack<>();

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (sInstance == null) {
            synchronized (DialogUtils.class) {
                if (sInstance == null) {
                    sInstance = new DialogUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * When the activity is null or finishing, nothing happens: the dialog is neither pushed nor
     * shown, so the stack only ever holds dialogs that were shown.
     */
    public synchronized void showDialog(Dialog dialog, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialogStack.push(dialog);
        dialog.show();
        Agl.i("DialogUtils showDialog " + dialog.getClass().getSimpleName() + ", dialog size :" + dialogStack.size());
    }

    public void showSingleDialog(Dialog dialog, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * remove matches by equality anywhere in the stack, not only at the top. A dialog that was
     * never pushed is still dismissed.
     */
    public synchronized void dismiss(Dialog dialog) {
        dialogStack.remove(dialog);
        dialog.dismiss();
    }

    /**
     * 出栈但不关闭，由调用方自行关闭（如返回键）
     */
    public synchronized void detach(Dialog dialog) {
        dialogStack.remove(dialog);
    }

    public synchronized void exit() {
        Agl.i("DialogUtils exit() dialog size :" + dialogStack.size());
        // The loop runs over a copy, oldest first, so the stack can change while dialogs are
        // dismissing; the clear afterwards empties it either way.
        for (Dialog dialog : new ArrayList<>(dialogStack)) {
            dialog.dismiss();
        }
        dialogStack.clear();
    }

    public synchronized Dialog getTopDialog() {
        // Returns null rather than throwing EmptyStackException when nothing is stacked.
        return dialogStack.isEmpty() ? null : dialogStack.peek();
    }

    public synchronized int getDialogSize() {
        return dialogStack.size();
    }
}
