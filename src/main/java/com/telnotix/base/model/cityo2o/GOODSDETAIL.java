/*
 * Holds one product's detail record and converts it to and from org.json objects. fromJson copies
 * each scalar key into a field with lenient opt* reads, then fills six lists from JSON arrays
 * through the element types' own fromJson. toJson writes those same keys back, so a record read by
 * fromJson re-serialises under identical key names. The two UI flags, checked and choose, take
 * part in neither direction. The constructor must run first so the six lists exist before fromJson
 * appends to them or toJson loops over them.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GOODSDETAIL implements Serializable {

    private String goodsId; // 商品id
    private String name;//商品名称
    private String marketPrice;//商品市场价
    private String unformattedMarketPrice;//商品未格式化市场价
    private String shopPrice;//商品店铺价价格
    private String clicks; // 商品点击量
    private String unformattedShopPrice;//商品店铺价(未格式化)
    private String promotePrice; // 商品促销价格
    private String promoteStartDate; // 促销商品开始时间
    private String promoteEndDate; // 促销商品结束时间
    /**
     * The three integral values are kept as raw strings. They are copied verbatim, whether the
     * JSON holds a number or text.
     */
    private String giveIntegral;
    private String rankIntegral;
    private String integral;
    private String unformattedPromotePrice;// 未格式化促销价格
    /**
     * The is* flags are ints read with optInt. A missing or non-numeric key leaves 0, and a string
     * such as "1" is coerced to 1.
     */
    private int isPromote; // 是否促销
    private int isBest;
    private int isHot;
    private int isNew;
    private int isShipping;
    private String stock;//  返回库存
    private String lastUpdatetime;
    private String goodsWeight;//商品重量
    private String salesVolume;
    private String goodsDesc;//商品描述
    private PHOTO img;//商品图片组
    private String goodsSn;//商品的货号
    private String brandName;//商品品牌(店铺)名称
    private String categoryId;// 平台一级分类ID
    private String categoryName;// 平台一级分类名称
    private String merchantCategoryId; // 商家一级分类id
    private String merchantCategoryName; // 商家一级分类名称
    private String ruId; // 商家id
    private int isOnSale; // 是否开启上下架
    private int isAloneSale;
    // 会员等级
    private ArrayList<USERRANK> userRank;

    private ArrayList<VOLUME> volumeNumber;

    // 商品属性
    private ArrayList<PROPERTY> properties;

    // 商品相册
    private ArrayList<PICTURE> pictures;

    private ArrayList<CATEGORY> category;

    private ArrayList<CATEGORY> merchantCategory;  // 商家一级分类
    /**
     * checked is client-side state only: fromJson never sets it, so it starts false, and toJson
     * never writes it.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * choose is also client-side state outside the JSON mapping. Both setIsChoose and setChoose
     * write this one field.
     */
    private boolean choose;

    public String getGive_integral() {
        return giveIntegral;
    }

    public void setGive_integral(String give_integral) {
        this.giveIntegral = give_integral;
    }

    public String getRank_integral() {
        return rankIntegral;
    }

    public void setRank_integral(String rank_integral) {
        this.rankIntegral = rank_integral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getIs_promote() {
        return isPromote;
    }

    public void setIs_promote(int is_promote) {
        this.isPromote = is_promote;
    }

    public int getIs_best() {
        return isBest;
    }

    public void setIs_best(int is_best) {
        this.isBest = is_best;
    }

    public int getIs_hot() {
        return isHot;
    }

    public void setIs_hot(int is_hot) {
        this.isHot = is_hot;
    }

    public int getIs_new() {
        return isNew;
    }

    public void setIs_new(int is_new) {
        this.isNew = is_new;
    }

    public int getIs_shipping() {
        return isShipping;
    }

    public void setIs_shipping(int is_shipping) {
        this.isShipping = is_shipping;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGoods_weight() {
        return goodsWeight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goodsWeight = goods_weight;
    }

    public String getLast_updatetime() {
        return lastUpdatetime;
    }

    public void setLast_updatetime(String last_updatetime) {
        this.lastUpdatetime = last_updatetime;
    }

    public String getSales_volume() {
        return salesVolume;
    }

    public void setSales_volume(String sales_volume) {
        this.salesVolume = sales_volume;
    }

    public String getUnformatted_promote_price() {
        return unformattedPromotePrice;
    }

    public void setUnformatted_promote_price(String unformatted_promote_price) {
        this.unformattedPromotePrice = unformatted_promote_price;
    }

    /**
     * This setter does the same job as setChoose further down. Either one may be used, and
     * isChoose reads the result.
     */
    public void setIsChoose(boolean choose) {
        this.choose = choose;
    }

    public String getPromote_price() {
        return promotePrice;
    }

    public void setPromote_price(String price) {
        this.promotePrice = price;
    }

    public String getPromote_start_date() {
        return promoteStartDate;
    }

    public void setPromote_start_date(String promote_start_date) {
        this.promoteStartDate = promote_start_date;
    }

    public String getUnformatted_market_price() {
        return unformattedMarketPrice;
    }

    public void setUnformatted_market_price(String unformatted_market_price) {
        this.unformattedMarketPrice = unformatted_market_price;
    }

    public String getPromote_end_date() {
        return promoteEndDate;
    }

    public void setPromote_end_date(String promote_end_date) {
        this.promoteEndDate = promote_end_date;
    }

    public ArrayList<USERRANK> getUser_rank() {
        return userRank;
    }

    public void setUser_rank(ArrayList<USERRANK> user_rank) {
        this.userRank = user_rank;
    }

    public ArrayList<VOLUME> getVolume_number() {
        return volumeNumber;
    }

    public void setVolume_number(ArrayList<VOLUME> volume_number) {
        this.volumeNumber = volume_number;
    }

    public ArrayList<PROPERTY> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<PROPERTY> properties) {
        this.properties = properties;
    }

    public ArrayList<PICTURE> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<PICTURE> pictures) {
        this.pictures = pictures;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean isChoose) {
        this.choose = isChoose;
    }

    public String getGoods_id() {
        return goodsId;
    }

    public void setGoods_id(String id) {
        goodsId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getUnformatted_shop_price() {
        return unformattedShopPrice;
    }

    public void setUnformatted_shop_price(String tem) {
        this.unformattedShopPrice = tem;
    }

    public String getMarket_price() {
        return marketPrice;
    }

    public void setMarket_price(String market_price) {
        this.marketPrice = market_price;
    }

    public String getShop_price() {
        return shopPrice;
    }

    public void setShop_price(String shop_price) {
        this.shopPrice = shop_price;
    }

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getGoods_desc() {
        return goodsDesc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goodsDesc = goods_desc;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    public String getGoods_sn() {
        return goodsSn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goodsSn = goods_sn;
    }

    public String getBrand_name() {
        return brandName;
    }

    public void setBrand_name(String brand_name) {
        this.brandName = brand_name;
    }

    public String getCategory_id() {
        return categoryId;
    }

    public void setCategory_id(String category_id) {
        this.categoryId = category_id;
    }

    public String getCategory_name() {
        return categoryName;
    }

    public void setCategory_name(String category_name) {
        this.categoryName = category_name;
    }

    public String getMerchant_category_id() {
        return merchantCategoryId;
    }

    public void setMerchant_category_id(String megchant_category_id) {
        this.merchantCategoryId = megchant_category_id;
    }

    public String getMerchant_category_name() {
        return merchantCategoryName;
    }

    public void setMerchant_category_name(String merchant_category_name) {
        this.merchantCategoryName = merchant_category_name;
    }

    public String getRu_id() {
        return ruId;
    }

    public void setRu_id(String ru_id) {
        this.ruId = ru_id;
    }

    public int getIs_on_sale() {
        return isOnSale;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.isOnSale = is_on_sale;
    }

    public int getIs_alone_sale() {
        return isAloneSale;
    }

    public void setIs_alone_sale(int is_alone_sale) {
        this.isAloneSale = is_alone_sale;
    }

    public ArrayList<CATEGORY> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<CATEGORY> category) {
        this.category = category;
    }

    public ArrayList<CATEGORY> getMerchant_category() {
        return merchantCategory;
    }

    public void setMerchant_category(ArrayList<CATEGORY> merchant_category) {
        this.merchantCategory = merchant_category;
    }

    /**
     * All six lists are created empty here so fromJson can append without null checks and toJson
     * can iterate them directly. A list replaced through its setter must therefore still be
     * non-null before toJson is called.
     */
    public GOODSDETAIL() {
        userRank = new ArrayList<USERRANK>();
        volumeNumber = new ArrayList<VOLUME>();
        properties = new ArrayList<PROPERTY>();
        pictures = new ArrayList<PICTURE>();
        category = new ArrayList<CATEGORY>();
        merchantCategory = new ArrayList<CATEGORY>();
    }

    /**
     * fromJson builds a new instance field by field and returns null only when the argument itself
     * is null. An empty object {} still yields a record, with every string "", every flag 0 and
     * every list empty. It throws JSONException only when an element of one of the six arrays is
     * not a JSON object.
     */
    public static GOODSDETAIL fromJson(JSONObject jsonObject) throws JSONException {

        // A null argument returns null, so callers must null-check the result rather than expect
        // an empty record.
        if (jsonObject == null) {
            return null;
        }

        GOODSDETAIL goodsDetail = new GOODSDETAIL();
        // optString gives "" for an absent key and stringifies non-string values; for example
        // {"goods_id": 42} becomes "42". The string fields set by fromJson are therefore never
        // null.
        goodsDetail.goodsId = jsonObject.optString("goods_id");
        goodsDetail.name = jsonObject.optString("name");
        goodsDetail.unformattedShopPrice = jsonObject.optString("unformatted_shop_price");
        goodsDetail.marketPrice = jsonObject.optString("market_price");
        goodsDetail.shopPrice = jsonObject.optString("shop_price");
        goodsDetail.clicks = jsonObject.optString("clicks");
        goodsDetail.promotePrice = jsonObject.optString("promote_price");
        goodsDetail.promoteStartDate = jsonObject.optString("promote_start_date");
        goodsDetail.promoteEndDate = jsonObject.optString("promote_end_date");
        goodsDetail.unformattedMarketPrice = jsonObject.optString("unformatted_market_price");

        goodsDetail.giveIntegral = jsonObject.optString("give_integral");
        goodsDetail.rankIntegral = jsonObject.optString("rank_integral");
        goodsDetail.integral = jsonObject.optString("integral");
        goodsDetail.unformattedPromotePrice = jsonObject.optString("unformatted_promote_price");

        // For example {"is_promote": "1"} gives 1, while an absent key or {"is_promote": "yes"}
        // gives 0.
        goodsDetail.isPromote = jsonObject.optInt("is_promote");
        goodsDetail.isBest = jsonObject.optInt("is_best");
        goodsDetail.isHot = jsonObject.optInt("is_hot");
        goodsDetail.isNew = jsonObject.optInt("is_new");
        goodsDetail.isShipping = jsonObject.optInt("is_shipping");
        goodsDetail.stock = jsonObject.optString("stock");
        goodsDetail.lastUpdatetime = jsonObject.optString("last_updatetime");
        goodsDetail.goodsWeight = jsonObject.optString("goods_weight");
        goodsDetail.salesVolume = jsonObject.optString("sales_volume");
        goodsDetail.goodsDesc = jsonObject.optString("goods_desc");
        // optJSONObject returns null when "img" is absent or is not an object, and in that case
        // the null is passed straight to PHOTO.fromJson.
        goodsDetail.img = PHOTO.fromJson(jsonObject.optJSONObject("img"));
        goodsDetail.goodsSn = jsonObject.optString("goods_sn");
        goodsDetail.brandName = jsonObject.optString("brand_name");  // 商品品牌(店铺)名称
        goodsDetail.categoryId = jsonObject.optString("category_id");// 平台一级分类ID
        goodsDetail.categoryName = jsonObject.optString("category_name");// 平台一级分类名称
        goodsDetail.merchantCategoryId = jsonObject.optString("merchant_category_id");
        goodsDetail.merchantCategoryName = jsonObject.optString("merchant_category_name");
        goodsDetail.ruId = jsonObject.optString("ru_id");
        goodsDetail.isOnSale = jsonObject.optInt("is_on_sale");
        goodsDetail.isAloneSale = jsonObject.optInt("is_alone_sale");

        /*
         * 会员等级
		 */
        JSONArray userRankArray = jsonObject.optJSONArray("user_rank");
        // optJSONArray returns null when "user_rank" is missing or not an array, so the list then
        // simply stays empty.
        if (userRankArray != null) {
            for (int i = 0; i < userRankArray.length(); i++) {
                // getJSONObject throws JSONException if element i is not an object. That aborts
                // the whole parse, and no partly built record is returned.
                USERRANK user_rank = USERRANK.fromJson(userRankArray.getJSONObject(i));
                goodsDetail.userRank.add(user_rank);
            }
        }

        // Same pattern for "volume_number": each element is appended in array order, and a missing
        // key leaves the list empty.
        JSONArray volumeTierArray = jsonObject.optJSONArray("volume_number");
        if (volumeTierArray != null) {
            for (int i = 0; i < volumeTierArray.length(); i++) {
                VOLUME volume_number = VOLUME.fromJson(volumeTierArray.getJSONObject(i));
                goodsDetail.volumeNumber.add(volume_number);
            }
        }

		/*
		 * 商品属性
		 */

        JSONArray propertyTierArray = jsonObject.optJSONArray("properties");
        // Each "properties" element becomes a PROPERTY in the same order as in the JSON array.
        if (propertyTierArray != null) {
            for (int i = 0; i < propertyTierArray.length(); i++) {
                PROPERTY property = PROPERTY.fromJson(propertyTierArray.getJSONObject(i));
                goodsDetail.properties.add(property);
            }
        }

        /*
         * 商品相册
		 */
        JSONArray picturesTierArray = jsonObject.optJSONArray("pictures");
        // "pictures" elements are appended to the pictures list in array order.
        if (picturesTierArray != null) {
            for (int i = 0; i < picturesTierArray.length(); i++) {
                PICTURE picture = PICTURE.fromJson(picturesTierArray.getJSONObject(i));
                goodsDetail.pictures.add(picture);
            }
        }

        // Platform categories from "category" go into the category list.
        JSONArray categoryTierArray = jsonObject.optJSONArray("category");
        if (categoryTierArray != null) {
            for (int i = 0; i < categoryTierArray.length(); i++) {
                CATEGORY category = CATEGORY.fromJson(categoryTierArray.getJSONObject(i));
                goodsDetail.category.add(category);
            }
        }

        // "merchant_category" is parsed with the same CATEGORY type but into the separate
        // merchantCategory list. The two arrays never mix.
        JSONArray megchantCategoryTierArray = jsonObject.optJSONArray("merchant_category");
        if (megchantCategoryTierArray != null) {
            for (int i = 0; i < megchantCategoryTierArray.length(); i++) {
                CATEGORY category = CATEGORY.fromJson(megchantCategoryTierArray.getJSONObject(i));
                goodsDetail.merchantCategory.add(category);
            }
        }

        // checked and choose have not been touched, so they keep their default false.
        return goodsDetail;
    }

    /**
     * toJson creates one empty array per list up front and puts each one under its key after the
     * matching loop. Scalar fields are written under the same keys fromJson reads.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject goodsDetail = new JSONObject();
        JSONArray userRankJsonArray = new JSONArray();
        JSONArray volumeTierJsonArray = new JSONArray();
        JSONArray propertyJsonArray = new JSONArray();
        JSONArray pictureJsonArray = new JSONArray();
        JSONArray categoryJsonArray = new JSONArray();
        JSONArray merchantCategoryJsonArray = new JSONArray();

        // JSONObject.put with a null value removes the key instead of storing JSON null. A string
        // field left null through a setter is therefore absent from the output, while the ""
        // produced by fromJson is written as "".
        goodsDetail.put("goods_id", this.goodsId);
        goodsDetail.put("name", this.name);

        goodsDetail.put("market_price", this.marketPrice);
        goodsDetail.put("shop_price", this.shopPrice);
        goodsDetail.put("clicks", this.clicks);
        goodsDetail.put("unformatted_shop_price", this.unformattedShopPrice);
        goodsDetail.put("promote_price", this.promotePrice);
        goodsDetail.put("promote_start_date", this.promoteStartDate);
        goodsDetail.put("promote_end_date", this.promoteEndDate);
        goodsDetail.put("unformatted_market_price", this.unformattedMarketPrice);
        goodsDetail.put("give_integral", this.giveIntegral);
        goodsDetail.put("rank_integral", this.rankIntegral);
        goodsDetail.put("integral", this.integral);
        goodsDetail.put("unformatted_promote_price", this.unformattedPromotePrice);

        // The int flags are always present in the output, 0 included, because a primitive cannot
        // be null.
        goodsDetail.put("is_promote", this.isPromote);
        goodsDetail.put("is_hot", this.isHot);
        goodsDetail.put("is_best", this.isBest);
        goodsDetail.put("is_new", this.isNew);
        goodsDetail.put("is_shipping", this.isShipping);
        goodsDetail.put("sales_volume", this.salesVolume);
        goodsDetail.put("stock", this.stock);

        goodsDetail.put("last_updatetime", this.lastUpdatetime);
        goodsDetail.put("goods_weight", this.goodsWeight);
        goodsDetail.put("goods_desc", this.goodsDesc);
        goodsDetail.put("goods_sn", this.goodsSn);
        goodsDetail.put("brand_name", this.brandName);  // 商品品牌(店铺)名称
        goodsDetail.put("category_id", this.categoryId);// 平台一级分类ID
        goodsDetail.put("category_name", this.categoryName);// 平台一级分类名称
        goodsDetail.put("merchant_category_id", this.merchantCategoryId);
        goodsDetail.put("merchant_category_name", this.merchantCategoryName);
        goodsDetail.put("ru_id", this.ruId);

        goodsDetail.put("is_on_sale", this.isOnSale);

        goodsDetail.put("is_alone_sale", this.isAloneSale);

        // "img" is written only when a PHOTO is set. Otherwise the key is absent rather than null.
        if (img != null) {
            goodsDetail.put("img", img.toJson());
        }

        // Each loop keeps list order, so element i of the list becomes element i of the JSON
        // array.
        for (int i = 0; i < userRank.size(); i++) {

            userRankJsonArray.put(userRank.get(i).toJson());
        }

        // The array is put even when it is empty, so an empty list serialises as "user_rank": []
        // rather than omitting the key. The same holds for the other five arrays.
        goodsDetail.put("user_rank", userRankJsonArray);

        for (int i = 0; i < volumeNumber.size(); i++) {

            volumeTierJsonArray.put(volumeNumber.get(i).toJson());
        }

        // "volume_number" holds one entry per VOLUME, in list order.
        goodsDetail.put("volume_number", volumeTierJsonArray);

        for (int i = 0; i < properties.size(); i++) {

            propertyJsonArray.put(properties.get(i).toJson());
        }
        // "properties" holds one entry per PROPERTY, in list order.
        goodsDetail.put("properties", propertyJsonArray);

        for (int i = 0; i < pictures.size(); i++) {

            pictureJsonArray.put(pictures.get(i).toJson());
        }

        // "pictures" holds one entry per PICTURE, in list order.
        goodsDetail.put("pictures", pictureJsonArray);

        for (int i = 0; i < category.size(); i++) {

            categoryJsonArray.put(category.get(i).toJson());
        }

        // Platform categories are written under "category".
        goodsDetail.put("category", categoryJsonArray);

        for (int i = 0; i < merchantCategory.size(); i++) {

            merchantCategoryJsonArray.put(merchantCategory.get(i).toJson());
        }

        // Merchant categories get their own "merchant_category" key, mirroring the separate list
        // fromJson fills.
        goodsDetail.put("merchant_category", merchantCategoryJsonArray);

        // The result carries no "checked" or "choose" key.
        return goodsDetail;
    }
}
