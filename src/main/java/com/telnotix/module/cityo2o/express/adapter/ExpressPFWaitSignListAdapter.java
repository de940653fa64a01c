/*
 * Supplies rows for courier orders that are waiting to be signed for, built from EXPRESS_LIST
 * records. Each row shows the express number, status, order time and destination address, plus a
 * fixed dispatch-reminder label. getView reuses a recycled row and its tagged ViewHolder, or
 * inflates sk_item_express_wait_assign_list and binds a new holder. The row container, the route
 * text and the dispatch text each report a tap to the same onItemClick with the row's position.
 * The listener therefore tells which was tapped from the view it receives, for example by its id.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.express.model.EXPRESS_LIST;
import com.telnotix.shopkeeper.R;

import java.util.List;

/**
 * 配送员
 * 待签收列表
 *
 */
public class ExpressPFWaitSignListAdapter extends BaseAdapter {

	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	private OnItemClickListener clickListener = null;

	/**
	 * The caller's list itself is kept, and it is read on every getCount and getView call.
	 */
	public List<EXPRESS_LIST> items;

	public ExpressPFWaitSignListAdapter(Context context,List<EXPRESS_LIST> items){
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.resources = this.context.getResources();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public EXPRESS_LIST getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_express_wait_assign_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EXPRESS_LIST express = items.get(position);

		// VISIBLE must be set again for other rows because a recycled view may have had firstView
		// hidden while it showed position 0.
		if (position==0)
		{
			holder.firstView.setVisibility(View.GONE);
		}
		else {
			holder.firstView.setVisibility(View.VISIBLE);
		}

		// The dispatch label comes from a string resource and is reset on each bind, so it never
		// depends on the record.
		holder.tvExpressDispatch.setText(R.string.sk_express_dispatch_remind);
		holder.tvExpressStatus.setText(express.getLabel_express_status());
		// The localized sk_order_time prefix is joined to the record's formatted add time.
		String orderTime = resources.getString(R.string.sk_order_time) + express.getFormat_add_time();
		holder.tvExpressOrderTime.setText(orderTime);
		holder.tvExpressSn.setText(express.getExpress_sn());
		holder.tvExpressStatus.setText(express.getLabel_express_status());
		holder.tvSendAddress.setText(express.getExpress_to_address());

		// A fresh listener on every bind keeps the captured position in step with the row's
		// current record after recycling.
		holder.llExpressItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener!= null)
				{
					clickListener.onItemClick(v, position);
				}
			}
		});

		//查看路线
		holder.tvSendWatchRoute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares the callback with the row tap; the listener tells this case apart by v
				// being tvSendWatchRoute.
				if (clickListener!= null)
				{
					clickListener.onItemClick(v, position);
				}
			}
		});
		
		//任务派单
		holder.tvExpressDispatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same callback again; here v is tvExpressDispatch, so the listener must look at
				// the view to choose the dispatch action.
				if (clickListener!= null)
				{
					clickListener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_express_sn)
		TextView tvExpressSn;
		@BindView(R.id.tv_express_status)
		TextView tvExpressStatus;
		@BindView(R.id.tv_send_address)
		TextView tvSendAddress;
		@BindView(R.id.tv_send_watch_route)
		TextView tvSendWatchRoute;
		@BindView(R.id.tv_express_order_time)
		TextView tvExpressOrderTime;
		@BindView(R.id.tv_express_dispatch)
		TextView tvExpressDispatch;
		@BindView(R.id.ll_express_item)
		LinearLayout llExpressItem;
		@BindView(R.id.first_view)
		View firstView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * 点击事件回调接口
	 */
	public interface OnItemClickListener{
		/**
		 * view is whichever of the three clickable views was tapped, and position indexes items.
		 */
		void onItemClick(View view,int position);
	}

	/**
	 * A single listener slot; later calls replace it, and null turns all three click paths into
	 * no-ops.
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		this.clickListener = listener;
	}
}
