/*
 * Shows one list row per STORE, with a check icon, name, mobile and address, and reuses rows
 * through a tag-held ViewHolder. The check state comes from each store's is_checked value, not
 * from any state in the adapter. A row tap reports its position to the listener set by
 * setItemClickListener, if there is one.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.STORE;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class DispatchOrdersAdapter extends BaseAdapter {


	/**
	 * May be null, which gives zero rows. It is read live on each call.
	 */
	public ArrayList<STORE> stores;
	private Context context;

	private LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return getStoreAt(position);
	}
	public DispatchOrdersAdapter(Context context, ArrayList<STORE> stores){
		this.stores = stores;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return  stores == null ? 0 : stores.size() ;
	}

	public STORE getStoreAt(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		final STORE store = stores.get(position);

		ViewHolder holder = null;
		// A recycled convertView already holds its ViewHolder in its tag, so views are bound only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_dispatch_orders_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only an is_checked value of exactly 1 shows the checked icon, and any other value shows
		// unchecked. Both branches set the icon so a recycled row drops its old one.
		if (store.getIs_checked() == 1){
			holder.ivDispatchOrdersCheck.setImageResource(R.drawable.sk_goods_cb_checked);
		} else {
			holder.ivDispatchOrdersCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
		}
		holder.tvShopName.setText(store.getStore_name());
		holder.tvShopMobile.setText(store.getMobile());
		holder.tvShopAddress.setText(store.getStore_address());
		// The first row has no divider above it, and every later row shows one.
		if (position == 0){
			holder.topShortLine.setVisibility(View.GONE);
		} else {
			holder.topShortLine.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on each bind so the captured position is the row's current one.
		// A null adapter listener makes the tap do nothing.
		holder.llDispatchOrdersListItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.top_short_line)
		View topShortLine;
		@BindView(R.id.iv_dispatch_orders_check)
		ImageView ivDispatchOrdersCheck;
		@BindView(R.id.tv_shop_name)
		TextView tvShopName;
		@BindView(R.id.tv_shop_mobile)
		TextView tvShopMobile;
		@BindView(R.id.tv_shop_address)
		TextView tvShopAddress;
		@BindView(R.id.ll_dispatch_orders_list_item)
		LinearLayout llDispatchOrdersListItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}


	private OnItemClickListener listener = null;

	public void setItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

}
