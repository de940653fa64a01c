/*
 * Describes one shipping method: its id, code and name, a numeric fee string for calculation, a
 * formatted fee for display, a free-shipping amount, a selection flag and the dates on which
 * delivery is possible. fromJson and toJson use the same keys, and each date entry is converted by
 * SHIPPING_DATE in both directions. The selected flag is never read from or written to JSON, so it
 * is false after parsing until setSelected changes it.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHIPPING implements Serializable {
    private String shippingId;			  //配送方式id
    private String shippingCode;      	  //配送方式code
    private String shippingName;		  //配送方式名称
    /**
     * Kept as a String even though it holds a number; nothing here parses it, so callers doing
     * arithmetic convert it themselves.
     */
    private String shippingFee;			  //配送费（只返回数字类型，用于计算）

    private String formatShippingFee;	  //配送方式运费（带货币格式）

    private String freeMoney;			  //免费配送金额（数字类型）
    private boolean selected;
    private ArrayList<SHIPPING_DATE> shippingDate = new ArrayList<>(); //可配送日期

    public String getShipping_fee() {
        return shippingFee;
    }

    public void setShipping_fee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getShipping_id() {
        return shippingId;
    }

    public void setShipping_id(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getFormat_shipping_fee() {
        return formatShippingFee;
    }

    public void setFormat_shipping_fee(String formatShippingFee) {
        this.formatShippingFee = formatShippingFee;
    }

    public String getShipping_code() {
        return shippingCode;
    }

    public void setShipping_code(String shippingCode) {
        this.shippingCode = shippingCode;
    }

    public String getShipping_name() {
        return shippingName;
    }

    public void setShipping_name(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getFree_money() {
        return freeMoney;
    }

    public void setFree_money(String freeMoney) {
        this.freeMoney = freeMoney;
    }

    public ArrayList<SHIPPING_DATE> getShipping_date() {
        return shippingDate;
    }

    public void setShipping_date(ArrayList<SHIPPING_DATE> shippingDate) {
        this.shippingDate = shippingDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns null for a null object. A missing shipping_date key leaves the list empty. An
     * element that is not an object becomes null through optJSONObject, and because
     * SHIPPING_DATE.fromJson returns null for null input, a null entry is appended.
     */
    public static SHIPPING fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        SHIPPING shipping = new SHIPPING();

        shipping.shippingId = json.optString("shipping_id");
        shipping.formatShippingFee = json.optString("format_shipping_fee");
        shipping.shippingCode = json.optString("shipping_code");
        shipping.shippingName = json.optString("shipping_name");
        shipping.freeMoney = json.optString("free_money");
        shipping.shippingFee = json.optString("shipping_fee");

        JSONArray array = json.optJSONArray("shipping_date");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SHIPPING_DATE date = SHIPPING_DATE.fromJson(array.optJSONObject(i));
                shipping.shippingDate.add(date);
            }
        }
        return shipping;
    }

    /**
     * Always writes shipping_date, as an empty array when there are no dates, and converts the
     * entries in list order.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();

        object.put("shipping_id", shippingId);
        object.put("format_shipping_fee", formatShippingFee);
        object.put("shipping_code", shippingCode);
        object.put("shipping_name", shippingName);
        object.put("free_money", freeMoney);
        object.put("shipping_fee", shippingFee);

        for (int i = 0; i < shippingDate.size(); i++) {
            array.put(shippingDate.get(i).toJson());
        }
        object.put("shipping_date", array);
        return object;
    }
}
