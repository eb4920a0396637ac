/*
 * Gives EditerIconView dialog-facing method names, each forwarding to one inherited method, and
 * adds a way to hide the password-visibility icon.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dc.angry.plugin_lp_dianchu.R;

/**
 * 对话框中的输入框, 同 EditerIconView
 */
public class DCEditIconView extends EditerIconView {

    public DCEditIconView(Context context) {
        super(context);
    }

    public DCEditIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DCEditIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 右侧 "发送验证码" 按钮 */
    public View getRightBtn() {
        return getRightTv();
    }

    public void startCountDown(int second) {
        startCountdown(second);
    }

    public void setEditTextStr(String text) {
        setEditText(text);
    }

    public void setEditTextEditable(boolean editable) {
        setEditViewCanEdit(editable);
    }

    /** 隐藏显示/隐藏密码的眼睛图标 */
    public void hideToggleIcon() {
        // findViewById searches this view's subtree, so the inherited layout must contain this id
        // or setVisibility throws NullPointerException.
        findViewById(R.id.view_edi_eye_icon).setVisibility(GONE);
    }
}
