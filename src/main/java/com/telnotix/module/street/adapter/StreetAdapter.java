/*
 * Binds a list of STREETITEM records to list rows, each row showing a store name, opening time and
 * logo. Each row has a left content area that fills the row and a right area whose width is passed
 * in at construction. Rows are inflated once and then reused through a ViewHolder kept in the
 * view's tag. Taps on three action areas in each row are passed, with the row's position, to one
 * optional listener.
 */
package com.telnotix.module.street.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ImageDisplayHelper;

import java.util.ArrayList;

public class StreetAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored as given, not copied, so getCount and getView read its current
	 * contents.
	 */
	private ArrayList<STREETITEM> items;

	/**
	 * Width in pixels given to the right area of every row; with 0 that area gets no width.
	 */
	private int rightWidth = 0;

	public StreetAdapter(Context context, ArrayList<STREETITEM> messageList, int mRightWidth) {
		super();
		this.context = context;
		this.items = messageList;
		this.inflater = LayoutInflater.from(context);
		this.rightWidth = mRightWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means a new row, so its views are looked up once and cached; a
		// recycled row gets them back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_list_item, parent, false);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.home_list_name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.home_list_time);
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.home_list_image);
			viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.item_left);
			viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.item_right);
			viewHolder.setDefaultLayout = (LinearLayout) convertView.findViewById(R.id.home_setdefault);
			viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.home_delete);
			viewHolder.manageLayout = (LinearLayout) convertView.findViewById(R.id.home_manage_item_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(items.get(position).getStore_name());
		viewHolder.timeView.setText(items.get(position).getOpen_time());

		ImageDisplayHelper.getInstance(context).displayImage(viewHolder.logoView, items.get(position).getStore_logo());
		EcLog.i("mRightWidth====" + rightWidth);

		// Layout params are set on every bind, so reused rows also get them. For example, with
		// rightWidth 300, the right area is 300 px wide and as tall as the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewHolder.leftLayout.setLayoutParams(layoutParams);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(rightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		viewHolder.rightLayout.setLayoutParams(rightParams);
		// All three listeners are replaced on each bind and capture this call's position, so a
		// reused row reports its new position.
		viewHolder.setDefaultLayout.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, position);
					}
				}
			}
		);
		viewHolder.deleteLayout.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, position);
					}
				}
			}
		);
		viewHolder.manageLayout.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, position);
					}
				}
			}
		);
		return convertView;
	}

	/**
	 * Stays null until set; the listeners check it at click time, so one set after rows are shown
	 * still gets the taps.
	 */
	private OnItemClickListener itemClickListener = null;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener {
		/**
		 * The view argument lets the receiver tell which of the three areas was tapped.
		 */
		void onItemClick(View view, int position);
	}

	/**
	 * Holds the views of one inflated row so they are found only once.
	 */
	class ViewHolder {
		private TextView nameView;
		private TextView timeView;
		private ImageView logoView;
		private LinearLayout leftLayout;
		private LinearLayout rightLayout;
		private LinearLayout deleteLayout;
		private LinearLayout setDefaultLayout;
		private LinearLayout manageLayout;
	}
}
