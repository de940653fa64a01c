/*
 * Lists the shipments of an order, each with its number, send time, total shipped quantity and a
 * nested list of its goods. getView binds a row and attaches a click listener. That listener opens
 * SK_ShipmentTicketActivity with every delivery, reordered so the tapped one comes first. The
 * context passed in must be an Activity, since the click handler casts it to set the screen
 * transition.
 */
package com.telnotix.module.cityo2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDER_GOODS;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.activity.SK_ShipmentTicketActivity;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class DeliveryAdapter extends BaseAdapter {

	/**
	 * Backing list; each position maps to one row.
	 */
	public ArrayList<DELIVERY> deliveries;
	public ArrayList<DELIVERY> selectedDeliveries;
	private OrderGoodsAdapter2 goodsAdapter;
	private Context context;
	private LayoutInflater inflater;

	public DeliveryAdapter(Context context, ArrayList<DELIVERY> deliveries) {
		this.context = context;
		this.deliveries = deliveries;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return deliveries.size();
	}

	@Override
	public Object getItem(int position) {

		return deliveries.get(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		final DELIVERY delivery = deliveries.get(position);
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.sk_deliveries_item, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_delivery_item);
			holder.deliverySnView = (TextView) convertView.findViewById(R.id.tv_delivery_sn);
			holder.deliveryTimeView = (TextView) convertView.findViewById(R.id.tv_delivery_time);
			holder.goodsNumView = (TextView) convertView.findViewById(R.id.tv_delivery_goods_num);
			holder.goodsListView = (MyListView) convertView.findViewById(R.id.delivery_goods_listview);
			holder.bottomLongLine = convertView.findViewById(R.id.bottom_long_line);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the final delivery shows the long line beneath it, closing off the list.
		if (position == deliveries.size() - 1) {
			holder.bottomLongLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLongLine.setVisibility(View.GONE);
		}

		holder.deliverySnView.setText(delivery.getDelivery_sn());
		holder.deliveryTimeView.setText(delivery.getSend_time());
		// The total quantity shipped in this delivery is the sum of send_number over its goods.
		// For example, goods sent 2 and 3 give "5件".
		int goodsCount = 0;
		for (int i = 0; i < delivery.getGoods_items().size(); i++) {
			goodsCount += ((ORDER_GOODS) delivery.getGoods_items().get(i)).getSend_number();
		}
		holder.goodsNumView.setText(goodsCount + "件");
		// A new goods adapter is made on each bind, because a recycled row may now show a
		// different delivery's goods.
		goodsAdapter = new OrderGoodsAdapter2(context, delivery.getGoods_items());
		holder.goodsListView.setAdapter(goodsAdapter);
		// Rebuilt on each getView as a full copy of deliveries; the listener below rebuilds its own
		// copy on each tap.
		selectedDeliveries = new ArrayList<DELIVERY>();
		selectedDeliveries.addAll(deliveries);

		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener finds the tapped delivery by id in a copy of the list, removes it
				// from there and reinserts it at index 0. Example: [A, B, C] with B tapped becomes
				// [B, A, C]. The deliveries list itself is left unchanged.
				selectedDeliveries = new ArrayList<DELIVERY>(deliveries);
				// 点击的物流单排在首位
				for (int i = 0; i < deliveries.size(); i++) {
					if (deliveries.get(i).getDelivery_id().equals(delivery.getDelivery_id())) {
						selectedDeliveries.remove(i);
						break;
					}
				}
				selectedDeliveries.add(0, delivery);
				Intent intent = new Intent(context, SK_ShipmentTicketActivity.class);
				// The receiving screen reads the reordered list under the key "deliveries".
				intent.putExtra("deliveries", selectedDeliveries);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		

		return convertView;
	}

	/**
	 * This field is shared by all getView calls and reassigned on each bind, so it only describes
	 * the row currently being bound.
	 */
	ViewHolder holder;

	class ViewHolder {
		private LinearLayout itemLayout;
		private TextView deliverySnView;
		private TextView deliveryTimeView;
		private TextView goodsNumView;
		private MyListView goodsListView;
		private View bottomLongLine;
	}
}
