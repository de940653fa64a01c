/*
 * Holds one shop's profile and converts it to and from a flat JSON object whose snake_case keys
 * match the accessor names, such as "seller_name" for getSeller_name. fromJson reads twenty keys
 * into the private fields, and toJson writes those same twenty keys back, so the two methods must
 * be edited together when a field is added or renamed. Three fields are ints read with optInt and
 * the rest are strings read with optString, so an absent key leaves 0 or an empty string instead
 * of failing. The getters and setters only copy values and do no checking.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHOPINFO implements Serializable {

	/**
	 * Numeric shop id, taken from the "id" key; it is 0 when that key is missing.
	 */
	private int id;
	private String sellerName;// 商家名称
	private String sellerLogo; // 商家logo
	private String sellerCategory;// 商家分类
	private String sellerTelephone;// 商家电话
	private String sellerProvince;// 省份
	private String sellerDistrict;// 区县
	private String sellerStreet;// 街道
	private String sellerCity;// 城市
	private String sellerAddress;// 商家地址
	private String sellerDescription;// 商家介绍
	/**
	 * Kept as the raw int from "validated_status"; no mapping of its values is done in this class.
	 */
	private int validatedStatus; // 商家认证状态
	private String sellerNotice;// 商家公告
	private String sellerKeyword;//商家关键字
	private String sellerQrcode;//商家二维码字段
	private String openTime;//开始营业时间
	private String manageMode;//经营方式
	/**
	 * Stored as one string, read as is from the "trade_time" key and exposed through getTrade_time
	 * and setTrade_time rather than a camelCase accessor.
	 */
	private String tradeTime;//商家营业时间区间
	/**
	 * Raw int from "shop_closed"; a shop whose JSON lacks the key reads as 0.
	 */
	private int shopClosed;//店铺休息状态
	private String shopkeeperMobile;//店长电话

	/**
	 * @return the trade_time
	 */
	public String getTrade_time() {
		return tradeTime;
	}

	/**
	 * @param trade_time the trade_time to set
	 */
	public void setTrade_time(String trade_time) {
		this.tradeTime = trade_time;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSeller_name() {
		return sellerName;
	}

	public void setSeller_name(String seller_name) {
		this.sellerName = seller_name;
	}

	public String getSeller_logo() {
		return sellerLogo;
	}

	public void setSeller_logo(String seller_logo) {
		this.sellerLogo = seller_logo;
	}

	public String getSeller_category() {
		return sellerCategory;
	}

	public void setSeller_category(String seller_category) {
		this.sellerCategory = seller_category;
	}

	public String getSeller_telephone() {
		return sellerTelephone;
	}

	public void setSeller_telephone(String seller_telephone) {
		this.sellerTelephone = seller_telephone;
	}

	public String getSeller_province() {
		return sellerProvince;
	}

	public void setSeller_province(String seller_province) {
		this.sellerProvince = seller_province;
	}

	public String getSeller_city() {
		return sellerCity;
	}

	public void setSeller_city(String seller_city) {
		this.sellerCity = seller_city;
	}

	public String getSeller_district() {
		return sellerDistrict;
	}

	public void setSeller_district(String seller_district) {
		this.sellerDistrict = seller_district;
	}

	public String getSeller_street() {
		return sellerStreet;
	}

	public void setSeller_street(String seller_street) {
		this.sellerStreet = seller_street;
	}

	public String getSeller_address() {
		return sellerAddress;
	}

	public void setSeller_address(String seller_address) {
		this.sellerAddress = seller_address;
	}

	public String getSeller_description() {
		return sellerDescription;
	}

	public void setSeller_description(String seller_description) {
		this.sellerDescription = seller_description;
	}

	public int getValidated_status() {
		return validatedStatus;
	}

	public void setValidated_status(int validated_status) {
		this.validatedStatus = validated_status;
	}

	public String getSeller_notice() {
		return sellerNotice;
	}

	public void setSeller_notice(String seller_notice) {
		this.sellerNotice = seller_notice;
	}

	public String getSeller_keyword() {
		return sellerKeyword;
	}

	public void setSeller_keyword(String seller_keyword) {
		this.sellerKeyword = seller_keyword;
	}

	public String getSeller_qrcode() {
		return sellerQrcode;
	}

	public void setSeller_qrcode(String seller_qrcode) {
		this.sellerQrcode = seller_qrcode;
	}
	
	public String getOpen_time() {
		return openTime;
	}

	public void setOpen_time(String open_time) {
		this.openTime = open_time;
	}

	public String getManage_mode() {
		return manageMode;
	}

	public void setManage_mode(String manage_mode) {
		this.manageMode = manage_mode;
	}
	
	public int getShop_closed() {
		return shopClosed;
	}

	public void setShop_closed(int shop_closed) {
		this.shopClosed = shop_closed;
	}
	
	public String getShopkeeper_mobile() {
		return shopkeeperMobile;
	}

	public void setShopkeeper_mobile(String shopkeeper_mobile) {
		this.shopkeeperMobile = shopkeeper_mobile;
	}

	/**
	 * Returns null for a null object rather than throwing, so callers must check the result. Every
	 * key is read with an opt method, so for example {"id":7,"seller_name":"A"} yields id 7,
	 * sellerName "A", every other string "" and the other two ints 0.
	 */
	public static SHOPINFO fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		SHOPINFO shopinfo = new SHOPINFO();
		shopinfo.id = paramJSONObject.optInt("id");
		shopinfo.sellerName = paramJSONObject.optString("seller_name");
		shopinfo.sellerAddress = paramJSONObject.optString("seller_address");
		shopinfo.sellerCategory = paramJSONObject.optString("seller_category");
		shopinfo.sellerCity = paramJSONObject.optString("seller_city");
		shopinfo.sellerLogo = paramJSONObject.optString("seller_logo");
		shopinfo.sellerProvince = paramJSONObject.optString("seller_province");
		shopinfo.sellerDistrict = paramJSONObject.optString("seller_district");
		shopinfo.sellerStreet = paramJSONObject.optString("seller_street");
		shopinfo.sellerTelephone = paramJSONObject.optString("seller_telephone");
		shopinfo.sellerDescription = paramJSONObject.optString("seller_description");
		shopinfo.validatedStatus = paramJSONObject.optInt("validated_status");
		shopinfo.sellerNotice = paramJSONObject.optString("seller_notice");
		shopinfo.sellerKeyword = paramJSONObject.optString("seller_keyword");
		shopinfo.sellerQrcode = paramJSONObject.optString("seller_qrcode");
		shopinfo.openTime = paramJSONObject.optString("open_time");
		shopinfo.manageMode = paramJSONObject.optString("manage_mode");
		shopinfo.tradeTime = paramJSONObject.optString("trade_time");
		shopinfo.shopClosed = paramJSONObject.optInt("shop_closed");
		shopinfo.shopkeeperMobile = paramJSONObject.optString("shopkeeper_mobile");
		return shopinfo;
	}

	/**
	 * Writes each field under the key fromJson reads. A null field is dropped by JSONObject.put
	 * instead of being written, so it comes back as an empty string after fromJson. A shop built
	 * by fromJson holds no null strings, so its values survive a toJson and fromJson round trip.
	 */
	public JSONObject toJson() throws JSONException {

		JSONObject object = new JSONObject();

		JSONArray array = new JSONArray();

		object.put("id", this.id);
		object.put("seller_name", this.sellerName);
		object.put("seller_address", this.sellerAddress);
		object.put("seller_category", this.sellerCategory);
		object.put("seller_city", this.sellerCity);
		object.put("seller_logo", this.sellerLogo);
		object.put("seller_province", this.sellerProvince);
		object.put("seller_district", this.sellerDistrict);
		object.put("seller_street", this.sellerStreet);
		object.put("seller_telephone", this.sellerTelephone);
		object.put("seller_description", this.sellerDescription);
		object.put("validated_status", this.validatedStatus);
		object.put("seller_notice", this.sellerNotice);
		object.put("seller_keyword", this.sellerKeyword);
		object.put("seller_qrcode", this.sellerQrcode);
		object.put("open_time", this.openTime);
		object.put("manage_mode", this.manageMode);
		object.put("trade_time", this.tradeTime);
		object.put("shop_closed", this.shopClosed);
		object.put("shopkeeper_mobile", this.shopkeeperMobile);

		return object;
	}
	
	
}
