/*
 * Maps a cashier login record from JSON onto fields that are read through getters. fromJson is the
 * only place the fields get set, and the getters return them as parsed, except getRoleName, which
 * substitutes a default label.
 */
package com.telnotix.base.model.cityo2o;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierUser {
	private String id;
	private String username;
	private String email;
	private String lastLogin;
	private String roleName;
	private String avatorImg;
	private String actionList;
	private String nickname;
	private String mobile;
	private String avatarImg;
	//是否是商户
	private int isMerchant;
	
	public String getId() {
		return id;
	}
	public String getUsername() {
		return username;
	}
	public String getEmail() {
		return email;
	}
	public String getLastLogin() {
		return lastLogin;
	}
	public String getRoleName() {
		// optString can return the text "null" for a JSON null, so both that text and an empty
		// role fall back to the fixed label below.
		if(!TextUtils.isEmpty(roleName) && !roleName.equals("null")){
			return roleName;
		}else{
			return "收银员";
		}
	}
	public String getActionList() {
		return actionList;
	}
	public String getNickname() {
		return nickname;
	}
	public String getMobile() {
		return mobile;
	}
	public String getAvatorImg() {
		return avatorImg;
	}
	
	/**
	 * Returns null for a null object; every absent key becomes an empty string, or 0 for
	 * is_merchant.
	 */
	public static CashierUser fromJson(JSONObject json) throws JSONException {
		if (json == null) return null;
		CashierUser entity = new CashierUser();
		entity.id = json.optString("id");
		entity.username = json.optString("username");
		entity.lastIp = json.optString("last_ip");
		entity.email = json.optString("email");
		entity.lastLogin = json.optString("last_login");
		entity.roleName = json.optString("role_name");
		// avator_img and avatar_img are read into separate fields; getAvatorImg returns only the
		// first.
		entity.avatorImg = json.optString("avator_img");
		entity.actionList = json.optString("action_list");
		entity.nickname = json.optString("nickname");
		entity.mobile = json.optString("mobile");
		entity.isMerchant = json.optInt("is_merchant");
		entity.avatarImg = json.optString("avatar_img");
		return entity;
	}
	
	private String lastIp;

	/** The lock screen's names for getId and getUsername. */
	public String getUid() {
		return getId();
	}

	public String getUname() {
		return getUsername();
	}
}
