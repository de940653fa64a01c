/*
 * Builds one goods entry from a JSON object. Plain fields come straight from snake_case keys, the
 * image is delegated to PHOTO.fromJson, and each element of the "specification" array becomes a
 * SpecificationAttr appended to the specifications list inherited from GoodsWithSpecAndNumber.
 * After that list is filled, every attribute with type 1 gets its first value marked selected, so
 * such attributes start with a default choice. The class has no toJson; it is only read from JSON
 * and changed through its setters.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMPLEGOODS extends GoodsWithSpecAndNumber {

	private int id;
	private String shopPrice;
	private String formattedSavingPrice;
	private String marketPrice;
	private String name;
	private int goodsId;
	private PHOTO img;
	private String brief;
	private String promotePrice;
	private String activityType;
	/**
	 * The only price kept as an int, read with optInt, while the other prices, including the
	 * formatted saving price, stay strings.
	 */
	private int savingPrice;
	private String sellerId;
	private String sellerName;
	/**
	 * Stock count, read from the camelCase key "goodsNumber" rather than a snake_case one, and
	 * exposed through getGoodsNumber and setGoodsNumber.
	 */
	private int goodsNumber2;
	/**
	 * Not read from JSON; it stays false until setIn_car is called.
	 */
	private boolean inCar;
	private String unformattedShopPrice;
	private String unformattedPromotePrice;

	
	
	public String getUnformatted_shop_price() {
		return unformattedShopPrice;
	}


	public void setUnformatted_shop_price(String unformatted_shop_price) {
		this.unformattedShopPrice = unformatted_shop_price;
	}


	public String getUnformatted_promote_price() {
		return unformattedPromotePrice;
	}


	public void setUnformatted_promote_price(String unformatted_promote_price) {
		this.unformattedPromotePrice = unformatted_promote_price;
	}


	public int getGoodsNumber() {
		return goodsNumber2;
	}


	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber2 = goodsNumber;
	}


	public boolean isIn_car() {
		return inCar;
	}


	public void setIn_car(boolean in_car) {
		this.inCar = in_car;
	}


	public String getActivity_type() {
		return activityType;
	}


	public void setActivity_type(String activity_type) {
		this.activityType = activity_type;
	}


	public String getFormatted_saving_price() {
		return formattedSavingPrice;
	}


	public void setFormatted_saving_price(String formatted_saving_price) {
		this.formattedSavingPrice = formatted_saving_price;
	}


	public String getSeller_id() {
		return sellerId;
	}


	public void setSeller_id(String seller_id) {
		this.sellerId = seller_id;
	}


	public String getSeller_name() {
		return sellerName;
	}


	public void setSeller_name(String seller_name) {
		this.sellerName = seller_name;
	}


	public int getSaving_price() {
		return savingPrice;
	}


	public void setSaving_price(int saving_price) {
		this.savingPrice = saving_price;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPromote_price() {
		return promotePrice;
	}

	public void setPromote_price(String promote_price) {
		this.promotePrice = promote_price;
	}

	public String getShop_price() {
		return shopPrice;
	}

	public void setShop_price(String shop_price) {
		this.shopPrice = shop_price;
	}

	public String getMarket_price() {
		return marketPrice;
	}

	public void setMarket_price(String market_price) {
		this.marketPrice = market_price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGoods_id() {
		return goodsId;
	}

	public void setGoods_id(int goods_id) {
		this.goodsId = goods_id;
	}

	public PHOTO getImg() {
		return img;
	}

	public void setImg(PHOTO img) {
		this.img = img;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	/**
	 * Returns null for a null object. Missing string keys become empty strings and missing int
	 * keys become 0.
	 */
	public static SIMPLEGOODS fromJson(JSONObject paramJSONObject) throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		SIMPLEGOODS simpleGood = new SIMPLEGOODS();
		simpleGood.id = paramJSONObject.optInt("id");
		simpleGood.shopPrice = paramJSONObject.optString("shop_price");
		simpleGood.marketPrice = paramJSONObject.optString("market_price");
		simpleGood.name = paramJSONObject.optString("name");
		simpleGood.goodsId = paramJSONObject.optInt("goods_id");
		// optJSONObject yields null when "img" is absent or not an object, and that null is handed
		// on to PHOTO.fromJson.
		simpleGood.img = PHOTO.fromJson(paramJSONObject.optJSONObject("img"));
		simpleGood.brief = paramJSONObject.optString("brief");
		simpleGood.promotePrice = paramJSONObject.optString("promote_price");
		simpleGood.activityType = paramJSONObject.optString("activity_type");
		simpleGood.savingPrice = paramJSONObject.optInt("saving_price");
		simpleGood.formattedSavingPrice = paramJSONObject.optString("formatted_saving_price");
		simpleGood.sellerId = paramJSONObject.optString("seller_id");
		simpleGood.sellerName = paramJSONObject.optString("seller_name");
		
		//库存
		simpleGood.goodsNumber2 = paramJSONObject.optInt("goodsNumber");
		
		simpleGood.unformattedShopPrice = paramJSONObject.optString("unformatted_shop_price");
		simpleGood.unformattedPromotePrice = paramJSONObject.optString("unformatted_promote_price");
		
		//添加规格属性
		JSONArray specificationsAttrArray = paramJSONObject.optJSONArray("specification");

		if (specificationsAttrArray != null) {
			if (specificationsAttrArray.length() > 0) {
				// getJSONObject throws JSONException for an element that is not an object, which
				// aborts the whole parse.
				for (int i = 0; i < specificationsAttrArray.length(); i++) {

					SpecificationAttr specificationsAttr = SpecificationAttr.fromJson(specificationsAttrArray.getJSONObject(i));
					simpleGood.specifications.add(specificationsAttr);
				}

				// 属性类型为1的规格默认选中第一个值
				for (int i = 0; i < simpleGood.specifications.size(); i++) {

					// Runs only after the spec list is fully built. For an attribute of type 1,
					// the first entry of getValues() is cast to SPECIFICATION_VALUE and selected,
					// so that list must hold at least one SPECIFICATION_VALUE. Example: colour
					// (type 1: red, blue) and size (type 2: S, M) leave red selected and size
					// untouched.
					if (simpleGood.specifications.get(i).getAttrType() == 1) {
						((SPECIFICATION_VALUE) simpleGood.specifications.get(i).getValues().get(0)).setSelected(true);
					}
				}
			}
		}
		

		return simpleGood;
	}

}
