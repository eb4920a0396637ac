/*
 * Touch listener that moves a floating view by changing its translation and keeps state across the
 * events of one gesture. ACTION_DOWN records the raw finger position and the current translation.
 * ACTION_MOVE starts dragging once the finger is farther than touchSlop from that point. ACTION_UP
 * performs a click only if no drag began.
 */
package com.dc.plugin_extra_antiaddiction.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 让悬浮窗可以拖动：移动超过 touchSlop 后跟随手指平移，未拖动时按普通点击处理
 */
public class StackViewTouchListener implements View.OnTouchListener {

    private final View mFloatView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslationX;
    private float mStartTranslationY;
    private boolean mDragging;

    public StackViewTouchListener(View floatView, int touchSlop) {
        mFloatView = floatView;
        mTouchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they do not shift as the view
                // moves under the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTranslationX = mFloatView.getTranslationX();
                mStartTranslationY = mFloatView.getTranslationY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Distance is measured from the down point: with a slop of 8, a move of dx 6, dy 6
                // (about 8.49) starts the drag.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Offsets are added to the translation saved at down rather than summed per
                    // move, so the view follows the finger without drift.
                    mFloatView.setTranslationX(mStartTranslationX + dx);
                    mFloatView.setTranslationY(mStartTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    v.performClick();
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are consumed only while dragging;
                // mDragging stays set until the next ACTION_DOWN.
                return mDragging;
        }
    }
}
