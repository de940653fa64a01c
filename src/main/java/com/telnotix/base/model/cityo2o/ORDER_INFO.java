/*
 * Holds one order's payment details as JSON delivers them: a code, a description, two amount
 * strings, an integer id, a subject and a serial string. fromJson builds an instance from a
 * JSONObject, and toJson writes the same seven keys back, so toJson output can be read again by
 * fromJson. The accessor names use underscores that mirror the JSON keys, while the fields use
 * camel case.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_INFO implements Serializable {

    private String payCode;
    private String desc;
    /**
     * Kept as the text received; nothing here computes with it, and formattedOrderAmount is stored
     * separately rather than derived from it.
     */
    private String orderAmount;
    private int orderId;
    private String subject;
    private String orderSn;
    private String formattedOrderAmount;

    public String getFormatted_order_amount(){
        return formattedOrderAmount;
    }
    public void setFormatted_order_amount(String f){
        this.formattedOrderAmount = f;
    }
    public String getPay_code(){
        return payCode;
    }
    public void setPay_code(String code){
        this.payCode = code;
    }
    public String getDesc(){
        return desc;
    }
    public void setDesc(String d){
        this.desc =d;
    }
    public String getOrder_amount(){
        return orderAmount;
    }
    public void setOrder_amount(String o){
        this.orderAmount = o;
    }
    public int getOrder_id(){
        return orderId;
    }
    public void setOrder_id(int i){
        this.orderId = i;
    }
    public String getOrder_sn(){
        return orderSn;
    }
    public void setOrder_sn(String s){
        this.orderSn = s;
    }
    public String getSubject(){
        return subject;
    }
    public void setSubject(String s){
        this.subject = s;
    }

    /**
     * Returns null for a null argument. A missing string key becomes an empty string, and a
     * missing or non-numeric order_id becomes 0, while a numeric string such as "42" is coerced to
     * 42.
     */
    public static ORDER_INFO fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        ORDER_INFO orderInfo = new ORDER_INFO();
        orderInfo.payCode = paramJSONObject.optString("pay_code");
        orderInfo.orderAmount = paramJSONObject.optString("order_amount");
        orderInfo.orderId = paramJSONObject.optInt("order_id");
        orderInfo.subject = paramJSONObject.optString("subject");
        orderInfo.desc = paramJSONObject.optString("desc");
        orderInfo.orderSn = paramJSONObject.optString("order_sn");
        orderInfo.formattedOrderAmount = paramJSONObject.optString("formatted_order_amount");
        return orderInfo;
    }
    public JSONObject toJson()
            throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        // JSONObject.put with a null value leaves the key out, so a field that was never set stays
        // absent instead of appearing as null.
        localJSONObject.put("pay_code", this.payCode);
        localJSONObject.put("order_amount", this.orderAmount);
        localJSONObject.put("order_id", this.orderId);
        localJSONObject.put("subject", this.subject);
        localJSONObject.put("desc", this.desc);
        localJSONObject.put("order_sn", this.orderSn);
        localJSONObject.put("formatted_order_amount", this.formattedOrderAmount);
        return localJSONObject;
    }
}
