/*
 * Parses one statistics data point from JSON. Date, time-of-day, month and week all come from the
 * single "formatted_time" string through DateUtils, while value, amount, orders and visitors stay
 * as raw strings.
 */
package com.telnotix.base.model.cityo2o;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import com.telnotix.util.DateUtils;

public class StatisticsItem {
	private String time;
	private String month;
	private String value;
	private String amount;
	private String orders;
	private String week;
	private String visitors;
	private String date;
	private String timeOfDay;
	private String formattedTime;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAmount() {
		return amount;
	}

	public String getOrders() {
		return orders;
	}

	public String getDate() {
		return date;
	}

	public String getTimeOfDay() {
		return timeOfDay;
	}

	public String getFormattedTime() {
		return formattedTime;
	}

	public static StatisticsItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		StatisticsItem item = new StatisticsItem();
		
		item.time  = json.optString("time");
		// [0] is the date part, [1] the time-of-day part
		String[] strs = DateUtils.splitDateTime(json.optString("formatted_time"));
		item.date = strs[0];
		item.timeOfDay = strs[1];
		// The unsplit string is kept too, so getFormattedTime returns exactly what the server
		// sent.
		item.formattedTime = json.optString("formatted_time");
		item.month  = DateUtils.getMonth(json.optString("formatted_time"));
		item.week = DateUtils.getWeek(json.optString("formatted_time"));
		item.value = json.optString("value");
		item.amount =  json.optString("amount");
		item.orders = json.optString("orders");
		item.visitors = json.optString("visitors");
		return item;
	}

}
