/*
 * Maps a member-rank object to four strings and back under the same four keys. fromJson uses
 * optString, so absent keys read as "", and it returns null when the object itself is null.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member rank with its discount and, for a goods, the rank's own price. checked is a UI flag and is
 * not part of the JSON.
 */
public class USERRANK implements Serializable {

    private String rank_id;
    private String rank_name;
    private String discount;
    private String price;
    /**
     * Is false on every new or parsed rank, since fromJson never sets it, and toJson leaves it
     * out, so a round trip through JSON clears the selection.
     */
    private boolean checked;

    public String getRank_id() {
        return rank_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }

    /**
     * price is the only JSON field with a setter, so an edited price is what toJson writes next.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static USERRANK fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        USERRANK rank = new USERRANK();
        rank.rank_id = json.optString("rank_id");
        rank.rank_name = json.optString("rank_name");
        rank.discount = json.optString("discount");
        rank.price = json.optString("price");
        return rank;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("rank_id", rank_id);
        json.put("rank_name", rank_name);
        json.put("discount", discount);
        json.put("price", price);
        return json;
    }
}
