/*
 * Carries one brand between the brand list JSON and the chooser. fromJson reads only the id and
 * the name, while pinyin and checked start as null and false until the UI sets them.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods brand of the brand chooser; pinyin is filled on the client for the letter index, and
 * checked is the chooser's tick.
 */
public class Brand implements Serializable {
    private int brandId;
    private String brandName;
    private String pinyin;
    private boolean checked;

    public int getId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the same checked flag as isChecked; there is no separate choose field.
     */
    public boolean isChoose() {
        return checked;
    }

    public static Brand fromJson(JSONObject json) throws JSONException {
        // A null object gives null, so list builders must skip or check the result.
        if (json == null) {
            return null;
        }
        Brand brand = new Brand();
        brand.brandId = json.optInt("brand_id");
        brand.brandName = json.optString("brand_name");
        return brand;
    }

    /**
     * Only the id and the name are written, so pinyin and the tick are lost in a round trip.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand_id", brandId);
        json.put("brand_name", brandName);
        return json;
    }
}
