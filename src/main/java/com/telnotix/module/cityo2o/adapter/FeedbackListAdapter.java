/*
 * Shows user feedback threads. Each row has an avatar, name, formatted time, text and unread
 * badge, plus divider lines chosen by the row's place in the list. A row has a left part that
 * fills the width and a square right part holding a delete area. Taps on the delete area go to a
 * registered listener, while taps on the row open the detail screen and clear the unread count.
 * The divider choice depends on the cached feedbackCount, which is refreshed only in the
 * constructor and in notifyDataSetChanged, so callers should notify after setFeedbacks.
 */
package com.telnotix.module.cityo2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.FeedbackItem;
import com.telnotix.module.cityo2o.activity.SK_FeedBackDetailActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AvatarImageLoader;
import com.telnotix.util.DateUtils;

import java.util.ArrayList;

public class FeedbackListAdapter extends BaseAdapter{
	
	private Context context;
	private AvatarImageLoader avatarLoader;
	private ArrayList<FeedbackItem> feedbacks = new ArrayList<FeedbackItem>();
	/**
	 * Row count cached for the divider logic in getView; it can lag behind the list until
	 * notifyDataSetChanged runs.
	 */
	private int feedbackCount;

	private int itemSize;

	public FeedbackListAdapter(Context context, ArrayList<FeedbackItem> feedbacks) {
		super();
		this.context=context;
		this.feedbacks=feedbacks;
		avatarLoader=AvatarImageLoader.getInstance(context);
		
	    feedbackCount = feedbacks.size();
	    
	    // Side of the square right-hand delete part, read once in pixels from the dp_80 dimension
	    // resource.
	    itemSize = (int) (context.getResources().getDimension(R.dimen.dp_80));
	}
	
	public void setFeedbacks(ArrayList<FeedbackItem> feedbacks) {
		this.feedbacks=feedbacks;
	}
	
	@Override
	public int getCount() {
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder viewHolder;
		
		final FeedbackItem feedback = feedbacks.get(position);
		
		if (convertView == null) {
			convertView =LayoutInflater.from(context).inflate(R.layout.sk_service_fragment_item, null);
			
			viewHolder = new FeedbackViewHolder();
			
			viewHolder.avatar =  (ImageView) convertView.findViewById(R.id.user_img);
			viewHolder.userName =  (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.messageTime = (TextView) convertView.findViewById(R.id.message_time);
			viewHolder.messageContent = (TextView) convertView.findViewById(R.id.message_content);
			viewHolder.messageNum = (TextView) convertView.findViewById(R.id.message_num);
			
			viewHolder.topLine = (View) convertView.findViewById(R.id.top_line);
			viewHolder.bottomShortLine = (View) convertView.findViewById(R.id.buttom_short_line);
			viewHolder.bottomLongLine = (View) convertView.findViewById(R.id.buttom_long_line);
			
			viewHolder.serviceItem = (LinearLayout) convertView.findViewById(R.id.service_item);
			viewHolder.itemLeft = (LinearLayout) convertView.findViewById(R.id.item_left);
			viewHolder.itemRight = (LinearLayout) convertView.findViewById(R.id.item_right);
			viewHolder.itemDelete = (RelativeLayout) convertView.findViewById(R.id.item_delete);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (FeedbackViewHolder) convertView.getTag();
		}

		// Layout params are reset on every bind, so recycled rows always get the full-width left
		// part and the fixed square right part.
		viewHolder.itemLeft.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));		
		viewHolder.itemRight.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
		
		avatarLoader.displayAvatar(viewHolder.avatar,feedback.getAvatar());
		viewHolder.userName.setText(feedback.getUserName());
		viewHolder.messageTime.setText(DateUtils.formatTime(feedback.getMessageTime(), context.getResources()));
		viewHolder.messageContent.setText(feedback.getMessageContent());
		
		if (feedback.getMessageNum() > 0) {
			
			viewHolder.messageNum.setVisibility(View.VISIBLE);
			
			// Counts from 1 to 98 are shown as numbers, and 99 or more as "99+". For example, 42
			// shows "42" and 99 shows "99+".
			if (feedback.getMessageNum() < 99) {
				viewHolder.messageNum.setText(feedback.getMessageNum()+ "");
			} else {
				viewHolder.messageNum.setText("99+");
			}
			
		} else {
			viewHolder.messageNum.setVisibility(View.GONE);
		}
		
		// A single row gets the top line and the long bottom line. With three rows, row 0 gets the
		// top line and the short bottom line, row 1 gets only the short bottom line, and row 2,
		// the last, gets only the long bottom line.
		if (feedbackCount == 1) {
			viewHolder.topLine.setVisibility(View.VISIBLE);
			viewHolder.bottomShortLine.setVisibility(View.GONE);
			viewHolder.bottomLongLine.setVisibility(View.VISIBLE);
		} else {
			
			if (position == 0) {
				viewHolder.topLine.setVisibility(View.VISIBLE);
				viewHolder.bottomShortLine.setVisibility(View.VISIBLE);
				viewHolder.bottomLongLine.setVisibility(View.GONE);
			} else {
				viewHolder.topLine.setVisibility(View.GONE);
				if (position < (feedbackCount - 1)) {
					viewHolder.bottomShortLine.setVisibility(View.VISIBLE);
					viewHolder.bottomLongLine.setVisibility(View.GONE);
				} else {
					viewHolder.bottomShortLine.setVisibility(View.GONE);
					viewHolder.bottomLongLine.setVisibility(View.VISIBLE);
				}
			}
		}
		
		viewHolder.itemDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, position);
				}
			}
		});
		
		viewHolder.serviceItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The context is cast to Activity for the slide transition, so this adapter must
				// be built with an Activity context.
				Intent intent = new Intent(context, SK_FeedBackDetailActivity.class);
				intent.putExtra("feedback_id", feedback.getId());
				intent.putExtra("type", "user");
				intent.putExtra("position", position);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				// The unread count is cleared both in memory and through the manager, and only
				// when it is non-zero, so threads already read trigger no call.
				if (feedback.getMessageNum() != 0) {
					feedback.setMessageNum(0);
					FeedbackManager.getInstance(context).markAsRead(feedback.getId());
				}
				
				// Rebinding hides this row's badge, now that its count is zero.
				notifyDataSetChanged();
			}
		});


		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the base call, so the redraw that follows places dividers using the
		// current list size.
		feedbackCount = feedbacks.size();
		super.notifyDataSetChanged();
	};
	
	private class FeedbackViewHolder {
		// 用户头像
		private ImageView avatar;
		// 用户名
		private TextView userName;
		// 消息时间
		private TextView messageTime;
		// 消息内容
		private TextView messageContent;
		// 消息条数
		private TextView messageNum;
		
		private View topLine;
		private View bottomShortLine;
		private View bottomLongLine;
		// 每次item 的layout
		private LinearLayout serviceItem;
		// item 视图的左边滚动部分
		private LinearLayout itemLeft;
		// item 视图的右边删除部分
		private LinearLayout itemRight;
		// 点击删除的部分
		private RelativeLayout itemDelete;
	};
	
	/**
	 * 注册ListView单击接口
	 * 
	 * @param adapter
	 */
	private OnFeedbackClickListener itemClickListener = null;
	
	public void setOnItemClickListener(OnFeedbackClickListener adapter) {
		this.itemClickListener = adapter;
	}

	public interface OnFeedbackClickListener {
		void onItemClick(View v, int position);
	}

}
