/*
 * Represents a goods line with its attribute list, parsed from and written to a JSONObject.
 * fromJson reads the scalar fields with opt defaults and turns each goods_attr entry into a
 * GOODS_ATTR. In the same pass it builds the flat attr summary text, so both views come from one
 * loop. toJson writes the list and the summary as stored and does not regenerate either from the
 * other.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ORDER_GOODS_LIST implements Serializable{
	
	private String goods_id;//"goods_id": 表id,
	private String name;//"name": 商品名称,
	private PHOTO img;//"img": {},
	/**
	 * Held as text, unlike the int count in ORDER_GOODS, so fromJson and toJson pass it through
	 * unchanged.
	 */
	private String goods_number;//"goods_number": 数量,
	private String subtotal;//"subtotal": 小计,
	private String formated_shop_price;//"formated_shop_price": 单价
	/**
	 * Read with optInt, so a missing key gives 0.
	 */
	private int is_commented;

	/**
	 * Starts non-null so fromJson can append to it; attr holds the matching summary text.
	 */
	private ArrayList<GOODS_ATTR> goods_attr= new ArrayList<GOODS_ATTR>();
	/**
	 * Space-separated name:value pairs built in fromJson; later changes to goods_attr do not
	 * update it.
	 */
	private String attr;
	private String goods_attr_id;
	
	public int getIs_commented() {
		return is_commented;
	}
	public void setIs_commented(int is_commented) {
		this.is_commented = is_commented;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PHOTO getImg() {
		return img;
	}

	public void setImg(PHOTO img) {
		this.img = img;
	}

	public String getFormated_shop_price() {
		return formated_shop_price;
	}

	public void setFormated_shop_price(String formated_shop_price) {
		this.formated_shop_price = formated_shop_price;
	}
	
	public ArrayList<GOODS_ATTR> getGoods_attr() {
		return goods_attr;
	}
	public void setGoods_attr(ArrayList<GOODS_ATTR> goods_attr) {
		this.goods_attr = goods_attr;
	}
	public String getAttr() {
		return attr;
	}
	public void setAttr(String attr) {
		this.attr = attr;
	}
	
	
	public String getGoods_attr_id() {
		return goods_attr_id;
	}
	public void setGoods_attr_id(String goods_attr_id) {
		this.goods_attr_id = goods_attr_id;
	}
	/**
	 * Returns null for null input. A missing goods_attr array leaves both the attribute list and
	 * attr empty.
	 */
	public static ORDER_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;
		ORDER_GOODS_LIST order_goods_list =new ORDER_GOODS_LIST();
		order_goods_list.setGoods_number(json.optString("goods_number"));
		order_goods_list.setGoods_id(json.optString("goods_id"));
		order_goods_list.setName(json.optString("name"));
		order_goods_list.setImg(PHOTO.fromJson(json.optJSONObject("img")));
		order_goods_list.setFormated_shop_price(json.optString("formated_shop_price"));
		order_goods_list.setSubtotal(json.optString("subtotal"));
		order_goods_list.setIs_commented(json.optInt("is_commented"));
		// Each attribute adds its name, a colon, its value and a trailing space, e.g. color red
		// and size L give "color:red size:L " with a final space. getJSONObject throws
		// JSONException when an entry is not an object, which ends the parse.
		StringBuffer attr = new StringBuffer();
		JSONArray array = json.optJSONArray("goods_attr");
		if (array != null) {
			for (int i=0; i< array.length(); i++) {
				GOODS_ATTR goods_attr = GOODS_ATTR.fromJson(array.getJSONObject(i));
				order_goods_list.getGoods_attr().add(goods_attr);
				attr.append(goods_attr.getName()+":"+ goods_attr.getValue()+" ");
			}
		}
		
		order_goods_list.setGoods_attr_id(json.optString("goods_attr_id"));
		order_goods_list.setAttr(attr.toString());
		return order_goods_list;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject object = new JSONObject();
		JSONArray goodslist = new JSONArray();

		object.put("goods_number", this.goods_number);
		object.put("goods_id", this.goods_id);
		object.put("name", this.name);

		// img is nested only when set, so an absent image leaves no img key.
		if (this.img != null) {
			object.put("img", this.img.toJson());
		}

		object.put("formated_shop_price", this.formated_shop_price);
		object.put("subtotal", this.subtotal);
		object.put("is_commented", this.is_commented);
		// Attributes are serialized again in list order, and the attr string is written next to
		// them as stored.
		for (int i = 0; i< goods_attr.size(); i++) {
			goodslist.put(goods_attr.get(i).toJson());
		}
		object.put("goods_attr", goodslist);
		object.put("attr", this.attr);
		object.put("goods_attr_id", this.goods_attr_id);

		return object;
	}
}
