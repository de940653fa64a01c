/*
 * Keeps the current uid and sid in one shared instance that getInstance creates lazily. fromJson
 * does not build a new object; it overwrites uid and sid on that instance, so every holder sees
 * the latest values.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户Session封装
 * 
 */
public final class UserSession {
	private static UserSession instance;
	public String uid, sid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/** The API's "token" is the session id. */
	public String getToken() {
		return sid;
	}

	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	public static UserSession fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		UserSession userSession = UserSession.getInstance();
		userSession.uid = json.optString("uid");
		userSession.sid = json.optString("sid");
		return userSession;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// In org.json a null value removes the key, so a session without a uid or sid produces an
		// object that lacks that key.
		json.put("uid", this.uid);
		json.put("sid", this.sid);
		return json;
	}
}
