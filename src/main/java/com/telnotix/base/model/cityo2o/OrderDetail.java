/*
 * Parses one order from its JSON form into a flat model with getters for most fields. fromJson
 * reads each scalar key with the opt* accessors, so absent keys become empty strings or zero
 * rather than errors. It then fills four lists: invoice numbers as strings, and sub-orders, goods
 * items and action logs by handing each array element to SubOrder.fromJson, ORDER_GOODS.fromJson
 * and ACTION.fromJson. An instance made with new instead of fromJson has every String field null
 * and all lists empty.
 */
package com.telnotix.base.model.cityo2o;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amounts, ids, flags and status codes are kept as the strings the JSON carried, so no number
 * parsing or rounding happens here; the only other types are the four long timestamps, the int
 * is_grab and the four lists.
 */
@SuppressWarnings({"unused", "UnusedDeclaration"})
public class OrderDetail {

    // order_id, main_order_id, order_sn and parent_id are read from separate keys and nothing
    // links them here; only order_id and order_sn have getters.
    private String order_id;
    private String main_order_id;
    private String order_sn;
    private String user_id;
    // Status arrives in several forms from separate keys: order_status, shipping_status,
    // pay_status, label_order_status, order_status_code and status; no field is derived from
    // another.
    private String order_status;
    private String label_order_status;
    private String shipping_status;
    private String pay_status;
    private String consignee;
    private String country;
    private String province;
    private String city;
    private String street;
    private String district;
    private String address;
    private String zipcode;
    private String tel;
    private String mobile;
    private String email;
    private String best_time;
    private String sign_building;
    private String postscript;
    private String shipping_id;
    private String shipping_name;
    private String pay_id;
    private String pay_name;
    private String how_oos;
    private String how_surplus;
    private String pack_name;
    private String card_name;
    private String card_message;
    private String inv_payee;
    private String inv_content;
    // Money fields hold the raw strings; most have a formated_* twin further down that is read
    // from its own key, and neither is ever computed from the other.
    private String goods_amount;
    private String shipping_fee;
    private String insure_fee;
    private String pay_fee;
    private String pack_fee;
    private String card_fee;
    private String money_paid;
    private String surplus;
    private String integral;
    private String integral_money;
    private String bonus;
    private String order_amount;
    private String from_ad;
    private String referer;
    // These four timestamps come from optLong and are 0 when the key is absent. add_time, pay_time
    // and shipping_time have getters only for their formated_* string forms, while confirm_time is
    // exposed as a number.
    private long add_time;
    private long confirm_time;
    private long pay_time;
    private long shipping_time;
    private String auto_delivery_time;
    private String pack_id;
    private String card_id;
    private String bonus_id;
    // Lists are created at construction, so their getters never return null and fromJson only
    // appends; an order with no invoice_no array keeps an empty list.
    private ArrayList<String> invoice_no = new ArrayList<>();
    private String inv_title_type;
    private String inv_tax_no;
    private String extension_code;
    private String extension_id;
    private String to_buyer;
    private String pay_note;
    private String agency_id;
    private String inv_type;
    private String tax;
    private String is_separate;
    private String parent_id;
    private String discount;
    private String is_delete;
    private String is_settlement;
    private String sign_time;
    private String is_single;
    private String supplier_id;
    private String total_fee;
    // Preformatted display strings read straight from their own keys; fromJson never builds them
    // from the raw amounts or timestamps.
    private String formated_goods_amount;
    private String formated_discount;
    private String formated_tax;
    private String formated_shipping_fee;
    private String formated_insure_fee;
    private String formated_pay_fee;
    private String formated_pack_fee;
    private String formated_card_fee;
    private String formated_total_fee;
    private String formated_money_paid;
    private String formated_bonus;
    private String formated_integral_money;
    private String formated_surplus;
    private String formated_order_amount;
    private String formated_add_time;
    private String verify_code;
    private String user_name;
    private String status;
    private String label_order_source;
    private String order_status_code;
    private String expect_shipping_time;
    private String formated_pay_time;
    private String formated_shipping_time;
    // Read with optInt, so an absent key gives 0.
    private int is_grab;
    // Region ids come from keys separate from province, city, district and street above; nothing
    // checks that an id and its name agree.
    private String province_id;
    private String city_id;
    private String district_id;
    private String street_id;
    // The three nested lists keep the element order of their JSON arrays.
    private ArrayList<SubOrder> sub_orders = new ArrayList<>();
    private ArrayList<ORDER_GOODS> goods_items = new ArrayList<>();
    private ArrayList<ACTION> action_logs = new ArrayList<>();

    public String getExpectShippingTime() {
        return expect_shipping_time;
    }

    public String getInvTitleType() {
        return this.inv_title_type;
    }

    public String getInvTaxNo() {
        return this.inv_tax_no;
    }

    public int getIsGrab() {
        return this.is_grab;
    }

    public String getLabelOrderStatus() {
        return label_order_status;
    }

