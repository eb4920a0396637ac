/*
 * Base RecyclerView adapter that binds a list of items into CommonViewHolders through the abstract
 * convert and appends extra rows after the data. Rows come either from one layout resource or from
 * a single prebuilt view that is wrapped for every holder. Extra rows are registered with
 * addExtraViewType. They take the positions from data.size() onward, get synthetic view types, and
 * are converted with a null item and no click listener. The data-changing helpers call
 * notifyDataSetChanged, except setDataAndNotifyItem.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * Keeps extra view types apart from the default type 0 returned for data rows.
     */
    private static final int EXTRA_TYPE_OFFSET = 2000000;

    protected List<T> data;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ViewGroup parentView;
    private ItemClickCallback<T> itemClickListener;

    /**
     * item layout resource
     */
    protected int layoutRes;
    protected View itemView;

    /**
     * Maps each extra view type to its layout resource; keys are assigned in registration order.
     */
    private final SparseArrayCompat<Integer> extraViewTypes = new SparseArrayCompat<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutRes) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.layoutRes = layoutRes;
        this.data = data;
    }

    public BaseRecyclerAdapter(final Context context, final List<T> data, final View itemView) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.itemView = itemView;
        this.data = data;
    }

    public void setItemClickListener(final ItemClickCallback<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addExtraViewType(int layoutRes) {
        // Keys follow the current size: the first call registers type 2000000 and the second
        // 2000001. After clearExtraViewTypes, numbering restarts at 2000000.
        extraViewTypes.put(EXTRA_TYPE_OFFSET + extraViewTypes.size(), layoutRes);
    }

    public void clearExtraViewTypes() {
        extraViewTypes.clear();
    }

    public ItemClickCallback<T> getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemViewType(final int position) {
        if (isExtraPosition(position)) {
            // Extra rows map by order: with 5 data items and 2 extras, position 6 gives index 1
            // and type 2000001.
            return extraViewTypes.keyAt(position - data.size());
        }
        return super.getItemViewType(position);
    }

    public boolean isExtraPosition(int position) {
        return position >= data.size();
    }

    /**
     * 创建ViewHolder
     */
    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder viewHolder;
        if (itemView != null) {
            // When a prebuilt view was given, every holder wraps that same view instance and view
            // types are ignored.
            viewHolder = CommonViewHolder.wrap(itemView);
        } else {
            Integer extraLayoutRes = extraViewTypes.get(viewType);
            if (extraLayoutRes != null) {
                viewHolder = CommonViewHolder.inflate2(mContext, parent, extraLayoutRes);
            } else {
                viewHolder = CommonViewHolder.inflate2(mContext, parent, layoutRes);
            }
        }

        // Remembers the first parent seen; attachClickListener passes it to the item click
        // callback.
        if (null == parentView) {
            parentView = parent;
        }
        return viewHolder;
    }

    protected int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * 绑定点击事件。
     */
    @Deprecated
    protected void bindClickListener(final ViewGroup parent, final CommonViewHolder viewHolder, int layoutPosition) {
        if (!isEnabled(layoutPosition)) {
            return;
        }

        // The position is read from the holder when the click happens. Unlike attachClickListener,
        // this method passes the position, not a view type, to isEnabled.
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(viewHolder, parent, v));
    }

    private void onItemClicked(final CommonViewHolder holder, final ViewGroup parent, final View view) {
        if (itemClickListener != null) {
            int position = getViewHolderPosition(holder);
            itemClickListener.onItemClick(parent, view, data.get(position), position);
        }
    }

    public void bindItem(final CommonViewHolder holder, final int layoutPosition) {
        if (isExtraPosition(layoutPosition)) {
            // Extra rows have no backing item, so convert must handle null.
            convert(holder, null);
            return;
        }
        attachClickListener(layoutPosition, holder);
        convert(holder, data.get(layoutPosition));
    }

    /**
     * 绑定点击事件。
     */
    protected void attachClickListener(final int layoutPosition, final CommonViewHolder viewHolder) {
        // isEnabled receives the view type here, so a subclass can disable clicks per type; the
        // default enables all types.
        if (!isEnabled(getItemViewType(layoutPosition))) {
            return;
        }
        if (null != itemClickListener)
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position from bind time, not the holder's current position,
                    // until the row is bound again.
                    itemClickListener.onItemClick(parentView, v, data.get(layoutPosition), layoutPosition);
                }
            });
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public int getItemCount() {
        if (null != data) {
            // Extra rows are counted only while data is non-null; with null data the list is
            // empty.
            return data.size() + extraViewTypes.size();
        } else {
            return 0;
        }
    }

    public void updateData(final List<T> list) {
        if (this.data != null) {
            if (list != null) {
                // Copying first keeps this correct when the caller passes the adapter's own list,
                // which clear would otherwise empty before addAll.
                final List<T> newData = new ArrayList<T>(list);
                this.data.clear();
                this.data.addAll(newData);
            } else {
                this.data.clear();
            }
        } else {
            // With no current list, the caller's list is adopted directly, so later edits through
            // this adapter change that list.
            this.data = list;
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setDataAndNotifyItem(List<T> data,int item){
        this.data = data;
        // Replaces the whole list but refreshes only the given position, so other rows keep their
        // old content until rebound.
        notifyItemChanged(item);
    }

    public void remove(final int position) {
        if (this.data != null && this.data.size() > position && position > -1) {
            this.data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addAll(final List<T> list) {
        if (list != null) {
            final List<T> newData = new ArrayList<T>(list);
            if (this.data != null) {
                this.data.addAll(newData);
            } else {
                this.data = newData;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Returns null for any position outside the data, including extra rows.
        if (position > -1 && null != data && data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }
    }
}
