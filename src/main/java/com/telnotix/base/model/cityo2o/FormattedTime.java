/*
 * Parses a JSON time record: the raw formatted_time string is kept and is also passed to DateUtils
 * to derive the date and clock parts.
 */
package com.telnotix.base.model.cityo2o;

import com.telnotix.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FormattedTime {

    private String formatted_time;// 格式化时间
    private String date;
    private String clock;
    private String time;

    public String getDate() {
        return date;
    }

    public String getClock() {
        return clock;
    }

    public static FormattedTime fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        FormattedTime f = new FormattedTime();
        f.formatted_time = json.optString("formatted_time");
        // The same formatted_time value feeds both date and clock, so a missing key hands an empty
        // string to each DateUtils call.
        f.date = DateUtils.formatDate(json.optString("formatted_time"));
        f.clock = DateUtils.formatClock(json.optString("formatted_time"));
        f.time = json.optString("time");

        return f;
    }
}
