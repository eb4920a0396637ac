/*
 * Binds order records into rows whose layout follows the screen orientation given at construction
 * or through setOrientation. Each row holds one group of TextViews for landscape and another for
 * portrait. convert shows one group, hides the other, sizes the views through ViewCalculateUtil,
 * then passes the chosen views to fillOrderFields. The row button reports taps to an
 * OnConsumptionListener with the order and its current position.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends BaseRecyclerAdapter<OrderInfo> {
    private OnConsumptionListener listener;
    /**
     * Compared against the Configuration orientation constants. Any other value leaves both view
     * groups untouched; only the button's size and listener are set.
     */
    private int orientation;

    public OrderAdapter(Context context, List<OrderInfo> dates, int layoutId, int orientation) {
        super(context, dates, layoutId);
        this.orientation = orientation;
    }

    public interface OnConsumptionListener {
        void onConsumptionOrder(int pos, OrderInfo orderInfo);
    }

    @Override
    public void convert(CommonViewHolder holder, OrderInfo date) {
        View itemView = holder.itemView;

        final TextView btn = holder.findView(R.id.item_order_btn);
        ViewCalculateUtil.setTextSize(btn, 25);
        // The listener reads the holder's layout position at tap time, so it reflects moves made
        // after binding.
        btn.setOnClickListener(v -> onOrderButtonClick(holder, date, v));

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            holder.setVisible(R.id.frag_order_landscape, true);
            holder.setVisible(R.id.frag_order_portrait, false);

            ViewCalculateUtil.setViewGroupLayoutParam(itemView, -1, 134);
            final TextView orderPrice = holder.findView(R.id.item_order_price);
            ViewCalculateUtil.setViewLayoutParam(orderPrice, 0, 0, 47, 0);
            final TextView orderId = holder.findView(R.id.item_order_id);
            ViewCalculateUtil.setViewLayoutParam(orderId, 0, 0, 292, 0);
            final TextView orderId1 = holder.findView(R.id.item_order_id1);
            ViewCalculateUtil.setViewLayoutParam(orderId1, 0, 0, 0, 0);
            final TextView orderTime = holder.findView(R.id.item_order_time);
            ViewCalculateUtil.setViewLayoutParam(orderTime, 15, 0, 292, 0);

            ViewCalculateUtil.setViewLayoutParam(btn, 196, 56, 0, 0, 0, 55);

            fillOrderFields(orderPrice, orderId, orderId1, orderTime, date);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.setVisible(R.id.frag_order_landscape, false);
            holder.setVisible(R.id.frag_order_portrait, true);

            ViewCalculateUtil.setViewGroupLayoutParam(itemView, -1, 196);
            final TextView orderPrice = holder.findView(R.id.item_order_price_p);
            ViewCalculateUtil.setViewLayoutParam(orderPrice, 30, 0, 44, 0);
            final TextView orderId = holder.findView(R.id.item_order_id_p);
            ViewCalculateUtil.setViewLayoutParam(orderId, 20, 0, 44, 0);
            // Unlike landscape, the portrait order-id value view gets no layout parameters here,
            // only its text size and text.
            final TextView orderId1 = holder.findView(R.id.item_order_id_p1);
            final TextView orderTime = holder.findView(R.id.item_order_time_p);
            ViewCalculateUtil.setViewLayoutParam(orderTime, 6, 0, 44, 0);

            ViewCalculateUtil.setViewLayoutParam(btn, 196, 56, 0, 0, 0, 26);

            fillOrderFields(orderPrice, orderId, orderId1, orderTime, date);
        }

    }

    /**
     * Does nothing while no listener is set.
     */
    private void onOrderButtonClick(CommonViewHolder holder, OrderInfo date, View v) {
        if (listener != null) {
            listener.onConsumptionOrder(holder.getLayoutPosition(), date);
        }
    }

    /**
     * Only orderId1 receives the order id; orderId keeps whatever text the layout gives it.
     */
    private void fillOrderFields(TextView orderPrice, TextView orderId, TextView orderId1, TextView orderTime, OrderInfo orderInfo) {
        ViewCalculateUtil.setTextSize(orderPrice, 31);
        ViewCalculateUtil.setTextSize(orderId, 25);
        ViewCalculateUtil.setTextSize(orderId1, 25);
        ViewCalculateUtil.setTextSize(orderTime, 25);

        orderPrice.setText(orderInfo.getPrice());
        orderId1.setText(orderInfo.getOrder_id());
        // Treats the creation time as seconds. Multiplying by 1000L converts it to milliseconds in
        // long arithmetic, so 60 becomes 60,000.
        Date date = new Date(orderInfo.getCreate_order_time() * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The formatted timestamp fills the placeholder in the order-time string resource, which
        // is read through the adapter's context.
        orderTime.setText(String.format(mContext.getString(R.string.sdk_pay_order_time), format.format(date)));
    }

    /**
     * Only stores the value. Rows already bound keep their layout until they are bound again.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setListener(OnConsumptionListener listener) {
        this.listener = listener;
    }
}
