/*
 * Holds a banner's image string and link string, and converts them to and from JSON under "img"
 * and "url".
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class STORE_BANNER implements Serializable {
	private String img;
	private String url;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Returns null for a null object; a missing key yields an empty string.
	 */
	public static STORE_BANNER fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		STORE_BANNER storeBanner = new STORE_BANNER();
		storeBanner.img = paramJSONObject.optString("img");
		storeBanner.url = paramJSONObject.optString("url");
		return storeBanner;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject object = new JSONObject();
		object.put("img", this.img);
		object.put("url", this.url);

		return object;
	}

}
