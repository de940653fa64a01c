/*
 * Draws a vertical timeline of logistics trace entries. The entry at position 0 is drawn in yellow
 * with the current-step marker; the others are dark with the plain marker. Connector lines are
 * toggled by position: the first row has no line above, and the last row has no lines below and
 * shows a closing bottom line. setLogs swaps in a new list and redraws, and getLog and getItem
 * read from that same list.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.ShippingTrack.LogisticsTrace;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class ReturnProcessAdapter extends BaseAdapter {

	public ArrayList<LogisticsTrace> logs;
	private Context context;
	private LayoutInflater inflater;
	private Resources resources;
	
	
	/**
	 * Typed access to an entry; getItem returns the same object.
	 */
	public LogisticsTrace getLog(int position) {
		return logs.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getLog(position);
	}

	public ReturnProcessAdapter(Context context, ArrayList<LogisticsTrace> logs) {
		this.context = context;
		this.logs = logs;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LogisticsTrace log = logs.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sk_item_return_process, null);

			holder = new ViewHolder();
			holder.descriptionView = (TextView) convertView.findViewById(R.id.log_description);
			holder.actionTimeView = (TextView) convertView.findViewById(R.id.action_time);
			holder.userLeftView = (TextView) convertView.findViewById(R.id.action_user_left);
			holder.userView = (TextView) convertView.findViewById(R.id.action_user);
			holder.lastActionLine = convertView.findViewById(R.id.last_action);
			holder.rightNowActionView = convertView.findViewById(R.id.right_now_action);
			holder.topStatusLine = convertView.findViewById(R.id.top_status_line_1);
			holder.bottomStatusLine1 = convertView.findViewById(R.id.bottom_status_line_1);
			holder.bottomStatusLine2 = convertView.findViewById(R.id.bottom_status_line_2);
			holder.middleLine = convertView.findViewById(R.id.middle_line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		// Nothing connects above the first row, so its top segment is hidden. INVISIBLE keeps its
		// space so the markers stay aligned.
		if(position==0||logs.size()==1)
			holder.topStatusLine.setVisibility(View.INVISIBLE);
		else
			holder.topStatusLine.setVisibility(View.VISIBLE);
		// The last row ends the timeline: its lower segments are hidden, the middle line is
		// removed and the closing bottom line is shown. With three entries, rows 0 and 1 show the
		// lower segments and middle line, while row 2 shows only the bottom line. With one entry,
		// row 0 is both first and last.
		if(logs.size()==1||position==logs.size()-1){
			holder.bottomStatusLine1.setVisibility(View.INVISIBLE);
			holder.bottomStatusLine2.setVisibility(View.INVISIBLE);
			holder.middleLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		else{
			holder.bottomStatusLine1.setVisibility(View.VISIBLE);
			holder.bottomStatusLine2.setVisibility(View.VISIBLE);
			holder.middleLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		// All four text views are recoloured in both branches, because a recycled row keeps the
		// colours of the row it last showed.
		if(position==0){
			holder.descriptionView.setTextColor(context.getResources().getColor(R.color.my_yellow));
			holder.actionTimeView.setTextColor(context.getResources().getColor(R.color.my_yellow));
			holder.userLeftView.setTextColor(context.getResources().getColor(R.color.my_yellow));
			holder.userView.setTextColor(context.getResources().getColor(R.color.my_yellow));
			holder.rightNowActionView.setVisibility(View.VISIBLE);
			holder.lastActionLine.setVisibility(View.GONE);
		}
		else{
			holder.descriptionView.setTextColor(context.getResources().getColor(R.color.my_dark));
			holder.actionTimeView.setTextColor(context.getResources().getColor(R.color.my_dark));
			holder.userLeftView.setTextColor(context.getResources().getColor(R.color.my_dark));
			holder.userView.setTextColor(context.getResources().getColor(R.color.my_dark));
			holder.rightNowActionView.setVisibility(View.GONE);
			holder.lastActionLine.setVisibility(View.VISIBLE);
		}
		holder.descriptionView.setText(log.getContext());
		holder.actionTimeView.setText(log.getTime());
		// The user field is cleared on every row; no trace data is written into it.
		holder.userView.setText("");
		
		return convertView;
	}

	/**
	 * Replaces the list reference rather than copying into it, then redraws. Later changes made to
	 * datas appear on the next redraw.
	 */
	public void setLogs(ArrayList<LogisticsTrace> datas) {
		this.logs = datas;
		super.notifyDataSetChanged();
	}

	/**
	 * Static holder for the row's text views and timeline segments, stored on the row with setTag.
	 */
	static class ViewHolder {
		TextView descriptionView;
		TextView actionTimeView;
		TextView userLeftView;
		TextView userView;
		View lastActionLine;
		View rightNowActionView;
		View topStatusLine;
		View bottomStatusLine1;
		View bottomStatusLine2;
		View middleLine;
		View bottomLine;
	}
	

}
