/*
 * Holds one deliverable date, the time slots available on it and an in-memory selection flag that
 * neither fromJson nor toJson touches. fromJson fills the date and appends each time element
 * through TIME.fromJson. toJson writes them back under the same date and time keys.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送日期
 */
public class SHIPPINGDATE implements Serializable {
    private ArrayList<TIME> time = new ArrayList<>(); // 可配送时间
    private String date;    // 配送日期
    private boolean selected;

    public boolean isSelect() {
        return selected;
    }

    public void setIsSelect(boolean selected) {
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TIME> getTime() {
        return time;
    }

    public void setTime(ArrayList<TIME> time) {
        this.time = time;
    }

    public static SHIPPINGDATE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        SHIPPINGDATE shipping_date = new SHIPPINGDATE();

        shipping_date.date = json.optString("date");

        JSONArray array = json.optJSONArray("time");

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when a time element is not an object, so one
                // such element aborts the whole parse instead of adding a null entry. A missing
                // time key simply leaves the list empty.
                TIME time = TIME.fromJson(array.getJSONObject(i));
                shipping_date.time.add(time);
            }
        }
        return shipping_date;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();

        object.put("date", date);

        for (int i = 0; i < time.size(); i++) {
            array.put(time.get(i).toJson());
        }
        object.put("time", array);
        return object;
    }
}
