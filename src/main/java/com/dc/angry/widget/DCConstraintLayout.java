/*
 * Extends ConstraintLayout with its own LayoutParams, each carrying a LayoutInfo. On every measure
 * pass, non-zero entries are converted to pixels through UIUtils and overwrite the child's width,
 * height and left and right margins before ConstraintLayout measures it. The generate and check
 * overrides give every child these params, whether it is inflated from XML, added without params,
 * or added with params of another type.
 */
package com.dc.angry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.angry.utils.common.UIUtils;

/**
 * ConstraintLayout whose children may give their size and side margins in design units
 * (LayoutInfo); they are scaled to the screen with UIUtils when the layout is measured.
 */
public class DCConstraintLayout extends ConstraintLayout {

    public DCConstraintLayout(Context context) {
        super(context);
    }

    public DCConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DCConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so ConstraintLayout measures with the scaled sizes; it
        // repeats on every pass, so a positive LayoutInfo value overrides any width, height or
        // margin set directly on the params.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).apply();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used for children inflated from XML, giving them params that hold a LayoutInfo.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps params of another type, such as those passed to addView, so the instanceof check
        // in onMeasure succeeds; the new LayoutInfo starts at zero.
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    /** Design-unit sizes; 0 leaves the value from the layout. */
    public static class LayoutInfo {
        /**
         * Only values above 0 are applied, so negative entries are ignored as well and
         * MATCH_PARENT cannot be requested through these fields.
         */
        public int width;
        public int height;
        public int leftMargin;
        public int rightMargin;
    }

    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        private final LayoutInfo autoLayoutInfo = new LayoutInfo();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }

        void apply() {
            // Width and horizontal margins use getWidth, height uses getHeight: a width of 375 on
            // a 1080-pixel short side becomes 375*1080/750 = 540 px.
            if (autoLayoutInfo.width > 0) {
                width = UIUtils.getUIUtils().getWidth(autoLayoutInfo.width);
            }
            if (autoLayoutInfo.height > 0) {
                height = UIUtils.getUIUtils().getHeight(autoLayoutInfo.height);
            }
            if (autoLayoutInfo.leftMargin > 0) {
                leftMargin = UIUtils.getUIUtils().getWidth(autoLayoutInfo.leftMargin);
            }
            if (autoLayoutInfo.rightMargin > 0) {
                rightMargin = UIUtils.getUIUtils().getWidth(autoLayoutInfo.rightMargin);
            }
        }
    }
}
