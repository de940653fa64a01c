/*
 * Holds one goods line of a shipped order: ids, name, a price string, a quantity, attributes, an
 * image and a selection flag. SEND_DETAIL calls fromJson for each order_goods element, and parsing
 * marks the item selected. toJson writes the same keys back but never writes the selection flag,
 * which lives only in memory.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SEND_GOODS implements Serializable{
	private String recId;
	private String goodsId;
	private String goodsName;
	private String productId;
	private String goodsPrice;
	private int goodsNumber;
	private PHOTO img;
	private String goodsAttr;
	/**
	 * Defaults to false for an object made with new SEND_GOODS(), but fromJson sets it to true, so
	 * parsed goods start selected.
	 */
	private boolean selected;

	public String getRec_id() {
		return recId;
	}

	public void setRec_id(String recId) {
		this.recId = recId;
	}

	public String getGoods_id() {
		return goodsId;
	}

	public void setGoods_id(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoods_name() {
		return goodsName;
	}

	public void setGoods_name(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getProduct_id() {
		return productId;
	}

	public void setProduct_id(String productId) {
		this.productId = productId;
	}

	public String getGoods_price() {
		return goodsPrice;
	}

	public void setGoods_price(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getGoods_number() {
		return goodsNumber;
	}

	public void setGoods_number(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public PHOTO getImg() {
		return img;
	}

	public void setImg(PHOTO img) {
		this.img = img;
	}

	public String getGoods_attr() {
		return goodsAttr;
	}

	public void setGoods_attr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns null for a null object. goods_number is read with optInt, so a missing or
	 * non-numeric value gives 0, while goods_price stays a string and is not parsed.
	 */
	public static SEND_GOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        
        SEND_GOODS send_goods = new SEND_GOODS();
        
        send_goods.recId = json.optString("rec_id");
        send_goods.goodsId = json.optString("goods_id");
        send_goods.goodsName = json.optString("goods_name");
        send_goods.productId = json.optString("product_id");
        send_goods.goodsNumber = json.optInt("goods_number");
        send_goods.goodsPrice = json.optString("goods_price");
        send_goods.goodsAttr = json.optString("goods_attr");
        // If "img" is absent or not an object, the result depends on PHOTO.fromJson; toJson later
        // leaves out a null img.
        send_goods.img = PHOTO.fromJson(json.optJSONObject("img"));
        send_goods.selected = true;
        
        return send_goods;
    }
	
	/**
	 * Writes every field except selected, using the same keys fromJson reads. The scalar fields
	 * therefore survive a round trip, and selected comes back as true.
	 */
	public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        
        object.put("rec_id", recId);
        object.put("goods_id", goodsId);
        object.put("goods_name", goodsName);
        object.put("product_id", productId);
        object.put("goods_number", goodsNumber);
        object.put("goods_price", goodsPrice);
        object.put("goods_attr", goodsAttr);
        // img is left out when null, for example on an object built with the default constructor.
        if (img != null) {
            object.put("img", img.toJson());
        }

        return object;
    }
}
