/*
 * Reads and writes the three-string shop config object. All fields start as "" and fromJson fills
 * them with optString, so toJson always writes every key with a non-null string.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop configuration returned by admin/shop/config: a key, a label and a value. The value is
 * the address of the shop configuration page.
 */
public class ShopConfig {

    private String key = "";
    private String label = "";
    private String value = "";

    public String getValue() {
        return value;
    }

    /**
     * Unlike most models, a null object gives an empty config rather than null: the caller reads
     * getValue() straight after a successful reply, and an empty value keeps the page closed.
     * Absent keys become "".
     */
    public static ShopConfig fromJson(JSONObject json) throws JSONException {
        ShopConfig config = new ShopConfig();
        if (json == null) {
            return config;
        }
        // optString returns "" for an absent key, so {"value":"x"}, for example, gives key "",
        // label "" and value "x".
        config.key = json.optString("key");
        config.label = json.optString("label");
        config.value = json.optString("value");
        return config;
    }

    /**
     * Round-trips with fromJson through the same three keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("label", label);
        json.put("value", value);
        return json;
    }
}
