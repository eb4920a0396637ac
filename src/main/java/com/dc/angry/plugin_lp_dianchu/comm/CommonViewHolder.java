/*
 * Gives RecyclerView rows a holder with chainable setters that locate child views by id and change
 * their text, image, colour, visibility, progress, tags and listeners. Every setter goes through
 * findView, which memoizes lookups in viewCache, so repeated binds of a recycled row avoid walking
 * the view tree again. Rows are built either by inflate2, which also records the layout id, or by
 * wrapping an existing view. The last two methods resize and show or hide the whole row.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the child found under itemView, filled lazily by findView; an id with no
     * match is stored as null and is therefore looked up again on every call.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Set only by inflate2; holders made through the constructor or wrap keep 0 here.
     */
    private int layoutId;

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(itemView);
        holder.layoutId = layoutId;
        return holder;
    }

    public static CommonViewHolder wrap(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * 可缓存中获取view
     */
    public <T extends View> T findView(int viewId) {
        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        // Unchecked cast: a wrong T only fails with ClassCastException where the caller uses the
        // result, as the setters below do with their casts.
        return (T) view;
    }

    /**
     * 设置view文字
     */
    public CommonViewHolder setText2(int viewId, CharSequence value) {
        ((TextView) findView(viewId)).setText(value);
        // Each setter returns this so calls can be chained, e.g. holder.setText2(a,
        // "x").setVisible(b, true).
        return this;
    }

    /**
     * 设置view文字
     */
    public CommonViewHolder setTextRes(int viewId, int strId) {
        ((TextView) findView(viewId)).setText(strId);
        return this;
    }

    /**
     * 设置view是否选中
     */
    public CommonViewHolder setSelected2(int viewId, boolean isSelected) {
        findView(viewId).setSelected(isSelected);
        return this;
    }

    /**
     * 设置图片img
     */
    public CommonViewHolder setImageRes(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * 设置图片img
     */
    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置图片img
     */
    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public CommonViewHolder setBackgroundColor2(int viewId, int colorId) {
        // setBackgroundColor takes a packed ARGB colour value, not a resource id; setBackgroundRes
        // is the variant for resources.
        findView(viewId).setBackgroundColor(colorId);
        return this;
    }

    /**
     * 设置背景色
     */
    public CommonViewHolder setBackgroundRes(int viewId, int resid) {
        findView(viewId).setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置文字颜色
     */
    public CommonViewHolder setTextColor2(int viewId, int textColor) {
        ((TextView) findView(viewId)).setTextColor(textColor);
        return this;
    }

    /**
     * 设置文字颜色
     */
    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        ((TextView) findView(viewId)).setTextColor(itemView.getContext().getResources().getColor(textColorRes));
        return this;
    }

    /**
     * 设置alpha
     */
    public CommonViewHolder setAlpha2(int viewId, float value) {
        // API 11 and later set the property directly; older platforms fake it with a zero-length
        // AlphaAnimation whose fillAfter keeps the final alpha applied.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 设置是否可见
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // GONE removes the view from layout, so its space collapses; setInvisible below uses
        // INVISIBLE, which keeps the space.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置是否可见
     */
    public CommonViewHolder setInvisible(int viewId, boolean visible) {
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * android:autoLink
     */
    public CommonViewHolder addLinks(int viewId) {
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into links; text set later is not re-scanned.
        Linkify.addLinks(((TextView) findView(viewId)), Linkify.ALL);
        return this;
    }

    /**
     * 设置字体并开启亚像素文字渲染
     */
    public CommonViewHolder setUnderlineTypeface(Typeface typeface, int... ids) {
        // Applies to every id given; with no ids nothing changes.
        for (int viewId : ids) {
            TextView tv = ((TextView) findView(viewId));
            tv.setTypeface(typeface);
            // ORs the subpixel flag into the existing paint flags so flags already set on the view
            // stay on.
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置ProgressBar的progress
     */
    public CommonViewHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    /**
     * 设置ProgressBar的progress和Max
     */
    public CommonViewHolder setProgressMax(int viewId, int progress, int max) {
        ProgressBar pb = (ProgressBar) findView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // old max 100, setting progress 150 first would store 100 even though the new max is 200.
        pb.setMax(max);
        pb.setProgress(progress);
        return this;
    }

    /**
     * 设置最大值
     */
    public CommonViewHolder setMax2(int viewId, int max) {
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    /**
     * 设置ratingBar的rating
     */
    public CommonViewHolder setRating2(int viewId, float rating) {
        ((RatingBar) findView(viewId)).setRating(rating);
        return this;
    }

    /**
     * 设置ratingBar的rating
     */
    public CommonViewHolder setRatingMax(int viewId, float rating, int max) {
        RatingBar rb = (RatingBar) findView(viewId);
        // Same order as setProgressMax: the max is raised first so the rating is not clamped
        // against the old star count.
        rb.setMax(max);
        rb.setRating(rating);
        return this;
    }

    /**
     * 设置view的tag
     */
    public CommonViewHolder setTag2(int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    public CommonViewHolder setKeyedTag(int viewId, int key, Object tag) {
        // View.setTag(int, Object) requires the key to be an application resource id and throws
        // IllegalArgumentException otherwise.
        findView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * 设置checkBox的选中状态
     */
    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        ((Checkable) findView(viewId)).setChecked(checked);
        return this;
    }

    /**
     * listener
     */
    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置触摸监听者
     */
    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置长按监听者
     */
    public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }


    /**
     * 撑满宽度并显示，或折叠为1像素高并隐藏
     */
    public void setItemFillWidth(boolean fillwidth) {
        // Existing layout params are edited in place; AbsListView.LayoutParams are created only
        // when the view has none yet. Hiding uses a height of 1 pixel together with GONE.
        if (null != this.itemView) {
            if (fillwidth) {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.getLayoutParams().height = 1;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                this.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 包裹内容并显示，或折叠为1像素高并隐藏
     */
    public void setItemWrapContent(boolean wrapContent) {
        // Same as setItemFillWidth except the shown state wraps content in both directions; the
        // hidden state still uses MATCH_PARENT width and 1 pixel height.
        if (null != this.itemView) {
            if (wrapContent) {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                if (this.itemView.getLayoutParams() != null) {
                    this.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.getLayoutParams().height = 1;
                } else {
                    this.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                this.itemView.setVisibility(View.GONE);
            }
        }
    }
}
