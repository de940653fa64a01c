/*
 * Represents one goods line of an order and maps it to and from a JSONObject with matching key
 * names. fromJson reads every value with the opt accessors, so absent keys become empty strings or
 * 0 rather than errors. toJson writes the values back together with the nested image.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ORDER_GOODS implements Serializable {
	private String id; // "id": "表id",
	private String name;// "name": "货品名称",
	private String goods_name;// "goods_name": "商品名称",
	private int goods_number;// "goods_number": "数量",
	private int send_number;// "send_number": "已发货数量",
	private String goods_attr;// "goods_attr": "属性",
	private String subtotal;// "subtotal": "小计",
	private String formated_shop_price;// "formated_shop_price": "单价",
	private PHOTO img;// "img": {},
	/**
	 * Selection state that neither fromJson nor toJson touches, so it is false after parsing.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public int getSend_number() {
		return send_number;
	}

	public void setSend_number(int send_number) {
		this.send_number = send_number;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	public String getFormated_shop_price() {
		return formated_shop_price;
	}

	public void setFormated_shop_price(String formated_shop_price) {
		this.formated_shop_price = formated_shop_price;
	}

	public PHOTO getImg() {
		return img;
	}

	public void setImg(PHOTO img) {
		this.img = img;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns null for null input. goods_number and send_number are read as ints: a numeric string
	 * such as "3" is accepted, while an unparseable value gives 0. The image goes through
	 * PHOTO.fromJson with the nested object, or with null when the key is missing.
	 */
	public static ORDER_GOODS fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;
		ORDER_GOODS goods = new ORDER_GOODS();

		goods.setId(json.optString("id"));
		goods.setName(json.optString("name"));
		goods.setGoods_name(json.optString("goods_name"));
		goods.setGoods_number(json.optInt("goods_number"));
		goods.setSend_number(json.optInt("send_number"));
		goods.setSubtotal(json.optString("subtotal"));
		goods.setGoods_attr(json.optString("goods_attr"));
		goods.setFormated_shop_price(json.optString("formated_shop_price"));
		goods.setImg(PHOTO.fromJson(json.optJSONObject("img")));
		return goods;
	}

	/**
	 * Writes the same keys that fromJson reads, with selected left out; the image is nested as its
	 * own toJson result.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("id", id);
		json.put("name", name);
		json.put("goods_name", goods_name);
		json.put("goods_number", goods_number);
		json.put("subtotal", subtotal);
		json.put("goods_attr", goods_attr);
		json.put("send_number", send_number);
		json.put("formated_shop_price", formated_shop_price);
		json.put("img",img.toJson());

		return json;
	}
}
