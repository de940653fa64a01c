/*
 * Parses one online courier from JSON using only opt getters, so absent keys become empty strings
 * or false rather than errors. Distance and both counts stay strings as received. selected is
 * never read from JSON; it starts false and changes only through setSelected.
 */
package com.telnotix.module.cityo2o.express.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An online courier that a task can be assigned to, as a row of admin/express/staff/online:
 * its distance to the task and how many tasks it is waiting on and sending. The selected flag
 * is local to the picking screen.
 */
public class ExpressOnlineStaff implements Serializable {
    private String id;
    private String staff_id;
    private String name;
    private String mobile;
    private String avatar;
    private String distance;
    private String wait_count;
    private String sending_count;
    /**
     * Read with optBoolean, so a missing or non-boolean value gives false.
     */
    private boolean is_busy;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getStaffId() {
        return staff_id;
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

    public String getDistance() {
        return distance;
    }

    public String getWaitCount() {
        return wait_count;
    }

    public String getSendingCount() {
        return sending_count;
    }

    public boolean isBusy() {
        return is_busy;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the same flag as isSelected, under a second name.
     */
    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Throws for no missing key, since only opt getters are used; a null object gives null.
     */
    public static ExpressOnlineStaff fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        ExpressOnlineStaff item = new ExpressOnlineStaff();
        // id and staff_id are kept as separate fields, each from its own key.
        item.id = json.optString("id");
        item.staff_id = json.optString("staff_id");
        item.name = json.optString("name");
        item.mobile = json.optString("mobile");
        item.avatar = json.optString("avatar");
        item.distance = json.optString("distance");
        item.wait_count = json.optString("wait_count");
        item.sending_count = json.optString("sending_count");
        item.is_busy = json.optBoolean("is_busy");
        return item;
    }
}
