/*
 * Describes one exchangeable goods item with an image and a selection flag. The selected field is
 * inherited from SelectedInterface and is read and written directly here. fromJson and toJson
 * carry the flag under "selected", so a selection survives a round trip. The nested image is
 * delegated to PHOTONEW's own fromJson and toJson. clone supports copying an item, for example to
 * keep a separate selection state.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EXCHANGE_LIST extends SelectedInterface implements Cloneable{
	private int goodsId;
	private String goodsName;
	private String exchangeIntegral;
	private String shopPrice;
	private String formattedShopPrice;
	private String marketPrice;
	private String formattedMarketPrice;
	private int isHot;
	/**
	 * A nested object built by PHOTONEW.fromJson. It may be null, and toJson checks for that case.
	 */
	private PHOTONEW img;



	public int getGoods_id() {
		return goodsId;
	}

	public void setGoods_id(int goods_id) {
		this.goodsId = goods_id;
	}

	public String getGoods_name() {
		return goodsName;
	}

	public void setGoods_name(String goods_name) {
		this.goodsName = goods_name;
	}

	public String getExchange_integral() {
		return exchangeIntegral;
	}

	public void setExchange_integral(String exchange_integral) {
		this.exchangeIntegral = exchange_integral;
	}

	public String getShop_price() {
		return shopPrice;
	}

	public void setShop_price(String shop_price) {
		this.shopPrice = shop_price;
	}

	public String getFormatted_market_price() {
		return formattedMarketPrice;
	}

	public void setFormatted_market_price(String formatted_market_price) {
		this.formattedMarketPrice = formatted_market_price;
	}

	public String getMarket_price() {
		return marketPrice;
	}

	public void setMarket_price(String market_price) {
		this.marketPrice = market_price;
	}

	public String getFormatted_shop_price() {
		return formattedShopPrice;
	}

	public void setFormatted_shop_price(String formatted_shop_price) {
		this.formattedShopPrice = formatted_shop_price;
	}

	public int getIs_hot() {
		return isHot;
	}

	public void setIs_hot(int is_hot) {
		this.isHot = is_hot;
	}

	public PHOTONEW getImg() {
		return img;
	}

	public void setImg(PHOTONEW img) {
		this.img = img;
	}

	/**
	 * A null argument returns null. Missing numeric keys give 0, missing strings give "", and a
	 * missing "selected" gives false through optBoolean.
	 */
	public static EXCHANGE_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		EXCHANGE_LIST item = new EXCHANGE_LIST();
		item.goodsId = json.optInt("goods_id");
		// optJSONObject returns null when "img" is absent or not an object; that null is handed to
		// PHOTONEW.fromJson.
		item.img = PHOTONEW.fromJson(json.optJSONObject("img"));
		item.goodsName = json.optString("goods_name");
		item.exchangeIntegral = json.optString("exchange_integral");
		item.marketPrice = json.optString("market_price");
		item.formattedMarketPrice = json.optString("formatted_market_price");
		item.shopPrice = json.optString("shop_price");
		item.formattedShopPrice = json.optString("formatted_shop_price");
		item.isHot = json.optInt("is_hot");
		item.selected = json.optBoolean("selected");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		JSONArray eventAdmins = new JSONArray();

		// The "img" key is written only when an image exists, so an item without one serializes
		// with no "img" key at all.
		if (img != null) {
			json.put("img", img.toJson());
		}
		
		json.put("goods_name", goodsName);
		json.put("goods_id", goodsId);
		json.put("is_hot", isHot);
		json.put("exchange_integral", exchangeIntegral);
		json.put("market_price", marketPrice);
		json.put("formatted_market_price", formattedMarketPrice);
		json.put("shop_price", shopPrice);
		json.put("formatted_shop_price", formattedShopPrice);
		json.put("selected", selected);
		return json;
	}
	/**
	 * These overrides read and write the inherited selected field directly.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}
	@Override
	public void setSelected(boolean selected) {
		this.selected=selected;
	}
	/**
	 * Delegates to the superclass clone. The class declares Cloneable, which is what lets
	 * Object.clone proceed rather than throw CloneNotSupportedException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
