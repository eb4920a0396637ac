/*
 * Keeps one draggable float ball attached to the content view of the SDK's current activity, and
 * shows, hides or detaches it on request. show() builds the ball again whenever there is none or
 * it belongs to a different activity, first detaching the old one, so each activity gets its own
 * view. The red-point state lives in a field rather than only in the view, so it survives that
 * rebuild and is reapplied on each show(). Clicks open the user center for the activity the ball
 * was built with, and dragging is handed to EdgeSnapTouchListener.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;

/**
 * 登录后浮在游戏上的悬浮球: 可拖动, 贴边; 点击打开用户中心; 红点提示未完善的信息
 */
public class FloatBallManager {
    private static final FloatBallManager INSTANCE = new FloatBallManager();
    private FrameLayout ball;
    private View redPoint;
    /**
     * This remembered flag lets setRedPointVisible() run before any ball exists, with show()
     * applying it later.
     */
    private boolean redPointVisible;

    public static FloatBallManager getInstance() {
        return INSTANCE;
    }

    public void show() {
        if (DianchuSdk.getInstance().isHideFloatButton()) {
            return;
        }
        Activity activity = DianchuSdk.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // A ball built for an earlier activity would still point its click handler at that
        // activity, so it is replaced rather than reused.
        if (ball == null || ball.getContext() != activity) {
            release();
            ball = createBall(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The ball is a 48 dp square at the vertical center of the start edge; for example,
            // density 2.75 gives (int) 132.0 = 132 px.
            content.addView(ball, new FrameLayout.LayoutParams(dp(activity, 48), dp(activity, 48), Gravity.START | Gravity.CENTER_VERTICAL));
        }
        ball.setVisibility(View.VISIBLE);
        redPoint.setVisibility(redPointVisible ? View.VISIBLE : View.GONE);
    }

    public void dismiss() {
        if (ball != null) {
            ball.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // A ball that is marked visible but is not attached to any parent does not count as
        // showing.
        return ball != null && ball.getVisibility() == View.VISIBLE && ball.getParent() != null;
    }

    /** 屏幕方向或尺寸变化后贴回左边 */
    public void refreshLayout() {
        if (ball != null) {
            ball.setX(0);
            ball.requestLayout();
        }
    }

    public void setRedPointVisible(boolean visible) {
        redPointVisible = visible;
        if (redPoint != null) {
            redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This method is package-private and is called by ReleaseManager. Detaching the ball and
     * nulling both views makes the next show() build a fresh ball.
     */
    void release() {
        if (ball != null && ball.getParent() instanceof ViewGroup) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
        redPoint = null;
    }

    private FrameLayout createBall(Activity activity) {
        FrameLayout layout = new FrameLayout(activity);
        TextView icon = new TextView(activity);
        icon.setText(R.string.dc_float_ball);
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(activity.getResources().getColor(R.color.dc_main_color));
        icon.setBackground(circle);
        layout.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        redPoint = new View(activity);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redPoint.setBackground(dot);
        // The 10 dp red dot sits in the top end corner, and it is drawn over the icon because it
        // is added after it.
        layout.addView(redPoint, new FrameLayout.LayoutParams(dp(activity, 10), dp(activity, 10), Gravity.TOP | Gravity.END));
        layout.setOnClickListener(v -> UserCenterActivity.startUserCenter(activity));
        layout.setOnTouchListener(new EdgeSnapTouchListener(layout, ViewConfiguration.get(activity).getScaledTouchSlop(), false));
        return layout;
    }

    private static int dp(Activity activity, int dp) {
        // The result truncates toward zero: 10 dp at density 2.625 gives 26.25, which becomes 26
        // px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
