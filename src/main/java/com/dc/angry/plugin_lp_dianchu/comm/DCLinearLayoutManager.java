/*
 * LinearLayoutManager that can lock scrolling globally or per axis, and that absorbs index errors
 * during layout.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DCLinearLayoutManager extends LinearLayoutManager {

    private boolean verticalLocked;
    private boolean horizontalLocked;
    //滚动总开关
    private boolean scrollLocked;

    public DCLinearLayoutManager(Context context) {
        super(context);
    }

    public DCLinearLayoutManager(Context context, boolean scrollLocked) {
        super(context);
        // This parameter has the opposite meaning to the field: passing true leaves scrolling
        // enabled, and false locks it.
        this.scrollLocked = !scrollLocked;
    }

    public DCLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setHorizontalLocked(boolean horizontalLocked) {
        this.horizontalLocked = horizontalLocked;
    }

    public void setVerticalLocked(boolean verticalLocked) {
        this.verticalLocked = verticalLocked;
    }

    /**
     * Unlike the two-argument constructor, true here locks scrolling.
     */
    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    public boolean canScrollHorizontally() {
        // An axis scrolls only if neither the global lock nor that axis's lock is set and the
        // orientation allows it.
        return !scrollLocked && !horizontalLocked && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollLocked && !verticalLocked && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException during layout is only printed, which leaves that layout
            // pass incomplete instead of crashing.
            e.printStackTrace();
        }
    }
}
