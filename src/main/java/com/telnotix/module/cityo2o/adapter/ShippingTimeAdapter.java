/*
 * Shows delivery time slots as "start-end" labels and styles the selected slot with its own text
 * color and background. The constructor takes Resources and a LayoutInflater from the Context once
 * and reuses them for every row. Rows reuse a holder whose TextView ButterKnife binds by id.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.TIME;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class ShippingTimeAdapter extends BaseAdapter{
	private TimeSelectListener listener = null;
	private Context context;
	private final Resources resources;
	private LayoutInflater inflater;

	public ArrayList<TIME> times;

	@Override
	public Object getItem(int position) {
		return getTime(position);
	}

	public ShippingTimeAdapter(Context context, ArrayList<TIME> times) {
		this.times = times;
		this.context = context;
		// Resources are taken here once so getView can look up colors without reaching back
		// through the Context for each row.
		resources = context.getResources();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null times list counts as empty, so no rows are requested.
		return times == null ? 0 : times.size();
	}

	public TIME getTime(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final TIME time = times.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_shipping_time,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both the color and the background are set in each branch so a recycled row never keeps
		// the look of a previously selected slot.
		if (time.isSelect()) {
			viewHolder.tvTime.setTextColor(resources.getColor(R.color.btn_login_color_normal));
			viewHolder.tvTime.setBackgroundResource(R.drawable.shape_rad3_solid_fbe9e8);
		} else {
			viewHolder.tvTime.setTextColor(resources.getColor(R.color.my_dark));
			viewHolder.tvTime.setBackgroundResource(R.drawable.shape_rad3_solid_colorb);
		}

		// Joins the two times with a hyphen; a start of "09:00" and an end of "10:00" give
		// "09:00-10:00".
		viewHolder.tvTime.setText(time.getStart_time() + "-" + time.getEnd_time());

		return convertView;
	}

	public interface TimeSelectListener {}

	static class ViewHolder {
		@BindView(R.id.tv_time)
		TextView tvTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
