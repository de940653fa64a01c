/*
 * Represents one order being shipped: order and payment identifiers, the chosen shipping method,
 * the delivered count, the consignee address, an expected delivery time and the list of goods.
 * fromJson reads the address from flat top-level keys and reads the goods from order_goods. toJson
 * writes the order fields back under the same keys but nests the address under consignee_detail.
 * Because of that difference, feeding toJson output into fromJson gives an address whose fields
 * are all empty. Goods, the address and the time are converted by SEND_GOODS, ADDRESS and
 * EXPECT_SHIPPING_TIME.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SEND_DETAIL implements Serializable{
	private String orderId;
    private String orderSn;
    private String addTime;
    private String shippingId;
    private String shippingCode;
    private String shippingName;
    private int deliveryedNumber;
    private String payTime;
    private String payCode;
    private ADDRESS consigneeDetail; //收货人信息
    private EXPECT_SHIPPING_TIME expectShippingTime; //配送时间
    /**
     * The list starts empty and fromJson only appends to it, so parsing never leaves it null;
     * setGoodslist can still replace it.
     */
    private ArrayList<SEND_GOODS> goodslist   = new ArrayList<>(); // 商品列表

    public String getOrder_id() {
		return orderId;
	}

	public void setOrder_id(String orderId) {
		this.orderId = orderId;
	}

	public String getOrder_sn() {
		return orderSn;
	}

	public void setOrder_sn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getShipping_id() {
		return shippingId;
	}

	public void setShipping_id(String shippingId) {
		this.shippingId = shippingId;
	}

	public String getShipping_code() {
		return shippingCode;
	}

	public void setShipping_code(String shippingCode) {
		this.shippingCode = shippingCode;
	}

	public String getShipping_name() {
		return shippingName;
	}

	public void setShipping_name(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getAdd_time() {
		return addTime;
	}

	public void setAdd_time(String addTime) {
		this.addTime = addTime;
	}

	public String getPay_time() {
		return payTime;
	}

	public void setPay_time(String payTime) {
		this.payTime = payTime;
	}

	public String getPay_code() {
		return payCode;
	}

	public void setPay_code(String payCode) {
		this.payCode = payCode;
	}

	public int getDeliveryed_number() {
		return deliveryedNumber;
	}

	public void setDeliveryed_number(int deliveryedNumber) {
		this.deliveryedNumber = deliveryedNumber;
	}

	public ADDRESS getConsignee_detail() {
		return consigneeDetail;
	}

	public void setConsignee_detail(ADDRESS consigneeDetail) {
		this.consigneeDetail = consigneeDetail;
	}

	public EXPECT_SHIPPING_TIME getExpect_shipping_time() {
		return expectShippingTime;
	}

	public void setExpect_shipping_time(EXPECT_SHIPPING_TIME expectShippingTime) {
		this.expectShippingTime = expectShippingTime;
	}

	public ArrayList<SEND_GOODS> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(ArrayList<SEND_GOODS> goodslist) {
		this.goodslist = goodslist;
	}

	/**
	 * consigneeDetail and expectShippingTime are written only when non-null. order_goods is always
	 * written, as an empty array when the list has no entries.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array			= new JSONArray();
        
        object.put("order_id", orderId);
        object.put("order_sn", orderSn);
        object.put("shipping_id", shippingId);
        object.put("shipping_code", shippingCode);
        object.put("shipping_name", shippingName);
        // deliveryed_number goes out as a JSON number because the field is an int. The string
        // fields go out as strings, and org.json's put drops any key whose value is null.
        object.put("deliveryed_number", deliveryedNumber);
        object.put("add_time", addTime);
        object.put("pay_time", payTime);
        object.put("pay_code", payCode);
        if (consigneeDetail != null) {
			object.put("consignee_detail", consigneeDetail.toJson());
		}
        if (expectShippingTime != null) {
        	object.put("expect_shipping_time", expectShippingTime.toJson());
		}
        for (int i = 0; i < goodslist.size(); i++) {
        	array.put(goodslist.get(i).toJson());
		}
        object.put("order_goods", array);
        
        return object;
    }
	
	/**
	 * Returns null for a null object. Missing string keys become empty strings, and a missing or
	 * non-numeric deliveryed_number becomes 0, so absence and zero cannot be told apart
	 * afterwards.
	 */
	public static SEND_DETAIL fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        
        SEND_DETAIL detail_order = new SEND_DETAIL();
        
        detail_order.orderId = json.optString("order_id");
        detail_order.orderSn = json.optString("order_sn");
        detail_order.shippingId = json.optString("shipping_id");
        detail_order.shippingCode = json.optString("shipping_code");
        detail_order.shippingName = json.optString("shipping_name");
        detail_order.addTime = json.optString("add_time");
        detail_order.deliveryedNumber = json.optInt("deliveryed_number");
        detail_order.payTime = json.optString("pay_time");
        detail_order.payCode = json.optString("pay_code");
        // optJSONObject yields null when the key is missing or is not an object, and what the
        // field then holds is decided by EXPECT_SHIPPING_TIME.fromJson.
        detail_order.expectShippingTime = EXPECT_SHIPPING_TIME.fromJson(json.optJSONObject("expect_shipping_time"));
        
        // A new ADDRESS is always created from top-level keys such as consignee, province and
        // province_id, so consigneeDetail is never null after parsing, even when none of those
        // keys exist.
        ADDRESS address = new ADDRESS();
        address.setConsignee(json.optString("consignee"));
        address.setCountry_name(json.optString("country"));
        address.setProvince_name(json.optString("province"));
        address.setProvince_id(json.optString("province_id"));
        address.setCity_name(json.optString("city"));
        address.setCity_id(json.optString("city_id"));
        address.setDistrict_name(json.optString("district"));
        address.setDistrict_id(json.optString("district_id"));
        address.setStreet_name(json.optString("street"));
        address.setStreet_id(json.optString("street_id"));
        address.setAddress(json.optString("address"));
        address.setMobile(json.optString("mobile"));
        detail_order.consigneeDetail = address;
        
        // Each element goes through SEND_GOODS.fromJson. An element that is not an object becomes
        // null through optJSONObject and is appended as a null entry, which keeps the list the
        // same length as the array. For example, three elements whose second is a string give a
        // list of size three with a null in the middle.
        JSONArray array = json.optJSONArray("order_goods");
        if (array != null && array.length() > 0) {
        	for (int i = 0; i < array.length(); i++) {
        		SEND_GOODS goods = SEND_GOODS.fromJson(array.optJSONObject(i));
        		detail_order.goodslist.add(goods);
        	}
        }
        
        return detail_order;
    }
}
