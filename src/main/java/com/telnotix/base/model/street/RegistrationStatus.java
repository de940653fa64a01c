/*
 * Holds a registration result parsed from a JSON object: whether the user is registered, whether
 * they are invited, and a token, all kept as strings.
 */
package com.telnotix.base.model.street;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationStatus {
	private String registered;
	private String isInvited;
	private String token;

	public String getRegistered() {
		return registered;
	}

	public String getIsInvited() {
		return isInvited;
	}

	public String getToken() {
		return token;
	}
	
	/**
	 * Returns null for null input; missing keys become empty strings through optString.
	 */
	public  static RegistrationStatus fromJson(JSONObject json) throws JSONException
	{
		if(json==null)
		{
			return null;
		}
		RegistrationStatus status=new RegistrationStatus();
		status.registered=json.optString("registered");
		status.isInvited=json.optString("is_invited");
		status.token=json.optString("token");
		return status;
	}
}
