/*
 * Lists region names, one text row per region, and reuses each inflated row through a holder kept
 * in its tag.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.shopkeeper.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	private List<REGIONS> regions;
	private LayoutInflater inflater;

	private Context context;

	public CityAdapter(Context context,
			List<REGIONS> regions) {
		super();
		this.context = context;
		this.regions = regions;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference and not checked, so it must be non-null; an empty list
		// simply gives no rows.
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CityViewHolder();
			convertView = inflater.inflate(R.layout.sk_city_item, null);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.city_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}

		// The name is set on every bind, so a recycled row always shows the region at the current
		// position.
		REGIONS region = regions.get(position);
		viewHolder.nameText.setText(region.getName());
		return convertView;
	}

	class CityViewHolder {
		private TextView nameText;
	}
}
