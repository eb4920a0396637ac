/*
 * Base for full-window dialogs whose size, gravity, animation, dim and back-key handling come from
 * a Builder that subclasses return from getBuilder(). onCreate reads that Builder once, inflates
 * the layout from getContentView(), applies the cutout mode and the window settings, sets the
 * content, and then calls initView, initData and initEvent in that order. show() makes the window
 * not focusable before the base show, applies the hide-navigation flags, and then clears the flag
 * again. All of these focus and system-UI steps run only while isAdapterFullScreen is true. The
 * back key either does nothing or first detaches the dialog from DialogUtils. The text helpers
 * hand TextViews to AgreementSdk wrapped in WeakReferences.
 */
package com.dc.angry.plugin_dc_protocol.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_dc_protocol.AgreementSdk;
import com.dc.angry.plugin_dc_protocol.R;
import com.dc.angry.plugin_dc_protocol.dialog.DialogUtils;
import com.dc.angry.utils.common.UIUtils;

import java.lang.ref.WeakReference;

public abstract class BaseDialog extends Dialog {
	protected Activity activity;
	protected View contentView;
	private int dialogWidth;
	private int dialogHeight;
	private int animationRes;
	private int gravity;
	private boolean intercept;
	private float dimAmount;
	private Window dialogWindow;
	/**
	 * Gates setNotFocusable, clearNotFocusable, hideNavigationBar and fitsNotchScreen; each of
	 * them returns at once while this is false.
	 */
	protected boolean isAdapterFullScreen = true;

	public void setAdapterFullScreen(final boolean adapterFullScreen) {
		isAdapterFullScreen = adapterFullScreen;
	}

	@Override
	public void show() {
		final Window window = getWindow();
		if (!isAdapterFullScreen) {
			// A false value is replaced by the SDK's mAdapter on every show, so a false set
			// through setAdapterFullScreen can become true again here.
			isAdapterFullScreen = AgreementSdk.getInstance().mAdapter;
		}
		// The flag is set before super.show() and cleared only after the navigation-bar flags are
		// applied, so the window is not focusable while it first appears.
		setNotFocusable(window);
		super.show();
		hideNavigationBar(window);
		clearNotFocusable(window);
	}

	protected BaseDialog(Activity activity) {
		this(activity, R.style.DcDialogTransparent);
	}

	public BaseDialog(Activity activity, int themeResId) {
		super(activity, themeResId);
		this.activity = activity;
	}

	/**
	 * @param hasFocus 当此窗口获取或丢失焦点时调用
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (interceptWindowFocusChanged()) {
			// With stacked dialogs, only the one DialogUtils reports as top passes the focus
			// change on to the activity.
			if (activity != null && this == DialogUtils.getInstance().getTopDialog()) {
				activity.onWindowFocusChanged(hasFocus);
			}
		}
	}

	/**
	 * 是否将OnWindowFocusChanged事件转发给Activity，默认true
	 *
	 * @return 是否转发
	 */
	public boolean interceptWindowFocusChanged() {
		return true;
	}

	protected void initViewParams() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getBuilder() runs once per onCreate; subclasses override it to change the size,
		// animation or back behaviour that is copied into the fields below.
		final Builder builder = getBuilder();
		dialogHeight = builder.dialogHeight;
		dialogWidth = builder.dialogWidth;
		animationRes = builder.animationRes;
		gravity = builder.gravity;
		final boolean cancelable = builder.touchOutsideCancelable;
		intercept = builder.intercept;
		dimAmount = builder.dimAmount;
		// Inflating with a null root drops the root view's own layout size; the window size comes
		// from setLayout in initDialogParams instead.
		contentView = LayoutInflater.from(getContext()).inflate(getContentView(), null);

		dialogWindow = getWindow();

		//全面屏适配
		fitsNotchScreen();

		if (dialogWindow != null) {
			initDialogParams();
		}

		setContentView(contentView);
		setCanceledOnTouchOutside(cancelable);

