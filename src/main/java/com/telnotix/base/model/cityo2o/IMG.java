/*
 * Holds three image address strings (small, thumb, url) and converts them to and from org.json
 * objects; fromJson and toJson use the same three keys, so one's output can be read back by the
 * other.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMG implements Serializable{

	private String small;
	private String thumb;
	private String url;
	public String getSmall() {
		return small;
	}
	public void setSmall(String small) {
		this.small = small;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public static IMG fromJson(JSONObject json) throws JSONException{
		IMG img = null;
		if(json == null){
			img = null;
		}else{
			img = new IMG();
			// optString gives an empty string, not null, when a key is absent, so an IMG built
			// here never has null fields.
			img.small = json.optString("small");
			img.thumb = json.optString("thumb");
			img.url = json.optString("url");
		}
		return img;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("small", small);
		json.put("thumb", thumb);
		json.put("url", url);
		return json;
	}
}
