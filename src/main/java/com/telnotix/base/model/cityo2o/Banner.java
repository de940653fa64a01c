package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner implements Serializable {
	private String id;
	private String text;
	private String url;
	private Map<String, String> params = new HashMap<String, String>();  //跳转参数
	private String image;
	private String startTime;
	private String endTime;

	public static Banner fromJson(JSONObject json) throws JSONException {
		if (json == null) return null;
		Banner entity = new Banner();
		entity.id = json.optString("id");
		entity.text = json.optString("text");
		entity.url = json.optString("url");
		if(entity.url.contains("ecjiaopen://app")){
			entity.parseAppUrl(entity.url);
		}
		
		entity.image = json.optString("image");
		entity.startTime = json.optString("start_time");
		entity.endTime = json.optString("end_time");
		
		return entity;
	}
	
	private void parseAppUrl(String url) {
		url = url.replace("ecjiaopen://app?", "");
		if(url.contains("&")){
			String[] params = url.split("&");
			for(int i=0;i<params.length; i++){
				// A pair without "=" is skipped; a pair with nothing after "=" stores an empty
				// value.
				String[] pname = params[i].split("=", -1);
				if(pname.length > 1){
					this.params.put(pname[0], pname[1]);
				}
			}
		}else{
			// A url with a single pair takes this branch; with a limit of -1, "a=b=c" splits into
			// three parts and only "b" is kept as the value of a.
			String[] pname = url.split("=", -1);
			if(pname.length > 1){
				this.params.put(pname[0], pname[1]);
			}
		}
	}
}
