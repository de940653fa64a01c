/*
 * Pairs a name with a nested LOCATION and converts both to and from org.json, handing the nested
 * object to LOCATION's own fromJson and toJson.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LOCATION_WITH_MORE implements Serializable{

	private String name;
	private LOCATION location;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public LOCATION getLocation() {
		return location;
	}
	public void setLocation(LOCATION location) {
		this.location = location;
	}
	public static LOCATION_WITH_MORE fromJson(JSONObject json) throws JSONException{
		LOCATION_WITH_MORE locationWithMore = null;
		if(json == null){
			locationWithMore = null;
		}else{
			locationWithMore = new LOCATION_WITH_MORE();
			locationWithMore.name = json.optString("name");
			// When the key is missing or not an object, optJSONObject gives null, and that null
			// goes straight to LOCATION.fromJson.
			locationWithMore.location = LOCATION.fromJson(json.optJSONObject("location"));
		}
		return locationWithMore;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("name", name);
		// Guarded so that a null location is left out of the output instead of being dereferenced.
		if(location != null){
			json.put("location", location.toJson());
		}
		return json;
	}
}
