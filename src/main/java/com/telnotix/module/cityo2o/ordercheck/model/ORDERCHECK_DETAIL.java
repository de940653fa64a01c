/*
 * Holds the full detail of one order check and reads it from and writes it to JSON. It covers ids,
 * customer name and mobile, each money value as a raw string and a formatted string, the pickup
 * code and status, and a list of goods. fromJson builds an instance from a server object and turns
 * each goods_list element into an ORDERCHECK_GOODS. toJson writes the same keys back and asks each
 * goods item for its own JSON. Getters and setters are named after the JSON keys rather than after
 * the fields.
 */
package com.telnotix.module.cityo2o.ordercheck.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of an instance also writes its goods list and each item in it, so those types
 * need to stay Serializable.
 */
public class ORDERCHECK_DETAIL implements Serializable {
    private String orderId;
    private String storeId;
    private String orderSn;
    private String userName;
    private String mobile;
    private String goodsAmount;
    private String formatedGoodsAmount;
    private String moneyPaid;
    private String formatedMoneyPaid;
    private String totalFee;
    private String formatedTotalFee;
    private String integralMoney;
    private String formatedIntegralMoney;
    private String bonus;
    private String formatedBonus;
    private String tax;
    private String formatedTax;
    private String discount;
    private String formatedDiscount;
    private String formatedAddTime;
    private String pickupCode;
    /**
     * An integer code, unlike the other fields; its readable text is carried separately in
     * labelPickupStatus.
     */
    private int pickupStatus;
    private String labelPickupStatus;

    /**
     * Starts empty, so a detail without goods still has a list to iterate. fromJson appends to
     * this list rather than replacing it.
     */
    private ArrayList<ORDERCHECK_GOODS> goodsList = new ArrayList<>();

    /**
     * Accessors keep the snake_case JSON key names, for example getOrder_id for order_id, while
     * the fields use camelCase.
     */
    public String getOrder_id() {
        return orderId;
    }

    /**
     * Setters assign without checks, so a null set here makes toJson leave that key out.
     */
    public void setOrder_id(String orderId) {
        this.orderId = orderId;
    }

    public String getStore_id() {
        return storeId;
    }

    public void setStore_id(String storeId) {
        this.storeId = storeId;
    }

    public String getOrder_sn() {
        return orderSn;
    }

