/*
 * Represents one seller's group of goods, with its promotions, goods and totals, as parsed from an
 * org.json object. fromJson fills the scalar fields with optString and optInt. It builds the
 * promotions and goods_list arrays element by element through TitledEntry.fromJson and
 * GOODS_LIST.fromJson, and parses total through Total.fromJson. The isCheckedbuy and edit flags
 * are not read from JSON and change only through their setters after parsing. toJson writes no
 * fields.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NEWGOODITEM implements Serializable{

	private String seller_id;
	private String seller_name;
	/**
	 * Integer flags; optInt stores 0 when the key is missing or not a number.
	 */
	private int is_disabled;
	private int local;
	private String disabled_label;
	private String manage_mode;
	
	private boolean isCheckedbuy;// 用于判断订单界面 某商家的商品列表是否选中，默认为false
	
	/**
	 * Both lists start empty, so an item parsed from JSON that lacks the array keeps an empty list
	 * rather than null.
	 */
	private ArrayList<TitledEntry> promotions = new ArrayList<TitledEntry>();
	private ArrayList<GOODS_LIST> goods_list = new ArrayList<GOODS_LIST>();
	private Total total;
	
	private boolean edit;
	
	public String getManage_mode() {
		return manage_mode;
	}
	public void setManage_mode(String manage_mode) {
		this.manage_mode = manage_mode;
	}
	public String getDisabled_label() {
		return disabled_label;
	}
	public void setDisabled_label(String disabled_label) {
		this.disabled_label = disabled_label;
	}

	public Total getTotal() {
		return total;
	}
	public void setTotal(Total total) {
		this.total = total;
	}
	public int getIs_disabled() {
		return is_disabled;
	}
	public void setIs_disabled(int is_disabled) {
		this.is_disabled = is_disabled;
	}
	public ArrayList<TitledEntry> getPromotions() {
		return promotions;
	}
	public void setPromotions(ArrayList<TitledEntry> promotions) {
		this.promotions = promotions;
	}
	
	public boolean isEdit() {
		return edit;
	}
	public void setIsEdit(boolean edit) {
		this.edit = edit;
	}
	public boolean getIsCheckedbuy() {
		return isCheckedbuy;
	}
	public void setIsCheckedbuy(boolean isCheckedbuy) {
		this.isCheckedbuy = isCheckedbuy;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public ArrayList<GOODS_LIST> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(ArrayList<GOODS_LIST> goods_list) {
		this.goods_list = goods_list;
	}
	
	public int getLocal() {
		return local;
	}
	public void setLocal(int local) {
		this.local = local;
	}
	public static NEWGOODITEM fromJson(JSONObject json) throws JSONException {
		NEWGOODITEM newgoodItem = null;
		if (json == null) {
			newgoodItem = null;
		} else {
			newgoodItem = new NEWGOODITEM();
			newgoodItem.seller_id = json.optString("seller_id");
			newgoodItem.seller_name = json.optString("seller_name");
			newgoodItem.is_disabled = json.optInt("is_disabled");
			newgoodItem.disabled_label = json.optString("disabled_label");
			// A missing or non-array value leaves num at 0 and the loop is skipped. For example,
			// an array of three elements gives num = 3 and three calls to TitledEntry.fromJson, in
			// order.
			JSONArray promotions_array = json.optJSONArray("promotions");
			int num = 0;
			if (promotions_array != null) {
				num = promotions_array.length();
			}
			newgoodItem.promotions.clear();
			if (promotions_array != null && num > 0) {
				for (int i = 0; i < num; i++) {
					// optJSONObject returns null for an element that is not an object, and that
					// null is passed on unchanged.
					newgoodItem.promotions.add(TitledEntry
							.fromJson(promotions_array.optJSONObject(i)));
				}
			}
			
			JSONArray goods_array = json.optJSONArray("goods_list");
			int n = 0;
			if (goods_array != null) {
				n = goods_array.length();
			}
			newgoodItem.goods_list.clear();
			if (goods_array != null && n > 0) {
				for (int i = 0; i < n; i++) {
					newgoodItem.goods_list.add(GOODS_LIST.fromJson(goods_array.optJSONObject(i)));
				}
			}
			
			// A missing or non-object total hands null to Total.fromJson.
			newgoodItem.total = Total.fromJson(json.optJSONObject("total"));
			newgoodItem.manage_mode = json.optString("manage_mode");
			newgoodItem.local = json.optInt("local");
			
			// 订单界面=====默认未选中
			newgoodItem.isCheckedbuy = false;
		}
		
		return newgoodItem;
	}
	
	
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		return json;
	}

	
}
