/*
 * Holds one delivery's full record as parsed from a server JSON object and hands it read-only to
 * the screens that display it. The static fromJson fills every field: it copies each key with the
 * lenient opt* readers, builds the two endpoint locations through LOCATION.fromJson, and appends
 * one EXPRESS_GOODS per element of the goods array. There are no setters, so after parsing the
 * object changes only through the goods list that the getters hand out. Several fields have two
 * getters, one in the snake_case style of the JSON keys and one under the detail screen's names,
 * and both read the same field.
 */
package com.telnotix.module.cityo2o.express.model;

import com.telnotix.base.model.cityo2o.LOCATION;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new instance has every string field null and an empty goods list, so a populated one comes
 * from fromJson.
 */
public class EXPRESS_DETAIL {
    private String express_sn;
    private String express_id;
    /**
     * Exposed through getPickup_qrcode_sn and getDeliveryCode, which the detail screen shows as a
     * QR code; any meaning beyond the text is defined by the server.
     */
    private String pickup_qrcode_sn;

    private String express_type;		    // -	string	配送类型
    private String label_express_type;	    // -	string	配送类型
    private String order_sn;			    // -	string	订单编号
    private String staff_id;				// -	string	配送员编号
    private String payment_name;			// -	string	支付方式
    private String express_user;			// -	string	配送员名字

    private String express_avatar;			// -	string	头像
    private String express_mobile;			// -	string	配送员手机
    private String express_status;			// -	string	配送状态
    private String label_express_status;	// -	string	配送状态
    private String express_from_address;	// -	string	起始点地址
    private LOCATION express_from_location;		// -	array	起始点经纬度
    private String express_to_address;		// -	string	目的地

    private LOCATION express_to_location;			// -	array	目的地经纬度
    private String distance;				// -	number	配送距离

    /**
     * Stored as the text that optString returns, so a numeric JSON value such as 12.5 arrives as
     * "12.5" and callers must parse it themselves.
     */
    private String shipping_fee;			// -	number	配送费
    private String consignee;				// -	string	收货人
    private String mobile;				// -	string	收货人电话
    private String receive_time;			// -	string	配送员接单时间
    private String order_time;			    // -	string	订单生成时间
    private String signed_time;			    // -	string	确认收货时间
    private String pay_time;				// -	string	付款时间
    private String best_time;			    // -	string	要求送达时间
    private String order_amount;			// -	number	订单金额
    private String buyer_message;			// -	string	留言
    private String delivery_sn;
    /**
     * sender_name and sender_mobile are exposed only through the screen-style getters
     * getSenderName and getSenderMobile.
     */
    private String sender_name;
    private String sender_mobile;
    /**
     * Created empty at construction so that fromJson can append to it directly and the goods
     * getters never return null. It stays empty when the JSON has no goods_items array or an empty
     * one.
     */
    private ArrayList<EXPRESS_GOODS> goods_items = new ArrayList<EXPRESS_GOODS>();			// -	array	商品明细

    public String getExpress_sn() {
        return express_sn;
    }

