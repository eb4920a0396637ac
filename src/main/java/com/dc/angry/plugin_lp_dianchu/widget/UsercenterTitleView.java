/*
 * Title bar view with a back icon, a title and a spacer sized to the system bar. The constructor
 * reads the back icon's visibility (shown by default) and a title resource from styled attributes.
 * init then lays out the views and fills them in. The setters later change the icon, the title and
 * the spacer.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class UsercenterTitleView extends ConstraintLayout {
    private ImageView backIcon;
    private TextView titleView;
    private View statusBarView;
    private boolean leftIconVisible;
    private int titleRes;
    private boolean titleBarEnabled;

    public UsercenterTitleView(Context context) {
        this(context, null);
    }

    public UsercenterTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsercenterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UsercenterTitleView);
        this.leftIconVisible = ta.getBoolean(R.styleable.UsercenterTitleView_left_icon_visibility, true);
        this.titleRes = ta.getResourceId(R.styleable.UsercenterTitleView_title_text, 0);
        ta.recycle();

        init();
    }

    private void init() {
        backIcon = (ImageView) findViewById(R.id.view_back);
        // The SDK's cutout height is passed as an extra top offset for the back icon.
        int top = DianchuSdk.getInstance().getCutoutHeight();
        ViewCalculateUtil.setViewLayoutParam(backIcon, 60, 42, 0, 0, 20, 0, top);
        ViewCalculateUtil.setViewPadding(backIcon, 4, 4, 14, 22);
        setLeftIconIsVisibility(leftIconVisible);
        statusBarView = findViewById(R.id.view_status);
        // The spacer takes the system bar height, so the title row starts below the bar;
        // setStatusBarVisible(false) collapses it.
        int barHeight = UIUtils.getUIUtils().getSystemBarHeight(getContext());
        ViewCalculateUtil.setViewGroupLayoutParam(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        titleView = (TextView) findViewById(R.id.view_title);
        // The text is resolved through the SDK's getString, the same way setTitle(int) does it.
        titleView.setText(DianchuSdk.getInstance().getString(titleRes));
        ViewCalculateUtil.setTextSize(titleView, 34);
        ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
    }

    /**
     * 左边图标是否显示,比如第一级界面就无
     */
    public void setLeftIconIsVisibility(boolean visibility) {
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
        backIcon.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setLeftIconImage(int iconRes) {
        backIcon.setImageResource(iconRes);
    }

    public void setTitle(int res) {
        setTitle(DianchuSdk.getInstance().getString(res));
    }

    public void setTitle(String string) {
        titleView.setText(string);
    }

    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            statusBarView.setVisibility(VISIBLE);
        } else {
            // GONE removes the spacer's height from the layout, unlike INVISIBLE.
            statusBarView.setVisibility(GONE);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }
}
