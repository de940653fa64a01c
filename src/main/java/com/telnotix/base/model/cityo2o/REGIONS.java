/*
 * Represents one region in a hierarchy: a name, a string id, a parent id, a numeric level, a flag
 * for whether it has children, and a choose flag. fromJson and toJson map the first five to JSON.
 * choose is never read from or written to JSON, so it is in-memory state set only through
 * setChoose.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REGIONS implements Serializable {
    private String name;
    private String id;
    private String parentId;
    private int level;
    /**
     * Read from and written to the JSON key have, not have_child as the accessor names suggest.
     */
    private boolean haveChild;
    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isHave_child(){
        return haveChild;
    }

    public void setHave_child(boolean i){
        this.haveChild =i;
    }

    public String getName() {
        return name;
    }

    public void setName(String s){
        this.name = s;
    }

    public String getId() {
        return id;
    }

    public void setId(String s){
        this.id = s;
    }

    public String getParent_id() {
        return parentId;
    }

    public void setParent_id(String s){
        this.parentId = s;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int s){
        this.level = s;
    }

    /**
     * Null returns null. level uses optInt, so "2" becomes 2 and a missing value becomes 0. have
     * uses optBoolean, which accepts true or the string "true" and otherwise gives false.
     */
    public static REGIONS fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        REGIONS region = new REGIONS();
        region.name = paramJSONObject.optString("name");
        region.id = paramJSONObject.optString("id");
        region.parentId = paramJSONObject.optString("parent_id");
        region.level = paramJSONObject.optInt("level");
        region.haveChild = paramJSONObject.optBoolean("have");
        return region;
    }

    public JSONObject toJson()
            throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("name", this.name);
        localJSONObject.put("id", this.id);
        localJSONObject.put("parent_id", this.parentId);
        localJSONObject.put("level", this.level);
        localJSONObject.put("have", this.haveChild);
        return localJSONObject;
    }
}
