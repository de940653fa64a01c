/*
 * Holds an expected shipping slot as two strings, date and time, and maps them to and from JSON
 * keys of the same names; a null JSON argument gives back null.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EXPECT_SHIPPING_TIME implements Serializable {
	private String date;
	private String time;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public static EXPECT_SHIPPING_TIME fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		EXPECT_SHIPPING_TIME item = new EXPECT_SHIPPING_TIME();
		item.date = json.optString("date");
		item.time = json.optString("time");
		return item;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("date", date);
		json.put("time", time);
		return json;
	}
}
