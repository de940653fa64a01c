/*
 * Holds one user's account profile and builds it from a JSON object. The no-argument constructor
 * seeds most string fields with "" and the counter with 0. fromJson then overwrites only the seven
 * fields whose keys it reads. The full constructor instead sets every field except nickname. There
 * is no method to write the object back to JSON.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONObject;

public class COMMONUSER implements Serializable {
	private String userId; //用户id
	private String nickname;
	private String userName;// 用户名
	private String mobile; //手机号
	private String  rankLevel;//等级
	private String rankName; //头衔
	/**
	 * Stored as an int, unlike the other profile values, which are strings.
	 */
	private int comment; //评论
	private String email;  //邮箱
	private String  avatarImg;//头像地址
	private String lastIp;
	private String lastLoginTime;
	private String group;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getLastIp() {
		return lastIp;
	}

	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * Only eight fields get defaults here. nickname, lastIp, lastLoginTime and group stay null
	 * until a setter, the other constructor or fromJson assigns them.
	 */
	public COMMONUSER(){
		userId="";//用户id
		userName="";// 用户名
		mobile=""; //手机号
		rankLevel="";//等级
		rankName=""; //头衔
		comment=0; //评论
		email="";  //邮箱
		avatarImg="";//头像地址
	}
	/**
	 * Takes eleven values in fixed positional order. nickname has no parameter, so it stays null
	 * unless setNickname is called afterwards.
	 */
	public COMMONUSER(String userId,String userName,String mobile,String rankLevel,String rankName,
                      int comment,String email,String avatarImg,String lastIp
                      ,String lastLoginTime,String group
	){
		this.userId=userId;
		this.userName=userName;// 用户名
		this.mobile=mobile; //手机号
		this.rankLevel=rankLevel;//等级
		this.rankName=rankName; //头衔
		this.comment=comment; //评论
		this.email=email;  //邮箱
		this.avatarImg=avatarImg;//头像地址
		this.lastIp=lastIp;//最后登陆ip
		this.lastLoginTime=lastLoginTime;//最后登陆时间
		this.group=group;
	}
	
    public String getUserId() {
		return userId;
	}


	public String getUserName() {
		return userName;
	}

	public String getMobile() {
		return mobile;
	}


	public String getRankLevel() {
		return rankLevel;
	}


	public String getRankName() {
		return rankName;
	}


	public int getComment() {
		return comment;
	}


	public String getEmail() {
		return email;
	}


	public String getAvatarImg() {
		return avatarImg;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRankLevel(String rankLevel) {
		this.rankLevel = rankLevel;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * There is no null check, so a null json throws NullPointerException. Each absent key becomes
	 * "" through optString. mobile, rankLevel, rankName, avatarImg and comment are not read and
	 * keep their constructor defaults of "" and 0.
	 */
	public static COMMONUSER fromJson(JSONObject json) {
		COMMONUSER item = new COMMONUSER();
		item.userId = json.optString("id");
		item.userName = json.optString("username");
		item.email = json.optString("email");
		item.lastIp = json.optString("last_ip");
		item.lastLoginTime = json.optString("last_login");
		item.nickname = json.optString("nickname");
		item.group = json.optString("group");

		return item;
	}




}
