/*
 * Carries a user account record that round-trips through JSON: fromJson fills a new instance from
 * the keys id, username, email, last_login, last_ip and group, and toJson writes those same six
 * keys back. The api value is reached only through its getter and setter.
 */
package com.telnotix.base.model.street;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class USER implements Serializable {
	
	public static final String TYPE_ADMIN = "admin";
	public static final String TYPE_EXPRESS = "express";
	
	private String id;
	private String username;
	private String api;
	private String email;
	private String lastLogin;
	private String lastIp;
	private String group;
	
	
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getApi() {
		return api;
	}
	public void setApi(String api) {
		this.api = api;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The last_login and last_ip accessors use the JSON key spelling but read and write the
	 * lastLogin and lastIp fields.
	 */
	public String getLast_login() {
		return lastLogin;
	}

	public void setLast_login(String last_login) {
		this.lastLogin = last_login;
	}

	public String getLast_ip() {
		return lastIp;
	}

	public void setLast_ip(String last_ip) {
		this.lastIp = last_ip;
	}

	public static USER fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		USER r = new USER();
		r.id = json.optString("id");
		r.username = json.optString("username");
		r.email=json.optString("email");
		r.lastLogin=json.optString("last_login");
		r.lastIp=json.optString("last_ip");
		r.group=json.optString("group");
		return r;
	}

	/**
	 * A field that is still null is dropped by JSONObject.put, so a USER built through setters
	 * alone may lack keys; one from fromJson has empty strings instead.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject r = new JSONObject();
		r.put("id", id);
		r.put("username", username);
		r.put("email", email);
		r.put("last_login", lastLogin);
		r.put("last_ip", lastIp);
		r.put("group", group);
		return r;
	}

}
