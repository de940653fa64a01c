/*
 * Holds a user's account summary as a serializable bean, filled either through its setters or by
 * copying from a UserProfile in fromBean. The accessor names use underscores, as in getRank_name
 * and getUser_money, while the fields are camel case, so callers must use the underscored names.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;

public class USERINFO implements Serializable {
	private String id;
	private String username;
	private String rankName;
	private String mobile;
	private String userMoney;
	private String formattedUserMoney;
	private long userPoints;
	private int userBonus;
	private String userImg;
	private String address;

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

	public String getRank_name() {
		return rankName;
	}

	public void setRank_name(String rank_name) {
		this.rankName = rank_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUser_money() {
		return userMoney;
	}

	public void setUser_money(String user_money) {
		this.userMoney = user_money;
	}

	public String getFormatted_user_money() {
		return formattedUserMoney;
	}

	public void setFormatted_user_money(String formatted_user_money) {
		this.formattedUserMoney = formatted_user_money;
	}

	public long getUser_points() {
		return userPoints;
	}

	public void setUser_points(long user_points) {
		this.userPoints = user_points;
	}

	public int getUser_bonus() {
		return userBonus;
	}

	public void setUser_bonus(int user_bonus) {
		this.userBonus = user_bonus;
	}

	public String getUser_img() {
		return userImg;
	}

	public void setUser_img(String user_img) {
		this.userImg = user_img;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Copies the profile field by field, and a null profile gives null. address is not copied, so
	 * it stays null until setAddress is called.
	 */
	public static USERINFO fromBean(UserProfile bean) throws JSONException {
		if (bean == null) {
			return null;
		}
		USERINFO userinfo = new USERINFO();
		userinfo.id = bean.getId();
		// The UserProfile names differ from these fields: getName fills username, getMobilePhone
		// fills mobile and getAvatarImg fills userImg, which getUser_img returns.
		userinfo.username = bean.getName();
		userinfo.rankName = bean.getRankName();
		userinfo.mobile = bean.getMobilePhone();
		userinfo.userMoney = bean.getUserMoney();
		userinfo.formattedUserMoney = bean.getFormattedUserMoney();
		userinfo.userImg = bean.getAvatarImg();
		userinfo.userPoints = bean.getUserPoints();
		userinfo.userBonus = bean.getUserBonusCount();
		return userinfo;
	}
}
