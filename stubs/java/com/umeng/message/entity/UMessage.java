// Stand-in for the Umeng push SDK's UMessage: a push message parsed from JSON, for local runs
// and tests.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses this shape ("body" is required, everything else optional; missing strings are null):
 * <pre>
 * {"msg_id": "m1",
 *  "display_type": "notification" | "custom",          // read by PushAgent.deliver only
 *  "body": {"title": "..", "text": "..", "custom": "..",
 *           "after_open": "go_app" | "go_url" | "go_activity" | "go_custom",
 *           "url": "..", "activity": "fully.qualified.Activity"},
 *  "extra": {"open_type": "goods_detail", "goods_id": "42"}}   // values kept as strings
 * </pre>
 * {@code extra} stays null when the JSON has no "extra" object.
 */
public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String custom;
    public String after_open;
    public String url;
    public String activity;
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = string(json, "msg_id");
        JSONObject body = json.getJSONObject("body");
        title = string(body, "title");
        text = string(body, "text");
        custom = string(body, "custom");
        after_open = string(body, "after_open");
        url = string(body, "url");
        activity = string(body, "activity");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new LinkedHashMap<>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, string(extras, key));
            }
        }
    }

    /** The JSON this message was built from. */
    public JSONObject getRaw() {
        return raw;
    }

    private static String string(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }
}
