/*
 * Builds an image record from a JSON object by key, where a missing id becomes 0 and a missing
 * name or image becomes an empty string.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedImage {
	private int id;
	private String name;
	private String image;

	public String getImage() {
		return image;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static NamedImage fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		NamedImage namedImage = new NamedImage();
		namedImage.id = json.optInt("id");
		namedImage.name = json.optString("name");
		namedImage.image = json.optString("image");
		return namedImage;
	}

}
