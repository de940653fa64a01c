/*
 * Parses one feedback conversation from the list JSON into fields for a list row. After parsing,
 * only the unread count, the status and the reply can be changed, through setters.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One customer's conversation in the feedback list: who wrote, the latest message and its time,
 * the unread count, and the thread's status and last reply.
 */
public class FeedbackItem {
	private String id;
	private String avatar;
	private String userName;
	private String messageContent;
	private String messageTime;
	private int messageNum;
	private String status;
	private String reply;

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserName() {
		return userName;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public static FeedbackItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			// Null in gives null out.
			return null;
		}
		FeedbackItem item = new FeedbackItem();
		item.id = json.optString("id");
		item.avatar = json.optString("avatar");
		item.userName = json.optString("user_name");
		// The server's content and time keys fill messageContent and messageTime; missing keys
		// give empty text.
		item.messageContent = json.optString("content");
		item.messageTime = json.optString("time");
		// A missing or non-numeric message_num gives 0.
		item.messageNum = json.optInt("message_num");
		item.status = json.optString("status");
		item.reply = json.optString("reply");
		return item;
	}
}
