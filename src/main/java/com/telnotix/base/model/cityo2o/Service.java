package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One staff member of the shop: avatar, name, role, email and the time of the last sign-in.
 */
public class Service {
	private String avatar;
	private String name;
	private String role;
	private String email;
	private String loginTime;

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}

	public String getEmail() {
		return email;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public static Service fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		Service service = new Service();
		service.avatar = json.optString("avatar");
		service.name = json.optString("name");
		service.role = json.optString("role");
		service.email = json.optString("email");
		service.loginTime = json.optString("login_time");
		return service;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("avatar", avatar);
		json.put("name", name);
		json.put("role", role);
		json.put("email", email);
		json.put("login_time", loginTime);
		return json;
	}
}
