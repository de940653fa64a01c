/*
 * Turns a list of orders into list rows, inflating a row layout only when the list has none to
 * reuse and otherwise reusing the row and its holder. getView reads the order at the position,
 * sets the time, serial, consignee and status texts, and chooses which icons show. It then builds
 * a coloured amount line and switches between a single-goods row and a horizontal goods strip.
 * Taps on the more icon, the whole row or any goods in the strip all go to one OnItemClickListener
 * with the order's position. The two label strings are read once in the constructor and reused for
 * every row.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.telnotix.base.model.cityo2o.ORDERS;
import com.telnotix.consts.OrderType;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;

import java.util.List;

/**
 * 我的 订单列表 适配器
 *
 */
public class NewOrdersListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Read directly by getCount and getView, so its size is the row count, and any position passed
     * in must be below that size.
     */
    public List<ORDERS> orders;
    /**
     * Replaced by a fresh adapter each time a row with several goods is bound, so it only refers
     * to the most recently bound strip.
     */
    private TradeGoodsAdapter tradeGoodsAdapter;
    /**
     * Fixed for the adapter's life. It only decides whether the status text comes from this type
     * or from each order.
     */
    private OrderType orderType;
    private OnItemClickListener itemClickListener = null;
    private final String orderNumberLabel;
    private final String amountLabel;

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public NewOrdersListAdapter(Context context, List<ORDERS> orders, OrderType orderType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.orderType = orderType;

        orderNumberLabel = this.context.getResources().getString(R.string.sk_orderlist_str1);
        amountLabel = this.context.getResources().getString(R.string.sk_orderlist_str2);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public ORDERS getOrder(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it stays stable only while the list keeps its order.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder is kept
        // in the tag. Otherwise the tag already carries the holder made when that row was
        // inflated.
        if (null == view) {
            view = inflater.inflate(R.layout.sk_item_orderlist, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ORDERS ordersBean = orders.get(position);
        // The first row hides firstView and every later row shows it. Both branches are needed
        // because a recycled row keeps whatever visibility it had before.
        if (position == 0) {
            holder.firstView.setVisibility(View.GONE);
        } else {
            holder.firstView.setVisibility(View.VISIBLE);
        }
        EcLog.i("orderType===" + orderType);

        holder.tvOrderlistTime.setText(ordersBean.getTime());
        holder.tvOrderlistSn.setText(ordersBean.getSn());
        holder.tvOrderlistContact.setText(ordersBean.getConsignee());

        // In the PAYED list every row shows that type's own text, while other lists show the label
        // the order carries.
        if (orderType == OrderType.PAYED) {
            holder.tvOrderlistStatus.setText(orderType.getTypeStr());
        } else {
            holder.tvOrderlistStatus.setText(ordersBean.getLabel_order_status());
        }

        // Closed and cancelled orders hide the more icon, and any other status code shows it. The
        // status code must not be null here.
        if (ordersBean.getOrder_status_code().equals(OrderType.CLOSED.getType()) || ordersBean.getOrder_status_code().equals(OrderType.CANCELED.getType())) {
            holder.ivOrderlistMore.setVisibility(View.GONE);
        } else {
            holder.ivOrderlistMore.setVisibility(View.VISIBLE);
        }

        if (ordersBean.getIs_grab() == 1)
            holder.ivOrderlistDeal.setVisibility(View.VISIBLE);
        else
            holder.ivOrderlistDeal.setVisibility(View.GONE);

        // An order awaiting payment, or one whose order amount parses to non-zero, shows the
        // formatted order amount. Otherwise surplus and money paid decide: zero surplus shows
        // money paid, zero money paid shows surplus, and when both are non-zero their sum is
        // formatted. For example, surplus "3.5" and money paid "10" give "￥13.50". On these last
        // paths both strings must parse as numbers, or parseDouble throws.
        String cost = "";
        if (ordersBean.getOrder_status_code().equals(OrderType.AWAIT_PAY.getType())) {
            cost = ordersBean.getFormated_order_amount();
        } else if(PriceUtil.parseFloatPrice(ordersBean.getOrder_amount())!=0){
            cost = ordersBean.getFormated_order_amount();
        }else {
            if(Double.parseDouble(ordersBean.getSurplus())==0){
                cost = ordersBean.getFormated_money_paid();
            }else if(Double.parseDouble(ordersBean.getMoney_paid())==0) {
                cost = ordersBean.getFormated_surplus();
            }else{
                cost="￥"+String.format("%.2f", Double.parseDouble(ordersBean.getSurplus())+Double.parseDouble(ordersBean.getMoney_paid()));
            }
        }
        String string = orderNumberLabel + ordersBean.getNumber() + amountLabel + cost;
        // pos1 is the index where cost starts, because cost is the last part appended, and pos2 is
        // its exclusive end. With labels of 2 and 3 characters and number "4", pos1 is 6, so a
        // cost of "￥13.50" is coloured from index 6 up to 12.
        int pos1 = orderNumberLabel.length() + amountLabel.length() + ordersBean.getNumber().length();
        int pos2 = pos1 + cost.length();
        SpannableString msp = new SpannableString(string);
        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.new_textColor)), pos1, pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvOrderlistNumCost.setText(msp);

        // One goods item shows its name and thumbnail inline, several go into a horizontal strip,
        // and an empty list hides both areas. goodslist must not be null.
        if (ordersBean.getGoodslist().size() == 1) {
            holder.llSingleOrderlistGoods.setVisibility(View.VISIBLE);
            holder.llMultipleOrderlistGoods.setVisibility(View.GONE);

            holder.tvTradeOrderlistName.setText(ordersBean.getGoodslist().get(0).getName());
            ImageLoaderHelper.getInstance().displayImage2(holder.ivSingleOrderlistGoods, ordersBean.getGoodslist().get(0).getImg().getThumb());
        } else if (ordersBean.getGoodslist().size() > 1) {
            holder.llSingleOrderlistGoods.setVisibility(View.GONE);
            holder.llMultipleOrderlistGoods.setVisibility(View.VISIBLE);

            // A new layout manager and a new goods adapter are built on every bind of a
            // multi-goods row, even when the row is recycled.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rlvOrderlistGoods.setLayoutManager(linearLayoutManager);
            tradeGoodsAdapter = new TradeGoodsAdapter(context, ordersBean.getGoodslist());
            holder.rlvOrderlistGoods.setAdapter(tradeGoodsAdapter);

            tradeGoodsAdapter.setListener(new TradeGoodsAdapter.TradeGoodsClickListener() {
                @Override
                public void onItemClick(View view, int goodsPosition) {
                    // a click on any goods reports the order's position
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        } else {
            holder.llSingleOrderlistGoods.setVisibility(View.GONE);
            holder.llMultipleOrderlistGoods.setVisibility(View.GONE);
        }

        // The listeners are set again on every bind, so that a recycled row reports its current
        // position rather than the one it was first built for.
        holder.ivOrderlistMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.llOrderlistItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

        return view;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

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

        /**
         * Every id is required, so the view must come from the order-row layout.
         */
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
