/*
 * Stand-in for the shop's back-end API, for local runs and tests: the in-memory state (shop,
 * users, categories, goods, sessions, devices), seeded from seed.json at start. All methods lock
 * on this object; the server runs every handler while holding that lock too.
 */
package com.telnotix.stub.server;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopState {
    /** Seeded tables: "shop" (object), "users", "categories", "goods" (arrays), and any later ones. */
    private final JSONObject data;
    private final Map<String, String> sessions = new HashMap<>(); // sid -> user id
    private final Map<String, JSONObject> devices = new LinkedHashMap<>(); // udid -> record
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code "sent"
    private final Map<String, String> captchas = new HashMap<>(); // udid -> last captcha drawn

    ShopState(JSONObject seed) {
        data = copy(seed);
    }

    static JSONObject copy(JSONObject o) {
        try {
            return o == null ? null : new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the shop's record. */
    public synchronized JSONObject shop() {
        return copy(data.optJSONObject("shop"));
    }

    /** The live array of a seeded table (created empty if missing); for handlers, under the lock. */
    public synchronized JSONArray table(String name) {
        JSONArray t = data.optJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            try {
                data.put(name, t);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return t;
    }

    /** The live record in a table whose field equals value (compared as strings), or null. */
    public synchronized JSONObject find(String table, String field, String value) {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && row.has(field) && row.optString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Opens a session for the user with this username; returns its sid, or null if no such user. */
    public synchronized String openSession(String username) {
        JSONObject user = find("users", "username", username);
        if (user == null) {
            return null;
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.optString("id"));
        return sid;
    }

    public synchronized void closeSession(String sid) {
        sessions.remove(sid);
    }

    /** A copy of the user a sid belongs to, or null for an unknown or closed session. */
    public synchronized JSONObject sessionUser(String sid) {
        String uid = sid == null ? null : sessions.get(sid);
        return uid == null ? null : copy(find("users", "id", uid));
    }

    /** The user of a merchant call: body "token", else session.sid; error 100 when none is open. */
    public JSONObject signedIn(ApiCall call) {
        String sid = call.str("token");
        JSONObject session = call.body.optJSONObject("session");
        if (sid.isEmpty() && session != null) {
            sid = session.optString("sid", "");
        }
        JSONObject user = sessionUser(sid);
        if (user == null) {
            throw Reply.sessionExpired();
        }
        return user;
    }

    /** A copy of what is stored for this device, or null if it never called a device/* key. */
    public synchronized JSONObject device(String udid) {
        return copy(devices.get(udid));
    }

    /** Merges fields into the device's record (creating it) and returns a copy of the result. */
    public synchronized JSONObject saveDevice(String udid, JSONObject fields) {
        JSONObject record = devices.get(udid);
        try {
            if (record == null) {
                record = new JSONObject().put("udid", udid);
                devices.put(udid, record);
            }
            for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                String k = it.next();
                record.put(k, fields.get(k));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return copy(record);
    }

    /** The last SMS code "sent" to this mobile, or null; what the user would read on the phone. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized void saveSmsCode(String mobile, String code) {
        smsCodes.put(mobile, code);
    }

    /** The text of the last captcha image served to this device, or null. */
    public synchronized String lastCaptcha(String udid) {
        return captchas.get(udid);
    }

    synchronized void saveCaptcha(String udid, String code) {
        captchas.put(udid, code);
    }
}
