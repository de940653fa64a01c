/*
 * Works like PHOTO with one extra img_id: it stores an image id plus three URL strings and
 * converts them to and from JSON under img_id, small, thumb and url. The id is kept as a string
 * and is not parsed to a number.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PICTURE implements Serializable {

    private String small;
    private String thumb;
    private String url;
    private String imgId;

    public String getImg_id(){
        return imgId;
    }
    public void setImg_id(String s){
        this.imgId = s;
    }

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
     * A null object yields null, and each absent key, img_id included, yields an empty string.
     */
    public static PICTURE fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        PICTURE picture = new PICTURE();

        picture.imgId = paramJSONObject.optString("img_id");
        picture.small = paramJSONObject.optString("small");
        picture.thumb = paramJSONObject.optString("thumb");
        picture.url = paramJSONObject.optString("url");
        return picture;
    }

    public JSONObject toJson()
            throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        // Null fields are left out of the result, since put drops a key whose value is null.
        localJSONObject.put("img_id",this.imgId);
        localJSONObject.put("small",this.small);
        localJSONObject.put("thumb",this.thumb);
        localJSONObject.put("url",this.url);

        return localJSONObject;
    }
}
