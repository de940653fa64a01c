/*
 * Holds one line of a goods list, with price, quantity, seller and selection state, and converts
 * it to and from org.json objects. fromJson reads every key with lenient opt* calls and parses the
 * nested "goods_attr" array element by element through GOODS_ATTR.fromJson. toJson writes the same
 * key set back. The selected flag lives in the inherited SelectedInterface field and is carried
 * through JSON. The edit flag stays local to the object. Cloneable support comes from the clone
 * override at the end.
 */
package com.telnotix.base.model.cityo2o;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two selection markers coexist: the boolean selected inherited from SelectedInterface and the
 * string isChecked. Both are read and written independently.
 */
public class GOODS_LIST extends SelectedInterface implements Cloneable {

    private String canHandsel;
    private String goodsSn;// 商品的货号
    private String formatedSubtotal;// 格式化后的商品小计
    private String isGift;//  是否是赠品
    /**
     * goodsNumber is an int read with optInt, so {"goods_number":"3"} gives 3, and a missing or
     * non-numeric value gives 0.
     */
    private int goodsNumber;//  商品数量
    private String isReal;//  是否实体商品
    private PHOTO img;//  商品图片组
    private String goodsName;//  商品名称
    private String pid;
    private String subtotal;//  商品小计
    private String isShipping;
    private String goodsPrice;//  商品本店售价
    /**
     * The list is created at declaration so fromJson can append to it directly and toJson can loop
     * over it.
     */
    private ArrayList<GOODS_ATTR> goodsAttr = new ArrayList<>();//商品属性
    private String attr;//  商品属性名称
    private String goodsAttrId;//  商品属性id
    private String marketPrice;//  商品市场售价
    private String formatedGoodsPrice;//  格式化后的售价
    private String recType;//   商品购买类型
    /**
     * goodsId is an int here, filled by optInt. {"goods_id":"57"} becomes 57, and an absent key
     * becomes 0.
     */
    private int goodsId;//  商品id
    private String extensionCode;//  商品的扩展属性
    private String formatedMarketPrice;//  格式化后的市场售价
    private String recId;//  购物车id
    private String parentId;//  商品配件添加的父商品的id
    private String sellerName;//  商家名称
    private String sellerId;//  商家id
    /**
     * isDisabled is an int read with optInt, so it defaults to 0 when the key is absent.
     */
    private int isDisabled;//  是否可选
    private String disabledLabel;//  失败原因
    private String isChecked;// 选中状态
    // 自定义字段
    private boolean edit;// 编辑状态

    public String getDisabled_label() {
        return disabledLabel;
    }

    public void setDisabled_label(String disabled_label) {
        this.disabledLabel = disabled_label;
    }

    public int getIs_disabled() {
        return isDisabled;
    }

    public void setIs_disabled(int is_disabled) {
        this.isDisabled = is_disabled;
    }

    public String getIs_checked() {
        return isChecked;
    }

    public void setIs_checked(String is_checked) {
        this.isChecked = is_checked;
    }

    public String getSeller_id() {
        return sellerId;
    }

    public void setSeller_id(String seller_id) {
        this.sellerId = seller_id;
    }

    public String getSeller_name() {
        return sellerName;
    }