    public void setOrder_sn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getUser_name() {
        return userName;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGoods_amount() {
        return goodsAmount;
    }

    public void setGoods_amount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getFormated_goods_amount() {
        return formatedGoodsAmount;
    }

    public void setFormated_goods_amount(String formatedGoodsAmount) {
        this.formatedGoodsAmount = formatedGoodsAmount;
    }

    public String getMoney_paid() {
        return moneyPaid;
    }

    public void setMoney_paid(String moneyPaid) {
        this.moneyPaid = moneyPaid;
    }

    public String getFormated_money_paid() {
        return formatedMoneyPaid;
    }

    public void setFormated_money_paid(String formatedMoneyPaid) {
        this.formatedMoneyPaid = formatedMoneyPaid;
    }

    public String getTotal_fee() {
        return totalFee;
    }

    public void setTotal_fee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getFormated_total_fee() {
        return formatedTotalFee;
    }

    public void setFormated_total_fee(String formatedTotalFee) {
        this.formatedTotalFee = formatedTotalFee;
    }

    public String getIntegral_money() {
        return integralMoney;
    }

    public void setIntegral_money(String integralMoney) {
        this.integralMoney = integralMoney;
    }

    public String getFormated_integral_money() {
        return formatedIntegralMoney;
    }

    public void setFormated_integral_money(String formatedIntegralMoney) {
        this.formatedIntegralMoney = formatedIntegralMoney;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getFormated_bonus() {
        return formatedBonus;
    }

    public void setFormated_bonus(String formatedBonus) {
        this.formatedBonus = formatedBonus;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getFormated_tax() {
        return formatedTax;
    }

    public void setFormated_tax(String formatedTax) {
        this.formatedTax = formatedTax;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFormated_discount() {
        return formatedDiscount;
    }

    public void setFormated_discount(String formatedDiscount) {
        this.formatedDiscount = formatedDiscount;
    }

    public String getFormated_add_time() {
        return formatedAddTime;
    }

    public void setFormated_add_time(String formatedAddTime) {
        this.formatedAddTime = formatedAddTime;
    }

    public String getPickup_code() {
        return pickupCode;
    }

    public void setPickup_code(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public int getPickup_status() {
        return pickupStatus;
    }

    public void setPickup_status(int pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public String getLabel_pickup_status() {
        return labelPickupStatus;
    }

    public void setLabel_pickup_status(String labelPickupStatus) {
        this.labelPickupStatus = labelPickupStatus;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change this detail
     * and what toJson writes.
     */
    public ArrayList<ORDERCHECK_GOODS> getGoods_list() {
        return goodsList;
    }

    public void setGoods_list(ArrayList<ORDERCHECK_GOODS> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * A null object yields null instead of an exception. Missing keys do not fail: optString gives
     * an empty string and optInt gives 0, so no string field is null after parsing.
     */
    public static ORDERCHECK_DETAIL fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ORDERCHECK_DETAIL orderDetail = new ORDERCHECK_DETAIL();
        orderDetail.orderId = json.optString("order_id");
        orderDetail.storeId = json.optString("store_id");
        orderDetail.orderSn = json.optString("order_sn");
        orderDetail.userName = json.optString("user_name");
        orderDetail.mobile = json.optString("mobile");
        orderDetail.goodsAmount = json.optString("goods_amount");
        orderDetail.formatedGoodsAmount = json.optString("formated_goods_amount");
        orderDetail.moneyPaid = json.optString("money_paid");
        orderDetail.formatedMoneyPaid = json.optString("formated_money_paid");
        orderDetail.totalFee = json.optString("total_fee");
        orderDetail.formatedTotalFee = json.optString("formated_total_fee");
        orderDetail.integralMoney = json.optString("integral_money");
        orderDetail.formatedIntegralMoney = json.optString("formated_integral_money");
        orderDetail.bonus = json.optString("bonus");
        orderDetail.formatedBonus = json.optString("formated_bonus");
        orderDetail.tax = json.optString("tax");
        orderDetail.formatedTax = json.optString("formated_tax");
        orderDetail.discount = json.optString("discount");
        orderDetail.formatedDiscount = json.optString("formated_discount");
        orderDetail.formatedAddTime = json.optString("formated_add_time");
        orderDetail.pickupCode = json.optString("pickup_code");
        // optInt also accepts a numeric string, so "2" and 2 both give 2, while a missing or
        // non-numeric value gives 0.
        orderDetail.pickupStatus = json.optInt("pickup_status");
        orderDetail.labelPickupStatus = json.optString("label_pickup_status");
        // optJSONArray returns null when goods_list is absent or is not an array; the check below
        // then leaves the list empty.
        JSONArray array = json.optJSONArray("goods_list");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object.
                // ORDERCHECK_GOODS.fromJson turns that into null, and the null is added to the
                // list as is.
                ORDERCHECK_GOODS orderGoods = ORDERCHECK_GOODS.fromJson(array.optJSONObject(i));
                orderDetail.goodsList.add(orderGoods);
            }
        }

        return orderDetail;
    }

    /**
     * Writes the same keys that fromJson reads, so parsing the result again gives the same scalar
     * values, and the goods go out as an array of each item's own JSON.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // JSONObject.put with a null value removes the key instead of writing null, so a field
        // left null is simply missing from the output.
        json.put("order_id", orderId);
        json.put("store_id", storeId);
        json.put("order_sn", orderSn);
        json.put("user_name", userName);
        json.put("mobile", mobile);
        json.put("goods_amount", goodsAmount);
        json.put("formated_goods_amount", formatedGoodsAmount);
        json.put("money_paid", moneyPaid);
        json.put("formated_money_paid", formatedMoneyPaid);
        json.put("total_fee", totalFee);
        json.put("formated_total_fee", formatedTotalFee);
        json.put("integral_money", integralMoney);
        json.put("formated_integral_money", formatedIntegralMoney);
        json.put("bonus", bonus);
        json.put("formated_bonus", formatedBonus);
        json.put("tax", tax);
        json.put("formated_tax", formatedTax);
        json.put("discount", discount);
        json.put("formated_discount", formatedDiscount);
        json.put("formated_add_time", formatedAddTime);
        json.put("pickup_code", pickupCode);
        // Written as a number, which matches what optInt reads back.
        json.put("pickup_status", pickupStatus);
        json.put("label_pickup_status", labelPickupStatus);

        for (int i = 0; i < goodsList.size(); i++) {
            jsonArray.put(goodsList.get(i).toJson());
        }
        // An empty goods list still produces an empty goods_list array rather than no key at all.
        json.put("goods_list", jsonArray);

        return json;
    }
}
