/*
 * Shows order items as rows built entirely in code rather than inflated from a layout. Each row is
 * a 70dp-high horizontal strip with 10dp padding, holding a 50dp square thumbnail and a name that
 * is ellipsized at the end, followed by a thin divider. The row is built only when no view is
 * recycled. Later binds just set the name and ask the shared image loader for the thumbnail. Sizes
 * in dp are converted through DensityUtil.dip2px.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.ORDER_GOODS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;
import com.telnotix.util.ImageLoaderHelper;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
	public List<ORDER_GOODS> goods;
	private Context context;

	public OrderGoodsAdapter(Context context, List<ORDER_GOODS> goods) {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		OrderGoodsViewHolder holder;
		if (view == null) {

			holder = new OrderGoodsViewHolder();

			// create row view
			LinearLayout row = new LinearLayout(context);
			view = row;
			row.setBackgroundResource(R.color.white);

			row.setOrientation(LinearLayout.VERTICAL);
			row.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			LinearLayout scrollView = new LinearLayout(context);

			scrollView.setOrientation(LinearLayout.HORIZONTAL);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 70)));
			scrollView.setPadding(DensityUtil.dip2px(context, 10),
					DensityUtil.dip2px(context, 10),
					DensityUtil.dip2px(context, 10),
					DensityUtil.dip2px(context, 10));

			ImageView image1 = new ImageView(context);
			// The grey background, the 1-pixel padding and cropping to that padding together leave
			// the grey visible as a 1-pixel frame around the cropped picture.
			image1.setBackgroundColor(Color.parseColor("#DDDDDD"));

			image1.setPadding(1, 1, 1, 1);
			image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image1.setCropToPadding(true);
			image1.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil
					.dip2px(context, 50), DensityUtil
					.dip2px(context, 50)));

			scrollView.addView(image1);

			TextView text1 = new TextView(context);

			text1.setTextColor(Color.parseColor("#666666"));
			text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			text1.setEllipsize(TextUtils.TruncateAt.END);

			// The text fills the rest of the strip, 10dp to the right of the thumbnail.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.leftMargin = DensityUtil.dip2px(context, 10);

			text1.setLayoutParams(params);

			scrollView.addView(text1);
			row.addView(scrollView);

			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#DDDDDD"));

			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.leftMargin = DensityUtil.dip2px(context, 10);
			// The height is overwritten to 1 raw pixel rather than dp, so the divider is one
			// physical pixel on every screen; the left margin indents it by 10dp.
			params.height = 1;

			line.setLayoutParams(params);
			row.addView(line);

			// The holder keeps only the thumbnail and the name, since these are the only views
			// that change between binds.
			holder.thumbView = image1;
			holder.nameView = text1;

			view.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) view.getTag();
		}

		ORDER_GOODS good = goods.get(i);
		holder.nameView.setText(good.getName());

		// Each item needs a non-null image object, because its thumb is read directly as the
		// loader's source.
		ImageLoaderHelper.getInstance().displayImage2(holder.thumbView,
				good.getImg().getThumb());

		return view;
	}

	class OrderGoodsViewHolder {
		private ImageView thumbView;
		private TextView nameView;
	}
}
