/*
 * Maps one name/value pair to and from a JSON object with "name" and "value" keys. Both keys are
 * read with optString, so missing keys become "".
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GOODS_ATTR implements Serializable {
    private String name;//  商品属性名称
    private String value;//  商品属性值

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GOODS_ATTR() {
    }

    /**
     * Returns null for a null argument and otherwise always builds an instance. For example,
     * {"name":"Color"} gives name "Color" and value "".
     */
    public static GOODS_ATTR fromJson(JSONObject jsonObject) throws JSONException {
        GOODS_ATTR goodsAttr;

        if (jsonObject == null) {
            goodsAttr = null;
        } else {
            goodsAttr = new GOODS_ATTR();
            goodsAttr.name = jsonObject.optString("name");
            goodsAttr.value = jsonObject.optString("value");
        }
        return goodsAttr;
    }

    /**
     * A null field is omitted from the output, because JSONObject.put removes the key for a null
     * value.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        JSONArray orderTierJsonArray = new JSONArray();

        jsonObject.put("name", this.name);
        jsonObject.put("value", this.value);

        return jsonObject;
    }

}
