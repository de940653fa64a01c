/*
 * Converts a saved shop entry to and from a flat JSON object whose keys are the field names,
 * except fingerPrintOpen, which is written and read as fingerprint_open. Text fields go through
 * optString, the count through optInt and the flags through optBoolean, so any key absent from
 * stored text reads back as a default instead of failing. Every field also has a plain getter and
 * setter that does no checking.
 */
package com.telnotix.base.model.street;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop ("street") the user has added on this device: its API address (the key it is stored
 * under), name, logo, type and site, when and how often it was opened, whether it is a favourite,
 * and its lock settings (gesture lock on/off, pattern, auto-destroy, fingerprint, saved account and
 * token). Local only: StreetInfoDao keeps toJson() text in SQLite and reads it back with fromJson,
 * and the scan screen passes it in an intent, so it is Serializable.
 */
public class STREETITEM implements Serializable {

    /**
     * Fixed so that a serialized item stays readable after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    private String api_url;
    private String store_name;
    private String store_logo;
    private String store_type;
    private String street_id;
    private String site_url;
    private String open_time;
    /**
     * The text form of the gesture pattern, kept as given. Nothing here checks it against isSet,
     * so the pattern and the flag are updated by separate setters.
     */
    private String lock_pattern;
    private String account;
    private String password;
    private String token;
    /**
     * An int counter that is 0 for a new item. setOpen_times stores the value given, so
     * incrementing is the caller's job, for example reading 3 and storing 4.
     */
    private int open_times;
    private boolean collect;
    /**
     * open, set and protect are independent flags with no rule tying them together here, so open
     * can be true while set is false.
     */
    private boolean open;
    private boolean set;
    private boolean protect;
    private boolean fingerPrintOpen;

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getLock_pattern() {
        return lock_pattern;
    }

    public void setLock_pattern(String lock_pattern) {
        this.lock_pattern = lock_pattern;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** How many times the shop has been opened from the street list. */
    public int getOpen_times() {
        return open_times;
    }

    public void setOpen_times(int open_times) {
        this.open_times = open_times;
    }

    /** Marked as a favourite. */
    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /** Gesture lock switched on. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** A gesture pattern has been set. */
    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    /** The lock screen's auto-destroy option (the "destroy" check box) switched on. */
    public boolean isProtect() {
        return protect;
    }

    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    /** Fingerprint unlock switched on. */
    public boolean isFingerPrintOpen() {
        return fingerPrintOpen;
    }

    public void setFingerPrintOpen(boolean fingerPrintOpen) {
        this.fingerPrintOpen = fingerPrintOpen;
    }

    /**
     * Returns null for a null object. Missing text keys become "", missing flags false and a
     * missing open count 0.
     */
    public static STREETITEM fromJson(JSONObject json) throws JSONException {
        // A null object gives null rather than an empty item, so callers must check before use.
        if (json == null) {
            return null;
        }
        STREETITEM item = new STREETITEM();
        item.api_url = json.optString("api_url");
        item.store_name = json.optString("store_name");
        item.store_logo = json.optString("store_logo");
        item.store_type = json.optString("store_type");
        item.street_id = json.optString("street_id");
        item.site_url = json.optString("site_url");
        item.open_time = json.optString("open_time");
        item.lock_pattern = json.optString("lock_pattern");
        item.account = json.optString("account");
        item.password = json.optString("password");
        item.token = json.optString("token");
        // A count saved as 3 reads back as 3, and a record written before the key existed reads as
        // 0.
        item.open_times = json.optInt("open_times");
        // Flags missing from older saved text read as false, so a newly added flag starts switched
        // off for items already in storage.
        item.collect = json.optBoolean("collect");
        item.open = json.optBoolean("open");
        item.set = json.optBoolean("set");
        item.protect = json.optBoolean("protect");
        // The key differs from the field name. Keep it equal to the one toJson writes, or the
        // fingerprint setting is lost on every reload.
        item.fingerPrintOpen = json.optBoolean("fingerprint_open");
        return item;
    }

    /**
     * Writes the same keys fromJson reads. A null text field is left out (JSONObject.put with null
     * removes the key), so it reads back as "".
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api_url", api_url);
        json.put("store_name", store_name);
        json.put("store_logo", store_logo);
        json.put("store_type", store_type);
        json.put("street_id", street_id);
        json.put("site_url", site_url);
        json.put("open_time", open_time);
        json.put("lock_pattern", lock_pattern);
        json.put("account", account);
        json.put("password", password);
        json.put("token", token);
        // Primitive values are always written, so open_times and the five flags are present in
        // every saved record even when they are 0 or false.
        json.put("open_times", open_times);
        json.put("collect", collect);
        json.put("open", open);
        json.put("set", set);
        json.put("protect", protect);
        // Must match the key fromJson reads. Any new field needs the same key added in both
        // methods, or it silently resets to its default after a save and load.
        json.put("fingerprint_open", fingerPrintOpen);
        return json;
    }
}
