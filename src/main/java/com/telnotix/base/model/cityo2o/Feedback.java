/*
 * Holds one feedback message with its time and reply. It is filled from JSON by fromJson or field
 * by field through the setters.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback {
	private String feedbackId;
	private String content;
	private String time;
	private String formattedTime;
	private String reply;
	private int myself;
	
	public String getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getFormattedTime() {
		return formattedTime;
	}
	
	public void setFormattedTime(String formattedTime) {
		this.formattedTime = formattedTime;
	}

	public int getMyself() {
		return myself;
	}

	public void setMyself(int myself) {
		this.myself = myself;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public static Feedback fromJson(JSONObject json) throws JSONException {
		// A null object yields null.
		if (json == null) return null;
		Feedback entity = new Feedback();
		entity.feedbackId = json.optString("feedback_id");
		entity.content = json.optString("content");
		//单引号转义为两个单引号
		if(entity.content.contains("'")){
			entity.content = entity.content.replace("'", "''");
		}

		// reply is not read from JSON and stays null until setReply is called; is_myself becomes 0
		// when absent.
		entity.time = json.optString("time");
		entity.formattedTime = json.optString("formatted_time");
		entity.myself = json.optInt("is_myself");
		return entity;
	}

}
