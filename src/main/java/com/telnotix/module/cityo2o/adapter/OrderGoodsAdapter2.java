/*
 * Renders the goods of one order as rows of the sk_orderdetail_item layout, using a holder cached
 * in each row's tag. Each row shows a name, the formatted shop price, the attribute text, an
 * "x"-prefixed quantity and a thumbnail loaded through ImageLoaderHelper. setGoodsList swaps the
 * backing list and triggers a rebind.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.ORDER_GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class OrderGoodsAdapter2 extends BaseAdapter {

	private Context context;
	public ArrayList<ORDER_GOODS> goodsList;

	public OrderGoodsAdapter2(Context context, ArrayList<ORDER_GOODS> goodsList) {
		super();
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A local holder rather than a field, so it is tied to this call only.
		OrderGoodsHolder holder;
		if (convertView == null) {
			holder = new OrderGoodsHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sk_orderdetail_item, null);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_order);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_account);
			holder.attrView = (TextView) convertView.findViewById(R.id.tv_goods_attr);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.themeView = (TextView) convertView.findViewById(R.id.tv_theme);
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsHolder) convertView.getTag();
		}

		ORDER_GOODS goodsItem = goodsList.get(position);

		// Falls back to goods_name when name is empty or null.
		if (TextUtils.isEmpty(goodsItem.getName())) {
			holder.nameView.setText(goodsItem.getGoods_name());
		} else {
			holder.nameView.setText(goodsItem.getName());
		}

		holder.priceView.setText(goodsItem.getFormated_shop_price());
		holder.attrView.setText(goodsItem.getGoods_attr());
		// A quantity of 3 shows "x3". A quantity of 0 clears the text, so a recycled row does not
		// keep an older count.
		if(goodsItem.getGoods_number()!=0){
			holder.numView.setText("x"+goodsItem.getGoods_number());
		}else{
			holder.numView.setText("");
		}

		// getImg() must be non-null for the thumbnail lookup.
		ImageLoaderHelper.getInstance().displayImage2(holder.goodsImage, goodsItem.getImg().getThumb());
		return convertView;
	}

    /**
     * Replaces the list reference rather than copying items, then notifyDataSetChanged makes the
     * list view call getCount and getView again. Passing null would make getCount throw a
     * NullPointerException.
     */
    public void setGoodsList(ArrayList<ORDER_GOODS> goodsList){
        this.goodsList = goodsList;
        this.notifyDataSetChanged();
    }

	/**
	 * Holds the row's child views, which are looked up once when the row is inflated.
	 */
	class OrderGoodsHolder {
		private ImageView goodsImage;
		private TextView priceView;
		private TextView nameView;
		private TextView themeView;
		private TextView attrView;
		private TextView numView;
	}

}
