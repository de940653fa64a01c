/*
 * Converts one sub-order between JSON and an object. fromJson reads order_id, label_order_status
 * and each entry of goods_items through GOODS.fromJson, and toJson writes the same three keys
 * back, turning each GOODS into JSON with its own toJson.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sub-order of a split order: its id, state and goods.
 */
public class SubOrder implements Serializable {

    private String orderId;
    private String stateText;
    /**
     * Starts as an empty list, so fromJson can append to it directly. setGoods replaces it, and
     * toJson iterates whatever list is held, so it needs a non-null list.
     */
    private ArrayList<GOODS> goods = new ArrayList<GOODS>();

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public ArrayList<GOODS> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GOODS> goods) {
        this.goods = goods;
    }

    public static SubOrder fromJson(JSONObject json) throws JSONException {
        SubOrder item = new SubOrder();
        // A null object gives an empty sub-order rather than null, with a null id and state and no
        // goods.
        if (json == null) {
            return item;
        }
        item.orderId = json.optString("order_id");
        item.stateText = json.optString("label_order_status");
        JSONArray goodsArray = json.optJSONArray("goods_items");
        // A missing goods_items leaves the list empty, and an array of two objects yields two
        // GOODS in array order.
        if (goodsArray != null) {
            for (int i = 0; i < goodsArray.length(); i++) {
                item.goods.add(GOODS.fromJson(goodsArray.optJSONObject(i)));
            }
        }
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("order_id", orderId);
        json.put("label_order_status", stateText);
        JSONArray goodsArray = new JSONArray();
        for (GOODS one : goods) {
            goodsArray.put(one.toJson());
        }
        json.put("goods_items", goodsArray);
        return json;
    }
}

