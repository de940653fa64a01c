/*
 * Parses a goods summary from JSON: five string fields are read directly, and the nested img
 * object is handed to PHOTO.fromJson.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfo {

    private String id;
    private String name;
    private String goods_sn;
    private String shop_price;
    private String market_price;
    private PHOTO img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopPrice() {
        return shop_price;
    }

    public PHOTO getImg() {
        return img;
    }

    public static GoodsInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        GoodsInfo g = new GoodsInfo();
        g.id = json.optString("id");
        g.name = json.optString("name");
        g.goods_sn = json.optString("goods_sn");
        g.shop_price = json.optString("shop_price");
        g.market_price = json.optString("market_price");
        // optJSONObject yields null when img is missing or is not an object, and that null is what
        // PHOTO.fromJson then receives.
        g.img = PHOTO.fromJson(json.optJSONObject("img"));

        return g;
    }
}
