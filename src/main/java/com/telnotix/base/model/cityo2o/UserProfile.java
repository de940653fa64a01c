/*
 * Parses a user profile from JSON. The balance is kept as both a raw and a formatted string, while
 * points and bonus count are kept as numbers. fromJson is the only place the fields are set.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	private String id;
	private String name;
	private String rankName;
	private String avatarImg;
	private String email;
	private String mobilePhone;
	private String userMoney;
	private String formattedUserMoney;
	private long userPoints;
	private int userBonusCount;
	private String regTime;
	private String lastLogin;
	private String address;
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRankName() {
		return rankName;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getUserMoney() {
		return userMoney;
	}
	public String getFormattedUserMoney(){
		return formattedUserMoney;
	}
	public long getUserPoints(){
		return userPoints;
	}
	public String getAvatarImg(){
		return avatarImg;
	}
	public int getUserBonusCount(){
		return userBonusCount;
	}
	
	public static UserProfile fromJson(JSONObject json) throws JSONException {
		// A null object yields null; absent strings become empty and absent numbers 0.
		if (json == null) return null;
		UserProfile entity = new UserProfile();
		entity.id = json.optString("id");
		entity.name = json.optString("name");
		entity.rankName = json.optString("rank_name");
		entity.email = json.optString("email");
		entity.mobilePhone = json.optString("mobile_phone");
		entity.userMoney = json.optString("user_money");
		// The key is spelled "formated_user_money", so the key string must stay exactly as is even
		// though the field name differs.
		entity.formattedUserMoney = json.optString("formated_user_money");
		// Points use optLong, so values beyond the int range are kept.
		entity.userPoints = json.optLong("user_points");
		entity.userBonusCount = json.optInt("user_bonus_count");
		entity.regTime = json.optString("reg_time");
		entity.lastLogin = json.optString("last_login");
		entity.address = json.optString("address");
		entity.avatarImg = json.optString("avatar_img");
		
		return entity;
	}
}
