/*
 * Holds one order's details as flat, mostly string fields plus an address, goods lines, sub-orders
 * and action logs, and converts them in two directions. fromBean copies an OrderDetail bean into a
 * new instance, and toJson writes an instance out as a JSONObject. fromBean also derives some
 * values rather than copying them: the finish time text from a seconds timestamp, the grab flag
 * from an integer, and the total goods count summed over the goods lines. Some getters substitute
 * defaults for empty values, and getFormatted_invoice_fee and getNeed_invoice store their result
 * in the field. Call them before toJson when their computed values are wanted in the JSON.
 */
package com.telnotix.base.model.cityo2o;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ORDER_DETAIL implements Serializable {

	private String user_id;

	private String order_id;

	private String order_sn;

	/**
	 * fromBean fills this from the bean's status code, so it carries the same value as
	 * order_status_code; the display text goes in order_status_lable.
	 */
	private String order_status;

	private String order_status_lable;

	private String total_fee;

	private String formatted_total_fee;

	private String goods_amount;

	private String formatted_goods_amount;

	/**
	 * Total item count; fromBean computes it as the sum of goods_number over goodslist rather than
	 * copying it.
	 */
	private int goods_number;

	private String discount;

	private String formatted_discount;

	private String shipping_fee;

	private String formatted_shipping_fee;

	/**
	 * fromBean fills invoice_fee and tax_fee, and their formatted forms, from the same bean tax
	 * getters, so each pair holds equal values unless a setter changes one of them.
	 */
	private String invoice_fee;

	private String formatted_invoice_fee;

	private String invoice_content;
	
	private String invoice_type;
	
	private String invoice_payee;
	
	private String tax_fee;
	
	private String formatted_tax_fee;

	private String integral_fee;

	private String formatted_integral_fee;

	private String bonus_fee;

	private String formatted_bonus_fee;

	private String paid_fee;

	private String formatted_paid_fee;

	private String surplus_fee;

	private String formatted_surplus_fee;

	private String order_amount;

	private String formatted_order_amount;

	private String postscript;

	private String pay_status;

	private String pay_name;

	private String shipping_status;

	private String shipping_name;
	
	/**
	 * May be null until getShipping_no is first called, which replaces null with an empty list.
	 */
	private ArrayList<String> shipping_no;

	/**
	 * Derived text: getNeed_invoice overwrites it on every call from invoice_payee and
	 * invoice_type, so a value from setNeed_invoice lasts only until that getter runs.
	 */
	private String need_invoice;

	private String order_origin;

	private String create_time;

	private String pay_time;

	private String shipping_time;

	/**
	 * Text in yyyy-MM-dd HH:mm:ss form, produced in fromBean from the bean's confirm time in
	 * seconds; stays null if that conversion throws.
	 */
	private String finish_time;

	private String order_status_code;
	
	private String expect_shipping_time;
	
	private String inv_title_type; 
	
	private String inv_tax_no;

	private ADDRESS consignee_detail;

	/**
	 * True only when the bean's grab value is exactly 1; toJson does not write it.
	 */
	private boolean grap = false;

	/**
	 * The three lists start empty and non-null so that fromBean can append to them with addAll;
	 * the setters replace them with whatever list is passed.
	 */
	private ArrayList<ORDER_GOODS> goodslist = new ArrayList<ORDER_GOODS>();

	private ArrayList<SubOrder> suborderses = new ArrayList<SubOrder>();

	private ArrayList<ACTION> actions = new ArrayList<ACTION>();

	public boolean isGrap() {
		return grap;
	}

	public void setGrap(boolean grap) {
		this.grap = grap;
	}

	public String getExpect_shipping_time() {
		return expect_shipping_time;
	}

	public void setExpect_shipping_time(String expect_shipping_time) {
		this.expect_shipping_time = expect_shipping_time;
	}

	public String getInv_title_type() {
		return inv_title_type;
	}

	public void setInv_title_type(String inv_title_type) {
		this.inv_title_type = inv_title_type;
	}

	public String getInv_tax_no() {
		return inv_tax_no;
	}

	public void setInv_tax_no(String inv_tax_no) {
		this.inv_tax_no = inv_tax_no;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status_lable() {
		return order_status_lable;
	}

	public void setOrder_status_lable(String order_status_lable) {
		this.order_status_lable = order_status_lable;
	}

	public String getInvoice_fee() {
		return invoice_fee;
	}

	public void setInvoice_fee(String invoice_fee) {
		this.invoice_fee = invoice_fee;
	}

	/**
	 * Stores the fallback text in the field when it is null or empty, so later reads and toJson
	 * see it too; a non-empty value is returned unchanged.
	 */
	public String getFormatted_invoice_fee() {
		if (TextUtils.isEmpty(formatted_invoice_fee)) {
			formatted_invoice_fee = "￥0.00";
		}
		return formatted_invoice_fee;
	}

	public void setFormatted_invoice_fee(String formatted_invoice_fee) {
		this.formatted_invoice_fee = formatted_invoice_fee;
	}

	public String getInvoice_content() {
		return invoice_content;
	}

	public void setInvoice_content(String invoice_content) {
		this.invoice_content = invoice_content;
	}

	public String getInvoice_type() {
		return invoice_type;
	}

	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}

	public String getInvoice_payee() {
		return invoice_payee;
	}

	public void setInvoice_payee(String invoice_payee) {
		this.invoice_payee = invoice_payee;
	}

	/**
	 * Returns the text 0.00 for a null or empty amount but, unlike getFormatted_invoice_fee,
	 * leaves the field as it is, so toJson still writes the raw value.
	 */
	public String getPaid_fee() {
		return TextUtils.isEmpty(paid_fee) ? "0.00" : paid_fee;
	}

	public void setPaid_fee(String paid_fee) {
		this.paid_fee = paid_fee;
	}

	public String getFormatted_paid_fee() {
		return formatted_paid_fee;
	}

	public void setFormatted_paid_fee(String formatted_paid_fee) {
		this.formatted_paid_fee = formatted_paid_fee;
	}

	/**
	 * Same fallback as getPaid_fee: 0.00 for null or empty, with the field left unchanged.
	 */
	public String getSurplus_fee() {
		return TextUtils.isEmpty(surplus_fee) ? "0.00" : surplus_fee;
	}

	public void setSurplus_fee(String surplus_fee) {
		this.surplus_fee = surplus_fee;
	}

	public String getFormatted_surplus_fee() {
		return formatted_surplus_fee;
	}

	public void setFormatted_surplus_fee(String formatted_surplus_fee) {
		this.formatted_surplus_fee = formatted_surplus_fee;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getFormatted_order_amount() {
		return formatted_order_amount;
	}

	public void setFormatted_order_amount(String formatted_order_amount) {
		this.formatted_order_amount = formatted_order_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getFormatted_total_fee() {
		return formatted_total_fee;
	}

	public void setFormatted_total_fee(String formatted_total_fee) {
		this.formatted_total_fee = formatted_total_fee;
	}

	public String getGoods_amount() {
		return goods_amount;
	}

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public String getFormatted_goods_amount() {
		return formatted_goods_amount;
	}

	public void setFormatted_goods_amount(String formatted_goods_amount) {
		this.formatted_goods_amount = formatted_goods_amount;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getFormatted_discount() {
		return formatted_discount;
	}

	public void setFormatted_discount(String formatted_discount) {
		this.formatted_discount = formatted_discount;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getFormatted_shipping_fee() {
		return formatted_shipping_fee;
	}

	public void setFormatted_shipping_fee(String formatted_shipping_fee) {
		this.formatted_shipping_fee = formatted_shipping_fee;
	}

	public String getTax_fee() {
		return tax_fee;
	}

	public void setTax_fee(String tax_fee) {
		this.tax_fee = tax_fee;
	}

	public String getFormatted_tax_fee() {
		return formatted_tax_fee;
	}

	public void setFormatted_tax_fee(String formatted_tax_fee) {
		this.formatted_tax_fee = formatted_tax_fee;
	}

	public String getIntegral_fee() {
		return integral_fee;
	}

	public void setIntegral_fee(String integral_fee) {
		this.integral_fee = integral_fee;
	}

	public String getFormatted_integral_fee() {
		return formatted_integral_fee;
	}

	public void setFormatted_integral_fee(String formatted_integral_fee) {
		this.formatted_integral_fee = formatted_integral_fee;
	}

	public String getBonus_fee() {
		return bonus_fee;
	}

	public void setBonus_fee(String bonus_fee) {
		this.bonus_fee = bonus_fee;
	}

	public String getFormatted_bonus_fee() {
		return formatted_bonus_fee;
	}

	public void setFormatted_bonus_fee(String formatted_bonus_fee) {
		this.formatted_bonus_fee = formatted_bonus_fee;
	}

	public String getPostscript() {
		return postscript;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public String getShipping_status() {
		return shipping_status;
	}

	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}

	/**
	 * Creates and keeps an empty list on first access when none is set, so callers always get a
	 * list they can add to, and later calls return that same list.
	 */
	public ArrayList<String> getShipping_no() {
		if (shipping_no == null) {
			shipping_no = new ArrayList<String>();
		}
		return shipping_no;
	}

	public void setShipping_no(ArrayList<String> shipping_no) {
		this.shipping_no = shipping_no;
	}

	/**
	 * Recomputes need_invoice on each call. When invoice_payee is null, empty or the literal text
	 * "null", it becomes the fixed no-invoice text. Otherwise payee and type are joined with no
	 * separator, e.g. payee "A" and type "B" give "AB". The result is stored, and that stored
	 * value is what toJson later writes.
	 */
	public String getNeed_invoice() {
		if (TextUtils.isEmpty(invoice_payee) || "null".equals(invoice_payee)) {
			need_invoice = "无需发票";
		} else {
			need_invoice = invoice_payee + invoice_type;
		}
		return need_invoice;
	}

	public void setNeed_invoice(String need_invoice) {
		this.need_invoice = need_invoice;
	}

	public String getOrder_origin() {
		return order_origin;
	}

	public void setOrder_origin(String order_origin) {
		this.order_origin = order_origin;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getShipping_time() {
		return shipping_time;
	}

	public void setShipping_time(String shipping_time) {
		this.shipping_time = shipping_time;
	}

	public String getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	public String getOrder_status_code() {
		return order_status_code;
	}

	public void setOrder_status_code(String order_status_code) {
		this.order_status_code = order_status_code;
	}

	public ADDRESS getConsignee_detail() {
		return consignee_detail;
	}

	public void setConsignee_detail(ADDRESS consignee_detail) {
		this.consignee_detail = consignee_detail;
	}

	public ArrayList<ORDER_GOODS> getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(ArrayList<ORDER_GOODS> goodslist) {
		this.goodslist = goodslist;
	}

	public ArrayList<SubOrder> getSuborderses() {
		return suborderses;
	}

	public void setSuborderses(ArrayList<SubOrder> suborderses) {
		this.suborderses = suborderses;
	}

	public ArrayList<ACTION> getActions() {
		return actions;
	}

	public void setActions(ArrayList<ACTION> actions) {
		this.actions = actions;
	}
	
	/**
	 * Returns null for a null bean. Otherwise it builds a fresh order and copies scalar fields one
	 * to one. It derives the finish time, grab flag, address and goods count, and appends the
	 * bean's lists into the new order's own lists.
	 */
	public static ORDER_DETAIL fromBean(OrderDetail bean){
		if( bean == null) {
			return null;
		}else{
			ORDER_DETAIL order = new ORDER_DETAIL();
			order.setUser_id(bean.getUserId());
			order.setOrder_id(bean.getOrderId());
			order.setOrder_sn(bean.getOrderSn());
			// order_status gets the status code, not a label; the same code is copied into
			// order_status_code further down.
			order.setOrder_status(bean.getOrderStatusCode());
			order.setOrder_status_lable(bean.getLabelOrderStatus());
			order.setTotal_fee(bean.getTotalFee());
			order.setFormatted_total_fee(bean.getFormatedTotalFee());
			order.setGoods_amount(bean.getGoodsAmount());
			order.setFormatted_goods_amount(bean.getFormatedGoodsAmount());
			order.setDiscount(bean.getDiscount());
			order.setFormatted_discount(bean.getFormatedDiscount());
			order.setShipping_fee(bean.getShippingFee());
			order.setFormatted_shipping_fee(bean.getFormatedShippingFee());
			// The invoice fee pair here and the tax fee pair below both come from the bean's tax
			// getters.
			order.setInvoice_fee(bean.getTax());
			order.setFormatted_invoice_fee(bean.getFormatedTax());
			order.setInvoice_content(bean.getInvContent());
			order.setInvoice_type(bean.getInvType());
			order.setInvoice_payee(bean.getInvPayee());
			order.setTax_fee(bean.getTax());
			order.setFormatted_tax_fee(bean.getFormatedTax());
			order.setIntegral_fee(bean.getIntegralMoney());
			order.setFormatted_integral_fee(bean.getFormatedIntegralMoney());
			order.setBonus_fee(bean.getBonus());
			order.setFormatted_bonus_fee(bean.getFormatedBonus());
			order.setPaid_fee(bean.getMoneyPaid());
			order.setFormatted_paid_fee(bean.getFormatedMoneyPaid());
			order.setSurplus_fee(bean.getSurplus());
			order.setFormatted_surplus_fee(bean.getFormatedSurplus());
			order.setOrder_amount(bean.getOrderAmount());
			order.setFormatted_order_amount(bean.getFormatedOrderAmount());
			order.setPostscript(bean.getPostscript());
			order.setPay_status(bean.getPayStatus());
			order.setOrder_status_code(bean.getOrderStatusCode());
			order.setPay_name(bean.getPayName());
			order.setShipping_status(bean.getShippingStatus());
			order.setShipping_name(bean.getShippingName());
			order.setShipping_no(bean.getInvoiceNos());
			order.setOrder_origin(bean.getLabelOrderSource());
			// create_time and the pay and shipping times take the bean's already formatted text;
			// only finish_time is formatted in this method.
			order.setCreate_time(bean.getFormatedAddTime());
			order.setExpect_shipping_time(bean.getExpectShippingTime());
			order.setInv_title_type(bean.getInvTitleType());
			order.setInv_tax_no(bean.getInvTaxNo());
			order.setPay_time(bean.getFormatedPayTime());
			order.setShipping_time(bean.getFormatedShippingTime());
			// Any grab value other than 1, including 0, gives false.
			order.setGrap(bean.getIsGrab() == 1);
			// confirm time is in seconds
			SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The formatter uses the device's default time zone and locale and is created per
			// call. SimpleDateFormat instances are not thread-safe, so it must not become a shared
			// static without synchronization.
			try {
				// Seconds are scaled to milliseconds for Date, and the long literal makes the
				// product long, so 2,000,000,000 s becomes 2,000,000,000,000 ms without int
				// overflow. A confirm time of 0 yields the epoch instant as text, not an empty
				// value.
				order.setFinish_time(format2.format(new Date(bean.getConfirmTime() * 1000l)));
			} catch (Exception e) {
				e.printStackTrace();
			}


			// 地址
			ADDRESS consigneeDetail = new ADDRESS();
			// The address is built from the bean's flat fields. Country, province, city, district
			// and street each go into both the name setter and the plain setter with the same
			// value, while the region ids come from their own getters.
			consigneeDetail.setConsignee(bean.getConsignee());
			consigneeDetail.setCountry_name(bean.getCountry());
			consigneeDetail.setProvince_name(bean.getProvince());
			consigneeDetail.setCity_name(bean.getCity());
			consigneeDetail.setDistrict_name(bean.getDistrict());
			consigneeDetail.setStreet_name(bean.getStreet());
			consigneeDetail.setCountry(bean.getCountry());
			consigneeDetail.setProvince(bean.getProvince());
			consigneeDetail.setCity(bean.getCity());
			consigneeDetail.setDistrict(bean.getDistrict());
			consigneeDetail.setStreet(bean.getStreet());
			consigneeDetail.setProvince_id(bean.getProvinceId());
			consigneeDetail.setCity_id(bean.getCityId());
			consigneeDetail.setDistrict_id(bean.getDistrictId());
			consigneeDetail.setStreet_id(bean.getStreetId());
			consigneeDetail.setAddress(bean.getAddress());
			consigneeDetail.setMobile(bean.getMobile());
			order.setConsignee_detail(consigneeDetail);// 收货人信息
			// 商品列表
			if (bean.getGoodsItems() != null) {
				order.getGoodslist().addAll(bean.getGoodsItems());
			}
			// 子订单
			if (bean.getSubOrders() != null) {
				order.getSuborderses().addAll(bean.getSubOrders());
			}
			// 订单用户操作记录
			if (bean.getActionLogs() != null) {
				order.getActions().addAll(bean.getActionLogs());
			}
			// 商品数量
			int number = 0;
			for (int i = 0; i < order.getGoodslist().size(); i++) {
				number += order.getGoodslist().get(i).getGoods_number();
			}
			order.setGoods_number(number);
			return order;
		}
	}
	
	/**
	 * Writes each field under its key and nests the address, goods lines, action logs and
	 * sub-orders as their own toJson output. Fields are read directly, so getter fallbacks appear
	 * only if a storing getter ran first, and JSONObject.put drops the key for a null value.
	 * shipping_no, order_amount, formatted_order_amount, order_status_code and grap have no key
	 * here.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject object = new JSONObject();
		JSONArray goodlist = new JSONArray();
		JSONArray actionlist = new JSONArray();
		JSONArray subList = new JSONArray();

		object.put("user_id", this.user_id);
		object.put("order_id", this.order_id);
		object.put("order_sn", this.order_sn);
		object.put("order_status", this.order_status);
		object.put("order_status_lable", this.order_status_lable);
		object.put("total_fee", this.total_fee);
		object.put("formatted_total_fee", this.formatted_total_fee);
		object.put("goods_amount", this.goods_amount);
		object.put("formatted_goods_amount", formatted_goods_amount);
		object.put("goods_number", this.goods_number);
		object.put("discount", this.discount);
		object.put("formatted_discount", this.formatted_discount);
		object.put("shipping_fee", this.shipping_fee);
		object.put("formatted_shipping_fee", this.formatted_shipping_fee);
		object.put("invoice_fee", this.invoice_fee);
		object.put("formatted_invoice_fee", this.formatted_invoice_fee);
		object.put("invoice_content", this.invoice_content);
		object.put("invoice_type", this.invoice_type);
		object.put("invoice_payee", this.invoice_payee);
		object.put("tax_fee", this.tax_fee);
		object.put("formatted_tax_fee", this.formatted_tax_fee);
		object.put("integral_fee", this.integral_fee);
		object.put("formatted_integral_fee", this.formatted_integral_fee);
		object.put("bonus_fee", this.bonus_fee);
		object.put("formatted_bonus_fee", this.formatted_bonus_fee);
		// The paid amounts are written under paiy_fee and formatted_paiy_fee, the key names any
		// reader of this JSON has to use.
		object.put("paiy_fee", this.paid_fee);
		object.put("formatted_paiy_fee", this.formatted_paid_fee);
		object.put("surplus_fee", this.surplus_fee);
		object.put("formatted_surplus_fee", this.formatted_surplus_fee);
		object.put("postscript", this.postscript);
		object.put("pay_status", this.pay_status);
		object.put("pay_name", this.pay_name);
		object.put("shipping_status", this.shipping_status);
		object.put("shipping_name", this.shipping_name);
		// need_invoice is taken from the stored field, which is null unless getNeed_invoice or
		// setNeed_invoice ran first.
		object.put("need_invoice", this.need_invoice);
		object.put("order_origin", this.order_origin);
		object.put("create_time", this.create_time);
		object.put("pay_time", pay_time);
		object.put("shipping_time", shipping_time);
		object.put("finish_time", this.finish_time);
		object.put("expect_shipping_time", this.expect_shipping_time);
		object.put("inv_title_type", this.inv_title_type);
		object.put("inv_tax_no", this.inv_tax_no);
		// The address is serialized through its own toJson; fromBean always sets it.
		object.put("consignee_detail", this.consignee_detail.toJson());

		// The three loops keep list order, so index i in each JSON array matches index i in its
		// list; empty lists give empty arrays, which are still written.
		for (int i = 0; i< goodslist.size(); i++) {
			goodlist.put(goodslist.get(i).toJson());
		}
		object.put("goods_list",goodlist);

		for (int i = 0; i< actions.size(); i++) {
			actionlist.put(actions.get(i).toJson());
		}
		object.put("action_logs",actionlist);

		for (int i = 0; i < suborderses.size(); i++) {
			subList.put(suborderses.get(i).toJson());
		}
		object.put("sub_orders",subList);

		return object;
	}
}
