/*
 * Holds a named favour entry with a type code and a display label, and maps these to and from JSON
 * under "name", "type" and "type_label". A null input gives null, and missing keys read as "".
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FAVOUR implements Serializable {
	private String name;
	private String type;
	private String typeLabel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_label() {
		return typeLabel;
	}

	public void setType_label(String type_label) {
		this.typeLabel = type_label;
	}

	public static FAVOUR fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		FAVOUR item = new FAVOUR();
		item.name = json.optString("name");
		item.type = json.optString("type");
		item.typeLabel = json.optString("type_label");

		return item;
	}

	/**
	 * Writes the same three keys fromJson reads. A field that is still null is left out of the
	 * result because put with null stores nothing.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("name", name);
		json.put("type", type);
		json.put("type_label", typeLabel);

		return json;
	}

}
