/*
 * Represents one delivery of an order together with the goods it contains. It converts to and from
 * JSON, where "goods_items" is a nested array. fromJson reads scalar fields with optString, then
 * appends one ORDER_GOODS per array element to the list. toJson mirrors this by calling
 * ORDER_GOODS.toJson on each list entry. Both directions depend on the goods list being non-null.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DELIVERY implements Serializable {
	private String deliveryId;
	private String deliverySn;
	private String pickupQrcodeSn;
	private String orderSn;
	private String shippingName;
	private String consignee;
	private String address;
	private String mobile;
	private String status;
	private String labelStatus;
	private String sendTime;

	/**
	 * Created eagerly so fromJson can add to it directly and toJson can iterate it without a null
	 * check. Replacing it through setGoods_items with null would make toJson throw.
	 */
	private ArrayList<ORDER_GOODS> goodsItems = new ArrayList<ORDER_GOODS>();

	public String getDelivery_id() {
		return deliveryId;
	}

	public void setDelivery_id(String delivery_id) {
		this.deliveryId = delivery_id;
	}

	public String getDelivery_sn() {
		return deliverySn;
	}

	public void setDelivery_sn(String delivery_sn) {
		this.deliverySn = delivery_sn;
	}

	public String getPickup_qrcode_sn() {
		return pickupQrcodeSn;
	}

	public void setPickup_qrcode_sn(String pickup_qrcode_sn) {
		this.pickupQrcodeSn = pickup_qrcode_sn;
	}

	public String getOrder_sn() {
		return orderSn;
	}

	public void setOrder_sn(String order_sn) {
		this.orderSn = order_sn;
	}

	public String getShipping_name() {
		return shippingName;
	}

	public void setShipping_name(String shipping_name) {
		this.shippingName = shipping_name;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLabel_status() {
		return labelStatus;
	}

	public void setLabel_status(String label_status) {
		this.labelStatus = label_status;
	}

	public ArrayList<ORDER_GOODS> getGoods_items() {
		return goodsItems;
	}

	public void setGoods_items(ArrayList<ORDER_GOODS> goods_items) {
		this.goodsItems = goods_items;
	}


	public String getSend_time() {
		return sendTime;
	}

	public void setSend_time(String send_time) {
		this.sendTime = send_time;
	}

	/**
	 * Returns null for a null argument. Each missing scalar key becomes "" through optString.
	 */
	public static DELIVERY fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		DELIVERY item = new DELIVERY();

		item.deliveryId = json.optString("delivery_id");
		item.deliverySn = json.optString("delivery_sn");
		item.pickupQrcodeSn = json.optString("pickup_qrcode_sn");
		item.orderSn = json.optString("order_sn");
		item.shippingName = json.optString("shipping_name");
		item.consignee = json.optString("consignee");
		item.address = json.optString("address");
		item.mobile = json.optString("mobile");
		item.status = json.optString("status");
		item.labelStatus = json.optString("label_status");
		item.sendTime = json.optString("send_time");

		// If "goods_items" is absent, not an array, or empty, nothing is added and the list stays
		// empty.
		JSONArray goodsItems = json.optJSONArray("goods_items");
		if (goodsItems != null && goodsItems.length() > 0) {
			for (int i = 0; i < goodsItems.length(); i++) {
				// optJSONObject returns null for an element that is not an object, so that null is
				// passed on to ORDER_GOODS.fromJson. Whatever comes back is added to the list as
				// is.
				ORDER_GOODS goods = ORDER_GOODS
						.fromJson(goodsItems.optJSONObject(i));
				item.goodsItems.add(goods);
			}
		}

		return item;
	}

	/**
	 * Scalar fields are written first, then the nested array. "goods_items" is always present, and
	 * holds an empty array when there are no goods.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		JSONArray goodsItems = new JSONArray();

		json.put("delivery_id", deliveryId);
		json.put("delivery_sn", deliverySn);
		json.put("pickup_qrcode_sn", pickupQrcodeSn);
		json.put("order_sn", orderSn);
		json.put("shipping_name", shippingName);
		json.put("consignee", consignee);
		json.put("address", address);
		json.put("mobile", mobile);
		json.put("status", status);
		json.put("label_status", labelStatus);
		json.put("send_time", sendTime);

		// Calls toJson on every entry, so a null element in the list throws NullPointerException.
		for (int i = 0; i < this.goodsItems.size(); i++) {
			goodsItems.put(this.goodsItems.get(i).toJson());
		}
		json.put("goods_items", goodsItems);
		return json;
	}
}
