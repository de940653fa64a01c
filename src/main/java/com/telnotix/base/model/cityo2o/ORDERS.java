/*
 * Maps one order of the order lists between the server's JSON and an object, including its goods.
 * fromJson renames several keys: order_sn to sn, formated_add_time to time and pay_name to
 * payment. It builds goodslist through GOODS.fromJson. toJson writes every field back under the
 * keys it was read from, so a parsed order keeps its data through a round trip, except that null
 * text comes back as empty text.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as listed in the order lists.
 */
public class ORDERS implements Serializable {

    private String order_id;
    private String sn;
    private String time;
    private String consignee;
    private String label_order_status;
    /**
     * Both the status label and its code are kept as text; nothing here derives one from the
     * other.
     */
    private String order_status_code;
    /**
     * Read with optInt, so a missing is_grab is 0.
     */
    private int is_grab;
    private String number;
    private String total;
    private String payment;
    /**
     * Each amount is kept twice, as the raw value and as the server's formated_ display text; the
     * setters change one without the other.
     */
    private String order_amount;
    private String money_paid;
    private String surplus;
    private String formated_order_amount;
    private String formated_money_paid;
    private String formated_surplus;
    /**
     * Never null after construction or fromJson; fromJson only appends, and setGoodslist replaces
     * the whole list with the caller's instance.
     */
    private ArrayList<GOODS> goodslist = new ArrayList<GOODS>();

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getLabel_order_status() {
        return label_order_status;
    }

    public void setLabel_order_status(String label_order_status) {
        this.label_order_status = label_order_status;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getFormated_order_amount() {
        return formated_order_amount;
    }

    public void setFormated_order_amount(String formated_order_amount) {
        this.formated_order_amount = formated_order_amount;
    }

    public String getFormated_money_paid() {
        return formated_money_paid;
    }

    public void setFormated_money_paid(String formated_money_paid) {
        this.formated_money_paid = formated_money_paid;
    }

    public String getFormated_surplus() {
        return formated_surplus;
    }

    public void setFormated_surplus(String formated_surplus) {
        this.formated_surplus = formated_surplus;
    }

    public ArrayList<GOODS> getGoodslist() {
        return goodslist;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up here and in
     * toJson.
     */
    public void setGoodslist(ArrayList<GOODS> goodslist) {
        this.goodslist = goodslist;
    }

    /**
     * A null object yields an empty order rather than null, so list code can add the result
     * directly; missing string keys become empty text.
     */
    public static ORDERS fromJson(JSONObject json) throws JSONException {
        ORDERS item = new ORDERS();
        if (json == null) {
            return item;
        }
        item.order_id = json.optString("order_id");
        item.sn = json.optString("order_sn");
        item.time = json.optString("formated_add_time");
        item.consignee = json.optString("consignee");
        item.label_order_status = json.optString("label_order_status");
        item.order_status_code = json.optString("order_status_code");
        item.is_grab = json.optInt("is_grab");
        item.number = json.optString("number");
        item.total = json.optString("total");
        item.payment = json.optString("pay_name");
        item.order_amount = json.optString("order_amount");
        item.money_paid = json.optString("money_paid");
        item.surplus = json.optString("surplus");
        item.formated_order_amount = json.optString("formated_order_amount");
        item.formated_money_paid = json.optString("formated_money_paid");
        item.formated_surplus = json.optString("formated_surplus");
        // A missing goods_items leaves goodslist empty; the elements are parsed in order, so the
        // server's sequence is kept.
        JSONArray goodslistArray = json.optJSONArray("goods_items");
        if (goodslistArray != null) {
            for (int i = 0; i < goodslistArray.length(); i++) {
                item.goodslist.add(GOODS.fromJson(goodslistArray.optJSONObject(i)));
            }
        }
        return item;
    }

    /**
     * A JSONException from any GOODS toJson propagates out of this method, so no partial object is
     * returned.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("order_id", order_id);
        json.put("order_sn", sn);
        json.put("formated_add_time", time);
        json.put("consignee", consignee);
        json.put("label_order_status", label_order_status);
        json.put("order_status_code", order_status_code);
        // is_grab goes out as a number even if it came in as numeric text; for example, "1"
        // becomes 1.
        json.put("is_grab", is_grab);
        json.put("number", number);
        json.put("total", total);
        json.put("pay_name", payment);
        json.put("order_amount", order_amount);
        json.put("money_paid", money_paid);
        json.put("surplus", surplus);
        json.put("formated_order_amount", formated_order_amount);
        json.put("formated_money_paid", formated_money_paid);
        json.put("formated_surplus", formated_surplus);
        // goods_items is always written, as an empty array when there are no goods, so a reader of
        // this JSON always finds the key.
        JSONArray goodslistArray = new JSONArray();
        for (GOODS one : goodslist) {
            goodslistArray.put(one.toJson());
        }
        json.put("goods_items", goodslistArray);
        return json;
    }
}

