/*
 * Holds a start and end time as strings plus a selection flag, mapped to JSON under "start_time"
 * and "end_time".
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TIME implements Serializable{
	private String startTime;
	private String endTime;
	/**
	 * Not part of the JSON; it is read with isSelect and set with setIsSelect, so a parsed TIME
	 * starts unselected.
	 */
	private boolean select;
	
	
	public boolean isSelect() {
		return select;
	}
	public void setIsSelect(boolean select) {
		this.select = select;
	}
	public String getStart_time() {
		return startTime;
	}
	public void setStart_time(String start_time) {
		this.startTime = start_time;
	}
	public String getEnd_time() {
		return endTime;
	}
	public void setEnd_time(String end_time) {
		this.endTime = end_time;
	}

	/**
	 * Returns null for a null object; missing keys give empty strings.
	 */
	public static TIME fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		TIME time = new TIME();
		time.startTime = paramJSONObject.optString("start_time");
		time.endTime = paramJSONObject.optString("end_time");
		return time;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject object = new JSONObject();
		object.put("start_time", this.startTime);
		object.put("end_time", this.endTime);
		return object;
	}
}
