package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods item as listed in goods and order lists.
 */
public class GOODS implements Serializable {

    private String id;
    private String name;
    private String goods_name;
    private String shop_price;
    private String number2;
    private PHOTO img;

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

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    public static GOODS fromJson(JSONObject json) throws JSONException {
        GOODS item = new GOODS();
        if (json == null) {
            return item;
        }
        item.id = json.optString("goods_id");
        item.name = json.optString("name");
        item.goods_name = json.optString("goods_name");
        item.shop_price = json.optString("shop_price");
        item.number2 = json.optString("goods_number");
        item.img = PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", id);
        json.put("name", name);
        json.put("goods_name", goods_name);
        json.put("shop_price", shop_price);
        json.put("goods_number", number2);
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}

