/*
 * Holds three image path strings for goods and maps them to and from JSON under goods_img,
 * goods_thumb and original_img. Unlike PHOTO, the fields carry the JSON key names directly.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PHOTONEW implements Serializable
{
    private String original_img;
    private String goods_img;
    private String goods_thumb;

    public String getGoods_img()
    {
        return goods_img;
    }

    public void setGoods_img(String paramString)
    {
        goods_img = paramString;
    }

    public String getGoods_thumb()
    {
        return goods_thumb;
    }

    public void setGoods_thumb(String paramString)
    {
        goods_thumb = paramString;
    }

    public String getOriginal_img()
    {
        return original_img;
    }

    public void setOriginal_img(String paramString)
    {
        original_img = paramString;
    }

    /**
     * Null input gives null, and missing keys give empty strings rather than null, so reading a
     * toJson result back restores every non-null value.
     */
    public static PHOTONEW fromJson(JSONObject paramJSONObject)
            throws JSONException
    {
        if (paramJSONObject == null)
            return null;
        PHOTONEW photo = new PHOTONEW();
        photo.goods_img = paramJSONObject.optString("goods_img");
        photo.goods_thumb = paramJSONObject.optString("goods_thumb");
        photo.original_img = paramJSONObject.optString("original_img");
        return photo;
    }

    public JSONObject toJson()
            throws JSONException
    {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        // Keys whose field is null are dropped by put, so the object can hold fewer than three
        // entries.
        localJSONObject.put("goods_img", this.goods_img);
        localJSONObject.put("goods_thumb", this.goods_thumb);
        localJSONObject.put("original_img", this.original_img);
        return localJSONObject;
    }
}
