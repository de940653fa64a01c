/*
 * Holds one return request's detail as private fields read only through single-letter accessors,
 * each returning one field with no conversion. a() to z() cover the text fields from userId to
 * orderId in declaration order, A() returns the returned goods, B() the image list and C() the log
 * entries. The nested Goods does the same for one returned item through a() to e().
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's detail of one return request, which RETURN_DETAIL.fromBean copies field by field
 * through these accessors (the pairing is fixed there).
 */
public class ReturnDetailBean implements Serializable {

    /** The returned goods. */
    public static class Goods implements Serializable {
        /**
         * Goods accessors map in order: a() goodsId, b() goodsNumber, c() goodsName, d() goodsAttr
         * and e() img. b() gives 0 when the count was never set, and the others give null.
         */
        private String goodsId;
        private int goodsNumber;
        private String goodsName;
        private String goodsAttr;
        private PHOTO img;

        public String a() {
            return goodsId;
        }

        public int b() {
            return goodsNumber;
        }

        public String c() {
            return goodsName;
        }

        public String d() {
            return goodsAttr;
        }

        public PHOTO e() {
            return img;
        }
    }

    private String userId;
    /**
     * Amounts such as totalFee, refundPrice and formattedRefundPrice are kept as text exactly as
     * received, and nothing here parses or formats them.
     */
    private String totalFee;
    private String payName;
    private String payTime;
    private String shippingName;
    private String shippingTime;
    private String refundPrice;
    private String returnId;
    private String returnSn;
    private String orderSn;
    private String addTime;
    private String returnType;
    private String returnStatus;
    private String labelReturnStatus;
    private String labelReturnReason;
    private String consignee;
    private String countryName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;
    private String mobile;
    private String returnDescription;
    private String formattedRefundPrice;
    private String applyTime;
    private String orderId;
    /**
     * May be null, and A() returns it without a check, so callers test it before reading its
     * accessors.
     */
    private Goods goods;
    /**
     * Both lists start empty rather than null, so B() and C() can be iterated when no images or
     * log entries were filled in. They return the held list itself, so a change a caller makes is
     * seen by this bean.
     */
    private ArrayList<String> returnImages = new ArrayList<>();
    private ArrayList<RETURN_LOG> returnLog = new ArrayList<>();

    public String a() {
        return userId;
    }

    public String b() {
        return totalFee;
    }

    public String c() {
        return payName;
    }

    public String d() {
        return payTime;
    }

    public String e() {
        return shippingName;
    }

    public String f() {
        return shippingTime;
    }

    public String g() {
        return refundPrice;
    }

    public String h() {
        return returnId;
    }

    public String i() {
        return returnSn;
    }

    public String j() {
        return orderSn;
    }

    public String k() {
        return addTime;
    }

    public String l() {
        return returnType;
    }

    public String m() {
        return returnStatus;
    }

    public String n() {
        return labelReturnStatus;
    }

    public String o() {
        return labelReturnReason;
    }

    public String p() {
        return consignee;
    }

    public String q() {
        return countryName;
    }

    public String r() {
        return provinceName;
    }

    public String s() {
        return cityName;
    }

    public String t() {
        return districtName;
    }

    public String u() {
        return address;
    }

    public String v() {
        return mobile;
    }

    public String w() {
        return returnDescription;
    }

    public String x() {
        return formattedRefundPrice;
    }

    public String y() {
        return applyTime;
    }

    public String z() {
        return orderId;
    }

    public Goods A() {
        return goods;
    }

    public ArrayList<String> B() {
        return returnImages;
    }

    public ArrayList<RETURN_LOG> C() {
        return returnLog;
    }
}
