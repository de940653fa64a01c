/*
 * Holds one entry of a return's progress log: a description, a preformatted action time and the
 * acting user, all kept as strings. Entries are built from JSON by fromJson, and the class has no
 * toJson.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RETURN_LOG implements Serializable {
    private String logDescription;
    private String formattedActionTime;
    private String actionUser;

    public String getLog_description() {
        return logDescription;
    }

    public void setLog_description(String logDescription) {
        this.logDescription = logDescription;
    }

    public String getFormatted_action_time() {
        return formattedActionTime;
    }

    public void setFormatted_action_time(String formattedActionTime) {
        this.formattedActionTime = formattedActionTime;
    }

    public String getAction_user() {
        return actionUser;
    }

    public void setAction_user(String actionUser) {
        this.actionUser = actionUser;
    }

    /**
     * Returns null for a null object. Otherwise each key is read with optString, so a missing key
     * gives an empty string rather than an exception.
     */
    public static RETURN_LOG fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        RETURN_LOG detail_goods = new RETURN_LOG();

        detail_goods.logDescription = jsonObject.optString("log_description");
        detail_goods.formattedActionTime = jsonObject.optString("formatted_action_time");
        detail_goods.actionUser = jsonObject.optString("action_user");

        return detail_goods;
    }
}
