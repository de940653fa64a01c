/*
 * Shows the goods of an order check in a list, one row per item with thumbnail, name, formatted
 * subtotal, attributes and quantity. getView inflates a row and caches its child views in a
 * GoodsViewHolder stored as the row's tag, then fills it from the item at that position. The list
 * passed to the constructor is read directly on every call.
 */
package com.telnotix.module.cityo2o.ordercheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.ordercheck.model.ORDERCHECK_GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;

import java.util.ArrayList;

public class OrderGoodsAdapter extends BaseAdapter{

    private Context context;
    /**
     * Stored as given rather than copied, so getCount and getView see any later changes to this
     * list.
     */
    public ArrayList<ORDERCHECK_GOODS> goods;

    public OrderGoodsAdapter(Context context, ArrayList<ORDERCHECK_GOODS> orderGoods) {
        this.context = context;
        this.goods = orderGoods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsViewHolder = null;
        // Only a fresh row pays for inflation and findViewById; recycled rows take the holder from
        // their tag.
        if(convertView == null){
            goodsViewHolder = new GoodsViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.sk_express_detail_item,null);
            goodsViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_order);
            goodsViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            goodsViewHolder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
            goodsViewHolder.attrText = (TextView) convertView.findViewById(R.id.tv_goods_attr);
            goodsViewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_num);
            goodsViewHolder.themeText = (TextView) convertView.findViewById(R.id.tv_theme);
            goodsViewHolder.shortLine = (View) convertView.findViewById(R.id.short_line);
            goodsViewHolder.longLine = (View) convertView.findViewById(R.id.long_line);

            convertView.setTag(goodsViewHolder);
        }else{
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }

        ORDERCHECK_GOODS orderGoods = goods.get(position);

        // Only the last row shows the long divider, and every other row shows the short one. Both
        // branches set both views because a recycled row may arrive in the other state. For a list
        // of 3, positions 0 and 1 get the short line and position 2 gets the long one.
        if(position == goods.size() - 1){

            goodsViewHolder.shortLine.setVisibility(View.GONE);
            goodsViewHolder.longLine.setVisibility(View.VISIBLE);

        }else{

            goodsViewHolder.shortLine.setVisibility(View.VISIBLE);
            goodsViewHolder.longLine.setVisibility(View.GONE);
        }

        goodsViewHolder.nameText.setText(orderGoods.getGoods_name());
        goodsViewHolder.accountText.setText(orderGoods.getFormated_subtotal());
        goodsViewHolder.attrText.setText(orderGoods.getGoods_attr());

        // A quantity of 3 shows as "x3". A quantity of 0, which is also what a missing
        // goods_number parses to, sets empty text, so a recycled row does not keep an old count.
        if (orderGoods.getGoods_number() != 0) {
            goodsViewHolder.numberText.setText("x" + orderGoods.getGoods_number());
        } else {
            goodsViewHolder.numberText.setText("");
        }
        ImageDisplayHelper.getInstance().displayImage(goodsViewHolder.thumbnail,orderGoods.getImg().getThumb());

        return convertView;
    }

    /**
     * Caches one row's child views so that rebinding the row needs no view lookups.
     */
    class GoodsViewHolder {
        private ImageView thumbnail;
        private TextView nameText;
        private TextView numberText;
        private TextView accountText;
        private TextView themeText;
        private TextView attrText;
        private View shortLine;
        private View longLine;
    }
}
