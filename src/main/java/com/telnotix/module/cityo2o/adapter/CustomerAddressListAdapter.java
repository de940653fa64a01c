/*
 * Feeds a list widget one row per ADDRESS, reusing row views through a ViewHolder kept in each
 * row's tag and filled by ButterKnife. getView draws the first row as the selected entry, with a
 * checked icon, its top area and an edit link. Other rows get an unchecked icon and hide the top
 * area and edit link. It then builds the address text from the region parts that hold real values.
 * Clicks on a row and on its edit link both reach the single listener given to
 * setItemClickListener, along with the row position.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class CustomerAddressListAdapter extends BaseAdapter {


	/**
	 * May be null, which getCount reports as an empty list. It is read on every call, so changes
	 * take effect at the next redraw.
	 */
	public ArrayList<ADDRESS> addresses;
	private Context context;

	private LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return getAddressAt(position);
	}
	public CustomerAddressListAdapter(Context context, ArrayList<ADDRESS> addresses){
		this.addresses = addresses;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return  addresses == null ? 0 : addresses.size() ;
	}

	public ADDRESS getAddressAt(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are plain positions, so they do not stay with an address when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		final ADDRESS address = addresses.get(position);

		ViewHolder holder = null;
		// A recycled convertView carries its holder in its tag, so child views are looked up only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_customer_address_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every visibility and the icon are set in both branches, because a recycled row keeps
		// whatever its previous position set.
		if (position == 0){
			holder.llTopArea.setVisibility(View.VISIBLE);
			holder.llEditAddress.setVisibility(View.VISIBLE);
			holder.llTopArea.setVisibility(View.VISIBLE);
			holder.topShortLine.setVisibility(View.GONE);
			holder.ivAddressCheck.setImageResource(R.drawable.sk_goods_cb_checked);
		} else {
			holder.llTopArea.setVisibility(View.GONE);
			holder.llEditAddress.setVisibility(View.GONE);
			holder.llTopArea.setVisibility(View.GONE);
			holder.topShortLine.setVisibility(View.VISIBLE);
			holder.ivAddressCheck.setImageResource(R.drawable.sk_goods_cb_unchecked);
			// Row 1 sits right under the top area of row 0, so its short divider stays hidden. For
			// positions 0, 1 and 2 the divider is GONE, GONE and VISIBLE.
			if (position == 1){
				holder.topShortLine.setVisibility(View.GONE);
			}else {
				holder.topShortLine.setVisibility(View.VISIBLE);
			}
		}

		holder.tvConsignee.setText(address.getConsignee());
		holder.tvMobile.setText(address.getMobile());
		StringBuilder sb = new StringBuilder();
		// A region part is skipped when it is empty or the literal text "null", and the street
		// gets a trailing space. The address and address_info values are appended without that
		// check. For example, parts A, B, empty, C, D, E give "ABC DE".
		if (!TextUtils.isEmpty(address.getProvince_name()) && !"null".equals(address.getProvince_name())){
			sb.append(address.getProvince_name());
		}
		if (!TextUtils.isEmpty(address.getCity_name()) && !"null".equals(address.getCity_name())){
			sb.append(address.getCity_name());
		}
		if (!TextUtils.isEmpty(address.getDistrict_name()) && !"null".equals(address.getDistrict_name())){
			sb.append(address.getDistrict_name());
		}
		if (!TextUtils.isEmpty(address.getStreet_name()) && !"null".equals(address.getStreet_name())){
			sb.append(address.getStreet_name()).append(" ");
		}
		sb.append(address.getAddress()).append(address.getAddress_info());
		holder.tvAddress.setText(sb.toString());

		// A new listener is set on every bind so the captured position matches the row's current
		// position. The adapter's listener field is read at click time, so a later
		// setItemClickListener call still applies.
		holder.llCustomerAddressItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		// Reports the same position as a row click. The receiver can tell the two apart by the
		// view it is passed.
		holder.llEditAddress.setOnClickListener(new View.OnClickListener() {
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
		@BindView(R.id.ll_top_area)
		LinearLayout llTopArea;
		@BindView(R.id.iv_address_check)
		ImageView ivAddressCheck;
		@BindView(R.id.tv_consignee)
		TextView tvConsignee;
		@BindView(R.id.tv_mobile)
		TextView tvMobile;
		@BindView(R.id.tv_address)
		TextView tvAddress;
		@BindView(R.id.ll_customer_address_item)
		LinearLayout llCustomerAddressItem;
		@BindView(R.id.ll_edit_address)
		LinearLayout llEditAddress;
		@BindView(R.id.top_short_line)
		View topShortLine;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}


	/**
	 * Null means clicks are ignored.
	 */
	private OnItemClickListener listener = null;

	public void setItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

}
