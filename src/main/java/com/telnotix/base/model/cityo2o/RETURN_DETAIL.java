/*
 * Holds one return or refund request for display: its ids, type and status labels, the reason, the
 * description, the images, the progress log and the refund amounts. It also holds the linked
 * order, the consignee address and one goods item. fromBean builds a complete instance in one
 * step: it creates a new object, copies the bean's accessor results into the top-level fields,
 * then builds an OrderInfo, an ADDRESS and a GoodsInfo from further accessors and attaches them.
 * The snake_case getters and setters afterwards read or replace single fields.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

public class RETURN_DETAIL implements Serializable {
    /**
     * Nested types have no accessors, so their fields are only set inside fromBean and only read
     * within this file. They implement Serializable, as RETURN_DETAIL does.
     */
    public static class GoodsInfo implements Serializable {
        private String goodsId;
        private String goodsName;
        private String goodsAttr;
        private int goodsNumber;
        private PHOTO img;
    }

    /**
     * Every order field is a String, including totalFee and the times, so fromBean does no number
     * or date parsing when it fills one.
     */
    public static class OrderInfo implements Serializable {
        private String orderId;
        private String orderSn;
        private String addTime;
        private String payName;
        private String payTime;
        private String shippingName;
        private String shippingTime;
        private String totalFee;
    }

    private String userId;
    private String returnId;
    private String returnSn;
    private String returnType;
    private String returnStatus;
    private String labelReturnStatus;
    private String labelReturnReason;
    private String returnDescription;
    private String applyTime;
    private GoodsInfo goods; // 商品信息
    /**
     * The empty list lasts only until fromBean or setReturn_images replaces it; after fromBean it
     * holds whatever list reference the bean returned.
     */
    private ArrayList<String> returnImages = new ArrayList<>(); // 用户提交的图片

    private OrderInfo order; // 订单信息
    private ADDRESS consigneeDetail; // 收货人信息
    private String servicePhone; // 商家联系方式
    private String sellerId; // 商家id
    private String sellerName; // 商家名称
    private ArrayList<RETURN_LOG> returnLog = new ArrayList<>(); // 维权进度信息

    private String refundPrice; // 退款金额（返回数字类型）
    private String formattedRefundPrice; // 格式化的退款金额

    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public GoodsInfo getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfo goods) {
        this.goods = goods;
    }

    public String getApply_time() {
        return applyTime;
    }

    public void setApply_time(String applyTime) {
        this.applyTime = applyTime;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public ADDRESS getConsigneeDetail() {
        return consigneeDetail;
    }

    public void setConsigneeDetail(ADDRESS consigneeDetail) {
        this.consigneeDetail = consigneeDetail;
    }

    public String getLabel_return_reason() {
        return labelReturnReason;
    }

    public void setLabel_return_reason(String labelReturnReason) {
        this.labelReturnReason = labelReturnReason;
    }

    public String getService_phone() {
        return servicePhone;
    }

    public void setService_phone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getSeller_id() {
        return sellerId;
    }

    public void setSeller_id(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSeller_name() {
        return sellerName;
    }

    public void setSeller_name(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getReturn_id() {
        return returnId;
    }

    public void setReturn_id(String returnId) {
        this.returnId = returnId;
    }

    public String getReturn_sn() {
        return returnSn;
    }

    public void setReturn_sn(String returnSn) {
        this.returnSn = returnSn;
    }

    public String getReturn_type() {
        return returnType;
    }

    public void setReturn_type(String returnType) {
        this.returnType = returnType;
    }

    public String getReturn_status() {
        return returnStatus;
    }

    public void setReturn_status(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getLabel_return_status() {
        return labelReturnStatus;
    }

    public void setLabel_return_status(String labelReturnStatus) {
        this.labelReturnStatus = labelReturnStatus;
    }

    public String getReturn_description() {
        return returnDescription;
    }

    public void setReturn_description(String returnDescription) {
        this.returnDescription = returnDescription;
    }

    public String getRefund_price() {
        return refundPrice;
    }

    public void setRefund_price(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getFormatted_refund_price() {
        return formattedRefundPrice;
    }

    public void setFormatted_refund_price(String formattedRefundPrice) {
        this.formattedRefundPrice = formattedRefundPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this object's images; getReturn_log behaves the same way for the log.
     */
    public ArrayList<String> getReturn_images() {
        return returnImages;
    }

    public void setReturn_images(ArrayList<String> returnImages) {
        this.returnImages = returnImages;
    }

    public ArrayList<RETURN_LOG> getReturn_log() {
        return returnLog;
    }

    public void setReturn_log(ArrayList<RETURN_LOG> returnLog) {
        this.returnLog = returnLog;
    }

    /**
     * detailBean must be non-null, because the first accessor call on null throws
     * NullPointerException before anything is built. Each call creates a new RETURN_DETAIL and new
     * nested objects, so two results share only the references the bean itself hands out.
     */
    public static RETURN_DETAIL fromBean(ReturnDetailBean detailBean) {
        RETURN_DETAIL list = new RETURN_DETAIL();
        // Scalars are copied straight from the bean's accessors with no checks or conversion, so
        // whatever each one returns, null included, is stored as is.
        list.userId = detailBean.a();
        list.returnId = detailBean.h();
        list.returnSn = detailBean.i();
        list.returnType = detailBean.l();
        list.returnStatus = detailBean.m();
        list.labelReturnStatus = detailBean.n();
        list.labelReturnReason = detailBean.o();
        list.returnDescription = detailBean.w();
        list.applyTime = detailBean.y();
        // These two assignments replace the default empty lists with the bean's own list objects.
        list.returnImages = detailBean.B();
        list.returnLog = detailBean.C();
        list.refundPrice = detailBean.g();
        list.formattedRefundPrice = detailBean.x();

        // The order values come from separate bean accessors and are grouped into a fresh
        // OrderInfo. Its private fields can be assigned here because Java lets an enclosing class
        // reach the private members of its nested classes.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderId = detailBean.z();
        orderInfo.orderSn = detailBean.j();
        orderInfo.addTime = detailBean.k();
        orderInfo.payTime = detailBean.d();
        orderInfo.payName = detailBean.c();
        orderInfo.totalFee = detailBean.b();
        orderInfo.shippingName = detailBean.e();
        orderInfo.shippingTime = detailBean.f();
        list.order = orderInfo;

        // 收货人信息
        ADDRESS address = new ADDRESS();
        // Only the consignee, the mobile, the country-to-district names and the address line are
        // set. No region id or street setter is called, unlike SEND_DETAIL.fromJson, so those
        // parts keep whatever defaults ADDRESS gives them.
        address.setConsignee(detailBean.p());
        address.setMobile(detailBean.v());
        address.setCountry_name(detailBean.q());
        address.setProvince_name(detailBean.r());
        address.setCity_name(detailBean.s());
        address.setDistrict_name(detailBean.t());
        address.setAddress(detailBean.u());
        list.consigneeDetail = address;

        // All five goods values are read from the object that detailBean.A() returns, and that
        // accessor is called once per field.
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.goodsId = detailBean.A().a();
        goodsInfo.goodsName = detailBean.A().c();
        goodsInfo.goodsAttr = detailBean.A().d();
        goodsInfo.goodsNumber = detailBean.A().b();
        goodsInfo.img = detailBean.A().e();
        list.goods = goodsInfo;

        // The result always has non-null order, consigneeDetail and goods objects, even when every
        // value inside them came back null.
        return list;
    }
}
