/*
 * Builds an admin account record from a JSON object; fromJson copies six string fields, and only
 * group is exposed through a getter.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminUser {
	private String id;
	private String username;
	private String email;
	private String lastLogin;
	private String lastIp;
	private String group;
	
	public String getGroup() {
		return group;
	}
	
	public static AdminUser fromJson(JSONObject json) throws JSONException {
		// A null object yields null rather than an empty user; absent keys become empty strings
		// through optString.
		if (json == null) return null;
		AdminUser entity = new AdminUser();
		entity.id = json.optString("id");
		entity.username = json.optString("username");
		entity.email = json.optString("email");
		entity.lastLogin = json.optString("last_login");
		entity.lastIp = json.optString("last_ip");
		entity.group = json.optString("group");
		return entity;
	}
}
