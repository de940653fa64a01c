/*
 * Lists promotion goods as rows of the sk_promotion_list_item layout, showing name, promotion
 * price, thumbnail and promotion start and end dates. displayMode controls row opacity: mode 2
 * draws every row at half opacity, and any other mode draws rows fully opaque. Rows are recycled
 * through a holder kept in the view tag.
 */
package com.telnotix.module.cityo2o.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class PromotionListAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<GOODS> goodsList;
	/**
	 * Mode 2 dims rows to alpha 0.5, and any other value gives alpha 1.0.
	 */
	private int displayMode;

	public PromotionListAdapter(Context context,
			ArrayList<GOODS> goodsList, int mode) {
		this.context = context;
		this.goodsList = goodsList;
		this.displayMode = mode;
	}
	
	/**
	 * Does not refresh the list. Rows already on screen only change once the caller calls
	 * notifyDataSetChanged or the rows are rebound.
	 */
	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	public int getCount() {
		return goodsList.size();
	}

	public Object getItem(int position) {
		return goodsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The annotation is there because View.setAlpha exists only from API level 11 (Honeycomb).
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(final int position, View convertView, ViewGroup parent) {
		GOODS goodsObject = goodsList.get(position);

		PromotionHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sk_promotion_list_item, null);
			holder = new PromotionHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.startView = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.endView = (TextView) convertView
					.findViewById(R.id.tv_end_time);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_promotion_price);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_goods);
			convertView.setTag(holder);
		} else {
			holder = (PromotionHolder) convertView.getTag();
		}

		// Both branches set alpha, so a recycled row dimmed for mode 2 is restored when the mode
		// changes.
		if (displayMode == 2) {
			convertView.setAlpha(0.5f);
		} else {
			convertView.setAlpha(1.0f);
		}
				

		holder.nameView.setText(goodsObject.getGoods_name());
		holder.priceView.setText(goodsObject.getFormatted_promote_price());
		// Assumes getImg() is non-null.
		ImageLoaderHelper.getInstance(context).displayImage2(
				holder.imageView, goodsObject.getImg().getThumb());
		// The start and end views show the dates exactly as formatted on the GOODS object.
		holder.startView.setText(goodsObject.getFormatted_promote_start_date());
		holder.endView.setText(goodsObject.getFormatted_promote_end_date());
		return convertView;
	}

	private class PromotionHolder {
		private TextView nameView;
		private TextView priceView;
		private TextView startView;
		private TextView endView;
		private ImageView imageView;
	}

}
