/*
 * Extends COMMONUSER with delivery staff statistics. fromEXPRESS_USER_INFO fills it from a
 * DeliveryStaff record, using inherited setters for the shared user fields and direct writes for
 * the staff-only ones.
 */
package com.telnotix.base.model.cityo2o;

public class USER_INFO extends COMMONUSER {
	/**
	 * getNickname and setNickname are overridden to use this field, so any nickname the superclass
	 * stores itself is not read or written through these methods.
	 */
	private String nickname2;
	
	@Override
	public String getNickname() {
		return nickname2;
	}
	
	@Override
	public void setNickname(String nickname) {
		this.nickname2 = nickname;
	}
	
	// 外卖员工信息
	private int sumDeliveryCount;
	private String sumDeliveryMoney;
	private String sumDeliveryDistance;
	private int systemCount;
	private int selfCount;
	private String roleName;
	
	public int getSumDelivery_count() {
		return sumDeliveryCount;
	}

	public String getSumDeliveryMoney() {
		return sumDeliveryMoney;
	}

	public String getSumDeliveryDistance() {
		return sumDeliveryDistance;
	}

	public int getSystemCount() {
		return systemCount;
	}

	public int getSelfCount() {
		return selfCount;
	}
	
	public String getRole_name() {
		return roleName;
	}
	
	/**
	 * 将DeliveryStaff 中的职员信息数据转化为 USER_INFO
	 */
	public static USER_INFO fromEXPRESS_USER_INFO(DeliveryStaff item){
		// There is no null check, so a null item, or a null getExpressTypeStats() result, throws
		// NullPointerException.
		USER_INFO mUserInfo = new USER_INFO();
		mUserInfo.setUserId(item.getUserId());
		mUserInfo.setAvatarImg(item.getAvatarImg());
		mUserInfo.setUserName(item.getStaffName());
		mUserInfo.setMobile(item.getMobile());
		mUserInfo.setEmail(item.getEmail());
		mUserInfo.setLastLoginTime(item.getLastLogin());
		mUserInfo.sumDeliveryCount = item.getDeliveryCount();
		mUserInfo.sumDeliveryMoney = item.getSumDeliveryMoney();
		mUserInfo.sumDeliveryDistance = item.getSumDeliveryDistance();
		// Grab counts go to selfCount and assign counts go to systemCount.
		mUserInfo.selfCount = item.getExpressTypeStats().getGrabCount();
		mUserInfo.systemCount = item.getExpressTypeStats().getAssignCount();
		mUserInfo.roleName = item.getRoleName();
		mUserInfo.nickname2 = item.getNickname();
		return mUserInfo;
	}
}
