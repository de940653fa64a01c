/*
 * Carries one coupon record and converts it to and from a flat JSON object. The accessors use
 * snake_case names that mirror the JSON keys, while the fields are camelCase. fromJson and toJson
 * cover the same ten keys, so a parse followed by toJson reproduces those keys. Amounts and dates
 * are kept as strings, both raw and in a separately supplied formatted form.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class COUPON implements Serializable {
	private int bonusId;
	private String bonusName;
	private String bonusAmount;
	private String formattedBonusAmount;
	private String requestAmount;
	private String formattedRequestAmount;
	private String formattedStartDate;
	private String formattedEndDate;
	private String shopName;
	/**
	 * An int taken from "received_coupon"; this class gives no meaning to particular values.
	 */
	private int receivedCoupon;

	public int getBonus_id() {
		return bonusId;
	}

	public void setBonus_id(int bonus_id) {
		this.bonusId = bonus_id;
	}

	public String getBonus_name() {
		return bonusName;
	}

	public void setBonus_name(String bonus_name) {
		this.bonusName = bonus_name;
	}

	public String getBonus_amount() {
		return bonusAmount;
	}

	public void setBonus_amount(String bonus_amount) {
		this.bonusAmount = bonus_amount;
	}

	public String getFormatted_bonus_amount() {
		return formattedBonusAmount;
	}

	public void setFormatted_bonus_amount(String formatted_bonus_amount) {
		this.formattedBonusAmount = formatted_bonus_amount;
	}

	public String getRequest_amount() {
		return requestAmount;
	}

	public void setRequest_amount(String request_amount) {
		this.requestAmount = request_amount;
	}

	public String getFormatted_request_amount() {
		return formattedRequestAmount;
	}

	public void setFormatted_request_amount(String formatted_request_amount) {
		this.formattedRequestAmount = formatted_request_amount;
	}

	public String getFormatted_start_date() {
		return formattedStartDate;
	}

	public void setFormatted_start_date(String formatted_start_date) {
		this.formattedStartDate = formatted_start_date;
	}

	public String getFormatted_end_date() {
		return formattedEndDate;
	}

	public void setFormatted_end_date(String formatted_end_date) {
		this.formattedEndDate = formatted_end_date;
	}

	public int getReceived_coupon() {
		return receivedCoupon;
	}

	public void setReceived_coupon(int received_coupon) {
		this.receivedCoupon = received_coupon;
	}

	public String getShop_name() {
		return shopName;
	}

	public void setShop_name(String shop_name) {
		this.shopName = shop_name;
	}

	/**
	 * A null argument returns null instead of throwing. optInt yields 0 when a key is missing or
	 * holds a value that cannot be read as a number, so a coupon without "bonus_id" gets id 0.
	 * optString yields "" for missing keys.
	 */
	public static COUPON fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		COUPON item = new COUPON();

		item.bonusId = json.optInt("bonus_id");
		item.bonusName = json.optString("bonus_name");
		item.bonusAmount = json.optString("bonus_amount");
		item.formattedBonusAmount = json.optString("formatted_bonus_amount");
		item.requestAmount = json.optString("request_amount");
		item.formattedRequestAmount = json.optString("formatted_request_amount");
		item.formattedStartDate = json.optString("formatted_start_date");
		item.formattedEndDate = json.optString("formatted_end_date");
		item.shopName = json.optString("shop_name");
		item.receivedCoupon = json.optInt("received_coupon");
		return item;
	}

	/**
	 * Writes the ten fields back under the keys fromJson reads. A field that is still null is
	 * passed to put with a null value, which leaves that key out of the result.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("bonus_id", bonusId);
		json.put("bonus_name", bonusName);
		json.put("bonus_amount", bonusAmount);
		json.put("formatted_bonus_amount", formattedBonusAmount);
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);
		json.put("formatted_request_amount", formattedRequestAmount);
		json.put("request_amount", requestAmount);
		json.put("shop_name", shopName);
		json.put("received_coupon", receivedCoupon);

		return json;
	}

}
