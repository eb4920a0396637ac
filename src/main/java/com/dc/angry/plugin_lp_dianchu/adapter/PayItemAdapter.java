/*
 * Binds payment options into dc_item_pay rows, each showing an icon, a name and a check box whose
 * state comes from the bean. Tapping the check box forwards the bean and its position to the
 * inherited item click listener. Nothing here changes the bean, so the check mark only moves after
 * the listener updates the data and the row is bound again.
 */
package com.dc.angry.plugin_lp_dianchu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.bean.PayItemBean;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;

import java.util.List;

public class PayItemAdapter extends BaseRecyclerAdapter<PayItemBean> {
    public PayItemAdapter(Context context, List<PayItemBean> payItemBeans) {
        super(context, payItemBeans, R.layout.dc_item_pay);
    }

    @Override
    public void convert(CommonViewHolder holder, final PayItemBean date) {
        final TextView payName = (TextView) holder.findView(R.id.item_pay_name);
        final ImageView payIcon = (ImageView) holder.findView(R.id.item_pay_icon);
        final CheckBoxView ckBox = (CheckBoxView) holder.findView(R.id.item_pay_select);

        payIcon.setImageResource(date.getIconRes());
        ckBox.setCheckStatus(date.isSelect());

        ckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time.
                getItemClickListener().onItemClick(parentView, holder.itemView, date, holder.getAdapterPosition());
            }
        });

        payName.setText(date.getPayName());
    }
}
