/*
 * Builds a titled group of Banner entries from JSON, delegating each element to Banner.fromJson.
 * It has no toJson, so data only flows from a response into this object.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADSENSE_GROUP implements Serializable {
    private String title;
    private ArrayList<Banner> adsense = new ArrayList();

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Banner> getAdsense() {
        return this.adsense;
    }

    public void setAdsense(ArrayList<Banner> adsense) {
        this.adsense = adsense;
    }


    public static ADSENSE_GROUP fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ADSENSE_GROUP result = new ADSENSE_GROUP();
        result.title = json.optString("title");

        // A missing or non-array adsense value leaves the list empty rather than null, because the
        // field starts as an empty ArrayList. An element that is not a JSON object makes
        // getJSONObject throw JSONException, which aborts the whole parse.
        JSONArray adsenseArray = json.optJSONArray("adsense");
        if (adsenseArray != null) {
            for (int i = 0; i < adsenseArray.length(); i++) {
                Banner banner = Banner.fromJson(adsenseArray.getJSONObject(i));
                result.adsense.add(banner);
            }
        }

        return result;
    }
}
