/*
 * Collects status-bar and navigation-bar settings through chained calls, and applies them to the
 * activity's window in one pass when init() runs; nothing changes before that. init() builds one
 * system-UI flag set from the hide, full-screen, navigation and dark-font settings. It makes the
 * bars transparent when transparency or full screen is asked for. It can also set
 * fitsSystemWindows on the first child of the content view, so it should run after the page's
 * layout is set.
 */
package com.dc.angry.plugin_lp_dianchu.status;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * 沉浸式状态栏: 收集设置, init() 时作用到页面的 Window
 */
public class StatusBarBuilder {
    private final Activity activity;
    private StatusBarFlag barFlag;
    private boolean transparent;
    private boolean fullScreen;
    private boolean navigationBarEnable = true;
    /**
     * Boxed so that null can mean leaving the content view's setting untouched.
     */
    private Boolean fitsSystemWindows;
    private boolean statusBarDarkFont;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        return new StatusBarBuilder(activity);
    }

    public static StatusBarBuilder with(Fragment fragment) {
        // getActivity() is null for a fragment that is not yet attached, and in that case init()
        // does nothing.
        return new StatusBarBuilder(fragment.getActivity());
    }

    public StatusBarBuilder flag(StatusBarFlag flag) {
        this.barFlag = flag;
        return this;
    }

    /**
     * Same as flag().
     */
    public StatusBarBuilder hideBar(StatusBarFlag flag) {
        return flag(flag);
    }

    public StatusBarBuilder transparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    public StatusBarBuilder fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public StatusBarBuilder navigationBarEnable(boolean enable) {
        this.navigationBarEnable = enable;
        return this;
    }

    public StatusBarBuilder fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public StatusBarBuilder statusBarDarkFont(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // LAYOUT_STABLE is always set; for example, with only statusBarDarkFont(true) on API 23 or
        // later, the result is LAYOUT_STABLE | LIGHT_STATUS_BAR.
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (barFlag == StatusBarFlag.FLAG_HIDE_BAR) {
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (fullScreen) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (navigationBarEnable) {
                ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        // LIGHT_STATUS_BAR exists only from API 23, so older devices ignore the dark-font setting.
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (transparent || fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (navigationBarEnable) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
        // This call replaces, rather than merges, any system-UI flags set earlier on the decor
        // view.
        window.getDecorView().setSystemUiVisibility(ui);
        if (fitsSystemWindows != null) {
            ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }
}
