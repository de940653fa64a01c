/*
 * Supplies rows for a read-only history of deliveries built from EXPRESS_LIST records, with no
 * click callback. getView reuses a recycled row and its tagged ViewHolder or inflates
 * sk_item_express_record_list. It then fills in the number, status, pickup time, fee and
 * destination address. Two pieces of per-row styling depend on state: the divider under the last
 * row differs from the others, and the status color depends on whether the status is finished.
 * Both branches of each choice reset the view, because rows are recycled.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.express.model.EXPRESS_LIST;
import com.telnotix.shopkeeper.R;

import java.util.List;

public class ExpressRecordListAdapter extends BaseAdapter {

	private Context context;
	private Resources resources;
	private LayoutInflater inflater;

	/**
	 * The caller's list, read live; getCount and the last-row check both use its current size.
	 */
	public List<EXPRESS_LIST> items;

	public ExpressRecordListAdapter(Context context,List<EXPRESS_LIST> items){
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.resources = this.context.getResources();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public EXPRESS_LIST getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_express_record_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EXPRESS_LIST express = items.get(position);


		// With three items, only position 2 shows the long line and positions 0 and 1 show the
		// short one. Both views are set in each branch so a recycled former last row loses its
		// long line.
		if (position==(items.size()-1))
		{
			holder.lineShort.setVisibility(View.GONE);
			holder.lineLong.setVisibility(View.VISIBLE);
		}
		else {
			holder.lineShort.setVisibility(View.VISIBLE);
			holder.lineLong.setVisibility(View.GONE);
		}

		holder.tvExpressStatus.setText(express.getLabel_express_status());

		// The localized label sk_express_receive_time_with_colon is prefixed to the formatted
		// pickup time.
		String receiveTime = resources.getString(R.string.sk_express_receive_time_with_colon) + express.getFormated_pickup_time();
		holder.tvExpressReceiveTime.setText(receiveTime);

		holder.tvExpressSn.setText(express.getExpress_sn());
		holder.tvExpressStatus.setText(express.getLabel_express_status());
		holder.tvSendAddress.setText(express.getExpress_to_address());
		holder.tvExpressFee.setText(express.getFormated_shipping_fee());

		// The status must be non-null because equals is called on it. The match is exact and
		// case-sensitive, so any other value, including Finished, takes the sk_my_red color.
		if (express.getExpress_status().equals("finished"))
		{
			holder.tvExpressStatus.setTextColor(resources.getColor(R.color.new_textColor));
		}
		else {
			holder.tvExpressStatus.setTextColor(resources.getColor(R.color.sk_my_red));
		}

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_express_sn)
		TextView tvExpressSn;
		@BindView(R.id.tv_express_status)
		TextView tvExpressStatus;
		@BindView(R.id.tv_send_address)
		TextView tvSendAddress;
		@BindView(R.id.tv_express_receive_time)
		TextView tvExpressReceiveTime;
		@BindView(R.id.tv_express_fee)
		TextView tvExpressFee;
		@BindView(R.id.line_short)
		View lineShort;
		@BindView(R.id.line_long)
		View lineLong;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
