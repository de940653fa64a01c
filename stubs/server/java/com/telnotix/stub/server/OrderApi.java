/*
 * Stand-in for the shop's back-end API, for local runs and tests: the merchant's order keys
 * (admin/orders/*, admin/order/operate/*, admin/order/return/*) and the buyer's profile
 * (admin/user/info), on the seeded "orders", "returns" and "users" tables.
 */
package com.telnotix.stub.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderApi {
    private static final long DAY = 86400L;
    private final ShopState state;
    /** Seed orders give "days_ago" (their add_time counts back from the server's start) or add_time. */
    private final long started = System.currentTimeMillis() / 1000;

    private OrderApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        OrderApi api = new OrderApi(server);
        server.route("admin/orders/list", api::list);
        server.route("admin/orders/today", api::today);
        server.route("admin/orders/detail", api::detail);
        server.route("admin/orders/delivery", api::delivery);
        server.route("admin/order/operate/money", api::money);
        server.route("admin/order/operate/cancel", api::cancel);
        server.route("admin/order/operate/pay", api::pay);
        server.route("admin/order/return/list", api::returns);
        server.route("admin/order/return/operate/agree", c -> api.returnStep(c, "wait_check", "checked"));
        server.route("admin/order/return/operate/receive", c -> api.returnStep(c, "checked", "received"));
        server.route("admin/user/info", api::userInfo);
    }

    /** The signed-in merchant: body session.sid or token; error 100 when it names no session. */
    private void signedIn(ApiCall call) {
        JSONObject session = call.body.optJSONObject("session");
        String sid = session == null ? "" : session.optString("sid", "");
        if (sid.isEmpty()) {
            sid = call.str("token");
        }
        if (state.sessionUser(sid) == null) {
            throw Reply.sessionExpired();
        }
    }

    private JSONObject order(String id) {
        JSONObject order = state.find("orders", "order_id", id);
        if (order == null) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "order not found");
        }
        return order;
    }

    /** Whether an order's state belongs to a list type ("" = all; await_ship also holds paid ones). */
    private static boolean inType(String status, String type) {
        return type.isEmpty() || status.equals(type) || type.equals("await_ship") && status.equals("payed");
    }

    /** One page of rows (Reply.page); today's lists wrap it with "has_new_order". */
    private static JSONObject page(ApiCall call, List<JSONObject> rows, boolean wrapToday, int newCount)
            throws JSONException {
        JSONObject reply = Reply.page(call, new JSONArray(rows));
        if (wrapToday) {
            reply.put("data", new JSONObject().put("order_list", reply.get("data")).put("has_new_order", newCount));
        }
        return reply;
    }

    /** type (order state), keywords (order number or consignee). */
    JSONObject list(ApiCall call) throws JSONException {
        signedIn(call);
        String type = call.str("type");
        String keywords = call.str("keywords");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray orders = state.table("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (inType(o.optString("status"), type) && (keywords.isEmpty()
                    || o.optString("order_sn").contains(keywords) || o.optString("consignee").contains(keywords))) {
                rows.add(listItem(o));
            }
        }
        return page(call, rows, false, 0);
    }

    /** Today's orders of a type; has_new_order counts paid ones added after last_refresh_time. */
    JSONObject today(ApiCall call) throws JSONException {
        signedIn(call);
        String type = call.str("type");
        long since = call.body.optLong("last_refresh_time", Long.MAX_VALUE);
        long midnight = started - started % DAY;
        List<JSONObject> rows = new ArrayList<>();
        int fresh = 0;
        JSONArray orders = state.table("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            String status = o.optString("status");
            boolean paid = status.equals("payed") || status.equals("await_ship");
            if (addTime(o) >= midnight && (type.equals("payed") ? paid : inType(status, type))) {
                rows.add(listItem(o));
                if (paid && addTime(o) > since) {
                    fresh++;
                }
            }
        }
        return page(call, rows, true, fresh);
    }

    /** id: the order's full detail, with its parcels' tracking numbers. */
    JSONObject detail(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject o = order(call.require("id"));
        JSONObject d = listItem(o);
        for (String k : new String[] {"user_id", "mobile", "address", "province", "city", "district",
                "shipping_fee", "pay_name", "postscript", "shipping_name"}) {
            d.put(k, o.optString(k));
        }
        JSONArray numbers = new JSONArray();
        JSONArray parcels = o.optJSONArray("parcels");
        for (int i = 0; parcels != null && i < parcels.length(); i++) {
            String number = parcels.getJSONObject(i).optString("shipping_number");
            if (!number.isEmpty()) {
                numbers.put(number);
            }
        }
        d.put("goods_amount", money(goodsAmount(o))).put("formated_goods_amount", "￥" + money(goodsAmount(o)))
                .put("formated_shipping_fee", "￥" + o.optString("shipping_fee"))
                .put("formated_total_fee", "￥" + money(total(o))).put("total_fee", money(total(o)))
                .put("add_time", addTime(o)).put("order_status", o.optString("status"))
                .put("user_name", o.optString("consignee")).put("invoice_no", numbers)
                .put("action_logs", o.optJSONArray("action_logs") == null ? new JSONArray() : o.getJSONArray("action_logs"));
        return Reply.ok(d);
    }

    /** order_id: the order's deliveries (none until it is shipped), each with the goods it sent. */
    JSONObject delivery(ApiCall call) throws JSONException {
        signedIn(call);
        JSONArray deliveries = order(call.require("order_id")).optJSONArray("deliveries");
        JSONArray list = new JSONArray();
        for (int i = 0; deliveries != null && i < deliveries.length(); i++) {
            JSONArray goods = goodsItems(deliveries.getJSONObject(i));
            for (int j = 0; j < goods.length(); j++) {
                goods.getJSONObject(j).put("send_number", goods.getJSONObject(j).optInt("goods_number"));
            }
            list.put(new JSONObject(deliveries.getJSONObject(i).toString()).put("goods_items", goods));
        }
        return Reply.ok(list);
    }

    /** order_id, goods_amount, shipping_fee: a new price for an unpaid order. */
    JSONObject money(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject o = order(call.require("order_id"));
        BigDecimal goods = amount(call.require("goods_amount"));
        BigDecimal shipping = amount(call.require("shipping_fee"));
        if (!o.optString("status").equals("await_pay")) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "only an unpaid order's price can change");
        }
        if (goods.compareTo(goodsAmount(o)) == 0 && shipping.compareTo(new BigDecimal(o.optString("shipping_fee", "0"))) == 0) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "the price is unchanged");
        }
        o.put("goods_amount", money(goods)).put("shipping_fee", money(shipping));
        log(o, "Price changed to " + money(goods) + " + shipping " + money(shipping));
        return Reply.ok(null);
    }

    /** order_id, cancel_note: closes an order that is not shipped yet. */
    JSONObject cancel(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject o = order(call.require("order_id"));
        String note = call.require("cancel_note");
        if (!inType(o.optString("status"), "await_ship") && !o.optString("status").equals("await_pay")) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "the order can no longer be closed");
        }
        o.put("status", "closed");
        log(o, "Closed: " + note);
        return Reply.ok(null);
    }

    /** order_id, action_note: records an unpaid order as paid. */
    JSONObject pay(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject o = order(call.require("order_id"));
        String note = call.require("action_note");
        if (!o.optString("status").equals("await_pay")) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "the order is already paid");
        }
        o.put("status", "payed").put("money_paid", money(total(o)));
        log(o, "Payment confirmed: " + note);
        return Reply.ok(null);
    }

    /** type (return / service), keywords (order number). */
    JSONObject returns(ApiCall call) throws JSONException {
        signedIn(call);
        String type = call.str("type");
        String keywords = call.str("keywords");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table("returns");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.optString("return_type").equals(type) && r.optString("order_sn").contains(keywords)) {
                rows.add(returnItem(r));
            }
        }
        return page(call, rows, false, 0);
    }

    /** return_id: moves a return request from one state to the next. */
    JSONObject returnStep(ApiCall call, String from, String to) throws JSONException {
        signedIn(call);
        JSONObject r = state.find("returns", "return_id", call.require("return_id"));
        if (r == null) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "return request not found");
        }
        if (!r.optString("return_status").equals(from)) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "the return request is not " + from);
        }
        r.put("return_status", to);
        return Reply.ok(null);
    }

    /** user_id: a buyer's profile (UserProfile keys). */
    JSONObject userInfo(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject u = state.find("users", "id", call.require("user_id"));
        if (u == null) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "user not found");
        }
        JSONObject p = new JSONObject().put("id", u.optString("id")).put("name", u.optString("username"))
                .put("email", u.optString("email")).put("mobile_phone", u.optString("mobile"))
                .put("rank_name", u.optString("rank_name")).put("address", u.optString("address"))
                .put("user_money", u.optString("user_money", "0.00"))
                .put("formated_user_money", "￥" + u.optString("user_money", "0.00"))
                .put("user_points", u.optLong("user_points")).put("user_bonus_count", u.optInt("user_bonus_count"))
                .put("reg_time", u.optString("reg_time")).put("last_login", u.optString("last_login"))
                .put("avatar_img", "");
        return Reply.ok(p);
    }

    private static final String[][] LABELS = {{"await_pay", "Awaiting payment"}, {"payed", "Paid"},
            {"await_ship", "Awaiting shipment"}, {"shipped", "Shipped"}, {"finished", "Finished"},
            {"closed", "Closed"}};

    private static String label(String status) {
        for (String[] l : LABELS) {
            if (l[0].equals(status)) {
                return l[1];
            }
        }
        return status;
    }

    private long addTime(JSONObject o) {
        return o.has("add_time") ? o.optLong("add_time") : started - o.optLong("days_ago") * DAY;
    }

    private JSONArray goodsItems(JSONObject o) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray lines = o.optJSONArray("goods_items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject g = state.find("goods", "goods_id", line.optString("goods_id"));
            String price = g == null ? "0.00" : g.optString("shop_price");
            String name = g == null ? "" : g.optString("name");
            JSONObject img = new JSONObject().put("thumb", "").put("small", "").put("url", "");
            items.put(new JSONObject().put("goods_id", line.optString("goods_id")).put("id", line.optString("goods_id"))
                    .put("name", name).put("goods_name", name).put("goods_number", line.optInt("number"))
                    .put("shop_price", price).put("formated_shop_price", "￥" + price)
                    .put("subtotal", money(new BigDecimal(price).multiply(new BigDecimal(line.optInt("number")))))
                    .put("img", img));
        }
        return items;
    }

    private BigDecimal goodsAmount(JSONObject o) throws JSONException {
        if (o.has("goods_amount")) {
            return new BigDecimal(o.getString("goods_amount"));
        }
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray items = goodsItems(o);
        for (int i = 0; i < items.length(); i++) {
            sum = sum.add(new BigDecimal(items.getJSONObject(i).getString("subtotal")));
        }
        return sum;
    }

    private BigDecimal total(JSONObject o) throws JSONException {
        return goodsAmount(o).add(new BigDecimal(o.optString("shipping_fee", "0")));
    }

    /** The ORDERS shape of the order lists. */
    private JSONObject listItem(JSONObject o) throws JSONException {
        String status = o.optString("status");
        BigDecimal paid = new BigDecimal(o.optString("money_paid", "0"));
        BigDecimal due = status.equals("await_pay") ? total(o) : BigDecimal.ZERO;
        JSONArray items = goodsItems(o);
        int number = 0;
        for (int i = 0; i < items.length(); i++) {
            number += items.getJSONObject(i).optInt("goods_number");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(addTime(o) * 1000));
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("formated_add_time", time).put("consignee", o.optString("consignee"))
                .put("order_status_code", status).put("label_order_status", label(status))
                .put("is_grab", o.optInt("is_grab")).put("number", String.valueOf(number)).put("total", money(total(o)))
                .put("pay_name", o.optString("pay_name")).put("order_amount", money(due))
                .put("money_paid", money(paid)).put("surplus", "0.00")
                .put("formated_order_amount", "￥" + money(due)).put("formated_money_paid", "￥" + money(paid))
                .put("formated_surplus", "￥0.00").put("goods_items", items);
    }

    private JSONObject returnItem(JSONObject r) throws JSONException {
        JSONObject g = state.find("goods", "goods_id", r.optString("goods_id"));
        String name = g == null ? "" : g.optString("name");
        String price = g == null ? "0.00" : g.optString("shop_price");
        String status = r.optString("return_status");
        JSONObject goods = new JSONObject().put("goods_id", r.optString("goods_id")).put("goods_name", name)
                .put("return_number", r.optInt("return_number")).put("goods_price", price)
                .put("formatted_shop_price", "￥" + price)
                .put("img", new JSONObject().put("thumb", "").put("small", "").put("url", ""));
        return new JSONObject(r.toString()).put("label_return_status", status.replace('_', ' '))
                .put("goods_items", goods);
    }

    private void log(JSONObject o, String text) throws JSONException {
        JSONArray logs = o.optJSONArray("action_logs");
        if (logs == null) {
            logs = new JSONArray();
            o.put("action_logs", logs);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        logs.put(new JSONObject().put("log_description", text).put("action_time", now).put("action_user", "admin"));
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text);
            if (v.signum() < 0) {
                throw new Reply.ApiError(Reply.INVALID_PARAMS, "an amount below zero");
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "not an amount: " + text);
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
