/*
 * Shows one editable price row per USERRANK, with the rank name, the discount shown as "(n%)" and
 * an EditText holding the price. Each row's text watcher writes typed text straight back into that
 * row's USERRANK, so the caller reads results from the ranks list itself. The watcher is removed
 * before the field is refilled and a new one added after, which keeps recycled EditTexts tied to
 * the correct rank.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.USERRANK;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class VipPriceAdapter extends BaseAdapter {

	public ArrayList<USERRANK> ranks;
	private Context context;
	private LayoutInflater inflater;

	public VipPriceAdapter(ArrayList<USERRANK> ranks, Context context) {
		super();
		this.ranks = ranks;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are not called for it.
		return ranks == null ? 0 : ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the watcher created below can capture this exact rank object.
		final USERRANK userrank = ranks.get(position);
		VipPriceHolder holder;
		if (convertView == null) {
			holder = new VipPriceHolder();
			convertView = inflater.inflate(R.layout.sk_vip_price_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.discountView = (TextView) convertView.findViewById(R.id.tv_per);
			holder.priceEdit = (EditText) convertView.findViewById(R.id.et_vip_price);
			convertView.setTag(holder);
		} else {
			holder = (VipPriceHolder) convertView.getTag();
		}

		// 复用的输入框先移除旧监听，避免改动其他等级的价格
		if (holder.priceWatcher != null) {
			holder.priceEdit.removeTextChangedListener(holder.priceWatcher);
		}

		holder.nameView.setText(userrank.getRank_name());
		holder.discountView.setText("("+userrank.getDiscount() + "%"+")");
		// This setText runs after the old watcher is removed and before the new one is added, so
		// filling the field does not write anything back into a USERRANK.
		holder.priceEdit.setText(userrank.getPrice());

		// A new watcher is made on every bind and kept in the holder so the next bind of this
		// recycled row can detach it.
		holder.priceWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Stores the raw text with no parsing or validation. Clearing the field stores an
				// empty string.
				userrank.setPrice(s.toString());
			}
		};
		holder.priceEdit.addTextChangedListener(holder.priceWatcher);
		
		return convertView;
	}

	/**
	 * Holds the row's views plus the watcher currently attached to priceEdit.
	 */
	class VipPriceHolder {
		TextView nameView;
		TextView discountView;
		EditText priceEdit;
		TextWatcher priceWatcher;
	}

}
