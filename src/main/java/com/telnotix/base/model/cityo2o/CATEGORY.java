/*
 * Converts one category node between server JSON and an object the category screens can annotate.
 * fromJson fills the four server fields and leaves all_parent and pinyin null and have_child and
 * choose false until callers set them.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods category node of the platform or merchant category lists. all_parent, have_child and
 * pinyin are worked out on the client, choose is a UI flag; none of them comes from the server.
 */
public class CATEGORY implements Serializable {

    /**
     * cat_id and parent_id come back as 0 when the JSON lacks them, so a node without a parent_id
     * cannot be told apart from one whose parent is 0.
     */
    private int cat_id;
    private String cat_name;
    private int parent_id;
    private int level;
    private String all_parent;
    private boolean have_child;
    private String pinyin;
    private boolean choose;

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getLevel() {
        return level;
    }

    public String getAll_parent() {
        return all_parent;
    }

    public void setAll_parent(String all_parent) {
        this.all_parent = all_parent;
    }

    public boolean isHave_child() {
        return have_child;
    }

    public void setHave_child(boolean have_child) {
        this.have_child = have_child;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public static CATEGORY fromJson(JSONObject json) throws JSONException {
        // Null in gives null out, unlike ACTION and ADDRESS, which return empty objects.
        if (json == null) {
            return null;
        }
        CATEGORY category = new CATEGORY();
        category.cat_id = json.optInt("cat_id");
        category.cat_name = json.optString("cat_name");
        category.parent_id = json.optInt("parent_id");
        category.level = json.optInt("level");
        return category;
    }

    /**
     * Writes only the four server keys, so toJson followed by fromJson resets all_parent,
     * have_child, pinyin and choose.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cat_id", cat_id);
        json.put("cat_name", cat_name);
        json.put("parent_id", parent_id);
        json.put("level", level);
        return json;
    }
}
