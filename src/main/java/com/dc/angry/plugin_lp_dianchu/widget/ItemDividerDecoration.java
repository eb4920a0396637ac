/*
 * Draws thin separators between RecyclerView children using a Drawable, a Paint or both.
 * mOrientation chooses the pass in onDraw. LinearLayoutManager.VERTICAL draws vertical lines at
 * each child's right edge, 2 draws those plus horizontal lines under grid rows, and any other
 * value draws only the row lines. Whatever the orientation, getItemOffsets reserves dividerSize
 * below every item except the last.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_lp_dianchu.R;

/**
 * item之间加分割线
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Every constructor sets it to the color_e0e0e0 resource; only the drawable-resource
     * constructor replaces it.
     */
    private Drawable divider;
    /**
     * Set only by the size-and-colour constructor; when present it fills the same rectangle the
     * divider drawable was drawn in.
     */
    private Paint mPaint;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int mOrientation;
    private int mPaddingTop;
    private int mPaddingBottom;
    /**
     * Items per row; horizontal lines are drawn once per row, not once per child.
     */
    private int spanCount = 1;
    /**
     * Thickness in pixels of each line and of the bottom offset; 1 unless a constructor sets it.
     */
    private int dividerSize = 1;
    /**
     * Left inset of horizontal lines; rightMargin shortens them from the right edge.
     */
    private int leftMargin = 0;
    private int rightMargin = 0;

    public ItemDividerDecoration(Context context, int orientation, int leftMargin, int rightMargin) {
        this.mOrientation = orientation;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        styledAttributes.recycle();
    }

    public ItemDividerDecoration(int spanCount, int leftMargin, int rightMargin, int paddingTop, int paddingBottom, Context context) {
        // 方向为2时同时绘制竖线和横线
        this.mOrientation = 2;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.spanCount = spanCount;
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        styledAttributes.recycle();
    }

    public ItemDividerDecoration(int orientation, int spanCount, int leftMargin, int rightMargin, int paddingTop, int paddingBottom, Context context) {
        this.mOrientation = orientation;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.spanCount = spanCount;
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = ContextCompat.getDrawable(context, R.color.color_e0e0e0);
        styledAttributes.recycle();
    }

    public ItemDividerDecoration(Context context, int orientation, int drawableRes, int leftMargin,
                                 int rightMargin) {
        this(context, orientation,
                leftMargin,
                rightMargin) ;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        // The line thickness follows the drawable's own intrinsic height.
        dividerSize = divider.getIntrinsicHeight();
    }

    public ItemDividerDecoration(Context context, int orientation, int dividerSize, int color, int leftMargin, int rightMargin) {
        this(context, orientation,
                leftMargin,
                rightMargin);
        // The default divider drawable is kept, so both it and the Paint draw each line.
        this.dividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int currentPosition = parent.getChildAdapterPosition(view);
        // Only the item at the last adapter position gets no offset.
        int lastPosition = parent.getAdapter().getItemCount() - 1;
        if (currentPosition == lastPosition) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Only bottom space is reserved, even in the orientations that draw vertical lines.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else if (mOrientation == 2) {
            drawVerticalAlt(c, parent);
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = 0;
        final int right = parent.getMeasuredWidth() - rightMargin;
        final int childCount = parent.getChildCount();
        // Loops over every row but the last. With 7 children and spanCount 3, ceil(7 / 3) = 3 rows
        // give 2 lines, under children 0 and 3. Only attached children are counted.
        for (int i = 0; i < Math.ceil(childCount * 1.0f / spanCount) - 1; i++) {
            final View child = parent.getChildAt(i * spanCount);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts at the bottom edge of the row's first child plus its bottom margin,
            // inside the space getItemOffsets left.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // Lines span from leftMargin to the parent's measured width minus rightMargin.
            left = leftMargin;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical lines run the parent's height minus the top and bottom paddings, one after each
        // attached child's right edge and margin, the last child included.
        final int top = mPaddingTop;
        final int bottom = parent.getMeasuredHeight() - mPaddingBottom;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Same geometry as drawVertical; onDraw uses it in the combined mode 2.
     */
    private void drawVerticalAlt(Canvas c, RecyclerView parent) {
        final int top = mPaddingTop;
        final int bottom = parent.getMeasuredHeight() - mPaddingBottom;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }


}
