/*
 * Tracks a courier and a shipment's status between two LOCATION_WITH_MORE points, converting to
 * and from JSON. fromJson reads the flat strings, then delegates the "from" and "to" objects to
 * LOCATION_WITH_MORE.fromJson. toJson writes the strings and nests each endpoint through its own
 * toJson. A missing endpoint is left out of the output.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EXPRESS_LOCATION  implements Serializable {
	private String expressUser;
	private String expressMobile;
	private String avatar;
	private String shippingStatus;
	private String labelShippingStatus;
	private LOCATION_WITH_MORE from;
	private LOCATION_WITH_MORE to;

	/**
	 * Named values for the shipping status string; nothing in this class compares shippingStatus
	 * against them.
	 */
	public static final String SHIPPING_STATUS_ONSHIPPING = "onShipping";
	public static final String SHIPPING_STATUS_FINISHED = "finished";

	public String getExpress_user() {
		return expressUser;
	}

	public void setExpress_user(String express_user) {
		this.expressUser = express_user;
	}

	public String getExpress_mobile() {
		return expressMobile;
	}

	public void setExpress_mobile(String express_mobile) {
		this.expressMobile = express_mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getShipping_status() {
		return shippingStatus;
	}

	public void setShipping_status(String shipping_status) {
		this.shippingStatus = shipping_status;
	}

	public String getLabel_shipping_status() {
		return labelShippingStatus;
	}

	public void setLabel_shipping_status(String label_shipping_status) {
		this.labelShippingStatus = label_shipping_status;
	}

	public LOCATION_WITH_MORE getFrom() {
		return from;
	}

	public void setFrom(LOCATION_WITH_MORE from) {
		this.from = from;
	}

	public LOCATION_WITH_MORE getTo() {
		return to;
	}

	public void setTo(LOCATION_WITH_MORE to) {
		this.to = to;
	}


	/**
	 * Returns null for a null argument, and "" for any missing string key.
	 */
	public static EXPRESS_LOCATION fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		EXPRESS_LOCATION item = new EXPRESS_LOCATION();
		item.expressUser = json.optString("express_user");
		item.expressMobile = json.optString("express_mobile");
		item.avatar = json.optString("avatar");
		item.shippingStatus = json.optString("shipping_status");
		item.labelShippingStatus = json.optString("label_shipping_status");

		// When "from" or "to" is absent, optJSONObject passes null to LOCATION_WITH_MORE.fromJson.
		item.from = LOCATION_WITH_MORE.fromJson(json.optJSONObject("from"));
		item.to = LOCATION_WITH_MORE.fromJson(json.optJSONObject("to"));

		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray list = new JSONArray();

		json.put("express_user", expressUser);
		json.put("express_mobile", expressMobile);
        json.put("avatar", avatar);
		json.put("shipping_status", shippingStatus);
		json.put("label_shipping_status", labelShippingStatus);

		// The "from" key appears only when from is set.
		if(from != null)
			json.put("from", from.toJson());
		// When to is null, putting null leaves "to" out, and the following block is skipped. When
		// to is set, the next line replaces this value with to.toJson(), so "to" ends up as a
		// nested object.
		json.put("to", to);
		if(to != null)
			json.put("to", to.toJson());

		return json;
	}


}
