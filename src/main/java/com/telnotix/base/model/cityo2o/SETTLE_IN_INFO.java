/*
 * Carries a seller's settle-in details: contact person, email, mobile, shop name and category,
 * address, a validation type, province, city and district as ints, and a map location. It can be
 * filled with the full constructor, with the setters, or from JSON with fromJson. toJson writes
 * the fields back under the same snake_case keys that fromJson reads. The location is the only
 * nested object, and its conversion is handed to LOCATION.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SETTLE_IN_INFO implements Serializable{
	private String responsiblePerson;
	private String email;
	private String mobile;
	private String sellerName;
	private int sellerCategory;
	private String address;
	private int validateType;
	/**
	 * These are ints, not names. 0 is both their default and what fromJson stores when a key is
	 * missing, so 0 may mean absent.
	 */
	private int province, city, district;
	private LOCATION location;
	
	/**
	 * Leaves the strings and location null and the ints 0; fromJson starts from this and then
	 * assigns every field.
	 */
	public SETTLE_IN_INFO() {}
	
	/**
	 * Assigns every field with no checks. A null location is kept as is, and toJson later leaves
	 * it out.
	 */
	public SETTLE_IN_INFO(String responsiblePerson, String email,
			String mobile, String sellerName, int sellerCategory,
			String address, int validateType, int province, int city,
			int district, LOCATION location) {
		super();
		this.responsiblePerson = responsiblePerson;
		this.email = email;
		this.mobile = mobile;
		this.sellerName = sellerName;
		this.sellerCategory = sellerCategory;
		this.address = address;
		this.validateType = validateType;
		this.province = province;
		this.city = city;
		this.district = district;
		this.location = location;
	}

	public String getResponsible_person() {
		return responsiblePerson;
	}

	public void setResponsible_person(String responsiblePerson) {
		this.responsiblePerson = responsiblePerson;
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
		return sellerName;
	}

	public void setSeller_name(String sellerName) {
		this.sellerName = sellerName;
	}

	public int getSeller_category() {
		return sellerCategory;
	}

	public void setSeller_category(int sellerCategory) {
		this.sellerCategory = sellerCategory;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getValidate_type() {
		return validateType;
	}

	public void setValidate_type(int validateType) {
		this.validateType = validateType;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getDistrict() {
		return district;
	}

	public void setDistrict(int district) {
		this.district = district;
	}

	public LOCATION getLocation() {
		return location;
	}

	public void setLocation(LOCATION location) {
		this.location = location;
	}

	/**
	 * Returns null for a null object. Strings are read with optString and the five int fields with
	 * optInt, so a value such as "3" for city becomes 3, while a missing or non-numeric value
	 * becomes 0.
	 */
	public static SETTLE_IN_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        
        SETTLE_IN_INFO settle_in_info = new SETTLE_IN_INFO();
        
        settle_in_info.responsiblePerson = json.optString("responsible_person");
        settle_in_info.email = json.optString("email");
        settle_in_info.mobile = json.optString("mobile");
        settle_in_info.sellerName = json.optString("seller_name");
        settle_in_info.sellerCategory = json.optInt("seller_category");
        settle_in_info.address = json.optString("address");
        settle_in_info.validateType = json.optInt("validate_type");
        settle_in_info.province = json.optInt("province");
        settle_in_info.city = json.optInt("city");
        settle_in_info.district = json.optInt("district");
        // optJSONObject gives null for a missing or non-object location, and the stored value is
        // whatever LOCATION.fromJson returns for that input.
        settle_in_info.location  = LOCATION.fromJson(json.optJSONObject("location"));
        
        return settle_in_info;
    }
	
	/**
	 * All ints are written even when they are 0. Strings go through put, which drops a key whose
	 * value is null. location is written only when non-null, nested through LOCATION.toJson.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        
        object.put("responsible_person", responsiblePerson);
        object.put("email", email);
        object.put("mobile", mobile);
        object.put("seller_name", sellerName);
        object.put("seller_category", sellerCategory);
        object.put("address", address);
        object.put("validate_type", validateType);
        object.put("province", province);
        object.put("city", city);
        object.put("district", district);
        if (location != null) {
			object.put("location", location.toJson());
		}
        
        return object;
    }
}
