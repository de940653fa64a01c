/*
 * Shows category names as a filter list and forwards taps to one registered listener. Chosen
 * categories are drawn in the theme color and the rest in the normal text color. Each bind takes
 * the category at the position, reuses the holder kept in the view tag, and attaches fresh click
 * handlers that capture that position.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class CategoryFilterAdapter extends BaseAdapter {
	public ArrayList<CATEGORY> categories;
	private LayoutInflater inflater;
	private Context context;

	public CategoryFilterAdapter(ArrayList<CATEGORY> categories,
			Context context) {
		super();
		this.categories = categories;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and never reaches getItem
		// or getView with it.
		if(categories==null)
		{
			return 0;
		}else {
			return categories.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CategoryViewHolder viewHolder;

		CATEGORY cATEGORY= categories.get(position);

		if (convertView == null) {
			viewHolder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.sk_goods_filter_item, null);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.filter_name);
			viewHolder.rightFilter = (LinearLayout) convertView.findViewById(R.id.ll_right_filter);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}

		// The right-hand filter area is hidden on every bind, recycled rows included, whatever
		// state they were left in.
		viewHolder.rightFilter.setVisibility(View.GONE);
		
		if(cATEGORY.isChoose())
		{
			viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.bg_theme_color));
		}else {
			viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_login_color));
		}
		viewHolder.nameText.setText(cATEGORY.getCat_name());
		// The listener field is read at click time, so a listener set after binding still receives
		// taps. While it is null, taps do nothing.
		viewHolder.nameText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		
		// Calls the same callback as the name, so the clicked view passed in is the only thing
		// that tells the two areas apart.
		viewHolder.rightFilter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * 注册ListView单击接口
	 * 
	 * @param adapter
	 */
	private OnCategoryClickListener listener = null;

	public void setOnItemClickListener(OnCategoryClickListener adapter) {
		this.listener = adapter;
	}

	public interface OnCategoryClickListener {
		void onItemClick(View v, int position);
	}
	
	class CategoryViewHolder {
		TextView nameText;
		LinearLayout rightFilter;
	}
}
