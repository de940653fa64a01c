/*
 * Represents a category with its display data and nested sub-categories, and converts between JSON
 * and objects. fromJson fills the categories list from the array under the key category, passing
 * each element to CATEGORY.fromJson. toJson rebuilds that same array through CATEGORY.toJson, so
 * the two methods use the same key set. goods_count is carried as a string, while category_id and
 * is_show are integers.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CATEGORY_DETAIL implements Serializable{
    private String categoryName;
    private int categoryId;
    private String categoryImage;
    private int isShow;
    private String goodsCount;
    /**
     * Starts empty, so fromJson can append without a null check and toJson emits an empty array
     * when nothing was parsed.
     */
    private ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();

    public String getCategory_name() {
        return categoryName;
    }

    public void setCategory_name(String category_name) {
        this.categoryName = category_name;
    }

    public int getCategory_id() {
        return categoryId;
    }

    public void setCategory_id(int category_id) {
        this.categoryId = category_id;
    }

    public String getCategory_image() {
        return categoryImage;
    }

    public void setCategory_image(String category_image) {
        this.categoryImage = category_image;
    }

    public int getIs_show() {
        return isShow;
    }

    public void setIs_show(int is_show) {
        this.isShow = is_show;
    }

    public String getGoods_count() {
        return goodsCount;
    }

    public void setGoods_count(String goods_count) {
        this.goodsCount = goods_count;
    }

    public ArrayList<CATEGORY> getCategory() {
        return categories;
    }

    public void setCategory(ArrayList<CATEGORY> category) {
        this.categories = category;
    }

    public  static CATEGORY_DETAIL fromJson (JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        CATEGORY_DETAIL category = new CATEGORY_DETAIL();

        category.categoryName = json.optString("category_name");
        // optInt gives 0 for a missing id or is_show flag, so a stored 0 cannot be told apart from
        // an absent value.
        category.categoryId = json.optInt("category_id");
        category.isShow = json.optInt("is_show");
        category.categoryImage = json.optString("category_image");
        category.goodsCount = json.optString("goods_count");
        JSONArray img = json.optJSONArray("category");
        if (img != null) {
            for (int i = 0; i < img.length(); i++) {
                CATEGORY category1 = CATEGORY.fromJson(img.getJSONObject(i));
                category.categories.add(category1);
            }
        }
        return category;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Collects the serialised sub-categories in list order. It is put even when empty, so the
        // category key always appears in the output.
        JSONArray imgArray = new JSONArray();

        json.put("category_name", categoryName);
        json.put("category_id", categoryId);
        json.put("is_show", isShow);
        json.put("category_image", categoryImage);
        json.put("goods_count", goodsCount);
        for (int i = 0; i<categories.size(); i ++){
            imgArray.put(categories.get(i).toJson());
        }
        json.put("category", imgArray);
        return json;
    }

}
