/*
 * Stand-in for the shop's back-end API, for local runs and tests: operating statistics
 * (admin/stats/sales, /orders, /visitor, /sales_details) summed from the seeded "stats_days"
 * table (one row a day: date, amount, orders, visitors) over the asked date range.
 */
package com.telnotix.stub.server;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatsApi {
    private final ShopState state;

    private StatsApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        StatsApi api = new StatsApi(server);
        server.route("admin/stats/sales", api::sales);
        server.route("admin/stats/orders", api::orders);
        server.route("admin/stats/visitor", api::visitors);
        server.route("admin/stats/sales_details", api::details);
    }

    /** The days from start_date to end_date (yyyy-MM-dd, both included), oldest first. */
    private JSONArray days(ApiCall call) throws JSONException {
        state.signedIn(call);
        String start = call.require("start_date");
        String end = call.require("end_date");
        JSONArray all = state.table("stats_days");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject day = all.getJSONObject(i);
            String date = day.getString("date");
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                rows.put(day);
            }
        }
        return rows;
    }

    JSONObject sales(ApiCall call) throws JSONException {
        BigDecimal amount = BigDecimal.ZERO.setScale(2);
        JSONArray rows = days(call);
        for (int i = 0; i < rows.length(); i++) {
            amount = amount.add(new BigDecimal(rows.getJSONObject(i).getString("amount")));
        }
        return Reply.ok(new JSONObject().put("amount", amount.toPlainString()));
    }

    JSONObject orders(ApiCall call) throws JSONException {
        return Reply.ok(new JSONObject().put("orders", sum(days(call), "orders")));
    }

    JSONObject visitors(ApiCall call) throws JSONException {
        return Reply.ok(new JSONObject().put("visitors", sum(days(call), "visitors")));
    }

    /** The days newest first, each as a StatisticsItem (formatted_time, amount, orders, visitors). */
    JSONObject details(ApiCall call) throws JSONException {
        JSONArray rows = days(call);
        JSONArray items = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject day = rows.getJSONObject(i);
            items.put(new JSONObject().put("formatted_time", day.getString("date") + " 00:00:00")
                    .put("amount", day.getString("amount")).put("orders", day.getInt("orders"))
                    .put("visitors", day.getInt("visitors")));
        }
        return Reply.page(call, items);
    }

    private static int sum(JSONArray rows, String field) throws JSONException {
        int total = 0;
        for (int i = 0; i < rows.length(); i++) {
            total += rows.getJSONObject(i).getInt(field);
        }
        return total;
    }
}
