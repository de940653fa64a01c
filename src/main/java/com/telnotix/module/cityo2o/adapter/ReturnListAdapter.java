/*
 * Feeds a list of ReturnOrder records to an AdapterView, one row per order, built from the
 * sk_item_orderlist layout. getView reuses recycled rows through a tagged ViewHolder and then
 * fills the contact, status, time and number fields. It writes a goods-count-and-amount line with
 * the amount coloured, shows the single-goods block when goods data is present, and hides the
 * arrow for finished returns. The row and the arrow both call the one optional OnItemClickListener
 * with the row position.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.ReturnOrder;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.List;

/**
 * 退款单
 */
public class ReturnListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This list must not be null, because getCount calls size() on it directly; callers may change
     * it and then refresh the adapter.
     */
    public List<ReturnOrder> orders;

    /**
     * Both labels are read from resources once in the constructor, so getView does not look them
     * up again for every row.
     */
    private final String numLabel;
    private final String costLabel;

    @Override
    public Object getItem(int position) {
        // The row object is the ReturnOrder at that index, taken from the same list getCount
        // measures.
        return getOrder(position);
    }

    public ReturnListAdapter(Context context, List<ReturnOrder> orders) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orders = orders;

        numLabel = this.context.getResources().getString(R.string.sk_orderlist_str1);
        costLabel = this.context.getResources().getString(R.string.sk_orderlist_str2);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public ReturnOrder getOrder(int position){
        return orders.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is nothing to recycle: a new row is inflated and its holder is
        // stored as the tag. A recycled row's holder is read back from that tag instead.
        if (view == null) {
            view = inflater.inflate(R.layout.sk_item_orderlist, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ReturnOrder order = orders.get(position);

        //如果是第一个条目，则隐藏View
        if(position == 0) {
            // The first row hides its top spacer view, and every other row must set it visible
            // again, because a recycled row may have hidden it earlier.
            holder.firstView.setVisibility(View.GONE);
        }else {
            holder.firstView.setVisibility(View.VISIBLE);
        }

        //更多箭头
        if(order.getReturnStatus().equals("refunded") || order.getReturnStatus().equals("finished")) {
            holder.ivOrderlistMore.setVisibility(View.GONE);
        }else{
            holder.ivOrderlistMore.setVisibility(View.VISIBLE);
        }

        //联系人
        holder.tvOrderlistContact.setText(order.getMobile());
        //状态
        holder.tvOrderlistStatus.setText(order.getLabelReturnStatus());
        //时间
        holder.tvOrderlistTime.setText(order.getApplyTime());
        //退货单号
        holder.tvOrderlistSn.setText(order.getOrderSn());

        //下单商品数量和金额
        if (order.getGoodsItems() != null) {
            String str = numLabel + order.getGoodsItems().getGoodsNumber() + costLabel + order.getGoodsItems().getGoodsAmount();
            // The amount begins right after numLabel, the number and costLabel, so its start index
            // is the sum of their lengths. For example, label lengths 3 and 4 with number 12 give
            // a start of 3+4+2=9, and amount "35.00" gives an end of 14, which is the whole
            // string's length.
            int startIndex = (numLabel + costLabel + (order.getGoodsItems().getGoodsNumber() + "")).length();
            int endIndex = order.getGoodsItems().getGoodsAmount().length() + startIndex;
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.new_textColor)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvOrderlistNumCost.setText(spannableString);
        } else {
            // The text is cleared so a recycled row does not keep the previous order's text.
            holder.tvOrderlistNumCost.setText("");
        }


        //有商品时显示商品信息
        if (order.getGoodsItems() != null) {
            // 商品
            holder.llSingleOrderlistGoods.setVisibility(View.VISIBLE);
            // The multiple-goods block is hidden in both branches, so this adapter only ever shows
            // the single-goods layout.
            holder.llMultipleOrderlistGoods.setVisibility(View.GONE);
            holder.tvTradeOrderlistName.setText(order.getGoodsItems().getGoodsName());
            // getImg() must not be null here, because getThumb() is called on its result.
            ImageLoaderHelper.getInstance().displayImage2(holder.ivSingleOrderlistGoods, order.getGoodsItems().getImg().getThumb());
        } else{
            holder.llSingleOrderlistGoods.setVisibility(View.GONE);
            holder.llMultipleOrderlistGoods.setVisibility(View.GONE);
        }

        // position is captured as final, so each listener reports the index this row was bound
        // for. A new listener replaces the old one every time the row is rebound.
        holder.ivOrderlistMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        holder.llOrderlistItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        return view;
    }

    //接口回调监听事件
    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener mlistener) {
        this.listener = mlistener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's views so a recycled row is not searched again; the fields are filled by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.first_view)
        View firstView;
        @BindView(R.id.tv_orderlist_contact)
        TextView tvOrderlistContact;
        @BindView(R.id.iv_orderlist_deal)
        ImageView ivOrderlistDeal;
        @BindView(R.id.tv_orderlist_status)
        TextView tvOrderlistStatus;
        @BindView(R.id.tv_orderlist_time)
        TextView tvOrderlistTime;
        @BindView(R.id.tv_orderlist_sn)
        TextView tvOrderlistSn;
        @BindView(R.id.iv_single_orderlist_goods)
        ImageView ivSingleOrderlistGoods;
        @BindView(R.id.tv_trade_orderlist_name)
        TextView tvTradeOrderlistName;
        @BindView(R.id.ll_single_orderlist_goods)
        LinearLayout llSingleOrderlistGoods;
        @BindView(R.id.rlv_orderlist_goods)
        RecyclerView rlvOrderlistGoods;
        @BindView(R.id.ll_multiple_orderlist_goods)
        LinearLayout llMultipleOrderlistGoods;
        @BindView(R.id.tv_orderlist_num_cost)
        TextView tvOrderlistNumCost;
        @BindView(R.id.iv_orderlist_more)
        ImageView ivOrderlistMore;
        @BindView(R.id.ll_orderlist_item)
        LinearLayout llOrderlistItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
