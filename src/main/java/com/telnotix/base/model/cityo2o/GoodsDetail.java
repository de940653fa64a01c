/*
 * Builds a goods record from a Notification instead of from JSON. Fields are filled by position,
 * not by meaning: the notification's id, type, time, title, description and read status fill id,
 * name, goods_sn, shop_price, market_price and goods_img, and the values of its data object fill
 * the remaining fields.
 */
package com.telnotix.base.model.cityo2o;

public class GoodsDetail {

    private String id;
    private String name;
    private String goods_sn;
    private String shop_price;
    private String market_price;
    private String brand_name;
    private String brand_id;
    private String cat_name;
    private String cat_id;
    private String goods_desc;
    private String goods_img;
    private String keywords;
    private String goods_unit;
    private String seller_id;
    private long last_update;
    private String stats;
    private String seller_name;
    private String weight_formated;

    public String getGoodsSn() {
        return goods_sn;
    }

    public String getShopPrice() {
        return shop_price;
    }

    public String getMarketPrice() {
        return market_price;
    }

    public String getBrandId() {
        return brand_id;
    }

    /**
     * Returns null for a null message. getData() is called once per field without a null check, so
     * a message whose data is null cannot be converted.
     */
    public static GoodsDetail fromSource(Notification message) {
        if (message == null) return null;


        GoodsDetail detail = new GoodsDetail();

        detail.id = ValueUtils.nullToEmpty(message.getId());
        detail.name = ValueUtils.nullToEmpty(message.getType());
        detail.goods_sn = ValueUtils.nullToEmpty(message.getTime());
        detail.shop_price = ValueUtils.nullToEmpty(message.getTitle());
        detail.market_price = ValueUtils.nullToEmpty(message.getDescription());
        detail.goods_img = ValueUtils.nullToEmpty(message.getReadStatus());
        detail.brand_name = ValueUtils.nullToEmpty(message.getData().getExpressId());
        detail.brand_id = ValueUtils.nullToEmpty(message.getData().getOrderId());
        detail.cat_name = ValueUtils.nullToEmpty(message.getData().getExpressSn());
        detail.cat_id = ValueUtils.nullToEmpty(message.getData().getExpressType());
        detail.goods_desc = ValueUtils.nullToEmpty(message.getData().getDeliverySn());
        detail.keywords = ValueUtils.nullToEmpty(message.getData().getPaymentName());
        detail.goods_unit = ValueUtils.nullToEmpty(message.getData().getExpressFromAddress());
        detail.weight_formated = ValueUtils.nullToEmpty(message.getData().getExpressToAddress());
        // distance becomes last_update, the only long field, through ValueUtils.clampToZero; every
        // other value goes through ValueUtils.nullToEmpty.
        detail.last_update = ValueUtils.clampToZero(message.getData().getDistance());
        detail.stats = ValueUtils.nullToEmpty(message.getData().getMobile());
        detail.seller_name = ValueUtils.nullToEmpty(message.getData().getConsignee());
        detail.seller_id = ValueUtils.nullToEmpty(message.getData().getShippingFee());

        return detail;
    }
}
