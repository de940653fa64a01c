/*
 * Models a quick-pay activity: its time limits, amounts, bonus and integral rules, formatted
 * display strings, and two lists, one of COUPON items and one of PAYMENT items. fromJson fills the
 * scalar fields from snake_case keys and builds each list by handing every array element to
 * COUPON.fromJson or PAYMENT.fromJson. toJson does the reverse and asks each element for its own
 * toJson. Amounts, counts and flags read from JSON stay strings, so callers must parse them. The
 * getters return the list objects themselves, and the setters store the given references.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QUICKPAY implements Serializable{

    private String  activityId;
    private String title;
    private String activityType;
    private String labelActivityType;
    private String limitTimeType;
    private String limitTimeWeekly;
    private String limitTimeDaily;
    private String limitTimeExclude;
    private String totalOrderCount;
    /**
     * isEen and isQuick are the only scalar fields that fromJson does not read and toJson does not
     * write. Their values come only from setIsEen and setIsQuick, and they stay null until then,
     * so unboxing them in a condition before a setter runs throws NullPointerException.
     */
    private Boolean isEen;
    private Boolean  isQuick;
    private String goodsAmount;
    private String excludeAmount;
    private String allowUseBonus;
    private String allowUseIntegral;
    private String orderMaxIntegral;
    private String userIntegral;
    private String discount;
    private String formatedDiscount;
    private String formatedStartTime;
    private String formatedEndTime;
    /**
     * Stored as a string, so a flag holds whatever text the JSON had; optString turns a JSON true
     * into "true".
     */
    private String isFavorable;
    private String  isAllowUse;
    /**
     * Both lists start empty, so a fresh instance, or one parsed from JSON without the list keys,
     * serializes them as empty arrays instead of omitting them.
     */
    private ArrayList<COUPON> bonus = new ArrayList<>();
    private ArrayList<PAYMENT> payments = new ArrayList<>();

    public Boolean getIsQuick() {
        return isQuick;
    }

    public void setIsQuick(Boolean isQuick) {
        this.isQuick = isQuick;
    }

    public String getIs_favorable(){
        return isFavorable;
    }

    public void setIs_favorable(String i){
        this.isFavorable =i;
    }

    public String getIs_allow_use(){
        return isAllowUse;
    }

    public void setIs_allow_use(String s){
        this.isAllowUse = s;
    }

    public String getFormated_end_time() {
        return formatedEndTime;
    }

    public void setFormated_end_time(String formatedEndTime) {
        this.formatedEndTime = formatedEndTime;
    }

    public String getFormated_start_time() {
        return formatedStartTime;
    }

    public void setFormated_start_time(String formatedStartTime) {
        this.formatedStartTime = formatedStartTime;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes what toJson later writes.
     */
    public ArrayList<PAYMENT> getPayments() {
        return payments;
    }

    /**
     * Replaces the list reference. toJson calls size() on it, so the list must not be null when
     * toJson runs.
     */
    public void setPayments(ArrayList<PAYMENT> payments) {
        this.payments = payments;
    }

    public ArrayList<COUPON> getBonus() {
        return bonus;
    }

    /**
     * Same rule as setPayments: the list must be non-null by the time toJson is called.
     */
    public void setBonus(ArrayList<COUPON> bonus) {
        this.bonus = bonus;
    }

    public String getGoods_amount(){
        return goodsAmount;
    }

    public void setGoods_amount(String g){
        this.goodsAmount = g;
    }

    public String getExclude_amount(){
        return excludeAmount;
    }

    public void setExclude_amount(String g){
        this.excludeAmount = g;
    }

    public String getAllow_use_bonus(){
        return allowUseBonus;
    }

    public void setAllow_use_bonus(String g){
        this.allowUseBonus = g;
    }

    public String getAllow_use_integral(){
        return allowUseIntegral;
    }

    public void setAllow_use_integral(String g){
        this.allowUseIntegral = g;
    }

    public String getOrder_max_integral(){
        return orderMaxIntegral;
    }

    public void setOrder_max_integral(String g){
        this.orderMaxIntegral = g;
    }

    public String getUser_integral(){
        return userIntegral;
    }

    public void setUser_integral(String g){
        this.userIntegral = g;
    }

    public String getDiscount(){
        return discount;
    }

    public void setDiscount(String g){
        this.discount = g;
    }

    public String getFormated_discount(){
        return formatedDiscount;
    }

    public void setFormated_discount(String g){
        this.formatedDiscount = g;
    }

    public Boolean getIsEen() {
        return isEen;
    }

    public void setIsEen(Boolean isEen) {
        this.isEen = isEen;
    }

    public String getActivity_id() {
        return activityId;
    }

    public void setActivity_id(String s){
        this.activityId = s;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String s){
        this.title = s;
    }

    public String getActivity_type() {
        return activityType;
    }

    public void setActivity_type(String s){
        this.activityType = s;
    }

    public String getLabel_activity_type() {
        return labelActivityType;
    }

    public void setLabel_activity_type(String s){
        this.labelActivityType = s;
    }

    public String getLimit_time_type() {
        return limitTimeType;
    }

    public void setLimit_time_type(String s){
        this.limitTimeType = s;
    }

    public String getLimit_time_weekly() {
        return limitTimeWeekly;
    }

    public void setLimit_time_weekly(String s){
        this.limitTimeWeekly = s;
    }

    public String getLimit_time_daily() {
        return limitTimeDaily;
    }

    public void setLimit_time_daily(String s){
        this.limitTimeDaily = s;
    }

    public String getTotal_order_count() {
        return totalOrderCount;
    }

    public void setTotal_order_count(String s){
        this.totalOrderCount = s;
    }

    public String getLimit_time_exclude() {
        return limitTimeExclude;
    }

    public void setLimit_time_exclude(String s){
        this.limitTimeExclude = s;
    }
    /**
     * Returns null for null input, and each absent string key becomes an empty string. A missing
     * or non-array bonus_list or payment_list is skipped and leaves that list empty: for example
     * {"title":"A"} gives title "A", discount "" and two empty lists.
     */
    public static QUICKPAY fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        QUICKPAY quickpay = new QUICKPAY();
        quickpay.activityId = paramJSONObject.optString("activity_id");
        quickpay.title = paramJSONObject.optString("title");
        quickpay.activityType = paramJSONObject.optString("activity_type");
        quickpay.labelActivityType = paramJSONObject.optString("label_activity_type");
        quickpay.limitTimeType = paramJSONObject.optString("limit_time_type");
        quickpay.limitTimeWeekly = paramJSONObject.optString("limit_time_weekly");
        quickpay.limitTimeDaily = paramJSONObject.optString("limit_time_daily");
        quickpay.limitTimeExclude = paramJSONObject.optString("limit_time_exclude");
        quickpay.totalOrderCount = paramJSONObject.optString("total_order_count");
        // Amounts and integral values are read as text; optString turns a JSON number such as 12.5
        // into the string "12.5".
        quickpay.goodsAmount = paramJSONObject.optString("goods_amount");
        quickpay.excludeAmount = paramJSONObject.optString("exclude_amount");
        quickpay.allowUseBonus = paramJSONObject.optString("allow_use_bonus");
        quickpay.allowUseIntegral = paramJSONObject.optString("allow_use_integral");
        quickpay.orderMaxIntegral = paramJSONObject.optString("order_max_integral");
        quickpay.userIntegral = paramJSONObject.optString("user_integral");
        quickpay.discount = paramJSONObject.optString("discount");
        quickpay.formatedDiscount = paramJSONObject.optString("formated_discount");
        quickpay.formatedStartTime = paramJSONObject.optString("formated_start_time");
        quickpay.formatedEndTime= paramJSONObject.optString("formated_end_time");
        quickpay.isFavorable = paramJSONObject.optString("is_favorable");
        quickpay.isAllowUse = paramJSONObject.optString("is_allow_use");
        // Coupons are appended in array order.
        JSONArray localJSONArray1 = paramJSONObject.optJSONArray("bonus_list");
        if (localJSONArray1 != null)
        {
            int j = localJSONArray1.length();
            for (int i = 0; i < j ; ++i)
            {
                // An explicit null element would be passed on to COUPON.fromJson.
                COUPON fb = COUPON.fromJson(localJSONArray1.getJSONObject(i));
                quickpay.bonus.add(fb);
            }
        }
        JSONArray localJSONArray2 = paramJSONObject.optJSONArray("payment_list");
        if (localJSONArray2 != null)
        {
            int j = localJSONArray2.length();
            for (int i = 0; i < j; ++i)
            {
                // getJSONObject throws JSONException when an element is, for example, a string or
                // a number, which aborts the whole parse instead of skipping that entry.
                PAYMENT fb = PAYMENT.fromJson(localJSONArray2.getJSONObject(i));
                quickpay.payments.add(fb);
            }
        }
        return quickpay;
    }

    public JSONObject toJson()
            throws JSONException
    {
        // Index for the payment loop below; it is declared up front because the while loop
        // advances it by hand.
        int k =0;
        JSONObject localJSONObject = new JSONObject();
        // Keys match the ones fromJson reads, so the result can be parsed back, and any null
        // string field is dropped by put.
        localJSONObject.put("activity_id", this.activityId);
        localJSONObject.put("title", this.title);
        localJSONObject.put("activity_type", this.activityType);
        localJSONObject.put("label_activity_type", this.labelActivityType);
        localJSONObject.put("limit_time_type", this.limitTimeType);
        localJSONObject.put("limit_time_weekly", this.limitTimeWeekly);
        localJSONObject.put("limit_time_daily", this.limitTimeDaily);
        localJSONObject.put("limit_time_exclude", this.limitTimeExclude);
        localJSONObject.put("total_order_count", this.totalOrderCount);
        localJSONObject.put("goods_amount", this.goodsAmount);
        localJSONObject.put("exclude_amount", this.excludeAmount);
        localJSONObject.put("allow_use_bonus", this.allowUseBonus);
        localJSONObject.put("allow_use_integral", this.allowUseIntegral);
        localJSONObject.put("order_max_integral", this.orderMaxIntegral);
        localJSONObject.put("user_integral", this.userIntegral);
        localJSONObject.put("discount", this.discount);
        localJSONObject.put("formated_discount", this.formatedDiscount);
        localJSONObject.put("formated_start_time", this.formatedStartTime);
        localJSONObject.put("formated_end_time", this.formatedEndTime);
        localJSONObject.put("is_favorable", this.isFavorable);
        localJSONObject.put("is_allow_use", this.isAllowUse);
        // Each coupon is written by its own toJson, in list order.
        JSONArray localJSONArray = new JSONArray();
        for (int j = 0; j < this.bonus.size(); ++j)
            localJSONArray.put(((COUPON)this.bonus.get(j)).toJson());
        localJSONObject.put("bonus_list", localJSONArray);
        JSONArray paymentJSONArray = new JSONArray();
        // Works as a counted loop: it writes each payment in order, and only when k reaches the
        // list size does it attach payment_list and return. With two payments it puts indexes 0
        // and 1, then returns when k is 2.
        while (true)
        {
            if (k >= this.payments.size())
            {
                localJSONObject.put("payment_list", paymentJSONArray);
                return localJSONObject;
            }
            paymentJSONArray.put(((PAYMENT)this.payments.get(k)).toJson());
            ++k;
        }
    }
}
