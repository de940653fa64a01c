/*
 * Parses the shop config object into three read-only strings. There are no setters, so the values
 * are fixed once fromJson builds the instance.
 */
package com.telnotix.base.model.street;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" object of shop/config as the street screens use it: the shop's name, its type
 * ("cityo2o" for a shop this app can open) and its app icon URL, which may be empty.
 */
public class COMMONCONFIG {

    private String shop_name;
    private String shop_type;
    private String mobile_app_icon;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getMobile_app_icon() {
        return mobile_app_icon;
    }

    /**
     * Returns null for a null object. Missing keys become "" rather than null.
     */
    public static COMMONCONFIG fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        COMMONCONFIG config = new COMMONCONFIG();
        // For example, {"shop_name":"A","shop_type":"cityo2o"} gives name "A", type "cityo2o" and
        // icon "", so the getters never return null on a parsed config.
        config.shop_name = json.optString("shop_name");
        config.shop_type = json.optString("shop_type");
        config.mobile_app_icon = json.optString("mobile_app_icon");
        return config;
    }
}