    public String getOrderStatusCode() {
        return order_status_code;
    }

    public String getLabelOrderSource() {
        return label_order_source;
    }

    public String getProvinceId() {
        return province_id;
    }

    public String getCityId() {
        return city_id;
    }

    public String getDistrictId() {
        return district_id;
    }

    public String getStreetId() {
        return street_id;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getOrderSn() {
        return order_sn;
    }

    public String getUserId() {
        return user_id;
    }

    public String getShippingStatus() {
        return shipping_status;
    }

    public String getPayStatus() {
        return pay_status;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFormatedPayTime() {
        return formated_pay_time;
    }

    public String getFormatedShippingTime() {
        return formated_shipping_time;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getShippingName() {
        return shipping_name;
    }

    public String getPayName() {
        return pay_name;
    }

    public String getInvPayee() {
        return inv_payee;
    }

    public String getInvContent() {
        return inv_content;
    }

    public String getGoodsAmount() {
        return goods_amount;
    }

    public String getShippingFee() {
        return shipping_fee;
    }

    public String getMoneyPaid() {
        return money_paid;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getIntegralMoney() {
        return integral_money;
    }

    public String getBonus() {
        return bonus;
    }

    public String getOrderAmount() {
        return order_amount;
    }

    public long getConfirmTime() {
        return confirm_time;
    }

    // Returns the stored list itself, not a copy, so adding to it or clearing it changes this
    // order; the same holds for the other list getters.
    public ArrayList<String> getInvoiceNos() {
        return invoice_no;
    }

    public String getInvType() {
        return inv_type;
    }

    public String getTax() {
        return tax;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotalFee() {
        return total_fee;
    }

    public String getFormatedGoodsAmount() {
        return formated_goods_amount;
    }

    public String getFormatedDiscount() {
        return formated_discount;
    }

    public String getFormatedTax() {
        return formated_tax;
    }

    public String getFormatedShippingFee() {
        return formated_shipping_fee;
    }

    public String getFormatedTotalFee() {
        return formated_total_fee;
    }

    public String getFormatedMoneyPaid() {
        return formated_money_paid;
    }

    public String getFormatedBonus() {
        return formated_bonus;
    }

    public String getFormatedIntegralMoney() {
        return formated_integral_money;
    }

    public String getFormatedSurplus() {
        return formated_surplus;
    }

    public String getFormatedOrderAmount() {
        return formated_order_amount;
    }

    public String getFormatedAddTime() {
        return formated_add_time;
    }

    public ArrayList<SubOrder> getSubOrders() {
        return sub_orders;
    }

    public ArrayList<ORDER_GOODS> getGoodsItems() {
        return goods_items;
    }

    public ArrayList<ACTION> getActionLogs() {
        return action_logs;
    }

    // Returns null for a null argument. Every String field ends up non-null because optString
    // turns a missing key into an empty string; for example, a payload without "tax" gives
    // getTax() equal to "".
    public static OrderDetail fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        OrderDetail order = new OrderDetail();

        // Scalar keys are read one by one in field order; no read depends on another, so the order
        // carries no meaning.
        order.order_id = json.optString("order_id");
        order.main_order_id = json.optString("main_order_id");
        order.order_sn = json.optString("order_sn");
        order.user_id = json.optString("user_id");
        order.order_status = json.optString("order_status");
        order.label_order_status = json.optString("label_order_status");
        order.shipping_status = json.optString("shipping_status");
        order.pay_status = json.optString("pay_status");
        order.consignee = json.optString("consignee");
        order.country = json.optString("country");
        order.province = json.optString("province");
        order.city = json.optString("city");
        order.street = json.optString("street");
        order.district = json.optString("district");
        order.address = json.optString("address");
        order.zipcode = json.optString("zipcode");
        order.tel = json.optString("tel");
        order.mobile = json.optString("mobile");
        order.email = json.optString("email");
        order.best_time = json.optString("best_time");
        order.sign_building = json.optString("sign_building");
        order.postscript = json.optString("postscript");
        order.shipping_id = json.optString("shipping_id");
        order.shipping_name = json.optString("shipping_name");
        order.pay_id = json.optString("pay_id");
        order.pay_name = json.optString("pay_name");
        order.how_oos = json.optString("how_oos");
        order.how_surplus = json.optString("how_surplus");
        order.pack_name = json.optString("pack_name");
        order.card_name = json.optString("card_name");
        order.card_message = json.optString("card_message");
        order.inv_payee = json.optString("inv_payee");
        order.inv_content = json.optString("inv_content");
        order.goods_amount = json.optString("goods_amount");
        order.shipping_fee = json.optString("shipping_fee");
        order.insure_fee = json.optString("insure_fee");
        order.pay_fee = json.optString("pay_fee");
        order.pack_fee = json.optString("pack_fee");
        order.card_fee = json.optString("card_fee");
        order.money_paid = json.optString("money_paid");
        order.surplus = json.optString("surplus");
        order.integral = json.optString("integral");
        order.integral_money = json.optString("integral_money");
        order.bonus = json.optString("bonus");
        order.order_amount = json.optString("order_amount");
        order.from_ad = json.optString("from_ad");
        order.referer = json.optString("referer");
        order.add_time = json.optLong("add_time");
        order.confirm_time = json.optLong("confirm_time");
        order.pay_time = json.optLong("pay_time");
        order.shipping_time = json.optLong("shipping_time");
        order.auto_delivery_time = json.optString("auto_delivery_time");
        order.pack_id = json.optString("pack_id");
        order.card_id = json.optString("card_id");
        order.bonus_id = json.optString("bonus_id");
        // Each element is converted with optString, so in ["A1", 7] the number is stored as "7";
        // an array that is missing or empty adds nothing.
        JSONArray invoiceNoJson = json.optJSONArray("invoice_no");
        if(invoiceNoJson != null && invoiceNoJson.length() > 0){
            for (int n = 0; n < invoiceNoJson.length(); n++){
                order.invoice_no.add(invoiceNoJson.optString(n));
            }
        }
        order.inv_title_type = json.optString("inv_title_type");
        order.inv_tax_no = json.optString("inv_tax_no");
        order.extension_code = json.optString("extension_code");
        order.extension_id = json.optString("extension_id");
        order.to_buyer = json.optString("to_buyer");
        order.pay_note = json.optString("pay_note");
        order.agency_id = json.optString("agency_id");
        order.inv_type = json.optString("inv_type");
        order.tax = json.optString("tax");
        order.is_separate = json.optString("is_separate");
        order.parent_id = json.optString("parent_id");
        order.discount = json.optString("discount");
        order.is_delete = json.optString("is_delete");
        order.is_settlement = json.optString("is_settlement");
        order.sign_time = json.optString("sign_time");
        order.is_single = json.optString("is_single");
        order.supplier_id = json.optString("supplier_id");
        order.total_fee = json.optString("total_fee");
        order.formated_goods_amount = json.optString("formated_goods_amount");
        order.formated_discount = json.optString("formated_discount");
        order.formated_tax = json.optString("formated_tax");
        order.formated_shipping_fee = json.optString("formated_shipping_fee");
        order.formated_insure_fee = json.optString("formated_insure_fee");
        order.formated_pay_fee = json.optString("formated_pay_fee");
        order.formated_pack_fee = json.optString("formated_pack_fee");
        order.formated_card_fee = json.optString("formated_card_fee");
        order.formated_total_fee = json.optString("formated_total_fee");
        order.formated_money_paid = json.optString("formated_money_paid");
        order.formated_bonus = json.optString("formated_bonus");
        order.formated_integral_money = json.optString("formated_integral_money");
        order.formated_surplus = json.optString("formated_surplus");
        order.formated_order_amount = json.optString("formated_order_amount");
        order.formated_add_time = json.optString("formated_add_time");
        order.verify_code = json.optString("verify_code");
        order.user_name = json.optString("user_name");
        order.status = json.optString("status");
        order.label_order_source = json.optString("label_order_source");
        order.order_status_code = json.optString("order_status_code");
        order.expect_shipping_time = json.optString("expect_shipping_time");
        order.formated_pay_time = json.optString("formated_pay_time");
        order.formated_shipping_time = json.optString("formated_shipping_time");
        order.is_grab = json.optInt("is_grab");
        order.province_id = json.optString("province_id");
        order.city_id = json.optString("city_id");
        order.district_id = json.optString("district_id");
        order.street_id = json.optString("street_id");
        // One entry is appended per array element, so the list length equals the array length;
        // whatever SubOrder.fromJson returns is added without checks, and for an element that is
        // not an object optJSONObject passes null into it.
        JSONArray subOrderArray = json.optJSONArray("sub_orders");
        if (subOrderArray != null && subOrderArray.length() > 0) {
            for (int i = 0; i < subOrderArray.length(); i++) {
                order.sub_orders.add(SubOrder.fromJson(subOrderArray.optJSONObject(i)));
            }
        }
        // Goods items follow the same rule through ORDER_GOODS.fromJson, one entry per element in
        // array order.
        JSONArray goodsItemArray = json.optJSONArray("goods_items");
        if (goodsItemArray != null && goodsItemArray.length() > 0) {
            for (int i = 0; i < goodsItemArray.length(); i++) {
                ORDER_GOODS goods = ORDER_GOODS.fromJson(goodsItemArray.optJSONObject(i));
                order.goods_items.add(goods);
            }
        }
        // Action logs likewise go through ACTION.fromJson, one entry per element.
        JSONArray actionLogArray = json.optJSONArray("action_logs");
        if (actionLogArray != null && actionLogArray.length() > 0) {
            for (int i = 0; i < actionLogArray.length(); i++) {
                order.action_logs.add(ACTION.fromJson(actionLogArray.optJSONObject(i)));
            }
        }
        return order;
    }
}
