/*
 * Stand-in for the shop's back-end API, for local runs and tests: the merchant's messages
 * (admin/merchant/notification, /read), kept in the seeded "notifications" table.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NoticeApi {
    private final ShopState state;

    private NoticeApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        NoticeApi api = new NoticeApi(server);
        server.route("admin/merchant/notification", api::list);
        server.route("admin/merchant/notification/read", api::read);
    }

    /** Newest first. */
    JSONObject list(ApiCall call) throws JSONException {
        state.signedIn(call);
        JSONArray all = state.table("notifications");
        JSONArray rows = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            rows.put(ShopState.copy(all.getJSONObject(i)));
        }
        return Reply.page(call, rows);
    }

    /** Marks one message read; the id may be the message's or (as the list sends it) its order's. */
    JSONObject read(ApiCall call) throws JSONException {
        state.signedIn(call);
        String id = call.require("id");
        JSONObject row = state.find("notifications", "id", id);
        JSONArray all = state.table("notifications");
        for (int i = 0; row == null && i < all.length(); i++) {
            JSONObject data = all.getJSONObject(i).optJSONObject("data");
            if (data != null && id.equals(data.optString("order_id"))) {
                row = all.getJSONObject(i);
            }
        }
        if (row == null) {
            throw Reply.invalid("no message " + id);
        }
        row.put("read_status", 1);
        return Reply.ok(null);
    }
}
