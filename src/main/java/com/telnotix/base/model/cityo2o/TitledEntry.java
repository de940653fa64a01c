/*
 * Reads an entry's id, title, type and type label from JSON into package-private fields; the JSON
 * "type" key is stored as category, and absent keys become empty strings.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class TitledEntry {

	String id;
	String title;
	String category;
	String typeLabel;
	
	public static TitledEntry fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TitledEntry titledEntry = new TitledEntry();
		titledEntry.id = json.optString("id");
		titledEntry.title = json.optString("title");
		titledEntry.category = json.optString("type");
		titledEntry.typeLabel = json.optString("type_label");
		return titledEntry;
	}

}