		// initView runs first so that initData and initEvent can use the views it looks up.
		initView();
		initData();
		initEvent();
	}

	private void initDialogParams() {
		clearNotFocusable(dialogWindow);
		dialogWindow.setGravity(gravity);
		// While DialogUtils holds at most one dialog, popwin_anim_style is used whatever the
		// Builder says; otherwise the Builder's animationRes is used only when positive, so 0
		// keeps the theme's animation.
		if (DialogUtils.getInstance().getDialogSize() <= 1) {
			dialogWindow.setWindowAnimations(R.style.popwin_anim_style);    // 添加动画
		} else {
			if (animationRes > 0) {
				dialogWindow.setWindowAnimations(animationRes);
			}
		}
		// The sizes were already scaled by UIUtils in the Builder; if the Builder never set them,
		// they stay MATCH_PARENT.
		dialogWindow.setLayout(dialogWidth, dialogHeight);
		// The Builder's default of 0 leaves the theme's dim amount unchanged.
		if (dimAmount > 0) {
			dialogWindow.setDimAmount(dimAmount);
		}
	}

	/**
	 * Defaults are 600 wide by 480 high before UIUtils scaling, centered, not cancelable by an
	 * outside touch, with back-key interception taken from interceptBackPressed().
	 */
	public Builder getBuilder() {
		return new Builder()
			.dialogHeight(480)
			.dialogWidth(600)
			.touchOutsideCancelable(false)
			.interceptBackPressed(interceptBackPressed())
			.setAnimationRes(R.style.dialog_anim_style);
	}

	/**
	 * Fluent settings that onCreate reads once; sizes are stored already scaled, and gravity
	 * defaults to CENTER.
	 */
	public static class Builder {
		private int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		private int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		private boolean touchOutsideCancelable;
		private int animationRes;
		private int gravity = Gravity.CENTER;
		private boolean intercept;
		private Context context;
		private float dimAmount;

		public Builder dialogWidth(int dialogWidth) {
			this.dialogWidth = UIUtils.getUIUtils().getWidth(dialogWidth);
			return this;
		}

		/**
		 * The Land variants swap axes: a width is scaled with getHeight, and a height with
		 * getWidth in dialogHeightLand.
		 */
		public Builder dialogWidthLand(int dialogWidth) {
			this.dialogWidth = UIUtils.getUIUtils().getHeight(dialogWidth);
			return this;
		}

		public Builder dialogHeight(int dialogHeight) {
			this.dialogHeight = UIUtils.getUIUtils().getHeight(dialogHeight);
			return this;
		}

		public Builder dialogHeightLand(int dialogHeight) {
			this.dialogHeight = UIUtils.getUIUtils().getWidth(dialogHeight);
			return this;
		}

		public Builder touchOutsideCancelable(boolean touchOutsideCancelable) {
			this.touchOutsideCancelable = touchOutsideCancelable;
			return this;
		}

		public Builder setAnimationRes(int val) {
			this.animationRes = val;
			return this;
		}

		public Builder gravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder interceptBackPressed(boolean val) {
			this.intercept = val;
			return this;
		}

		public Builder dimAmount(float val) {
			this.dimAmount = val;
			return this;
		}
	}

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 事件
	 */
	protected abstract void initEvent();

	/**
	 * 初始化view
	 */
	protected abstract void initView();

	/**
	 * 拦截返回，作为Builder的入参
	 *
	 * @return 是否拦截返回键
	 */
	public boolean interceptBackPressed() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// intercept comes from the Builder in onCreate; when it is true, the back key is swallowed
		// and the dialog stays open.
		if (intercept) {
			return;
		}
		// The dialog is removed from the DialogUtils stack before the base back handling dismisses
		// it.
		DialogUtils.getInstance().detach(this);
		super.onBackPressed();
	}

	public void setText(TextView textView, int strId) {
		// The view is handed over only as a WeakReference, so this call keeps no strong reference
		// to it.
		final WeakReference<TextView> viewRef = new WeakReference<>(textView);
		AgreementSdk.getInstance().setText(viewRef, strId);
	}

	public void setTextHtml(final TextView mContentView, final Context context, final int strId) {
		final WeakReference<TextView> viewRef = new WeakReference<>(mContentView);
		AgreementSdk.getInstance().setTextHtml(viewRef, context, strId);
	}

	public void setTextHtmlMatchClick(final TextView mContentView, final Context context, final int strId, final String tag, final Action1<Object> action1) {
		final WeakReference<TextView> viewRef = new WeakReference<>(mContentView);
		AgreementSdk.getInstance().setTextHtmlMatchClick(viewRef, context, strId, tag, action1);
	}

	public Resources getResources() {
		// Resources come from the SDK rather than from the dialog's own context.
		return AgreementSdk.getInstance().getResources();
	}

	/**
	 * @return 设置xml布局
	 */
	public abstract int getContentView();

	/**
	 * 隐藏虚拟按键，并且全屏
	 *
	 * @param window
	 */
	public void hideNavigationBar(final Window window) {
		if (!isAdapterFullScreen) {
			return;
		}
		// Only the hide-navigation flag is set at first; the listener then reapplies the full
		// immersive set on each visibility change, with IMMERSIVE_STICKY from KitKat on and
		// LOW_PROFILE before it.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
			int flag;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//布局延伸到状态栏和导航栏下方
				//全屏
				//隐藏导航栏
				//沉浸式粘性模式
				flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			} else {
				flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
			}
			window.getDecorView().setSystemUiVisibility(flag);
		});
	}

	/**
	 * 设置dialog窗口为不可获取焦点
	 */
	public void setNotFocusable(final Window window) {
		if (!isAdapterFullScreen) {
			return;
		}
		// Passing the flag as both value and mask sets that single bit and leaves the other window
		// flags alone.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * 清除dialog窗口不可获取焦点的标记
	 */
	public void clearNotFocusable(final Window window) {
		if (!isAdapterFullScreen) {
			return;
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	private void fitsNotchScreen() {
		if (!isAdapterFullScreen) {
			return;
		}
		//全面屏适配
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//全屏显示，延伸到凹槽/刘海区域
			getWindow().setAttributes(lp);
		}
	}
}
