/*
 * Feeds an Android list with a numbered log of actions, each row showing a 1-based index, a
 * description and a time. Each row view is inflated once and reused through a holder kept in the
 * view's tag. getView decides which of two connector views a row shows by comparing its position
 * with the count captured when the adapter was built.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.ACTION;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class ActionLogAdapter extends BaseAdapter {
	private Context context = null;
	public ArrayList<ACTION> actions;
    /**
     * List size read once in the constructor; getView compares positions with this value, while
     * getCount reads the live list each time.
     */
    private int actionCount = 0;

	public ActionLogAdapter(Context context, ArrayList<ACTION> actions) {
		this.context = context;
		this.actions = actions;
        // actions must be non-null here, because size() is called on it straight away.
        this.actionCount = actions.size();
	}

	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public Object getItem(int position) {
		return actions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionLogHolder holder;
		// A null convertView means the list has no spare row to recycle, so a new one is inflated
		// and its child views are looked up once.
		if (convertView == null) {
			holder = new ActionLogHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sk_action_item, null);
			holder.logIdView = (TextView) convertView.findViewById(R.id.log_id);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_action_time);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.log_description);
            holder.centerView = convertView.findViewById(R.id.center_view);
            holder.bottomView = convertView.findViewById(R.id.buttom_view);
			// The holder stored as the tag lets later calls skip findViewById; the cast in the
			// else branch depends on every recycled row having come through this branch.
			convertView.setTag(holder);
		} else {
			holder = (ActionLogHolder) convertView.getTag();
		}
		ACTION action = actions.get(position);
		// Java evaluates this left to right, so the int sum comes first: position 0 gives "1." and
		// position 9 gives "10.".
		holder.logIdView.setText(position+1 + ".");
		holder.descriptionView.setText(action.getLog_description());
		holder.timeView.setText(action.getAction_time());

        // In every branch the last row shows bottomView and hides centerView, and every other row
        // does the opposite. For 3 actions, rows 0 and 1 show centerView and row 2 shows
        // bottomView. Both views are set each time so a recycled row keeps no state from its
        // earlier position.
        if (actionCount == 1) {
            holder.centerView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
        } else if (actionCount == 2) {
            if (position == 0) {
                holder.centerView.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.GONE);
            } else {
                holder.centerView.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == actionCount - 1) {
                holder.centerView.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            } else{
                holder.centerView.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.GONE);
            }
        }

		return convertView;
	}

	 /**
	  * Caches the row's child views so getView can rebind them without searching the layout again.
	  */
	 class ActionLogHolder {
		private TextView logIdView;// 序列号
		private TextView timeView;// 时间
		private TextView descriptionView;// 事件描述
        private View centerView;
        private View bottomView;
	}
}
