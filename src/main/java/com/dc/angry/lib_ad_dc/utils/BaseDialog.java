/*
 * Base dialog whose size, gravity, animation, dim and back-key handling come from a Builder
 * returned by the overridable getBuilder and copied into fields at construction. onCreate inflates
 * the subclass layout from getContentView, applies the window settings, sets the content, then
 * calls initView, initData and initEvent in that order. Subclasses fetch views through
 * getViewById, which caches lookups and only works once onCreate has run. By default the dialog
 * ignores both the back key and taps outside it.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dc.angry.lib_ad_dc.R;

public abstract class BaseDialog extends Dialog {


    private int dialogWidth;
    private int dialogHeight;
    private int animationRes;

    private int gravity;
    private boolean touchOutsideCancelable;
    private Window dialogWindow;
    protected View contentView;
    private SparseArray<View> mViews;
    protected Context context;
    //拦截返回键
    private boolean intercept = false;

    private final float dimAmount;


    protected BaseDialog(Context context) {
        this(context, R.style.second_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);


        // Subclasses override getBuilder to change size, gravity and other settings; its values
        // are copied once here, so later Builder changes have no effect.
        Builder build = getBuilder();

        this.context = context;

        UIUtils.getInstance(context);
        this.dialogHeight = build.dialogHeight;
        this.dialogWidth = build.dialogWidth;
        this.animationRes = build.animationRes;
        this.gravity = build.gravity;
        this.touchOutsideCancelable = build.touchOutsideCancelable;
        this.intercept = build.intercept;
        this.dimAmount = build.dimAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViews = new SparseArray<>();
        // Inflated with a null parent, so the root's own layout attributes are dropped and the
        // window size set in initDialogParams governs the dialog.
        contentView = LayoutInflater.from(getContext()).inflate(getContentView(), null);
        dialogWindow = this.getWindow();

        // getWindow can return null, and then size, gravity, animation and dim are all left
        // unapplied.
        if (dialogWindow != null) {
            initDialogParams();
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(touchOutsideCancelable);

        // Runs after setContentView so initView can already resolve views through getViewById.
        initView();
        initData();
        initEvent();

    }

    /**
     * Clears the not-focusable and alt-focusable-IM flags so the window can take focus and work
     * with the input method, then applies gravity, optional animation, size and optional dim.
     */
    private void initDialogParams() {
        // 初始化基本属性
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setGravity(gravity);
        // The Builder default of 0 leaves the theme's window animation in place.
        if (animationRes > 0) {
            dialogWindow.setWindowAnimations(animationRes);
        }
        dialogWindow.setLayout(dialogWidth, dialogHeight);
        // The Builder default of 0 leaves the theme's dim level unchanged.
        if(dimAmount > 0){
            dialogWindow.setDimAmount(dimAmount);
        }

    }


    @SuppressWarnings("unchecked")
    public <E extends View> E getViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (E) view;
    }


    public abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Default settings: width 388 and height 632 passed through the landscape setters, outside
     * taps not cancelling, and back-key interception taken from interceptBackPressed.
     */
    public Builder getBuilder() {
        return new Builder()
                .dialogHeightLand(632)
                .dialogWidthLand(388)
                .touchOutsideCancelable(false)
                .interceptBackpress(interceptBackPressed());
    }

    /**
     * 是否拦截返回按键
     */
    public boolean interceptBackPressed(){
        // Returning true makes onBackPressed swallow the back key; subclasses return false to let
        // back dismiss the dialog.
        return true;
    }

    @Override
    public void onBackPressed() {
        // With interception on, the back key does nothing, so the dialog never closes through
        // back.
        if(intercept) return;
        super.onBackPressed();
    }

    /**
     * Fluent settings holder; width and height default to MATCH_PARENT and gravity to CENTER.
     */
    public static class Builder {
        private Context context;


        private int dialogWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        private int dialogHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        private int animationRes;
        private int gravity = Gravity.CENTER;
        private boolean touchOutsideCancelable;
        private boolean intercept;
        private float dimAmount;

        public Builder dialogWidth(int width) {
            //竖屏
            this.dialogWidth = UIUtils.getUIUtils().getWidth(width);
            return this;
        }

        /**
         * Landscape variant swaps axes: the width is scaled through getHeight rather than
         * getWidth.
         */
        public Builder dialogWidthLand(int width) {
            //横屏
            this.dialogWidth = UIUtils.getUIUtils().getHeight(width);
            return this;
        }

        public Builder dialogHeight(int height) {
            this.dialogHeight = UIUtils.getUIUtils().getHeight(height);
            return this;
        }

        /**
         * Landscape variant swaps axes: the height is scaled through getWidth rather than
         * getHeight.
         */
        public Builder dialogHeightLand(int height) {
            //横屏
            this.dialogHeight = UIUtils.getUIUtils().getWidth(height);
            return this;
        }

        public Builder touchOutsideCancelable(boolean cancelable) {
            this.touchOutsideCancelable = cancelable;
            return this;
        }

        public Builder setAnimationRes(int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder interceptBackpress(boolean intercept){
            this.intercept = intercept;
            return this;
        }

        public Builder dimAmount(float dimAmount){
            this.dimAmount = dimAmount;
            return this;
        }
    }

}
