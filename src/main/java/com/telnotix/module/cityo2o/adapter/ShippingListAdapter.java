/*
 * Lists shipping options with a check image, a name and a formatted fee, and reports a tap on a
 * row to the listener registered through setListener. shippings is a public field filled from
 * outside the adapter. Rows reuse a ViewHolder whose fields ButterKnife fills by id when the
 * holder is built.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.SHIPPING;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class ShippingListAdapter extends BaseAdapter{
	private ShippingItemClickListener listener;
	private LayoutInflater inflater;

	/**
	 * getCount treats null as an empty list, so the list view asks for no rows until this is set.
	 */
	public ArrayList<SHIPPING> shippings;

	@Override
	public Object getItem(int position) {
		return getShipping(position);
	}

	@Override
	public int getCount() {
		return shippings == null ? 0 : shippings.size();
	}

	public SHIPPING getShipping(int position) {
		return shippings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SHIPPING shipping = shippings.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// No constructor supplies a Context, so the inflater is created from the parent the
			// first time a row is inflated and kept for later rows.
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.sk_item_shipping_list,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set an image so a recycled row never keeps the selection mark of another
		// option.
		if (shipping.isSelected()) {
			viewHolder.ivShippingCheck.setImageResource(R.drawable.sk_goods_cb_checked);
		} else {
			viewHolder.ivShippingCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
		}

		viewHolder.tvShippingName.setText(shipping.getShipping_name());
		viewHolder.tvShippingPrice.setText(shipping.getFormat_shipping_fee());

		// The separator above a row is hidden only on the first row; with three options, rows 1
		// and 2 show it.
		if (position == 0) {
			viewHolder.topShortLine.setVisibility(View.GONE);
		} else {
			viewHolder.topShortLine.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind and captures this call's position, so a
		// recycled row reports the position it shows now. Taps are ignored while no listener is
		// set.
		viewHolder.llShippingListItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	public void setListener(ShippingItemClickListener listener) {
		this.listener = listener;
	}

	public interface ShippingItemClickListener {
		public void onItemClick(View v, int position);
	}

	static class ViewHolder {
		@BindView(R.id.top_short_line)
		View topShortLine;
		@BindView(R.id.iv_shipping_check)
		ImageView ivShippingCheck;
		@BindView(R.id.tv_shipping_name)
		TextView tvShippingName;
		@BindView(R.id.tv_shipping_price)
		TextView tvShippingPrice;
		@BindView(R.id.ll_shipping_list_item)
		LinearLayout llShippingListItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
