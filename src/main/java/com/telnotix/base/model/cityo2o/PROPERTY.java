/*
 * A name/value pair of strings that fromJson reads from, and toJson writes to, a JSONObject with
 * the keys name and value.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PROPERTY implements Serializable{

    private String name;
    private String value;

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getValue(){
        return value;
    }
    public void setValue(String value){
        this.value =value;
    }

    /**
     * Null input returns null. An absent name or value becomes an empty string, so
     * {"name":"color"} gives a value of "".
     */
    public static PROPERTY fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        PROPERTY property = new PROPERTY();
        property.name = paramJSONObject.optString("name");
        property.value = paramJSONObject.optString("value");
        return property;
    }

    public JSONObject toJson()
            throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        // A null field is omitted rather than written as JSON null.
        localJSONObject.put("name",this.name);
        localJSONObject.put("value",this.value);
        return localJSONObject;
    }
}
