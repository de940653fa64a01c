/*
 * Carries three image URL strings and converts them to and from a JSONObject under the keys small,
 * thumb and url.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTO implements Serializable {

    private String small;
    private String thumb;
    private String url;

    public String getSmall(){
        return small;
    }
    public void setSmall(String s){
        this.small =s;
    }
    public String getThumb(){
        return thumb;
    }
    public void setThumb(String s){
        this.thumb =s;
    }
    public String getUrl(){
        return url;
    }
    public void setUrl(String s){
        this.url = s;
    }

    /**
     * Returns null only for a null argument. Each absent key becomes an empty string, so a parsed
     * PHOTO has no null fields.
     */
    public static PHOTO fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        PHOTO photo = new PHOTO();

        photo.small = paramJSONObject.optString("small");
        photo.thumb = paramJSONObject.optString("thumb");
        photo.url = paramJSONObject.optString("url");
        return photo;
    }

    public JSONObject toJson()
            throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        // A field left null through the setters is omitted from the output, because put drops a
        // key whose value is null.
        localJSONObject.put("small",this.small);
        localJSONObject.put("thumb",this.thumb);
        localJSONObject.put("url",this.url);

        return localJSONObject;
    }
}
