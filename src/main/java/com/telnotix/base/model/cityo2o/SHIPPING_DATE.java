/*
 * Holds one deliverable date and its available time slots. SHIPPING.fromJson and SHIPPING.toJson
 * call this class for each entry of their shipping_date list. The selection flag, reached through
 * isSelect and setIsSelect, is never read from or written to JSON.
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
public class SHIPPING_DATE implements Serializable {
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

    public static SHIPPING_DATE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        SHIPPING_DATE shipping_date = new SHIPPING_DATE();

        shipping_date.date = json.optString("date");

        JSONArray array = json.optJSONArray("time");

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException for a time element that is not an object,
                // which makes the enclosing SHIPPING.fromJson fail as well. A missing time key
                // only leaves the list empty.
                TIME time = TIME.fromJson(array.getJSONObject(i));
                shipping_date.time.add(time);
            }
        }
        return shipping_date;
    }

    /**
     * Always writes the time key, as an empty array when there are no slots, and converts the
     * slots in list order.
     */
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
