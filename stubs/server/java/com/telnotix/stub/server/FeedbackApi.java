/*
 * Stand-in for the shop's back-end API, for local runs and tests: customer feedback
 * (admin/feedback/list) over the seeded "feedbacks" table, whose rows have an object_type
 * ("user", "goods" or "orders").
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackApi {
    private final ShopState state;

    private FeedbackApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        FeedbackApi api = new FeedbackApi(server);
        server.route("admin/feedback/list", api::list);
    }

    /** One page of the object_type's conversations, newest first, with the goods and order counters. */
    JSONObject list(ApiCall call) throws JSONException {
        state.signedIn(call);
        String type = call.require("object_type");
        JSONArray all = state.table("feedbacks");
        JSONArray rows = new JSONArray();
        int goods = 0;
        int orders = 0;
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject row = all.getJSONObject(i);
            String rowType = row.optString("object_type");
            goods += "goods".equals(rowType) ? 1 : 0;
            orders += "orders".equals(rowType) ? 1 : 0;
            if (type.equals(rowType)) {
                rows.put(ShopState.copy(row));
            }
        }
        JSONObject page = Reply.page(call, rows);
        JSONObject data = new JSONObject().put("list", page.remove("data")).put("goods_count", goods)
                .put("order_count", orders);
        page.put("data", data);
        return page;
    }
}
