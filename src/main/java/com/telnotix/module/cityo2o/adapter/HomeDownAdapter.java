/*
 * Shows one grid or list cell per PERMISSION, with its icon and text, reusing cells through a
 * ViewHolder held in each cell's tag. A tap on a cell reports its position to the listener set by
 * setItemClickListener. Rows are rebuilt from the permissions list each time they are drawn.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.PERMISSION;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class HomeDownAdapter extends BaseAdapter {

	/**
	 * May be null, which getCount reports as zero cells. It is read live on each call.
	 */
	public ArrayList<PERMISSION> permissions;

	private Context context;
	private LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return getPermissionAt(position);
	}
	public HomeDownAdapter(Context context, ArrayList<PERMISSION> permissions){
		this.permissions = permissions;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return permissions == null ? 0 : permissions.size() ;
	}

	public PERMISSION getPermissionAt(int position) {
		return permissions.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		final PERMISSION permission = permissions.get(position);
		ViewHolder holder = null;
		// A recycled convertView already carries its holder in its tag, so child views are looked
		// up only for newly inflated cells.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_home_down, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getIcon is passed as a drawable resource id, so it must be a valid id.
		holder.ivHomeDownItem.setImageResource(permission.getIcon());
		holder.tvHomeDownItem.setText(permission.getText());
		// A new listener is set on each bind so the captured position matches the cell's current
		// position. A null adapter listener makes the tap do nothing.
		holder.rlHomeDownItem.setOnClickListener(new View.OnClickListener() {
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
		@BindView(R.id.iv_home_down_item)
		ImageView ivHomeDownItem;
		@BindView(R.id.tv_home_down_item)
		TextView tvHomeDownItem;
		@BindView(R.id.rl_home_down_item)
		RelativeLayout rlHomeDownItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private OnItemClickListener listener = null;

	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}

	public void setItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

}
