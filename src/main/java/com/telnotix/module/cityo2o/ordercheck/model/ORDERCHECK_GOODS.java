/*
 * Holds one goods line of an order check and reads it from and writes it to JSON. It covers ids,
 * name, attributes, quantity, the subtotal as a raw and a formatted string, and a PHOTO image.
 * fromJson and toJson use the same snake_case keys that the accessors are named after. The order
 * detail builds its goods list from these objects, and OrderGoodsAdapter displays them.
 */
package com.telnotix.module.cityo2o.ordercheck.model;

import com.telnotix.base.model.cityo2o.PHOTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDERCHECK_GOODS implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsAttr;
    private String goodsAttrId;
    /**
     * Parsed with optInt, so a missing quantity becomes 0, which OrderGoodsAdapter shows as empty
     * text.
     */
    private int goodsNumber;
    private String subtotal;
    private String formatedSubtotal;
    /**
     * The only nested object; parsing it and serializing it are left to PHOTO's own fromJson and
     * toJson.
     */
    private PHOTO img;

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

    public String getGoods_attr() {
        return goodsAttr;
    }

    public void setGoods_attr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getGoods_attr_id() {
        return goodsAttrId;
    }

    public void setGoods_attr_id(String goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }

    public int getGoods_number() {
        return goodsNumber;
    }

    public void setGoods_number(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getFormated_subtotal() {
        return formatedSubtotal;
    }

    public void setFormated_subtotal(String formatedSubtotal) {
        this.formatedSubtotal = formatedSubtotal;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    /**
     * Returns null for a null object, and missing string keys become empty strings. For img,
     * optJSONObject passes null to PHOTO.fromJson when the key is absent or is not an object.
     */
    public static ORDERCHECK_GOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ORDERCHECK_GOODS orderCheckGoods = new ORDERCHECK_GOODS();
        orderCheckGoods.goodsId = json.optString("goods_id");
        orderCheckGoods.goodsName = json.optString("goods_name");
        orderCheckGoods.goodsNumber = json.optInt("goods_number");
        orderCheckGoods.subtotal = json.optString("subtotal");
        orderCheckGoods.formatedSubtotal = json.optString("formated_subtotal");
        orderCheckGoods.goodsAttr = json.optString("goods_attr");
        orderCheckGoods.goodsAttrId = json.optString("goods_attr_id");
        orderCheckGoods.img = PHOTO.fromJson(json.optJSONObject("img"));

        return orderCheckGoods;
    }

    /**
     * Mirrors fromJson key for key; the order of the keys here has no effect because a
     * JSONObject's keys are unordered.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("goods_id", goodsId);
        json.put("goods_name", goodsName);
        json.put("goods_number", goodsNumber);
        json.put("subtotal", subtotal);
        json.put("formated_subtotal", formatedSubtotal);
        json.put("goods_attr", goodsAttr);
        json.put("goods_attr_id", goodsAttrId);

        json.put("img", img.toJson());

        return json;
    }
}
