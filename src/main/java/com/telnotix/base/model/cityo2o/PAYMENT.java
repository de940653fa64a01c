/*
 * Keeps a payment entry as its JSON text and rebuilds a JSONObject from it on demand.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment method of a quick-pay offer (QUICKPAY's "payment_list"); nothing reads its fields,
 * so it keeps the entry as the server sent it and writes it back unchanged.
 */
public class PAYMENT implements Serializable {
    /**
     * Stored as text, which keeps the entry Serializable. Each toJson call parses it into a fresh
     * object, so callers' edits never reach the stored entry.
     */
    private String json;

    public static PAYMENT fromJson(JSONObject json) throws JSONException {
        PAYMENT payment = new PAYMENT();
        payment.json = json.toString();
        return payment;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(json);
    }
}
