/*
 * Makes a view draggable by following raw screen touch coordinates, treats a release that never
 * moved past the touch slop as a click, and on release animates the view to the nearer left or
 * right screen edge. When autoHide is set, a runnable posted after that snap slides the view
 * partly past the edge. While either animation runs, the view is disabled, and onTouch then
 * consumes each event without acting on it. The listener and the runnable share snapTargetX,
 * touchState and the screen size read once in the constructor.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.dc.angry.utils.common.UIUtils;

public class EdgeSnapTouchListener implements View.OnTouchListener {
    private View targetView;

    private ValueAnimator edgeAnimator;

    private float downX;
    private float downY = 0f;
    /**
     * Gap between the view's position and the raw touch point at ACTION_DOWN; adding it to later
     * raw coordinates keeps the grab point fixed under the finger.
     */
    private float offsetX;
    private float offsetY = 0f;
    private int touchSlop;

    private int touchState;
    private boolean isClickCandidate;

    private int screenWidth;
    private int screenHeight;
    /**
     * Left x the view snaps to: 0 for the left edge, or screenWidth minus the view width for the
     * right; the runnable reads it to pick which way to slide.
     */
    private int snapTargetX;
    private boolean autoHide;

    // Slides the snapped view partly past the screen edge it sits on
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            int start = 0;
            int end = 0;

            // Left edge slides from 0 to a negative x; right edge starts at the snapped x and
            // moves right by the same UIUtils.getWidth(43) amount, so part of the view leaves the
            // screen either way.
            if (snapTargetX == 0) {
                start = 0;
                end = -UIUtils.getUIUtils().getWidth(43);

            } else {
                start = screenWidth - targetView.getMeasuredWidth();
                end = screenWidth - targetView.getMeasuredWidth() + UIUtils.getUIUtils().getWidth(43);
            }
            edgeAnimator = ValueAnimator.ofFloat(start, end).setDuration(200);
            edgeAnimator.setInterpolator(new LinearInterpolator());
            edgeAnimator.addUpdateListener(animation -> moveToPeek(animation));
            edgeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setTouchEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setTouchEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setTouchEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            edgeAnimator.start();
        }

        private void moveToPeek(ValueAnimator animation) {
            // Animated values are applied only while touchState still holds the ACTION_CANCEL
            // value set on release.
            if (touchState == MotionEvent.ACTION_CANCEL) {
                targetView.setX((Float) animation.getAnimatedValue());
                targetView.bringToFront();
            }

        }
    };

    /**
     * Screen width and height are read once here from the view's display metrics and used for
     * every later snap and clamp.
     */
    public EdgeSnapTouchListener(View view, int touchSlop, boolean autoHide) {
        this.targetView = view;
        this.touchSlop = touchSlop;
        this.autoHide = autoHide;
        final DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!targetView.isEnabled()) {
            return true;
        }

        final float curTouchX = event.getRawX();
        final float curTouchY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing the pending runnable lets a touch within the 500 ms delay keep the view
                // fully on screen.
                targetView.removeCallbacks(runnable);
                touchState = 1;
                isClickCandidate = true;
                downX = curTouchX;
                downY = curTouchY;

                offsetX = targetView.getX() - event.getRawX();
                offsetY = targetView.getY() - event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = MotionEvent.ACTION_CANCEL;

                // isClickCandidate is already false once any move passed the slop on either axis,
                // so a drag that returns to its start does not count as a click.
                if (curTouchX - downX < touchSlop && isClickCandidate) {
                    targetView.performClick();
                }

                // Example: screenWidth 1080 and a 120 px wide view released at rawX 600 (at least
                // 540) give snapTargetX 960; a release at rawX 400 gives 0.
                if (event.getRawX() >= screenWidth / 2.0f) {
                    snapTargetX = screenWidth - v.getMeasuredWidth();
                } else {
                    snapTargetX = 0;
                }


                animateToEdge();
                targetView.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = MotionEvent.ACTION_MOVE;

                if (!targetView.isEnabled()) {
                    return true;
                }

                // Inside the slop on both axes, the view stays put and the event is consumed; once
                // either axis exceeds it, dragging starts for the rest of this gesture.
                if (Math.abs(curTouchX - downX) < touchSlop
                        && Math.abs(curTouchY - downY) < touchSlop
                        && isClickCandidate) {

                    isClickCandidate = true;
                    return true;

                } else {
                    isClickCandidate = false;
                }

                // Moved beyond the slop: drag the view, keeping it vertically on screen
                targetView.setX(event.getRawX() + offsetX);


                // Example of the vertical clamp: with screenHeight 1920 and a 100 px tall view, a
                // target y of 1850 fails the bottom check and becomes 1820; negative targets
                // become 0. The x position is not clamped.
                if (event.getRawY() + offsetY < 0) {
                    targetView.setY(0);

                } else if (event.getRawY() + offsetY + v.getMeasuredHeight() >= screenHeight) {
                    targetView.setY(screenHeight - v.getMeasuredHeight());
                } else {
                    targetView.setY(event.getRawY() + offsetY);
                }


                targetView.bringToFront();
                break;
            default:
                return false;
        }

        return true;
    }


    /**
     * The duration equals the distance in pixels, taken as milliseconds, so moving from x 300 to 0
     * takes 300 ms with a bounce at the end.
     */
    private void animateToEdge() {

        final ValueAnimator moveToEdgeAnimator = ValueAnimator
                .ofFloat(targetView.getX(), snapTargetX)
                .setDuration((long) Math.abs(targetView.getX() - snapTargetX));

        moveToEdgeAnimator.setInterpolator(new BounceInterpolator());
        moveToEdgeAnimator.addUpdateListener(animation -> updateViewX(animation));
        moveToEdgeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With autoHide, any pending or running slide is cleared first so only one runs,
                // then a new one is scheduled 500 ms later.
                if (!autoHide) {
                    setTouchEnabled(true);
                } else {
                    targetView.removeCallbacks(runnable);
                    if (edgeAnimator != null && edgeAnimator.isRunning()) {
                        edgeAnimator.cancel();
                    }
                    setTouchEnabled(true);
                    targetView.postDelayed(runnable, 500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setTouchEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveToEdgeAnimator.start();
    }


    private void updateViewX(ValueAnimator animation) {
        targetView.setX((Float) animation.getAnimatedValue());
        targetView.bringToFront();
    }

    public void setTouchEnabled(boolean enabled) {
        if (targetView != null) {
            targetView.setEnabled(enabled);
        }
    }
}
