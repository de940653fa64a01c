/*
 * Holds a delivery person's name, mobile number, avatar and location parsed from a JSON object,
 * with no setters, so it is read-only after fromJson.
 */
package com.telnotix.module.cityo2o.express.model;

import com.telnotix.base.model.cityo2o.LOCATION;

import org.json.JSONException;
import org.json.JSONObject;

public class EXPRESS_USER_INFO {
    private String express_user;
    private String express_mobile;
    private String avatar;
    private LOCATION express_user_location;

    public String getExpress_user() {
        return express_user;
    }

    public String getExpress_mobile() {
        return express_mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public LOCATION getExpress_user_location() {
        return express_user_location;
    }

    // The location screen reads the fields under these names.
    public String getName() { return express_user; }
    /**
     * getName, getMobile and getLocation return the same fields as getExpress_user,
     * getExpress_mobile and getExpress_user_location. The two sets differ only in name.
     */
    public String getMobile() { return express_mobile; }
    public LOCATION getLocation() { return express_user_location; }

    /**
     * Returns null for a null input. Absent string keys become empty strings, and the location is
     * whatever LOCATION.fromJson makes of the optional express_user_location object.
     */
    public static EXPRESS_USER_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        EXPRESS_USER_INFO item = new EXPRESS_USER_INFO();
        item.express_user = json.optString("express_user");
        item.avatar = json.optString("avatar");
        item.express_mobile = json.optString("express_mobile");
        item.express_user_location = LOCATION.fromJson(json.optJSONObject("express_user_location"));
        return item;
    }

}
