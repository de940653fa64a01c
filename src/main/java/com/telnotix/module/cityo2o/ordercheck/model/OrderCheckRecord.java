/*
 * Holds the short summary of one order check shown in the record list: order number, formatted
 * total, pickup code and status label. fromJson fills it from a server object, and
 * OrderCheckRecordAdapter reads it through the four getters.
 */
package com.telnotix.module.cityo2o.ordercheck.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckRecord {

    private String orderId;
    private String orderSn;
    private String totalFee;
    private String formatedTotalFee;
    private String pickupCode;
    private int pickupStatus;
    private String labelPickupStatus;

    public String getOrderSn() {
        return orderSn;
    }

    public String getFormatedTotalFee() {
        return formatedTotalFee;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getLabelPickupStatus() {
        return labelPickupStatus;
    }

    /**
     * A null object gives null, absent keys give empty strings, and a missing pickup_status gives
     * 0.
     */
    public static OrderCheckRecord fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        OrderCheckRecord checkRecord = new OrderCheckRecord();

        checkRecord.orderId = json.optString("order_id");
        checkRecord.orderSn = json.optString("order_sn");
        checkRecord.totalFee = json.optString("total_fee");
        checkRecord.formatedTotalFee = json.optString("formated_total_fee");
        checkRecord.pickupCode = json.optString("pickup_code");
        checkRecord.pickupStatus = json.optInt("pickup_status");
        checkRecord.labelPickupStatus = json.optString("label_pickup_status");
        return checkRecord;
    }
}
