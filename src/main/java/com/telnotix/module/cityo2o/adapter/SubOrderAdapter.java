/*
 * Lists the child orders of an order. Each row shows a numbered state line and a nested goods
 * list, which gets a fresh SubOrderGoodsAdapter on every bind. Tapping the state line opens the
 * order detail screen for that child order and passes the order type given to the constructor.
 */
package com.telnotix.module.cityo2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.SubOrder;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SubOrderAdapter extends BaseAdapter {
	public ArrayList<SubOrder> subOrders;
	private Context context;
	private int orderType;
	private SubOrderGoodsAdapter goodsAdapter;

	public SubOrderAdapter(Context context,
			ArrayList<SubOrder> subOrders, int orderType) {
		super();
		this.context = context;
		this.subOrders = subOrders;
		this.orderType = orderType;
	}

	@Override
	public int getCount() {
		return subOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return subOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		SubOrderViewHolder holder;
		if (view == null) {
			holder = new SubOrderViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.sk_suborder_item, null);

			holder.stateView = (TextView) view
					.findViewById(R.id.tv_order_state);
			holder.goodsListView = (MyListView) view
					.findViewById(R.id.item_listView);
			holder.stateLayout = (LinearLayout)view.findViewById(R.id.ll_order_state);
			// Called once when the row is inflated, so a recycled row keeps this setting on its
			// nested list without calling it again.
			holder.goodsListView.setTouchable(false);
			
			view.setTag(holder);
		} else {
			holder = (SubOrderViewHolder) view.getTag();
		}

		final SubOrder subOrder = subOrders.get(i);
		
		final Resources resource = context.getResources();
		
		// The label is the bracketed child-order string with a 1-based number, followed by the
		// state string and the order's state text; the first row is numbered 1 because i starts at
		// 0.
		String state = "【"+resource.getString(R.string.sk_child_order) +(i+1)+"】"+resource.getString(R.string.sk_order_state)+subOrder.getStateText();
		holder.stateView.setText(state);
		
		holder.stateLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context is cast to Activity for the transition, so this adapter must be
				// built with an Activity context.
				Intent intent = new Intent(context,SK_OrderDetailActivity.class);
				intent.putExtra("order_id", subOrder.getOrderId());
				intent.putExtra("type", orderType);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		// A new goods adapter is attached on each bind, so a recycled row shows the goods of the
		// current child order; the field holds only the most recent one.
		goodsAdapter = new SubOrderGoodsAdapter(context,
				subOrder.getGoods());
		holder.goodsListView.setAdapter(goodsAdapter);
		
		return view;
	}

	class SubOrderViewHolder {
		private TextView stateView;
		private MyListView goodsListView;
		private LinearLayout stateLayout;
	}
}
