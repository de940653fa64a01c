/*
 * Holds the summary of one delivery as shown in a list and converts it to and from JSON. fromJson
 * fills each string field from the key of the same name with lenient opt* reads. It then replaces
 * both location fields with the result of LOCATION.fromJson. toJson writes its keys under the
 * names fromJson reads and adds each location only when it is non-null. EXPRESS_STAFF_DETAIL
 * builds and serializes its express_list from instances of this class.
 */
package com.telnotix.module.cityo2o.express.model;

import com.telnotix.base.model.cityo2o.LOCATION;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field apart from the two locations is a plain String, so amounts and times are kept
 * exactly as the server's text and no number parsing happens here.
 */
public class EXPRESS_LIST implements Serializable {
    private String express_id;
    private String express_sn;
    private String order_sn;
    private String format_receive_time;
	private String staff_id;					// -	string	配送员编号
	private String express_user;				// -	string	配送员名字
	private String express_mobile;			    // -	string	配送员电话
	private String express_status;				// -	string	配送状态
	private String label_express_status;		// -	string	配送状态
	private String express_from_address;	    // -	string	起始点地址
    private String express_to_address;		    // -	string	目的地址
    private String shipping_fee;				// -	number	配送费
    /**
     * format_shipping_fee and formated_shipping_fee differ only in spelling, but they are distinct
     * JSON keys mapped to distinct fields. Renaming or merging either one breaks its match with
     * the key used in fromJson and toJson.
     */
    private String format_shipping_fee;		    // -	number	未格式化配送费
    private String formated_shipping_fee;	    // -	string	格式化后配送费
    private String formated_pickup_time;	    // -	string	格式化后配送期望取货时间
    private String format_best_time;            // -	string	格式化后配送送达时间
    private String format_add_time;             // -	string	格式化后添加时间

    /**
     * Both locations start as empty LOCATION instances, so a bean built with new and filled
     * through setters has non-null locations. fromJson overwrites both with whatever
     * LOCATION.fromJson returns, so a parsed instance need not keep these defaults.
     */
    private LOCATION express_from_location = new LOCATION();// -	array	起始点经纬度
    private LOCATION express_to_location = new LOCATION();	// -	array	目的地址经纬度

    public String getExpress_id() {
        return express_id;
    }

    public void setExpress_id(String express_id) {
        this.express_id = express_id;
    }

    public String getExpress_sn() {
        return express_sn;
    }

    public void setExpress_sn(String express_sn) {
        this.express_sn = express_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getFormat_receive_time() {
        return format_receive_time;
    }

    public void setFormat_receive_time(String format_receive_time) {
        this.format_receive_time = format_receive_time;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getExpress_user() {
        return express_user;
    }

    public void setExpress_user(String express_user) {
        this.express_user = express_user;
    }

    public String getExpress_mobile() {
        return express_mobile;
    }

    public void setExpress_mobile(String express_mobile) {
        this.express_mobile = express_mobile;
    }

    public String getExpress_status() {
        return express_status;
    }

    public void setExpress_status(String express_status) {
        this.express_status = express_status;
    }

    public String getLabel_express_status() {
        return label_express_status;
    }

    public void setLabel_express_status(String label_express_status) {
        this.label_express_status = label_express_status;
    }

    public String getExpress_from_address() {
        return express_from_address;
    }

    public void setExpress_from_address(String express_from_address) {
        this.express_from_address = express_from_address;
    }

    public String getExpress_to_address() {
        return express_to_address;
    }

    public void setExpress_to_address(String express_to_address) {
        this.express_to_address = express_to_address;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getFormat_shipping_fee() {
        return format_shipping_fee;
    }

    public void setFormat_shipping_fee(String format_shipping_fee) {
        this.format_shipping_fee = format_shipping_fee;
    }

    public String getFormated_shipping_fee() {
        return formated_shipping_fee;
    }

    public void setFormated_shipping_fee(String formated_shipping_fee) {
        this.formated_shipping_fee = formated_shipping_fee;
    }

    public String getFormated_pickup_time() {
        return formated_pickup_time;
    }

    public void setFormated_pickup_time(String formated_pickup_time) {
        this.formated_pickup_time = formated_pickup_time;
    }

    public String getFormat_best_time() {
        return format_best_time;
    }

    public void setFormat_best_time(String format_best_time) {
        this.format_best_time = format_best_time;
    }

    public String getFormat_add_time() {
        return format_add_time;
    }

    public void setFormat_add_time(String format_add_time) {
        this.format_add_time = format_add_time;
    }

    public LOCATION getExpress_from_location() {
        return express_from_location;
    }

    public void setExpress_from_location(LOCATION express_from_location) {
        this.express_from_location = express_from_location;
    }

    public LOCATION getExpress_to_location() {
        return express_to_location;
    }

    public void setExpress_to_location(LOCATION express_to_location) {
        this.express_to_location = express_to_location;
    }

    /**
     * Returns null for a null input, and a missing string key becomes an empty string. Because
     * this class has setters, the parsed result can be changed afterwards and written back with
     * toJson.
     */
    public static EXPRESS_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        EXPRESS_LIST item = new EXPRESS_LIST();
        item.express_id = json.optString("express_id");
        item.express_sn = json.optString("express_sn");
        item.order_sn = json.optString("order_sn");
        item.format_receive_time = json.optString("format_receive_time");
        item.staff_id = json.optString("staff_id");
        item.express_user = json.optString("express_user");
        item.express_mobile = json.optString("express_mobile");
        item.express_status = json.optString("express_status");
        item.label_express_status = json.optString("label_express_status");
        item.express_from_address = json.optString("express_from_address");
        item.express_to_address = json.optString("express_to_address");
        item.shipping_fee = json.optString("shipping_fee");
        item.format_shipping_fee = json.optString("format_shipping_fee");
        item.formated_shipping_fee = json.optString("formated_shipping_fee");
        item.formated_pickup_time = json.optString("formated_pickup_time");
        item.format_best_time = json.optString("format_best_time");
        item.format_add_time = json.optString("format_add_time");
        // optJSONObject gives null when the key is absent or is not an object, and that null is
        // passed to LOCATION.fromJson unchanged.
        item.express_from_location = LOCATION.fromJson(json.optJSONObject("express_from_location"));
        item.express_to_location = LOCATION.fromJson(json.optJSONObject("express_to_location"));
        return item;
    }

    /**
     * JSONObject is a map, so key order in the output carries no meaning. A string field that is
     * null is omitted, since put with a null value removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("express_id", express_id);
        json.put("express_sn", express_sn);
        json.put("order_sn", order_sn);
        json.put("format_receive_time", format_receive_time);
        json.put("staff_id", staff_id);
        json.put("express_user", express_user);
        json.put("express_mobile", express_mobile);
        json.put("express_status", express_status);
        json.put("label_express_status", label_express_status);
        json.put("express_from_address", express_from_address);
        json.put("express_to_address", express_to_address);
        json.put("shipping_fee", shipping_fee);
        json.put("format_shipping_fee", format_shipping_fee);
        json.put("formated_shipping_fee", formated_shipping_fee);
        json.put("formated_pickup_time", formated_pickup_time);
        json.put("format_add_time", format_add_time);
        // Each location is checked first because a setter can store null here, and toJson is then
        // called on the value. When a location is null its key is absent from the output.
        if (express_from_location != null)
            json.put("express_from_location", express_from_location.toJson());
        if (express_to_location != null)
            json.put("express_to_location", express_to_location.toJson());
        return json;
    }



}
