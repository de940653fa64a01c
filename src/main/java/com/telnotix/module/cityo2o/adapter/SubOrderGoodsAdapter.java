/*
 * Binds order goods to rows inflated from a layout. Each row shows the name, shop price, a
 * quantity prefixed with "x" and a thumbnail loaded through the image loader. Row views are looked
 * up once and kept in a holder stored in the view tag.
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
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

public class SubOrderGoodsAdapter extends BaseAdapter {
	public ArrayList<GOODS> goods;
	private Context context;

	public SubOrderGoodsAdapter(Context context,
			ArrayList<GOODS> goods) {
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
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		GoodsViewHolder holder;
		if (view == null) {
			holder = new GoodsViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.sk_orderdetail_item, null);

			holder.thumbView = (ImageView) view.findViewById(R.id.iv_order);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.priceView = (TextView) view.findViewById(R.id.tv_account);
			holder.numView = (TextView) view.findViewById(R.id.tv_num);
			holder.themeView = (TextView)view.findViewById(R.id.tv_theme);
			view.setTag(holder);
		} else {
			holder = (GoodsViewHolder) view.getTag();
		}

		GOODS good = goods.get(i);
		holder.nameView.setText(good.getName());
		holder.priceView.setText(good.getShop_price());
		
		// A quantity of "3" shows as "x3". An empty or null value sets blank text, so a recycled
		// row does not keep the previous item's count.
		if(!TextUtils.isEmpty(good.getNumber2()))
		{
			holder.numView.setText("x"+good.getNumber2());
		}else {
			holder.numView.setText("");
		}
		
		// Each item needs a non-null image object, because its thumb is read directly as the
		// loader's source.
		ImageLoaderHelper.getInstance(context).displayImage2(holder.thumbView,
				good.getImg().getThumb());

		return view;
	}

	class GoodsViewHolder {
		private ImageView thumbView;
		private TextView nameView;
		private TextView priceView;
		private TextView numView;
		private TextView themeView;
	}
}
