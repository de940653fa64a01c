/*
 * Stand-in for the shop's back-end API, for local runs and tests: own delivery (express tasks,
 * couriers, their locations, assigning and pickup), the platform (crowd-sourced) express tasks
 * and the SMS code sent to a new courier. Tasks live in the seeded table "express_tasks" (those
 * with "platform": true are the platform's), couriers in "express_staff". A code "sent" by SMS is
 * kept in the table "sms_codes" ({mobile, code, user_id of the session that asked}), where tests
 * read it.
 */
package com.telnotix.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ExpressApi {
    private static final String TASKS = "express_tasks";
    private static final String STAFF = "express_staff";
    private static final String CODES = "sms_codes";

    private final ShopState state;
    private final Random random = new Random();

    private ExpressApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        ExpressApi api = new ExpressApi(server);
        server.route("admin/express/task", call -> api.tasks(call, false));
        server.route("admin/shopkeeper/crowdsource/express/task", call -> api.tasks(call, true));
        server.route("admin/express/detail", api::detail);
        server.route("admin/shopkeeper/express/pickup", call -> api.pickup(call, false));
        server.route("admin/shopkeeper/crowdsource/express/pickup", call -> api.pickup(call, true));
        server.route("admin/shopkeeper/crowdsource/express/remind", api::remind);
        server.route("admin/express/staff/list", api::staffList);
        server.route("admin/express/staff/detail", api::staffDetail);
        server.route("admin/express/staff/online", api::onlineStaff);
        server.route("admin/express/assignOrder", api::assign);
        server.route("admin/express/staff/location", api::staffLocation);
        server.route("admin/shop/captcha/sms", api::sendSms);
        server.route("admin/express/staff/add/validate", api::validate);
        server.route("admin/express/staff/add", api::addStaff);
        server.route("admin/express/staff/update", api::updateStaff);
    }

    private void signedIn(ApiCall call) {
        if (state.sessionUser(call.str("token")) == null) {
            throw Reply.sessionExpired();
        }
    }

    private static boolean matches(JSONObject row, String keywords, String... fields) {
        if (keywords.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (row.optString(f).contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    private static String label(String status) {
        switch (status) {
            case "wait_assign": return "Waiting for a courier";
            case "wait_pickup": return "Waiting for pickup";
            case "sending": return "On the way";
            case "finished": return "Delivered";
            default: return status;
        }
    }

    private JSONObject task(String expressId) {
        JSONObject task = state.find(TASKS, "express_id", expressId);
        if (task == null) {
            throw Reply.invalid("no such express task: " + expressId);
        }
        return task;
    }

    private JSONObject staff(String staffId) {
        JSONObject staff = state.find(STAFF, "staff_id", staffId);
        if (staff == null) {
            throw Reply.invalid("no such courier: " + staffId);
        }
        return staff;
    }

    /** The list row of a task (EXPRESS_LIST), with its courier's name and phone. */
    private JSONObject listRow(JSONObject t) throws JSONException {
        JSONObject row = new JSONObject();
        for (String k : new String[] {"express_id", "express_sn", "order_sn", "staff_id", "express_status",
                "express_from_address", "express_to_address", "shipping_fee", "express_from_location",
                "express_to_location"}) {
            row.put(k, t.opt(k));
        }
        row.put("label_express_status", label(t.optString("express_status")));
        row.put("formated_shipping_fee", "¥" + t.optString("shipping_fee"));
        row.put("format_add_time", t.optString("order_time"));
        row.put("format_best_time", t.optString("best_time"));
        row.put("format_receive_time", t.optString("receive_time"));
        JSONObject s = state.find(STAFF, "staff_id", t.optString("staff_id"));
        row.put("express_user", s == null ? "" : s.optString("name"));
        row.put("express_mobile", s == null ? "" : s.optString("mobile"));
        return row;
    }

    /** Tasks of one status (express_type), own or the platform's, searched by keywords. */
    JSONObject tasks(ApiCall call, boolean platform) throws JSONException {
        signedIn(call);
        String type = call.str("express_type");
        String keywords = call.str("keywords");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table(TASKS);
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (t.optBoolean("platform") == platform && t.optString("express_status").equals(type)
                    && matches(t, keywords, "express_sn", "order_sn", "consignee", "express_to_address")) {
                rows.add(listRow(t));
            }
        }
        return Reply.page(call, new JSONArray(rows));
    }

    JSONObject detail(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject t = ShopState.copy(task(call.require("express_id")));
        t.put("label_express_status", label(t.optString("express_status")));
        JSONObject s = state.find(STAFF, "staff_id", t.optString("staff_id"));
        t.put("express_user", s == null ? "" : s.optString("name"));
        t.put("express_mobile", s == null ? "" : s.optString("mobile"));
        t.put("express_avatar", s == null ? "" : s.optString("avatar"));
        JSONObject shop = state.shop();
        t.put("sender_name", shop.optString("shop_name"));
        t.put("sender_mobile", shop.optString("mobile"));
        return Reply.ok(t);
    }

    /** The courier has the parcel: a task waiting for pickup, found by its express or delivery sn, goes on its way. */
    JSONObject pickup(ApiCall call, boolean platform) throws JSONException {
        signedIn(call);
        String sn = call.require("delivery_sn");
        JSONObject t = state.find(TASKS, "express_sn", sn);
        if (t == null) {
            t = state.find(TASKS, "delivery_sn", sn);
        }
        if (t == null || t.optBoolean("platform") != platform) {
            throw Reply.invalid("no such express task: " + sn);
        }
        if (!t.optString("express_status").equals("wait_pickup")) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "this task is not waiting for pickup");
        }
        t.put("express_status", "sending");
        return Reply.ok(null);
    }

    /** Asks the platform again for a courier for a task still waiting for one. */
    JSONObject remind(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject t = task(call.require("express_id"));
        if (!t.optBoolean("platform") || !t.optString("express_status").equals("wait_assign")) {
            throw Reply.invalid("this task is not waiting for a platform courier");
        }
        t.put("remind_count", t.optInt("remind_count") + 1);
        return Reply.ok(null);
    }

    private int count(String staffId, String status) {
        int n = 0;
        JSONArray all = state.table(TASKS);
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.optJSONObject(i);
            if (t.optString("staff_id").equals(staffId) && t.optString("express_status").equals(status)) {
                n++;
            }
        }
        return n;
    }

    JSONObject staffList(ApiCall call) throws JSONException {
        signedIn(call);
        String keywords = call.str("keywords");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table(STAFF);
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (matches(s, keywords, "name", "mobile")) {
                JSONObject row = new JSONObject();
                for (String k : new String[] {"staff_id", "name", "mobile", "avatar", "online_status"}) {
                    row.put(k, s.opt(k));
                }
                row.put("work_status", count(s.optString("staff_id"), "sending") > 0 ? 1 : 0);
                rows.add(row);
            }
        }
        return Reply.page(call, new JSONArray(rows));
    }

    /** A courier's record (EXPRESS_STAFF_DETAIL) with one page of its tasks in express_list. */
    JSONObject staffDetail(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject s = staff(call.require("staff_id"));
        String id = s.optString("staff_id");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table(TASKS);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("staff_id").equals(id)) {
                rows.add(listRow(all.getJSONObject(i)));
            }
        }
        JSONObject reply = Reply.page(call, new JSONArray(rows));
        JSONObject data = new JSONObject().put("staff_id", id).put("staff_name", s.optString("name"))
                .put("mobile", s.optString("mobile")).put("avatar_img", s.optString("avatar"))
                .put("user_ident", s.optString("user_ident")).put("email", s.optString("email"))
                .put("introduction", s.optString("remark")).put("online_status", s.optString("online_status"))
                .put("label_online_status", s.optString("online_status").equals("online") ? "Online" : "Offline")
                .put("express_user_location", s.opt("location"))
                .put("assign_count", rows.size())
                .put("unfinished_count", rows.size() - count(id, "finished"))
                .put("finished_count", count(id, "finished"))
                .put("express_list", reply.get("data"));
        reply.put("data", data);
        return reply;
    }

    /** Online couriers for a task, nearest to its pickup point first, with their task counts. */
    JSONObject onlineStaff(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject from = task(call.require("express_id")).optJSONObject("express_from_location");
        String keywords = call.str("keywords");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table(STAFF);
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.optString("online_status").equals("online") && matches(s, keywords, "name", "mobile")) {
                String id = s.optString("staff_id");
                int sending = count(id, "sending");
                rows.add(new JSONObject().put("id", id).put("staff_id", id).put("name", s.optString("name"))
                        .put("mobile", s.optString("mobile")).put("avatar", s.optString("avatar"))
                        .put("distance", String.valueOf(Math.round(metres(from, s.optJSONObject("location")))))
                        .put("wait_count", String.valueOf(count(id, "wait_pickup")))
                        .put("sending_count", String.valueOf(sending)).put("is_busy", sending > 0));
            }
        }
        rows.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return Reply.page(call, new JSONArray(rows));
    }

    private static double metres(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return 0;
        }
        double lat1 = Math.toRadians(a.optDouble("latitude")), lat2 = Math.toRadians(b.optDouble("latitude"));
        double dLng = Math.toRadians(b.optDouble("longitude") - a.optDouble("longitude"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Gives a task waiting for a courier to an online courier; it then waits for pickup. */
    JSONObject assign(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject t = task(call.require("express_id"));
        JSONObject s = staff(call.require("staff_id"));
        if (!t.optString("express_status").equals("wait_assign")) {
            throw Reply.invalid("this task already has a courier");
        }
        if (!s.optString("online_status").equals("online")) {
            throw Reply.invalid("this courier is offline");
        }
        t.put("staff_id", s.optString("staff_id")).put("express_status", "wait_pickup");
        return Reply.ok(null);
    }

    JSONObject staffLocation(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject s = staff(call.require("staff_id"));
        return Reply.ok(new JSONObject().put("express_user", s.optString("name"))
                .put("express_mobile", s.optString("mobile")).put("avatar", s.optString("avatar"))
                .put("express_user_location", s.opt("location")));
    }

    /** "Sends" a 6-digit code to the mobile; it replaces any earlier code for that number. */
    JSONObject sendSms(ApiCall call) throws JSONException {
        signedIn(call);
        String mobile = call.require("mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject row = state.find(CODES, "mobile", mobile);
        if (row == null) {
            row = new JSONObject().put("mobile", mobile);
            state.table(CODES).put(row);
        }
        row.put("code", code).put("checked", false).put("user_id", state.sessionUser(call.str("token")).optString("id"));
        return Reply.ok(null);
    }

    /** Checks the code sent to a new courier's mobile; a number already on the staff is refused. */
    JSONObject validate(ApiCall call) throws JSONException {
        signedIn(call);
        String mobile = call.require("mobile");
        JSONObject row = state.find(CODES, "mobile", mobile);
        if (row == null || !row.optString("code").equals(call.str("smscode"))) {
            throw Reply.invalid("wrong SMS code");
        }
        if (state.find(STAFF, "mobile", mobile) != null) {
            throw Reply.invalid("this mobile is already a courier");
        }
        row.put("checked", true);
        return Reply.ok(null);
    }

    /** Adds a courier whose mobile passed the SMS check. */
    JSONObject addStaff(ApiCall call) throws JSONException {
        signedIn(call);
        String mobile = call.require("mobile");
        JSONObject row = state.find(CODES, "mobile", mobile);
        if (row == null || !row.optBoolean("checked")) {
            throw Reply.invalid("this mobile has not passed the SMS check");
        }
        if (state.find(STAFF, "mobile", mobile) != null) {
            throw Reply.invalid("this mobile is already a courier");
        }
        JSONArray all = state.table(STAFF);
        int next = 1;
        for (int i = 0; i < all.length(); i++) {
            next = Math.max(next, all.getJSONObject(i).optInt("staff_id") + 1);
        }
        JSONObject s = new JSONObject().put("staff_id", String.valueOf(next)).put("name", call.require("name"))
                .put("mobile", mobile).put("user_ident", call.str("user_ident")).put("email", call.str("email"))
                .put("remark", call.str("remark")).put("avatar", "").put("online_status", "offline");
        all.put(s);
        row.put("checked", false);
        return Reply.ok(ShopState.copy(s));
    }

    JSONObject updateStaff(ApiCall call) throws JSONException {
        signedIn(call);
        JSONObject s = staff(call.require("staff_id"));
        String mobile = call.require("mobile");
        JSONObject other = state.find(STAFF, "mobile", mobile);
        if (other != null && other != s) {
            throw Reply.invalid("this mobile is already a courier");
        }
        s.put("name", call.require("name")).put("mobile", mobile).put("user_ident", call.str("staff_number"))
                .put("email", call.str("email")).put("remark", call.str("remark"));
        return Reply.ok(ShopState.copy(s));
    }
}
