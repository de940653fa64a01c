/*
 * Renders goods search results as rows of the sk_search_goods_item layout, using a holder cached
 * in each row's tag. Each bind chooses the divider line, a promotion icon and price based on the
 * promotion dates and DateUtils status, then fills in name, click count, a shortened time and a
 * thumbnail. The goods list must be non-null because getCount and getView use it directly.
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

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DateUtils;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Overwritten by each getView call, so it only refers to the row being bound at that moment.
	 */
	SearchGoodsHolder holder;
	public ArrayList<GOODS> goodsList;
	private LayoutInflater inflater;
	public static Map<Integer, Boolean> map = new HashMap<>();

	public SearchGoodsAdapter(Context context, ArrayList<GOODS> goodsList) {
		super();
		this.context = context;
		this.goodsList = goodsList;
		this.inflater = LayoutInflater.from(context);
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

	/**
	 * Each position reports itself as its own view type.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GOODS goodsItem = goodsList.get(position);
		// Child views are looked up only when the row is inflated. Later binds read them back from
		// the tag.
		if (convertView == null) {
			holder = new SearchGoodsHolder();
			convertView = inflater.inflate(R.layout.sk_search_goods_item, null);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_good);
			holder.promoteImage = (ImageView) convertView.findViewById(R.id.iv_promote);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
			holder.saleView = (TextView) convertView.findViewById(R.id.tv_sale);
			holder.clicksView = (TextView) convertView.findViewById(R.id.tv_click);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.shortLine = convertView.findViewById(R.id.bottom_short_line);
			holder.longLine = convertView.findViewById(R.id.bottom_long_line);
			convertView.setTag(holder);
		} else {
			holder = (SearchGoodsHolder) convertView.getTag();
		}

		// list_item最后一个item分割线隐藏
		if (position == goodsList.size() - 1) {
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.VISIBLE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}

		// With no start or end date, the promotion icon is hidden and the shop price is shown,
		// without asking DateUtils.
		if (TextUtils.isEmpty(goodsItem.getFormatted_promote_start_date()) || TextUtils.isEmpty(goodsItem.getFormatted_promote_end_date())) {
			holder.promoteImage.setVisibility(View.GONE);
			holder.accountView.setText(goodsItem.getShop_price());
		} else {
			// Status 0: no icon and the shop price. Statuses 1 and 3: the offline promotion icon
			// and the shop price. Status 2: the promotion icon and the promotion price. Any other
			// value leaves the recycled row's icon and price as they were.
			int marker = DateUtils.getPromoteStatus(goodsItem.getFormatted_promote_start_date(), goodsItem.getFormatted_promote_end_date());
			switch (marker) {
			case 0:
				// 显示商品原价
				holder.promoteImage.setVisibility(View.GONE);
				holder.accountView.setText(goodsItem.getShop_price());
				break;
			case 1:
				// 显示促销图标，商品原价
				holder.promoteImage.setVisibility(View.VISIBLE);
				holder.promoteImage.setImageResource(R.drawable.sk_promotion_offline);
				holder.accountView.setText(goodsItem.getShop_price());
				break;
			case 2:
				// 显示促销图标，商品促销价
				holder.promoteImage.setVisibility(View.VISIBLE);
				holder.promoteImage.setImageResource(R.drawable.sk_promote_list);
				holder.accountView.setText(goodsItem.getPromote_price());
				break;
			case 3:
				// 显示促销图标，商品原价
				holder.promoteImage.setVisibility(View.VISIBLE);
				holder.promoteImage.setImageResource(R.drawable.sk_promotion_offline);
				holder.accountView.setText(goodsItem.getShop_price());
				break;
			}
		}
		
		holder.nameView.setText(goodsItem.getName());
		holder.clicksView.setText(goodsItem.getClicks());
		// 时间只保留前11个字符
		String temp = goodsItem.getTime();
        // Strings longer than 10 characters are cut to their first 11. For example, a 19-character
        // value keeps characters 0 to 10, while a 10-character value is left unchanged.
        temp = temp.length()>10?temp.substring(0,11):temp;

		holder.timeView.setText(temp);

		// getImg() must be non-null to load the thumbnail.
		ImageLoaderHelper.getInstance(context).displayImage2(holder.goodsImage, goodsItem.getImg().getThumb());
		return convertView;
	}

	/**
	 * saleView is looked up and cached, but getView does not write to it.
	 */
	class SearchGoodsHolder {
		private ImageView goodsImage;
		private ImageView promoteImage;
		private TextView nameView;
		private TextView accountView;
		private TextView saleView;
		private TextView clicksView;
		private TextView timeView;
		private View shortLine;
		private View longLine;
	}

}
