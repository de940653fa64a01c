/*
 * Maps one goods entry from any of several list replies into text fields, integer flags and a
 * PHOTO, and writes it back with the same keys. Prices, stock and counts stay as the server's
 * text. The four is_* flags are normalised to integers by flag. goods_name falls back to name, so
 * callers get a title from either reply shape.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods list item, as sent by the goods, promotion, gift and order lists. choose and checked are
 * UI flags of the lists and are not part of the JSON.
 */
public class GOODS implements Serializable {

    /**
     * Holds goods_id as text.
     */
    private String id;
    private String name;
    private String goods_name;
    private String goods_sn;
    private String shop_price;
    private String market_price;
    /**
     * Both the raw promote_price and the server's formatted text are kept; nothing here derives
     * one from the other.
     */
    private String promote_price;
    private String formatted_promote_price;
    private String formatted_promote_start_date;
    private String formatted_promote_end_date;
    private String clicks;
    private String stock;
    private String sales_volume;
    /**
     * gift_price is the one price with a setter, so it can be changed after parsing, and toJson
     * writes the changed value.
     */
    private String gift_price;
    /**
     * Filled from goods_number and written back under that key.
     */
    private String number2;
    /**
     * Filled from last_updatetime.
     */
    private String time;
    private int is_best;
    private int is_new;
    private int is_hot;
    private int is_shipping;
    private PHOTO img;
    private boolean choose;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public String getFormatted_promote_price() {
        return formatted_promote_price;
    }

    public String getFormatted_promote_start_date() {
        return formatted_promote_start_date;
    }

    public String getFormatted_promote_end_date() {
        return formatted_promote_end_date;
    }

    public String getClicks() {
        return clicks;
    }

    public String getStock() {
        return stock;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public String getNumber2() {
        return number2;
    }

    public String getTime() {
        return time;
    }

    public int getIs_best() {
        return is_best;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public PHOTO getImg() {
        return img;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** A flag may come as a JSON boolean or as a number. */
    private static int flag(JSONObject json, String key) {
        Object value = json.opt(key);
        // Example: true gives 1, false gives 0, 3 stays 3, the text "1" becomes 1 through optInt's
        // coercion, and a missing key gives 0.
        return value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : json.optInt(key);
    }

    public static GOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            // Null in gives null out, unlike ORDERS, which returns an empty object.
            return null;
        }
        GOODS goods = new GOODS();
        goods.id = json.optString("goods_id");
        goods.name = json.optString("name");
        // Example: {"name":"Tea"} gives goods_name "Tea"; when both keys are present, goods_name
        // wins and name is still kept separately.
        goods.goods_name = json.optString("goods_name", goods.name);
        goods.goods_sn = json.optString("goods_sn");
        goods.shop_price = json.optString("shop_price");
        goods.market_price = json.optString("market_price");
        goods.promote_price = json.optString("promote_price");
        goods.formatted_promote_price = json.optString("formatted_promote_price");
        goods.formatted_promote_start_date = json.optString("formatted_promote_start_date");
        goods.formatted_promote_end_date = json.optString("formatted_promote_end_date");
        goods.clicks = json.optString("clicks");
        goods.stock = json.optString("stock");
        goods.sales_volume = json.optString("sales_volume");
        goods.gift_price = json.optString("gift_price");
        goods.number2 = json.optString("goods_number");
        goods.time = json.optString("last_updatetime");
        goods.is_best = flag(json, "is_best");
        goods.is_new = flag(json, "is_new");
        goods.is_hot = flag(json, "is_hot");
        goods.is_shipping = flag(json, "is_shipping");
        // PHOTO.fromJson receives null when img is missing or is not an object.
        goods.img = PHOTO.fromJson(json.optJSONObject("img"));
        return goods;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", id);
        json.put("name", name);
        json.put("goods_name", goods_name);
        json.put("goods_sn", goods_sn);
        json.put("shop_price", shop_price);
        json.put("market_price", market_price);
        json.put("promote_price", promote_price);
        json.put("formatted_promote_price", formatted_promote_price);
        json.put("formatted_promote_start_date", formatted_promote_start_date);
        json.put("formatted_promote_end_date", formatted_promote_end_date);
        json.put("clicks", clicks);
        json.put("stock", stock);
        json.put("sales_volume", sales_volume);
        json.put("gift_price", gift_price);
        json.put("goods_number", number2);
        json.put("last_updatetime", time);
        // Flags go out as integers, so a goods parsed from true is written back as 1.
        json.put("is_best", is_best);
        json.put("is_new", is_new);
        json.put("is_hot", is_hot);
        json.put("is_shipping", is_shipping);
        // img is written only when present; other null fields are dropped by put.
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}
