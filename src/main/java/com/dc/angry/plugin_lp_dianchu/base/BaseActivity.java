/*
 * Base screen for the plugin's activities: onCreate finishes at once when DianchuSdk has no
 * current activity. Otherwise it inflates the subclass layout, hides the status bar, and takes the
 * model from getModelP. It then wires the model's error and success LiveData to accessError and
 * accessSuccess, and calls initView, initData and initEvent in that order. The base context is
 * wrapped through ApplicationHelper on attach and wrapped again on configuration change and
 * resume. loading and finishLoading post to the SDK main handler, and a tap outside a focused
 * EditText hides the keyboard.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.locale.ApplicationHelper;
import com.dc.angry.plugin_lp_dianchu.mvvm.DataView;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarFlag;

public abstract class BaseActivity<P extends Model<T>, T> extends AppCompatActivity implements View.OnClickListener, DataView<T> {

    protected P presenter;
    protected Context mContext;

    public FloatWindow loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before the activity reads any resources makes its strings and layouts resolve
        // through the context ApplicationHelper returns.
        super.attachBaseContext(ApplicationHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no host activity registered in the SDK, the screen closes before inflating
        // anything, and the return keeps the subclass init hooks from running.
        if (DianchuSdk.getInstance().getActivity() == null) {
            finish();
            return;
        }
        // Empty hook that subclasses can override; it runs before the content view is set.
        prepareLayout();
        setContentView(getContentView());
        StatusBarBuilder.with(this).flag(StatusBarFlag.FLAG_HIDE_BAR).transparent(true).fullScreen(false).init();
        // mContext is set before initView, so subclass init code and showLoading can use it; a
        // null model skips LiveData binding.
        presenter = getModelP();
        mContext = this;
        if (presenter != null)
            bindViewModel();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApplicationHelper.wrapContext(getBaseContext());
    }

    @Override
    protected void onResume() {
        ApplicationHelper.wrapContext(getBaseContext());
        super.onResume();
    }

    private void enableDisplayCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//刘海屏全屏显示FLAG，28版本以上可用
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    public void prepareLayout() {

    }

    private void bindViewModel() {
        // Only the error and primary success streams are observed here, tied to this activity's
        // lifecycle.
        presenter.getBaseViewModel().getErrorLiveData().observe(this, this::accessError);
        presenter.getBaseViewModel().getSuccessLiveData().observe(this, this::accessSuccess);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract int getContentView();

    @Override
    public void accessError(ErrorBean error) {

    }

    @Override
    public void accessSuccess(ResponseBean<T> response) {

    }

    @Override
    public void loading() {
        // The show is always posted through the main handler, even from the main thread, so
        // worker-thread callers can use it.
        DianchuSdk.getInstance().getMainHandler().post(this::showLoading);
    }

    private void showLoading() {
        // The FloatWindow is created on first use and reused for every later call.
        if (loadingDialog == null)
            loadingDialog = new FloatWindow(mContext);
        loadingDialog.show();
    }

    @Override
    public void finishLoading() {
        DianchuSdk.getInstance().getMainHandler().post(this::hideLoading);
    }

    private void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.hide();
    }

    public abstract P getModelP();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden and focus cleared at most once
        // per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (shouldHideKeyboard(view, ev)) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.clearFocus();
            }
        }
        try {
            // An IllegalArgumentException during dispatch is printed and the event is reported as
            // not consumed.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Bounds come from getLocationInWindow; e.g. an EditText at (100, 200) sized 300x50
            // spans x 100 to 400 and y 200 to 250, so a touch at (50, 220) returns true, and a
            // touch exactly on an edge also counts as outside.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            try {
                return !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // No focused view, or a focus that is not an EditText, never hides the keyboard.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading window is dismissed with the activity so it does not outlive it.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {

    }
}