    public void setSeller_name(String seller_name) {
        this.sellerName = seller_name;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setIsEdit(boolean isEdit) {
        this.edit = isEdit;
    }

    public String getCan_handsel() {
        return canHandsel;
    }

    public void setCan_handsel(String can_handsel) {
        this.canHandsel = can_handsel;
    }

    public String getParent_id() {
        return parentId;
    }

    public void setParent_id(String parent_id) {
        this.parentId = parent_id;
    }

    public String getGoods_sn() {
        return goodsSn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goodsSn = goods_sn;
    }

    public String getFormated_subtotal() {
        return formatedSubtotal;
    }

    public void setFormated_subtotal(String formated_subtotal) {
        this.formatedSubtotal = formated_subtotal;
    }

    public String getIs_gift() {
        return isGift;
    }

    public void setIs_gift(String is_gift) {
        this.isGift = is_gift;
    }

    public int getGoods_number() {
        return goodsNumber;
    }

    public void setGoods_number(int goods_number) {
        this.goodsNumber = goods_number;
    }

    public String getIs_real() {
        return isReal;
    }

    public void setIs_real(String is_real) {
        this.isReal = is_real;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    public String getGoods_name() {
        return goodsName;
    }

    public void setGoods_name(String goods_name) {
        this.goodsName = goods_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getIs_shipping() {
        return isShipping;
    }

    public void setIs_shipping(String is_shipping) {
        this.isShipping = is_shipping;
    }

    public String getGoods_price() {
        return goodsPrice;
    }

    public void setGoods_price(String goods_price) {
        this.goodsPrice = goods_price;
    }

    public ArrayList<GOODS_ATTR> getGoods_attr() {
        return goodsAttr;
    }

    public void setGoods_attr(ArrayList<GOODS_ATTR> goods_attr) {
        this.goodsAttr = goods_attr;
    }

    public String getFormated_goods_price() {
        return formatedGoodsPrice;
    }

    public void setFormated_goods_price(String formated_goods_price) {
        this.formatedGoodsPrice = formated_goods_price;
    }

    public String getGoods_attr_id() {
        return goodsAttrId;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goodsAttrId = goods_attr_id;
    }

    public String getMarket_price() {
        return marketPrice;
    }

    public void setMarket_price(String market_price) {
        this.marketPrice = market_price;
    }

    public String getRec_type() {
        return recType;
    }

    public void setRec_type(String rec_type) {
        this.recType = rec_type;
    }

    public int getGoods_id() {
        return goodsId;
    }

    public void setGoods_id(int goods_id) {
        this.goodsId = goods_id;
    }

    public String getExtension_code() {
        return extensionCode;
    }

    public void setExtension_code(String extension_code) {
        this.extensionCode = extension_code;
    }

    public String getFormated_market_price() {
        return formatedMarketPrice;
    }

    public void setFormated_market_price(String formated_market_price) {
        this.formatedMarketPrice = formated_market_price;
    }

    public String getRec_id() {
        return recId;
    }

    public void setRec_id(String rec_id) {
        this.recId = rec_id;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    /**
     * Returns null only for a null argument. Otherwise a new instance is built, and an empty
     * object still yields one with "" strings, 0 ints, false selected and an empty goodsAttr list.
     */
    public static GOODS_LIST fromJson(JSONObject jsonObject) throws JSONException {
        GOODS_LIST goodsList;

        if (jsonObject == null) {
            goodsList = null;
        } else {

            goodsList = new GOODS_LIST();
            goodsList.canHandsel = jsonObject.optString("can_handsel");

            goodsList.goodsSn = jsonObject.optString("goods_sn");

            goodsList.formatedSubtotal = jsonObject.optString("formated_subtotal");

            goodsList.isGift = jsonObject.optString("is_gift");

            goodsList.goodsNumber = jsonObject.optInt("goods_number");

            goodsList.isReal = jsonObject.optString("is_real");

            // img receives whatever PHOTO.fromJson returns for optJSONObject's value, which is
            // null when "img" is absent or not an object.
            goodsList.img = PHOTO.fromJson(jsonObject.optJSONObject("img"));

            goodsList.goodsName = jsonObject.optString("goods_name");

            goodsList.pid = jsonObject.optString("pid");

            goodsList.subtotal = jsonObject.optString("subtotal");

            goodsList.isShipping = jsonObject.optString("is_shipping");

            goodsList.goodsPrice = jsonObject.optString("goods_price");

            JSONArray partners = jsonObject.optJSONArray("goods_attr");
            // When "goods_attr" is missing or not an array, optJSONArray returns null and
            // goodsAttr stays empty.
            if (partners != null) {
                for (int i = 0; i < partners.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object. The
                    // exception propagates out of fromJson, so no partial line is returned.
                    GOODS_ATTR goodsAttr = GOODS_ATTR.fromJson(partners.getJSONObject(i));
                    goodsList.goodsAttr.add(goodsAttr);
                }
            }

            goodsList.goodsAttrId = jsonObject.optString("goods_attr_id");

            goodsList.attr = jsonObject.optString("attr");
            goodsList.formatedGoodsPrice = jsonObject.optString("formated_goods_price");

            goodsList.marketPrice = jsonObject.optString("market_price");
            goodsList.recType = jsonObject.optString("rec_type");
            goodsList.goodsId = jsonObject.optInt("goods_id");
            goodsList.extensionCode = jsonObject.optString("extension_code");
            goodsList.formatedMarketPrice = jsonObject.optString("formated_market_price");
            goodsList.recId = jsonObject.optString("rec_id");
            goodsList.parentId = jsonObject.optString("parent_id");
            goodsList.sellerName = jsonObject.optString("seller_name");
            goodsList.sellerId = jsonObject.optString("seller_id");
            // optBoolean is true for JSON true or the string "true" in any letter case. Anything
            // else, or an absent key, gives false.
            goodsList.selected = jsonObject.optBoolean("selected");
            goodsList.isDisabled = jsonObject.optInt("is_disabled");
            goodsList.disabledLabel = jsonObject.optString("disabled_label");
            goodsList.isChecked = jsonObject.optString("is_checked");

        }

        return goodsList;
    }

    /**
     * toJson writes the same keys fromJson reads, leaving edit out. String fields that are null
     * are dropped, because put removes a key given null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        JSONArray goodsAttrJsonArray = new JSONArray();

        jsonObject.put("can_handsel", this.canHandsel);

        jsonObject.put("goods_sn", this.goodsSn);// 商品的货号

        jsonObject.put("formated_subtotal", this.formatedSubtotal);// 格式化后的商品小计

        jsonObject.put("is_gift", this.isGift);// 是否是赠品

        jsonObject.put("goods_number", this.goodsNumber);// 商品数量

        jsonObject.put("is_real", this.isReal);// 是否实体商品

        // "img" is omitted entirely when no PHOTO is set.
        if (img != null) {
            jsonObject.put("img", this.img.toJson());
        }

        jsonObject.put("goods_name", this.goodsName);// 商品名称

        jsonObject.put("pid", this.pid);

        jsonObject.put("subtotal", this.subtotal);// 商品小计

        jsonObject.put("is_shipping", this.isShipping);

        jsonObject.put("goods_price", this.goodsPrice);// 商品本店售价


        // Attributes are serialised in list order. "goods_attr" is always written, as [] when the
        // list is empty.
        for (int i = 0; i < goodsAttr.size(); i++) {
            goodsAttrJsonArray.put(goodsAttr.get(i).toJson());
        }
        jsonObject.put("goods_attr", goodsAttrJsonArray);// 商品属性
        jsonObject.put("attr", this.attr);// 商品属性名称

        jsonObject.put("goods_attr_id", this.goodsAttrId); // 商品属性id

        jsonObject.put("formated_goods_price", this.formatedGoodsPrice); // 格式化后的售价

        jsonObject.put("market_price", this.marketPrice);// 商品市场售价

        jsonObject.put("rec_type", this.recType);// 商品购买类型

        jsonObject.put("goods_id", this.goodsId); // 商品id

        jsonObject.put("extension_code", this.extensionCode);// 商品的扩展属性

        jsonObject.put("formated_market_price", this.formatedMarketPrice);// 格式化后的市场售价

        jsonObject.put("rec_id", this.recId);// 购物车id

        jsonObject.put("parent_id", this.parentId);// 商品配件添加的父商品的id


        jsonObject.put("seller_name", this.sellerName);// 商家名称

        jsonObject.put("seller_id", this.sellerId);// 商家id


        // This writes the inherited selected flag, so a JSON round trip keeps it, unlike edit.
        jsonObject.put("selected", this.selected);// 是否选中

        jsonObject.put("is_disabled", this.isDisabled);// 是否可选

        jsonObject.put("disabled_label", this.disabledLabel);// 失败原因

        jsonObject.put("is_checked", this.isChecked);// 选中状态

        return jsonObject;
    }

    /**
     * Reads the selected field inherited from SelectedInterface, the same one fromJson and toJson
     * handle.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    /**
     * The override declares clone public and adds no copying of its own. The goodsAttr list and
     * the img reference in the copy are whatever super.clone() produces.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
