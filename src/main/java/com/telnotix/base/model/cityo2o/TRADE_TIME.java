/*
 * Holds a start and an end string and maps them to JSON under "start" and "end". A TRADE_TIME can
 * be built empty and filled by setters or fromJson, or be given both values at once.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TRADE_TIME implements Serializable {
	private String start;
	private String end;

	public TRADE_TIME() {
		super();
	}

	/**
	 * Stores both values as given, without checking or parsing them.
	 */
	public TRADE_TIME(String start, String end) {
		super();
		this.start = start;
		this.end = end;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
	
	/**
	 * Returns null for a null object; a missing key leaves an empty string.
	 */
	public static TRADE_TIME fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		TRADE_TIME tradeTime = new TRADE_TIME();
		tradeTime.start = paramJSONObject.optString("start");
		tradeTime.end = paramJSONObject.optString("end");
		return tradeTime;
	}
	
	public JSONObject toJson() throws JSONException {

		JSONObject object = new JSONObject();
		
		JSONArray array = new JSONArray();

		object.put("start",this.start);
		object.put("end", this.end);

		return object;
	}

}
