/*
 * Stand-in for the shop's back-end API, for local runs and tests: the merchant's shipping keys
 * (the shipping methods, an order's method and expected time, its shipment detail and the
 * delivery of its goods), the consignee (the buyer's saved addresses, the regions), the
 * dispatch to the shop's stores and the parcels sent (with their trace), on the seeded
 * "shippings", "regions", "addresses", "stores" and "orders" tables.
 */
package com.telnotix.stub.server;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShippingApi {
    /** Methods whose parcels carry no tracking number (the shop's own couriers, pickup). */
    private static final String[] NO_NUMBER = {"ship_o2o_express", "ship_telnotix_express", "ship_cac"};
    private final ShopState state;

    private ShippingApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        ShippingApi api = new ShippingApi(server);
        server.route("admin/order/shipping/list", api::methods);
        server.route("admin/order/operate/shipping", api::setMethod);
        server.route("admin/order/operate/shipping/detail", api::detail);
        server.route("admin/order/operate/delivery", api::deliver);
        server.route("admin/order/consignee/list", api::addresses);
        server.route("admin/order/operate/consignee", api::setConsignee);
        server.route("shop/region", api::regions);
        server.route("admin/order/express", api::parcels);
        server.route("admin/order/store/list", api::stores);
        server.route("admin/order/operate/setgrab", api::setGrab);
        server.route("admin/order/operate/cancelgrab", api::cancelGrab);
    }

    /** The signed-in merchant's order (token or session.sid); error 100 for no session. */
    private JSONObject order(ApiCall call) {
        state.signedIn(call);
        JSONObject order = state.find("orders", "order_id", call.str("order_id"));
        if (order == null) {
            throw Reply.invalid("order not found");
        }
        return order;
    }

    private JSONObject methods(ApiCall call) {
        order(call);
        return Reply.ok(state.table("shippings"));
    }

    /** Shipping id "0" means no shipping needed; the expected time is "date start-end". */
    private JSONObject setMethod(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        String id = call.str("shipping_id");
        JSONObject method = state.find("shippings", "shipping_id", id);
        if (method == null && !id.equals("0")) {
            throw Reply.invalid("unknown shipping method");
        }
        o.put("shipping_id", id);
        o.put("shipping_code", method == null ? "" : method.optString("shipping_code"));
        o.put("shipping_name", method == null ? "" : method.optString("shipping_name"));
        o.put("expect_shipping_time", call.str("expect_shipping_time"));
        return Reply.ok(null);
    }

    /** The SEND_DETAIL shape: consignee, method, and each goods line with what is left to send. */
    private JSONObject detail(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        JSONObject d = new JSONObject();
        for (String k : new String[] {"order_id", "order_sn", "consignee", "mobile", "province", "city",
                "district", "street", "province_id", "city_id", "district_id", "street_id", "address"}) {
            d.put(k, o.optString(k));
        }
        d.put("shipping_id", o.optString("shipping_id", "0"))
                .put("shipping_code", o.optString("shipping_code"))
                .put("shipping_name", o.optString("shipping_name"))
                .put("pay_code", o.optString("pay_code", "pay_cash"))
                .put("add_time", o.optString("add_time")).put("pay_time", o.optString("pay_time"));
        String[] expect = o.optString("expect_shipping_time").split(" ");
        if (expect.length == 2) {
            d.put("expect_shipping_time", new JSONObject().put("date", expect[0]).put("time", expect[1]));
        }
        JSONArray goods = new JSONArray();
        int sent = 0;
        JSONArray lines = o.optJSONArray("goods_items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            sent += line.optInt("sent");
            int left = line.optInt("number") - line.optInt("sent");
            if (left <= 0) {
                continue;
            }
            JSONObject g = state.find("goods", "goods_id", line.optString("goods_id"));
            goods.put(new JSONObject().put("rec_id", String.valueOf(i + 1))
                    .put("goods_id", line.optString("goods_id"))
                    .put("goods_name", g == null ? "" : g.optString("name")).put("goods_number", left)
                    .put("goods_price", g == null ? "0.00" : g.optString("shop_price"))
                    .put("img", new JSONObject().put("thumb", "").put("small", "").put("url", "")));
        }
        d.put("deliveryed_number", sent).put("order_goods", goods);
        return Reply.ok(d);
    }

    /**
     * Sends the chosen goods lines (send_number: rec_id to quantity) with the tracking number the
     * method needs, as a parcel and a delivery (with its pickup code, its goods and send time) of
     * the order; the order is shipped once no goods are left.
     */
    private JSONObject deliver(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        JSONObject send = call.body.optJSONObject("send_number");
        if (send == null || send.length() == 0) {
            throw Reply.invalid("no goods chosen");
        }
        String code = o.optString("shipping_code");
        if (!o.optString("shipping_id", "0").equals("0") && !Arrays.asList(NO_NUMBER).contains(code)
                && call.str("invoice_no").isEmpty()) {
            throw Reply.invalid("tracking number missing");
        }
        JSONArray lines = o.getJSONArray("goods_items");
        JSONArray parcelGoods = new JSONArray();
        int left = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            int n = Math.min(send.optInt(String.valueOf(i + 1)), line.optInt("number") - line.optInt("sent"));
            line.put("sent", line.optInt("sent") + n);
            left += line.optInt("number") - line.optInt("sent");
            if (n > 0) {
                parcelGoods.put(new JSONObject().put("goods_id", line.optString("goods_id"))
                        .put("number", n));
            }
        }
        JSONObject parcel = new JSONObject().put("shipping_name", o.optString("shipping_name"))
                .put("shipping_code", code).put("shipping_number", call.str("invoice_no"))
                .put("label_shipping_status", "Shipped").put("goods_items", parcelGoods)
                .put("content", new JSONArray());
        if (!o.has("parcels")) {
            o.put("parcels", new JSONArray());
        }
        o.getJSONArray("parcels").put(parcel);
        if (!o.has("deliveries")) {
            o.put("deliveries", new JSONArray());
        }
        String sn = o.optString("order_sn") + "-" + (o.getJSONArray("deliveries").length() + 1);
        o.getJSONArray("deliveries").put(new JSONObject().put("delivery_id", sn).put("delivery_sn", sn)
                .put("pickup_qrcode_sn", "pickup:" + sn).put("order_sn", o.optString("order_sn"))
                .put("shipping_name", o.optString("shipping_name")).put("consignee", o.optString("consignee"))
                .put("mobile", o.optString("mobile")).put("address", o.optString("address"))
                .put("status", "shipped").put("label_status", "Shipped").put("goods_items", parcelGoods)
                .put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date())));
        o.put("invoice_no", call.str("invoice_no"));
        if (left == 0) {
            o.put("status", "shipped");
        }
        return Reply.ok(null);
    }

    /** The buyer's saved addresses (the ADDRESS shape). */
    private JSONObject addresses(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        JSONArray list = new JSONArray();
        JSONArray all = state.table("addresses");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("user_id").equals(o.optString("user_id"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return Reply.ok(list);
    }

    /** A saved address (address_id), or the given fields with region ids; consignee and mobile needed. */
    private JSONObject setConsignee(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        JSONObject from = call.body;
        if (!call.str("address_id").isEmpty()) {
            from = state.find("addresses", "address_id", call.str("address_id"));
            if (from == null) {
                throw Reply.invalid("address not found");
            }
        } else if (call.str("consignee").isEmpty() || call.str("mobile").isEmpty()) {
            throw Reply.invalid("consignee and mobile are required");
        }
        for (String k : new String[] {"consignee", "mobile", "address"}) {
            if (from.has(k)) {
                o.put(k, from.optString(k));
            }
        }
        for (String level : new String[] {"province", "city", "district", "street"}) {
            if (from.has(level + "_id")) {
                JSONObject region = state.find("regions", "id", from.optString(level + "_id"));
                o.put(level + "_id", from.optString(level + "_id"));
                o.put(level, region == null ? "" : region.optString("name"));
            }
        }
        return Reply.ok(null);
    }

    /** Regions of a level (type 1-3) or the children of parent_id, as data.regions. */
    private JSONObject regions(ApiCall call) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = state.table("regions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (call.str("type").isEmpty() ? r.optString("parent_id").equals(call.str("parent_id"))
                    : r.optString("level").equals(call.str("type"))) {
                list.put(r);
            }
        }
        return Reply.ok(new JSONObject().put("regions", list));
    }

    /** The shop's stores (the STORE shape), is_checked where the order is dispatched to. */
    private JSONObject stores(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        List<String> chosen = Arrays.asList(o.optString("grab_store_ids").split(","));
        JSONArray list = new JSONArray();
        JSONArray all = state.table("stores");
        for (int i = 0; i < all.length(); i++) {
            JSONObject store = new JSONObject(all.getJSONObject(i).toString());
            list.put(store.put("is_checked", chosen.contains(store.optString("store_id")) ? 1 : 0));
        }
        return Reply.ok(list);
    }

    /** Dispatches the order to the stores in store_id ("1,2"), each of which must exist. */
    private JSONObject setGrab(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        if (call.str("store_id").isEmpty()) {
            throw Reply.invalid("no store chosen");
        }
        for (String id : call.str("store_id").split(",")) {
            if (state.find("stores", "store_id", id) == null) {
                throw Reply.invalid("store not found");
            }
        }
        o.put("grab_store_ids", call.str("store_id")).put("is_grab", 1);
        return Reply.ok(null);
    }

    private JSONObject cancelGrab(ApiCall call) throws JSONException {
        JSONObject o = order(call);
        if (o.optInt("is_grab") != 1) {
            throw Reply.invalid("order not dispatched");
        }
        o.put("grab_store_ids", "").put("is_grab", 0);
        return Reply.ok(null);
    }

    /** The order's parcels (the ShippingData shape): method, number, state, trace and goods. */
    private JSONObject parcels(ApiCall call) throws JSONException {
        JSONArray parcels = order(call).optJSONArray("parcels");
        JSONArray list = new JSONArray();
        for (int i = 0; parcels != null && i < parcels.length(); i++) {
            JSONObject p = new JSONObject(parcels.getJSONObject(i).toString());
            JSONArray goods = new JSONArray();
            JSONArray lines = p.getJSONArray("goods_items");
            for (int j = 0; j < lines.length(); j++) {
                JSONObject g = state.find("goods", "goods_id", lines.getJSONObject(j).optString("goods_id"));
                goods.put(new JSONObject().put("id", lines.getJSONObject(j).optString("goods_id"))
                        .put("name", g == null ? "" : g.optString("name"))
                        .put("number", lines.getJSONObject(j).optInt("number"))
                        .put("img", new JSONObject().put("thumb", "").put("small", "").put("url", "")));
            }
            list.put(p.put("goods_items", goods));
        }
        return Reply.ok(list);
    }
}
