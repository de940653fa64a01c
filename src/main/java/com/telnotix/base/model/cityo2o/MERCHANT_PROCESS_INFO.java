/*
 * Carries a merchant's contact and business details as seven strings and converts them to and from
 * org.json objects, using the field names as keys. Values can come from the six-argument
 * constructor, from the setters or from fromJson, and toJson writes whatever is held at the time.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MERCHANT_PROCESS_INFO implements Serializable{

	private String responsible_person;
	private String email;
	private String mobile;
	private String seller_name;
	private String seller_category;
	private String address;
	private String remark;
	
	public MERCHANT_PROCESS_INFO() {

	}
	
	/**
	 * remark is not among the parameters, so it stays null until setRemark is called.
	 */
	public MERCHANT_PROCESS_INFO(String responsible_person, String email,
			String mobile, String seller_name, String seller_category,
			String address) {
		super();
		this.responsible_person = responsible_person;
		this.email = email;
		this.mobile = mobile;
		this.seller_name = seller_name;
		this.seller_category = seller_category;
		this.address = address;
	}

	public String getResponsible_person() {
		return responsible_person;
	}
	public void setResponsible_person(String responsible_person) {
		this.responsible_person = responsible_person;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public String getSeller_category() {
		return seller_category;
	}
	public void setSeller_category(String seller_category) {
		this.seller_category = seller_category;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public static MERCHANT_PROCESS_INFO fromJson(JSONObject json) throws JSONException{
		MERCHANT_PROCESS_INFO merInfo = null;
		if(json == null){
			merInfo = null;
		}else{
			merInfo = new MERCHANT_PROCESS_INFO();
			// Every key is read with optString, so a missing key becomes an empty string rather
			// than null.
			merInfo.responsible_person = json.optString("responsible_person");
			merInfo.email = json.optString("email");
			merInfo.mobile = json.optString("mobile");
			merInfo.seller_name = json.optString("seller_name");
			merInfo.seller_category = json.optString("seller_category");
			merInfo.address = json.optString("address");
			merInfo.remark = json.optString("remark");
		}
		return merInfo;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		// org.json's put removes the key when the value is null, so fields that were never set are
		// absent from the output. For example, an object built with the six-argument constructor
		// and no setRemark call produces no remark key.
		json.put("responsible_person", responsible_person);
		json.put("email", email);
		json.put("mobile", mobile);
		json.put("seller_name", seller_name);
		json.put("seller_category", seller_category);
		json.put("address", address);
		json.put("remark", remark);
		return json;
	}
}
