/*
 * Turns a courier's JSON record into an object with profile fields, delivery totals and a nested
 * ExpressTypeStats holding assign and grab counts, all exposed only through getters. fromJson
 * fills the outer object and hands the express_type_stats sub-object to ExpressTypeStats.fromJson,
 * so getExpressTypeStats never returns null after parsing.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONObject;

public class DeliveryStaff {
	private String userId;
	private String roleName;
	private String staffName;
	private String mobile;
	private int deliveryCount;
	private String sumDeliveryMoney;
	private String sumDeliveryDistance;
	private ExpressTypeStats expressTypeStats;
	
	private String email;
	private String avatarImg;
	private String lastLogin;
	private String nickname;
	
	public String getNickname() {
		return nickname;
	}
	public String getAvatarImg() {
		return avatarImg;
	}
	public String getEmail() {
		return email;
	}
	public String getLastLogin() {
		return lastLogin;
	}
	public String getUserId() {
		return userId;
	}
	public String getStaffName() {
		return staffName;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getMobile() {
		return mobile;
	}
	public int getDeliveryCount() {
		return deliveryCount;
	}
	public String getSumDeliveryMoney() {
		return sumDeliveryMoney;
	}
	public String getSumDeliveryDistance() {
		return sumDeliveryDistance;
	}
	public ExpressTypeStats getExpressTypeStats() {
		return expressTypeStats;
	}
	
	/**
	 * json must not be null: there is no null guard, so a null argument throws
	 * NullPointerException at the first optString.
	 */
	public static DeliveryStaff fromJson(JSONObject json) {
		DeliveryStaff entity = new DeliveryStaff();
		
		entity.userId = json.optString("user_id");
		entity.staffName = json.optString("staff_name");
		entity.roleName = json.optString("role_name");
		entity.nickname = json.optString("nickname");
		entity.mobile = json.optString("mobile");
		// optInt gives 0 when delivery_count is missing; the money and distance sums stay as the
		// strings sent, with no numeric parsing.
		entity.deliveryCount = json.optInt("delivery_count");
		entity.sumDeliveryMoney = json.optString("sum_delivery_money");
		entity.sumDeliveryDistance = json.optString("sum_delivery_distance");
		// optJSONObject gives null when the key is absent, and ExpressTypeStats.fromJson then
		// dereferences it, so an empty object is parsed instead and the counts default to 0.
		JSONObject expressTypeStatsJson = json.optJSONObject("express_type_stats");
		entity.expressTypeStats = ExpressTypeStats.fromJson(expressTypeStatsJson != null ? expressTypeStatsJson : new JSONObject());
		entity.email = json.optString("email");
		entity.avatarImg = json.optString("avatar_img");
		entity.lastLogin = json.optString("last_login");

		return entity;
	}
	
	/**
	 * Two counters read from express_type_stats; an empty object, as passed for a missing key,
	 * leaves both at 0.
	 */
	public static class ExpressTypeStats {
		private int assignCount;
		private int grabCount;
		
		public int getAssignCount() {
			return assignCount;
		}
		
		public int getGrabCount() {
			return grabCount;
		}
		
		/**
		 * Like the outer fromJson, this requires a non-null argument.
		 */
		public static ExpressTypeStats fromJson(JSONObject json) {
			ExpressTypeStats entity = new ExpressTypeStats();
			
			entity.assignCount = json.optInt("assign_count");
			entity.grabCount = json.optInt("grab_count");
			
			return entity;
		}
	}
}
