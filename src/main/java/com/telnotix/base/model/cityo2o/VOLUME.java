/*
 * Serializable record that pairs a number with a price, both kept as strings. fromJson and toJson
 * read and write the same "number" and "price" keys, so parsing and then serializing keeps both
 * values.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VOLUME implements Serializable {
	private String number;
	private String price;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * A missing key yields an empty string, not null.
	 */
	public static VOLUME fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		VOLUME volume = new VOLUME();
		volume.number = json.optString("number");
		volume.price = json.optString("price");
		return volume;
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		JSONArray arr = new JSONArray();
		json.put("number", this.number);
		json.put("price", this.price);
		return json;
	}
}
