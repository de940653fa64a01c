/*
 * Supplies list rows for EXPRESS_LIST records. Each row shows the courier contact with a masked
 * phone, the status, the receive time, the express number, the expected time, the fee and the
 * destination address. getView reuses a recycled row when one is passed in and takes its
 * ViewHolder from the view's tag. Otherwise it inflates the row layout and binds a new holder
 * through Butter Knife. The public items list is read live on every call, so callers that change
 * it must call notifyDataSetChanged. Taps on a row's container go to the single listener set with
 * setOnItemClickListener, along with the row position.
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
import com.telnotix.util.PriceUtil;

import java.util.List;

public class ExpressListAdapter extends BaseAdapter {
	
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	private OnItemClickListener clickListener = null;
	
	/**
	 * Holds the caller's list, not a copy; getCount and getView read it on each call, so changes
	 * by the caller show up only after the adapter is notified.
	 */
	public List<EXPRESS_LIST> items;
	
	public ExpressListAdapter(Context context,List<EXPRESS_LIST> items){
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
		// The id is just the position, so ids are not stable once items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_express_list, null);
			holder = new ViewHolder(convertView);
			// Storing the holder in the tag lets a recycled row skip the view lookups; the else
			// branch depends on every row view made here carrying it.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		EXPRESS_LIST express = items.get(position);
		
		// Both branches are needed because rows are recycled. A view first used at position 0 with
		// firstView GONE could come back for position 5 and would stay hidden without the VISIBLE
		// call.
		if (position==0)
		{
			holder.firstView.setVisibility(View.GONE);
		}
		else {
			holder.firstView.setVisibility(View.VISIBLE);
		}
		
		// Builds text like name(maskedPhone) from the courier's name and the phone masked by
		// PriceUtil.maskPhone.
		String contact = express.getExpress_user() + "(" + PriceUtil.maskPhone(express.getExpress_mobile()) + ")";
		holder.tvExpressContact.setText(contact);
		holder.tvExpressStatus.setText(express.getLabel_express_status());
		holder.tvExpressTime.setText(express.getFormat_receive_time());
		holder.tvExpressSn.setText(express.getExpress_sn());
		// The localized label from sk_express_expect_time is prefixed to the formatted best time
		// in the same TextView.
		String expectTime = resources.getString(R.string.sk_express_expect_time) + express.getFormat_best_time();
		holder.tvExpressExpectTime.setText(expectTime);
		holder.tvExpressCost.setText(express.getFormat_shipping_fee());
		holder.tvSendAddress.setText(express.getExpress_to_address());
		
		// A new listener is set on every bind and replaces the one from the row's previous use.
		// Its captured final position therefore always matches the record now shown.
		holder.llExpressItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks are dropped until setOnItemClickListener has been called.
				if (clickListener!= null)
				{
					clickListener.onItemClick(v, position);
				}
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_express_contact)
		TextView tvExpressContact;
		@BindView(R.id.tv_express_status)
		TextView tvExpressStatus;
		@BindView(R.id.tv_express_time)
		TextView tvExpressTime;
		@BindView(R.id.tv_express_sn)
		TextView tvExpressSn;
		@BindView(R.id.tv_receive_address)
		TextView tvReceiveAddress;
		@BindView(R.id.tv_send_address)
		TextView tvSendAddress;
		@BindView(R.id.tv_express_expect_time)
		TextView tvExpressExpectTime;
		@BindView(R.id.tv_express_cost)
		TextView tvExpressCost;
		@BindView(R.id.ll_receive_address)
		LinearLayout llReceiveAddress;
		@BindView(R.id.first_view)
		View firstView;
		@BindView(R.id.ll_express_item)
		LinearLayout llExpressItem;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	
	/**
	 * 点击事件回调接口
	 */
	public interface OnItemClickListener{
		/**
		 * view is the clicked view, here llExpressItem, and position is the index into items.
		 */
		void onItemClick(View view,int position);
	}
	
	/**
	 * Only one listener is kept; a new call replaces the previous one, and passing null stops
	 * click delivery.
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		this.clickListener = listener;
	}
}
