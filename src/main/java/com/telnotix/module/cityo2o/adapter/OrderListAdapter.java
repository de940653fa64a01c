/*
 * Shows orders as rows of the sk_order_item layout, using a view holder kept in each row's tag.
 * Each row gets the order's time, serial, total and payment text, a goods count placed into a
 * resource string, and the thumbnail of the order's first goods entry. All values come straight
 * from the ORDERS objects in orderList, which must be non-null.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.cityo2o.ORDERS;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context context;
	public List<ORDERS> orderList;

	public OrderListAdapter(Context context, List<ORDERS> orderList) {
		super();
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is created only when the row is inflated. Recycled rows reuse the one
		// stored as the tag.
		OrderHolder holder;
		if (convertView == null) {
			holder = new OrderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sk_order_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_order);
			holder.snView = (TextView) convertView.findViewById(R.id.tv_id);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv_account);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		ORDERS orderItem = orderList.get(position);
		holder.timeView.setText(orderItem.getTime());
		holder.snView.setText(orderItem.getSn());
		holder.totalView.setText(orderItem.getTotal());
		// The status view displays the payment text of the order.
		holder.statusView.setText(orderItem.getPayment());

		// replaceAll treats "0" as a regular expression and replaces every '0' character in the
		// resource string with the order's number, not just the first one.
		String number = context.getResources().getString(R.string.sk_order_num);
		number = number.replaceAll("0", orderItem.getNumber());
		holder.numView.setText(number);

		// Only the first goods entry's thumbnail is shown, after a cast to GOODS. An order with an
		// empty goods list makes get(0) throw IndexOutOfBoundsException.
		ImageLoaderHelper.getInstance(context).displayImage2(holder.imageView, ((GOODS) orderItem.getGoodslist().get(0)).getImg().getThumb());

		return convertView;
	}

	/**
	 * itemLayout is cached along with the other child views, though getView does not use it.
	 */
	class OrderHolder {
		private ImageView imageView;
		private TextView timeView;
		private TextView numView;
		private TextView snView;
		private TextView totalView;
		private TextView statusView;
		private LinearLayout itemLayout;
	}

}
