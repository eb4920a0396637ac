/*
 * GridLayoutManager whose scrolling in both directions can be switched off; a flag is combined
 * with the orientation the base class allows.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class DCGridLayoutManager extends GridLayoutManager {

    /**
     * Defaults to false, so the attribute and two-argument constructors give a grid that does not
     * scroll until setScrollEnabled(true) is called.
     */
    private boolean scrollEnabled;

    public DCGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DCGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DCGridLayoutManager(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled = scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled){
        this.scrollEnabled=scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled&&super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled&&super.canScrollVertically();
    }
}
