/*
 * Parses a notification from JSON into header fields plus an ExpressInfo payload taken from the
 * data sub-object. Notification.fromJson reads the header strings, then passes data to
 * ExpressInfo.fromJson. When data is missing it passes an empty object instead, so getData never
 * returns null after parsing. ExpressInfo holds delivery details such as serial numbers,
 * addresses, consignee, fee and distance, all exposed only through getters.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification {
	private String id;
	private String type;
	private String time;
	private String title;
	private String description;
	private String readStatus;
	private ExpressInfo data;  //通知参数
	
	public String getId() {
		return id;
	}
	public String getType() {
		return type;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	public String getReadStatus() {
		return readStatus;
	}
	public ExpressInfo getData() {
		return data;
	}
	
	/**
	 * json must not be null; unlike the fromJson methods that check for null, a null argument here
	 * throws NullPointerException.
	 */
	public static Notification fromJson(JSONObject json) throws JSONException {
		Notification notification = new Notification();
		notification.id = json.optString("id");
		notification.type = json.optString("type");
		notification.time = json.optString("time");
		notification.title = json.optString("title");
		notification.description = json.optString("description");
		// read_status is kept as the raw string rather than a boolean.
		notification.readStatus = json.optString("read_status");
		// optJSONObject gives null when "data" is absent or not an object, and ExpressInfo.fromJson
		// dereferences it, so an empty object is parsed in that case instead.
		JSONObject dataJson = json.optJSONObject("data");
		notification.data = ExpressInfo.fromJson(dataJson != null ? dataJson : new JSONObject());
		
		return notification;
	}
	
	public static class ExpressInfo {
		private String expressId;
		private String orderId;
		private String expressSn;
		private String expressType;
		private String deliverySn;
		private String paymentName;
		private long distance;
		private String expressFromAddress;
		private String expressToAddress;
		private String mobile;
		private String consignee;
		/**
		 * shipping_fee stays a string and is never parsed as a number.
		 */
		private String shippingFee;
		
		public String getShippingFee() {
			return shippingFee;
		}
		
		public String getExpressId() {
			return expressId;
		}
		
		public String getExpressSn() {
			return expressSn;
		}
		
		public String getExpressType() {
			return expressType;
		}
		
		public String getDeliverySn() {
			return deliverySn;
		}
		
		public String getPaymentName() {
			return paymentName;
		}
		
		public String getExpressFromAddress() {
			return expressFromAddress;
		}
		
		public String getExpressToAddress() {
			return expressToAddress;
		}
		
		public String getOrderId() {
			return orderId;
		}
		
		public long getDistance() {
			return distance;
		}
		
		public String getConsignee() {
			return consignee;
		}
		
		public String getMobile() {
			return mobile;
		}
		
		/**
		 * Never returns null; each missing key becomes an empty string, and a missing distance
		 * becomes 0.
		 */
		public static ExpressInfo fromJson(JSONObject json) throws JSONException {
			ExpressInfo entity = new ExpressInfo();
			entity.expressId = json.optString("express_id");
			entity.orderId = json.optString("order_id");
			entity.expressSn = json.optString("express_sn");
			entity.expressType = json.optString("express_type");
			entity.deliverySn = json.optString("delivery_sn");
			entity.paymentName = json.optString("payment_name");
			entity.expressFromAddress = json.optString("express_from_address");
			entity.expressToAddress = json.optString("express_to_address");
			// optLong coerces numbers and numeric strings to long, so a distance of 12.7 is stored
			// as 12.
			entity.distance = json.optLong("distance");
			entity.consignee = json.optString("consignee");
			entity.mobile = json.optString("mobile");
			entity.shippingFee = json.optString("shipping_fee");
			return entity;
		}
	}
}
