/*
 * Represents one goods line inside a delivery and converts between the server's JSON object and a
 * bean with getters and setters. fromJson reads each key leniently and builds the picture through
 * PHOTO.fromJson. toJson writes the same six keys back and hands the picture to PHOTO's own
 * toJson.
 */
package com.telnotix.module.cityo2o.express.model;

import com.telnotix.base.model.cityo2o.PHOTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EXPRESS_GOODS implements Serializable {

    private String goods_id;
    private String name;
    private int goods_number;
    private String goods_attr;
    private String formatted_shop_price;
    private PHOTO img;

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

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getFormatted_shop_price() {
        return formatted_shop_price;
    }

    public void setFormatted_shop_price(String formatted_shop_price) {
        this.formatted_shop_price = formatted_shop_price;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    public static EXPRESS_GOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        EXPRESS_GOODS item = new EXPRESS_GOODS();
        item.goods_id = json.optString("goods_id");
        item.name = json.optString("name");
        // optInt gives 0 when goods_number is missing or cannot be read as a number, so a 0 here
        // does not tell an absent count from a real zero.
        item.goods_number = json.optInt("goods_number");
        item.goods_attr = json.optString("goods_attr");
        item.formatted_shop_price = json.optString("formatted_shop_price");
        item.img = PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }

    /**
     * Writes the keys under the names fromJson reads. A null string field, as on an instance built
     * with new and only partly set, is left out, because JSONObject.put with a null value removes
     * the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", goods_id);
        json.put("name", name);
        json.put("goods_number", goods_number);
        json.put("goods_attr", goods_attr);
        json.put("formatted_shop_price", formatted_shop_price);
        json.put("img", img.toJson());
        return json;
    }
    
}
