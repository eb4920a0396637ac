/*
 * Keeps one process-wide stack of the dialogs that were shown through it, so each can be closed by
 * itself or all closed at once. showDialog pushes and shows, dismiss removes and dismisses, and
 * exit dismisses everything it still holds; all three lock the single instance.
 */
package com.dc.plugin_protocol.tools;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 协议弹窗栈：showDialog 压栈显示，dismiss 出栈关闭，exit 关闭全部
 */
public class DialogUtils {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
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

    public synchronized void showDialog(Dialog dialog, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialogStack.push(dialog);
        dialog.show();
    }

    public synchronized void dismiss(Dialog dialog) {
        // Removes the dialog wherever it sits in the stack, not only from the top, and still
        // dismisses it when it was never pushed.
        dialogStack.remove(dialog);
        dialog.dismiss();
    }

    public synchronized void exit() {
        // Walks a copy and clears the stack only after every held dialog has been dismissed.
        for (Dialog dialog : new ArrayList<>(dialogStack)) {
            dialog.dismiss();
        }
        dialogStack.clear();
    }
}
