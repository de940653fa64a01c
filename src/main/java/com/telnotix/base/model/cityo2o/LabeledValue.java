/*
 * Parses a key, label and value triple from JSON; a null object gives null, and each absent key is
 * read as an empty string.
 */
package com.telnotix.base.model.cityo2o;

import org.json.JSONException;
import org.json.JSONObject;

public class LabeledValue {

    private String key;
    private String label;
    private String value;

    public String getValue() {
        return value;
    }

    public static LabeledValue fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        LabeledValue lv = new LabeledValue();
        lv.key = json.optString("key");
        lv.label = json.optString("label");
        lv.value = json.optString("value");

        return lv;
    }
}
