/*
 * Builds a courier from one JSON row with opt getters, so missing keys give empty strings or 0.
 * online_status stays a string, while work_status is read as an int.
 */
package com.telnotix.module.cityo2o.express.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One courier of the shop's own delivery staff, as a row of admin/express/staff/list.
 */
public class ExpressStaff implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String avatar;
    private String online_status;
    private int work_status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOnlineStatus() {
        return online_status;
    }

    public int getWorkStatus() {
        return work_status;
    }

    public static ExpressStaff fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        ExpressStaff item = new ExpressStaff();
        // The id field is filled from the staff_id key.
        item.id = json.optString("staff_id");
        item.name = json.optString("name");
        item.mobile = json.optString("mobile");
        item.avatar = json.optString("avatar");
        item.online_status = json.optString("online_status");
        // optInt gives 0 when the key is missing or its value is not numeric.
        item.work_status = json.optInt("work_status");
        return item;
    }
}
