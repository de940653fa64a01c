/*
 * Stand-in for the shop's back-end API, for local runs and tests: in-store order check
 * (admin/shopkeeper/order/checking/detail, /confirm, /record) over the seeded "pickup_orders"
 * table; pickup_status 1 = the order was collected (checked).
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderCheckApi {
    private final ShopState state;

    private OrderCheckApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        OrderCheckApi api = new OrderCheckApi(server);
        server.route("admin/shopkeeper/order/checking/detail", api::detail);
        server.route("admin/shopkeeper/order/checking/confirm", api::confirm);
        server.route("admin/shopkeeper/order/checking/record", api::record);
    }

    /** The order with this pickup code and its goods; an unknown code is error 101. */
    JSONObject detail(ApiCall call) throws JSONException {
        state.signedIn(call);
        JSONObject order = state.find("pickup_orders", "pickup_code", call.require("pickup_code"));
        if (order == null) {
            throw Reply.invalid("No order has this check code");
        }
        JSONObject data = shown(order);
        for (String fee : new String[] {"goods_amount", "money_paid", "integral_money", "bonus", "tax", "discount"}) {
            data.put("formated_" + fee, "¥" + order.optString(fee, "0.00"));
        }
        JSONArray goods = data.optJSONArray("goods_list");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            goods.getJSONObject(i).put("formated_subtotal", "¥" + goods.getJSONObject(i).getString("subtotal"));
        }
        return Reply.ok(data);
    }

    /** Marks the order collected; an order already checked is error 101. */
    JSONObject confirm(ApiCall call) throws JSONException {
        state.signedIn(call);
        JSONObject order = state.find("pickup_orders", "order_id", call.require("order_id"));
        if (order == null) {
            throw Reply.invalid("No such order");
        }
        if (order.optInt("pickup_status") == 1) {
            throw Reply.invalid("This order was already checked");
        }
        order.put("pickup_status", 1);
        return Reply.ok(null);
    }

    /** Checked orders, newest first, whose order number or check code holds the keywords. */
    JSONObject record(ApiCall call) throws JSONException {
        state.signedIn(call);
        String keywords = call.str("keywords");
        JSONArray all = state.table("pickup_orders");
        JSONArray rows = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject order = all.getJSONObject(i);
            if (order.optInt("pickup_status") == 1 && (order.optString("order_sn").contains(keywords)
                    || order.optString("pickup_code").contains(keywords))) {
                JSONObject row = new JSONObject();
                for (String k : new String[] {"order_id", "order_sn", "total_fee", "formated_total_fee", "pickup_code",
                        "pickup_status", "label_pickup_status"}) {
                    row.put(k, shown(order).opt(k));
                }
                rows.put(row);
            }
        }
        return Reply.page(call, rows);
    }

    /** A copy of the order with its shown total and status label. */
    private static JSONObject shown(JSONObject order) throws JSONException {
        JSONObject data = ShopState.copy(order);
        data.put("formated_total_fee", "¥" + order.optString("total_fee", "0.00"));
        data.put("label_pickup_status", order.optInt("pickup_status") == 1 ? "Checked" : "Not checked");
        return data;
    }
}
