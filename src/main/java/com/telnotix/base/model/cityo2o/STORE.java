/*
 * Holds one store's id, name, phone, address and a checked flag, and maps them to and from JSON
 * under the keys store_id, store_name, mobile, store_address and is_checked. fromJson and toJson
 * use the same five keys, so a STORE built by fromJson converts back to the same set of values.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STORE implements Serializable {
	private String storeId;
	private String storeName;
	private String mobile;
	private String storeAddress;
	/**
	 * Int flag from "is_checked", read with optInt so a missing key gives 0; what a non-zero value
	 * means is not decided here.
	 */
	private int isChecked;
	
	public String getStore_id() {
		return storeId;
	}
	public void setStore_id(String store_id) {
		this.storeId = store_id;
	}
	public String getStore_name() {
		return storeName;
	}
	public void setStore_name(String store_name) {
		this.storeName = store_name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getStore_address() {
		return storeAddress;
	}
	public void setStore_address(String store_address) {
		this.storeAddress = store_address;
	}

	public int getIs_checked() {
		return isChecked;
	}
	public void setIs_checked(int is_checked) {
		this.isChecked = is_checked;
	}


	/**
	 * Returns null for a null object; absent string keys become empty strings.
	 */
	public static STORE fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		STORE store = new STORE();
		store.storeId = paramJSONObject.optString("store_id");
		store.storeName = paramJSONObject.optString("store_name");
		store.mobile = paramJSONObject.optString("mobile");
		store.storeAddress = paramJSONObject.optString("store_address");
		store.isChecked = paramJSONObject.optInt("is_checked");

		return store;
	}

	/**
	 * A null field is left out by JSONObject.put rather than written as a key.
	 */
	public JSONObject toJson() throws JSONException {

		JSONObject object = new JSONObject();

		JSONArray array = new JSONArray();

		object.put("store_id", this.storeId);
		object.put("store_name", this.storeName);
		object.put("mobile", this.mobile);
		object.put("store_address", this.storeAddress);
		object.put("is_checked", this.isChecked);

		return object;
	}

}
