/*
 * Feeds a list view with one row per EXPRESS_GOODS entry, reusing row views through a holder
 * stored in each view's tag. getView inflates sk_express_detail_item only when no recycled view is
 * offered. On every call it then rewrites the name, price, attribute, count, thumbnail and
 * divider, so nothing from an earlier row survives. getCount, getItem and getView read the goods
 * list live, so a change to it shows the next time the list view asks.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.express.model.EXPRESS_GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;

import java.util.ArrayList;

public class ExpressGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with callers and read on every call. It must be non-null, since getCount calls size()
	 * on it.
	 */
	public ArrayList<EXPRESS_GOODS> goods;


	public ExpressGoodsAdapter(Context context, ArrayList<EXPRESS_GOODS> goods) {
		super();
		this.context = context;
		this.goods = goods;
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
		// The position doubles as the id, so ids shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sk_express_detail_item, null);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.iv_order);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_account);
			holder.attrText = (TextView) convertView.findViewById(R.id.tv_goods_attr);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_num);
			holder.themeText = (TextView) convertView.findViewById(R.id.tv_theme);

			holder.shortLine = convertView.findViewById(R.id.short_line);
			holder.longLine = convertView.findViewById(R.id.long_line);

			// Caching the holder in the tag lets a recycled row skip the findViewById lookups, as
			// the else branch does.
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		final EXPRESS_GOODS bean = goods.get(position);

		// Both dividers are set each time because a recycled view may carry the other state. With
		// three goods, only position 2 shows the long line.
		if (position == goods.size()-1) {
			holder.shortLine.setVisibility(View.GONE);
			holder.longLine.setVisibility(View.VISIBLE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}

		holder.nameText.setText(bean.getName());
		holder.priceText.setText(bean.getFormatted_shop_price());
		holder.attrText.setText(bean.getGoods_attr());

		// A count of 3 shows x3, and zero clears the text so a reused row does not keep an older
		// count.
		if (bean.getGoods_number()!=0) {
			holder.countText.setText("x"+bean.getGoods_number());
		}else {
			holder.countText.setText("");
		}

		// getImg() must be non-null here; the thumbnail is loaded through the shared
		// ImageDisplayHelper instance.
		ImageDisplayHelper.getInstance().displayImage(holder.thumbImage, bean.getImg().getThumb());
		return convertView;
	}

	class GoodsViewHolder {
		private ImageView thumbImage;
		private TextView nameText;
		private TextView priceText;
		private TextView themeText;
		private TextView attrText;
		private TextView countText; 
		private View shortLine;
		private View longLine;
	}

}