    public String getPickup_qrcode_sn() {
        return pickup_qrcode_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getExpress_user() {
        return express_user;
    }

    public String getExpress_avatar() {
        return express_avatar;
    }

    public String getExpress_mobile() {
        return express_mobile;
    }

    public String getExpress_status() {
        return express_status;
    }

    public String getLabel_express_status() {
        return label_express_status;
    }

    public String getExpress_from_address() {
        return express_from_address;
    }

    public String getExpress_to_address() {
        return express_to_address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getSigned_time() {
        return signed_time;
    }

    public String getBest_time() {
        return best_time;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getBuyer_message() {
        return buyer_message;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this object and through
     * getGoodsList as well.
     */
    public ArrayList<EXPRESS_GOODS> getGoods_items() {
        return goods_items;
    }

    // The detail screen reads the fields under these names.
    public String getStatus() { return express_status; }
    public String getStatusLabel() { return label_express_status; }
    public String getExpressSn() { return express_sn; }
    public String getDeliverySn() { return delivery_sn; }
    public String getOrderSn() { return order_sn; }
    /**
     * The screen names do not match the JSON keys: create, expect and finish time map to
     * order_time, best_time and signed_time. Check this mapping before renaming either side.
     */
    public String getCreateTime() { return order_time; }
    public String getExpectTime() { return best_time; }
    public String getFinishTime() { return signed_time; }
    public String getExpressUserAvatar() { return express_avatar; }
    public String getExpressUserName() { return express_user; }
    public String getExpressUserMobile() { return express_mobile; }
    public String getReceiveAddress() { return express_to_address; }
    public String getSenderName() { return sender_name; }
    public String getSenderMobile() { return sender_mobile; }
    public String getSendAddress() { return express_from_address; }
    public String getRemark() { return buyer_message; }
    public ArrayList<EXPRESS_GOODS> getGoodsList() { return goods_items; }
    public String getShippingFee() { return shipping_fee; }
    public String getStaffId() { return staff_id; }
    public String getDeliveryCode() { return pickup_qrcode_sn; }

    /**
     * Returns null for a null input. A missing string key becomes an empty string, so a parsed
     * object's string fields are empty rather than null when the server omits them. The throws
     * clause comes from the nested fromJson calls, since the opt* reads here return defaults
     * instead of throwing.
     */
    public static EXPRESS_DETAIL fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        EXPRESS_DETAIL item = new EXPRESS_DETAIL();
        item.express_id = json.optString("express_id");
        item.express_sn = json.optString("express_sn");
        item.delivery_sn = json.optString("delivery_sn");
        item.pickup_qrcode_sn = json.optString("pickup_qrcode_sn");
        item.express_type = json.optString("express_type");
        item.label_express_type = json.optString("label_express_type");
        item.order_sn = json.optString("order_sn");
        item.staff_id = json.optString("staff_id");
        item.payment_name = json.optString("payment_name");
        item.express_user = json.optString("express_user");
        item.express_avatar = json.optString("express_avatar");
        item.express_mobile = json.optString("express_mobile");
        item.express_status = json.optString("express_status");
        item.label_express_status = json.optString("label_express_status");
        item.express_from_address = json.optString("express_from_address");
        // optJSONObject yields null when the key is absent or holds a non-object value. That null
        // goes straight to LOCATION.fromJson, whose handling decides what the location field
        // holds.
        item.express_from_location = LOCATION.fromJson(json.optJSONObject("express_from_location"));
        item.express_to_address = json.optString("express_to_address");
        item.express_to_location = LOCATION.fromJson(json.optJSONObject("express_to_location"));

        item.shipping_fee = json.optString("shipping_fee");
        item.distance = json.optString("distance");
        item.consignee = json.optString("consignee");
        item.mobile = json.optString("mobile");
        item.receive_time = json.optString("receive_time");
        item.order_time = json.optString("order_time");
        item.signed_time = json.optString("signed_time");
        item.pay_time = json.optString("pay_time");
        item.best_time = json.optString("best_time");
        item.order_amount = json.optString("order_amount");
        item.buyer_message = json.optString("buyer_message");
        item.sender_name = json.optString("sender_name");
        item.sender_mobile = json.optString("sender_mobile");

        // Elements are read with optJSONObject(i), so a non-object element becomes null.
        // EXPRESS_GOODS.fromJson returns null for it, and that null is still added. For example,
        // [{...}, 5] gives a list of size 2 whose second entry is null.
        JSONArray goods_array = json.optJSONArray("goods_items");
        if (goods_array != null && goods_array.length() > 0) {
            for (int i = 0; i < goods_array.length(); i++) {
                EXPRESS_GOODS loc = EXPRESS_GOODS.fromJson(goods_array.optJSONObject(i));
                item.goods_items.add(loc);
            }
        }
        return item;
    }

}
