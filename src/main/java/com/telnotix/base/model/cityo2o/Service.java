/*
 * A plain holder with getters only and no parser or setters, so every getter returns its field
 * unchanged, which is null for any field never assigned.
 */
package com.telnotix.base.model.cityo2o;

/**
 * One staff member of the shop: avatar, name, role, email and the time of the last sign-in, as
 * the staff detail screen shows them (nothing fills one yet: see README).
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
}
