/*
 * Holds one delivery staff member's profile, location, three integer counts and the list of their
 * deliveries, and converts the whole tree to and from JSON. fromJson reads the scalar keys
 * leniently, builds the location through LOCATION.fromJson and appends one EXPRESS_LIST per array
 * element. toJson writes the same keys back and nests each list entry's own toJson output in a
 * fresh array, so the two classes serialize as one nested structure.
 */
package com.telnotix.module.cityo2o.express.model;

import com.telnotix.base.model.cityo2o.LOCATION;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike EXPRESS_DETAIL, this class has a setter for every field, so callers can build or adjust
 * an instance by hand before calling toJson.
 */
public class EXPRESS_STAFF_DETAIL implements Serializable {
    private String store_id;
    private String staff_id;
    private String staff_name;
    private String user_ident;
    private String avatar_img;
    private String nickname;
    private String mobile;
    private String introduction;
    private String email;
    private String online_status;
    private String label_online_status;
    private LOCATION express_user_location;  //配送员位置
    private int assign_count;
    private int unfinished_count;
    private int finished_count;
    /**
     * Starts as an empty list so fromJson can append to it directly. setExpress_list stores the
     * given reference rather than a copy, so the caller's list and this object then share one
     * list, and the getter likewise returns the live list.
     */
    private ArrayList<EXPRESS_LIST> express_list = new ArrayList<EXPRESS_LIST>();

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getUser_ident() {
        return user_ident;
    }

    public void setUser_ident(String user_ident) {
        this.user_ident = user_ident;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getLabel_online_status() {
        return label_online_status;
    }

    public void setLabel_online_status(String label_online_status) {
        this.label_online_status = label_online_status;
    }

    public LOCATION getExpress_user_location() {
        return express_user_location;
    }

    public void setExpress_user_location(LOCATION express_user_location) {
        this.express_user_location = express_user_location;
    }

    public int getAssign_count() {
        return assign_count;
    }

    public void setAssign_count(int assign_count) {
        this.assign_count = assign_count;
    }

    public int getUnfinished_count() {
        return unfinished_count;
    }

    public void setUnfinished_count(int unfinished_count) {
        this.unfinished_count = unfinished_count;
    }

    public int getFinished_count() {
        return finished_count;
    }

    public void setFinished_count(int finished_count) {
        this.finished_count = finished_count;
    }

    public ArrayList<EXPRESS_LIST> getExpress_list() {
        return express_list;
    }

    public void setExpress_list(ArrayList<EXPRESS_LIST> express_list) {
        this.express_list = express_list;
    }

    public static EXPRESS_STAFF_DETAIL fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;
        EXPRESS_STAFF_DETAIL item = new EXPRESS_STAFF_DETAIL();
        item.store_id = json.optString("store_id");
        item.staff_id = json.optString("staff_id");
        item.staff_name = json.optString("staff_name");
        item.user_ident = json.optString("user_ident");
        item.avatar_img = json.optString("avatar_img");
        item.nickname = json.optString("nickname");
        item.mobile = json.optString("mobile");
        item.introduction = json.optString("introduction");
        item.email = json.optString("email");
        item.online_status = json.optString("online_status");
        item.label_online_status = json.optString("label_online_status");
        item.express_user_location = LOCATION.fromJson(json.optJSONObject("express_user_location"));
        // optInt yields 0 for a missing or non-numeric count, so a parsed 0 may mean the key was
        // absent.
        item.assign_count = json.optInt("assign_count");
        item.unfinished_count = json.optInt("unfinished_count");
        item.finished_count = json.optInt("finished_count");
        // A non-object element becomes null through optJSONObject(i), EXPRESS_LIST.fromJson
        // returns null for it, and that null is still added. For example, [{...}, "x"] produces
        // two entries, the second one null.
        JSONArray list = json.optJSONArray("express_list");
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                EXPRESS_LIST loc = EXPRESS_LIST.fromJson(list.optJSONObject(i));
                item.express_list.add(loc);
            }
        }
        return item;
    }

    /**
     * The array is built even when express_list is empty, so the output always has an express_list
     * key, written as [] in that case. The location key appears only when the location is
     * non-null. The three counts are ints and are always written, as 0 when unset.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray list = new JSONArray();
        json.put("store_id", store_id);
        json.put("staff_id", staff_id);
        json.put("staff_name", staff_name);
        json.put("user_ident", user_ident);
        json.put("avatar_img", avatar_img);
        json.put("nickname", nickname);
        json.put("mobile", mobile);
        json.put("introduction", introduction);
        json.put("email", email);
        json.put("online_status", online_status);
        json.put("label_online_status", label_online_status);
        if (express_user_location != null)
            json.put("express_user_location", express_user_location.toJson());
        json.put("assign_count", assign_count);
        json.put("unfinished_count", unfinished_count);
        json.put("finished_count", finished_count);
        // Entries are serialized through EXPRESS_LIST's toJson in list order, so the output array
        // keeps the order of express_list. Each entry must be non-null, because toJson is called
        // on it.
        for (int i = 0; i < express_list.size(); i++) {
            list.put(express_list.get(i).toJson());
        }
        json.put("express_list", list);
        return json;
    }

}
