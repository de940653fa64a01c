/*
 * Keeps one coordinate pair as text and converts it to and from JSON objects with latitude and
 * longitude keys.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A latitude and longitude pair, kept as the text the server sends. Serializable because it is
 * stored in preferences ("sk_userInfo", "location") and passed in intents.
 */
public class LOCATION implements Serializable {

	/**
	 * Fixed explicitly, so stored serialized copies stay readable when the class is rebuilt, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Never parsed here; callers that need numbers must convert the text themselves and handle
	 * empty text.
	 */
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns null for a null object. Numbers are kept as text (22.5 becomes "22.5"), and a
	 * missing key becomes "".
	 */
	public static LOCATION fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		LOCATION location = new LOCATION();
		location.latitude = json.optString("latitude");
		location.longitude = json.optString("longitude");
		return location;
	}

	/**
	 * A null coordinate is left out, so fromJson reads it back as "".
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		return json;
	}
}
