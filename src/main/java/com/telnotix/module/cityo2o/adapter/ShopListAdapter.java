/*
 * Lists shop accounts with a name, the API text and a marker for the default account. Each row has
 * a left part that fills the width and a right part whose width comes from the constructor. Three
 * areas can be tapped (the shop body, delete and edit), and all of them report to one registered
 * listener with the clicked view and the row position. Holders kept in view tags spare recycled
 * rows the view lookups, while text, marker and click handlers are reset on every bind.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.ShopAccount;
import com.telnotix.shopkeeper.R;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

	private List<ShopAccount> shops;
	private LayoutInflater inflater;
	private Context context;

	private int itemWidth = 0;

	public ShopListAdapter(Context context, List<ShopAccount> shops, int width) {
		super();
		this.context = context;
		this.shops = shops;

		itemWidth = width;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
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
		ShopViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShopViewHolder();
			// Inflating with the parent but without attaching lets the layout's root parameters be
			// resolved against the list.
			convertView = inflater.inflate(R.layout.sk_shop_list_item, parent, false);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.itemLeft = (LinearLayout) convertView.findViewById(R.id.item_left);
			viewHolder.shopItemLeft = (LinearLayout)convertView.findViewById(R.id.shop_item_left);
			viewHolder.itemRight = (LinearLayout) convertView.findViewById(R.id.item_right);
			viewHolder.apiText = (TextView) convertView.findViewById(R.id.tv_api);
			viewHolder.defaultIcon = (ImageView)convertView.findViewById(R.id.iv_default);
			viewHolder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.ll_delete);
			viewHolder.editLayout = (LinearLayout)convertView.findViewById(R.id.ll_edit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopViewHolder) convertView.getTag();
		}
		viewHolder.itemLeft.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// itemWidth is the width passed to the constructor, in pixels as LayoutParams expects; a
		// value of 0 would collapse the right part.
		viewHolder.itemRight.setLayoutParams(new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
		
		final ShopAccount shop = shops.get(position);
		viewHolder.nameText.setText(shop.getName());
		viewHolder.apiText.setText(shop.getApi());
		
		// Only an isDefault of 1 shows the marker, and any other value hides it. INVISIBLE keeps
		// the marker's space, so the name and API text do not shift from row to row.
		if(shop.getIsDefault()==1)
		{
			viewHolder.defaultIcon.setVisibility(View.VISIBLE);
		}else {
			viewHolder.defaultIcon.setVisibility(View.INVISIBLE);
		}
		
		// This handler and the two below call the same method, so the listener can tell delete,
		// edit and body taps apart only by the view it receives. While the listener is null, taps
		// do nothing.
		viewHolder.deleteLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
				
			}
		});
		
		viewHolder.editLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		
		viewHolder.shopItemLeft.setOnClickListener(new OnClickListener() {
			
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
	private OnShopClickListener listener = null;

	public void setOnItemClickListener(OnShopClickListener adapter) {
		this.listener = adapter;
	}

	public interface OnShopClickListener {
		void onItemClick(View v, int position);
	}

	class ShopViewHolder {
		private TextView nameText;
		private TextView apiText;
		private ImageView defaultIcon;
		// item 视图的左边滚动部分
		LinearLayout itemLeft;
		// item 视图的右边删除部分
		LinearLayout itemRight;
		
		LinearLayout shopItemLeft;
		
		LinearLayout deleteLayout;
		
		LinearLayout editLayout;
	}
}
