/*
 * Item click contract. BaseRecyclerAdapter passes the parent, clicked view, bound item and
 * position, and long clicks return a boolean.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickCallback<T> {
    void onItemClick(final ViewGroup parent, final View view, final T item, final int position);
    boolean onItemLongClick(final ViewGroup parent, final View view, final T item, final int position);
}
