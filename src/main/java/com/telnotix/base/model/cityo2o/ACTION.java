/*
 * Maps one action-log entry between the server's JSON and three text fields, with fromJson and
 * toJson using the same keys.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of an order's action log.
 */
public class ACTION implements Serializable {

    private String log_description;
    private String action_time;
    private String action_user;

    public String getLog_description() {
        return log_description;
    }

    public void setLog_description(String log_description) {
        this.log_description = log_description;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public String getAction_user() {
        return action_user;
    }

    public void setAction_user(String action_user) {
        this.action_user = action_user;
    }

    /**
     * Unlike Brand and CATEGORY, a null object gives an empty ACTION with null fields rather than
     * null, so callers need no null check; missing keys read as empty text.
     */
    public static ACTION fromJson(JSONObject json) {
        ACTION item = new ACTION();
        if (json == null) {
            return item;
        }
        item.log_description = json.optString("log_description");
        item.action_time = json.optString("action_time");
        item.action_user = json.optString("action_user");
        return item;
    }

    /**
     * A null field is dropped from the object by put, so reading it back with fromJson gives empty
     * text.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("log_description", log_description);
        json.put("action_time", action_time);
        json.put("action_user", action_user);
        return json;
    }
}

