/*
 * Shows a list of push-message items, each backed by a GoodsDetail, through the base list
 * adapter's hooks. createView inflates a row, createViewHolder wraps it, and bindView fills it for
 * a position. bindView reuses goods fields as message values and hides the read-state icon on
 * every row. A tap on a row's read link goes to an OnMessageClickListener, which is the context
 * itself when the context implements that interface.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseListAdapter;
import com.telnotix.base.model.cityo2o.GoodsDetail;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;

import java.util.ArrayList;

public class PushAdapter extends BaseListAdapter<GoodsDetail>{
    private OnMessageClickListener messageClickListener;

    public PushAdapter(Context context, ArrayList<GoodsDetail> list) {
        super(context, list);
        // When the context does not implement the interface, the field stays null and taps on the
        // read link do nothing.
        if(context instanceof OnMessageClickListener){
            messageClickListener = (OnMessageClickListener) context;
        }
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View baseView) {
        return new ViewHolder(baseView);
    }

    @Override
    protected View bindView(final int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        // The holder must be one made by createViewHolder, since nothing else sets viewHolder
        // before it is used.
        ViewHolder viewHolder = null;
        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
        }
        final GoodsDetail goods = items.get(position);

        // goodsSn feeds two views: it is formatted by DateUtils for tvTime and shown unchanged in
        // tvMessageTime. The shop and market prices fill the type and description texts.
        viewHolder.tvTime.setText(DateUtils.formatDate(goods.getGoodsSn()));
        viewHolder.tvMessageTime.setText(goods.getGoodsSn());
        viewHolder.tvMessageType.setText(goods.getShopPrice());
        viewHolder.tvDesc.setText(goods.getMarketPrice());

        // Every row gets the same fixed link text and a hidden read icon. The other holder fields
        // are not touched here.
        viewHolder.tvToRead.setText("\u7acb\u5373\u67e5\u770b");
        viewHolder.ivIsread.setVisibility(View.GONE);

        viewHolder.llToRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageClickListener!=null){
                    // Passes the row position and the goods' brand id, which arrives in the
                    // parameter named ordersSn.
                    messageClickListener.onMessageClick(position,goods.getBrandId());
                }
            }
        });
        // convertView is returned as it was passed in, and the holder's views belong to it.
        return convertView;
    }

    @Override
    public View createView() {
        // Inflated with no parent. The holder is made separately, by createViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.sk_pushmsg_item,null);
        ButterKnife.bind(view);
        return view;
    }

    public class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_message_type)
        TextView tvMessageType;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.ll_order_money)
        LinearLayout llOrderMoney;
        @BindView(R.id.ll_desc)
        LinearLayout llDesc;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.ll_pay_type)
        LinearLayout llPayType;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.ll_order_type)
        LinearLayout llOrderType;
        @BindView(R.id.tv_pick_address)
        TextView tvPickAddress;
        @BindView(R.id.ll_pick_address)
        LinearLayout llPickAddress;
        @BindView(R.id.tv_consignee_address)
        TextView tvConsigneeAddress;
        @BindView(R.id.ll_consignee_address)
        LinearLayout llConsigneeAddress;
        @BindView(R.id.tv_consignee_name_and_phone)
        TextView tvConsigneeNameAndPhone;
        @BindView(R.id.ll_consignee_name_and_phone)
        LinearLayout llConsigneeNameAndPhone;
        @BindView(R.id.ll_order_info)
        LinearLayout llOrderInfo;
        @BindView(R.id.tv_to_read)
        TextView tvToRead;
        @BindView(R.id.iv_isread)
        ImageView ivIsread;
        @BindView(R.id.ll_to_read)
        LinearLayout llToRead;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMessageClickListener{
        /**
         * Receives the row position and the id string that bindView passes for that row.
         */
        void onMessageClick(int position, String ordersSn);
    }
}
