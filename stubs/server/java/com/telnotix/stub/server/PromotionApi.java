/*
 * Stand-in for the shop's back-end API, for local runs and tests: the goods promotion keys (list by
 * status, detail, add, update, delete) on the seeded "goods" table. A goods row is on promotion
 * while it carries promote_price with promote_start_date / promote_end_date ("yyyy-MM-dd"). Also
 * the discount (favourable) list by status, detail, add and update on the seeded "favourables" table,
 * and what the discount form picks from: the member ranks ("user_ranks") and the brands ("brands").
 */
package com.telnotix.stub.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PromotionApi {
    private final ShopState state;

    private PromotionApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        PromotionApi api = new PromotionApi(server);
        server.route("admin/promotion/list", api::list);
        server.route("admin/promotion/detail", api::detail);
        server.route("admin/promotion/add", call -> api.save(call, false));
        server.route("admin/promotion/update", call -> api.save(call, true));
        server.route("admin/promotion/delete", api::delete);
        server.route("admin/favourable/list", api::favourables);
        server.route("admin/favourable/detail", api::favourable);
        server.route("admin/favourable/add", call -> api.saveFavourable(call, false));
        server.route("admin/favourable/update", call -> api.saveFavourable(call, true));
        server.route("admin/user/rank", call -> {
            api.user(call);
            return Reply.ok(api.state.table("user_ranks"));
        });
        server.route("admin/goods/brand", api::brands);
    }

    /** Error 100 unless "token" names an open session. */
    private void user(ApiCall call) {
        if (state.sessionUser(call.str("token")) == null) {
            throw Reply.sessionExpired();
        }
    }

    private JSONObject goods(ApiCall call) {
        JSONObject row = state.find("goods", "goods_id", call.require("goods_id"));
        if (row == null) {
            throw Reply.invalid("no goods " + call.str("goods_id"));
        }
        return row;
    }

    /** "coming", "going" or "finished" for today; null when the goods is not on promotion. */
    private static String status(JSONObject g) {
        if (!g.has("promote_start_date")) {
            return null;
        }
        return status(g.optString("promote_start_date"), g.optString("promote_end_date"));
    }

    private static String status(String start, String end) {
        String today = LocalDate.now().toString();
        if (today.compareTo(start) < 0) {
            return "coming";
        }
        return today.compareTo(end) > 0 ? "finished" : "going";
    }

    /** One promotion, as GOODS reads it. */
    private static JSONObject row(JSONObject g) throws JSONException {
        return new JSONObject().put("goods_id", g.get("goods_id")).put("goods_name", g.optString("name"))
                .put("shop_price", g.optString("shop_price"))
                .put("formatted_promote_price", g.optString("promote_price"))
                .put("formatted_promote_start_date", g.optString("promote_start_date"))
                .put("formatted_promote_end_date", g.optString("promote_end_date"))
                .put("img", g.has("img") ? g.get("img") : new JSONObject().put("thumb", "").put("url", "").put("small", ""));
    }

    /** status (empty: all), keywords (in the name), pagination {page, count}. */
    JSONObject list(ApiCall call) throws JSONException {
        user(call);
        String keywords = call.str("keywords").toLowerCase();
        String wanted = call.str("status");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table("goods");
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            String status = status(g);
            if (status != null && (wanted.isEmpty() || wanted.equals(status)) && g.optString("name").toLowerCase().contains(keywords)) {
                rows.add(row(g));
            }
        }
        return page(call, rows);
    }

    /** The discounts whose formatted_start_time / formatted_end_time put them in "status". */
    JSONObject favourables(ApiCall call) throws JSONException {
        user(call);
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table("favourables");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (call.str("status").equals(status(f.optString("formatted_start_time"), f.optString("formatted_end_time")))) {
                rows.add(f);
            }
        }
        return page(call, rows);
    }

    /** A page of rows by pagination {page, count} (defaults 1 and 10), with paginated.more. */
    private static JSONObject page(ApiCall call, List<JSONObject> rows) throws JSONException {
        JSONObject p = call.body.optJSONObject("pagination");
        int page = p == null ? 1 : Math.max(1, p.optInt("page", 1));
        int count = p == null ? 10 : Math.max(1, p.optInt("count", 10));
        JSONArray data = new JSONArray();
        int from = (page - 1) * count;
        for (int i = from; i < Math.min(rows.size(), from + count); i++) {
            data.put(rows.get(i));
        }
        return Reply.ok(data, new JSONObject().put("total", rows.size()).put("count", data.length())
                .put("more", from + count < rows.size() ? 1 : 0));
    }

    JSONObject detail(ApiCall call) throws JSONException {
        user(call);
        JSONObject g = goods(call);
        if (status(g) == null) {
            throw Reply.invalid("goods not on promotion");
        }
        return Reply.ok(row(g));
    }

    /** Add (goods not yet on promotion) or update (goods on promotion): dates and promote_price. */
    JSONObject save(ApiCall call, boolean update) throws JSONException {
        user(call);
        JSONObject g = goods(call);
        if ((status(g) != null) != update) {
            throw Reply.invalid(update ? "goods not on promotion" : "goods already on promotion");
        }
        String start = call.require("start_time");
        String end = call.require("end_time");
        if (start.compareTo(end) > 0) {
            throw Reply.invalid("end before start");
        }
        g.put("promote_price", call.require("promote_price")).put("promote_start_date", start)
                .put("promote_end_date", end);
        return Reply.ok(null);
    }

    JSONObject delete(ApiCall call) throws JSONException {
        user(call);
        JSONObject g = goods(call);
        g.remove("promote_price");
        g.remove("promote_start_date");
        g.remove("promote_end_date");
        return Reply.ok(null);
    }

    JSONObject favourable(ApiCall call) throws JSONException {
        user(call);
        JSONObject f = state.find("favourables", "act_id", call.require("act_id"));
        if (f == null) {
            throw Reply.invalid("no discount " + call.str("act_id"));
        }
        return Reply.ok(f);
    }

    /**
     * Add or update (act_id) a discount: act_name, start_time / end_time ("yyyy-MM-dd", end not
     * before start), user_rank (comma-separated rank ids, at least one), act_range with its ids in
     * act_range_ext, and gift [{id, name, price}]; with gifts it is a gift discount.
     */
    JSONObject saveFavourable(ApiCall call, boolean update) throws JSONException {
        user(call);
        JSONObject f;
        if (update) {
            f = state.find("favourables", "act_id", call.require("act_id"));
            if (f == null) {
                throw Reply.invalid("no discount " + call.str("act_id"));
            }
        } else {
            JSONArray all = state.table("favourables");
            int next = 1;
            for (int i = 0; i < all.length(); i++) {
                next = Math.max(next, all.getJSONObject(i).optInt("act_id") + 1);
            }
            f = new JSONObject().put("act_id", String.valueOf(next)).put("max_amount", "0");
        }
        String name = call.require("act_name");
        String start = call.require("start_time");
        String end = call.require("end_time");
        if (start.compareTo(end) > 0) {
            throw Reply.invalid("end before start");
        }
        JSONArray ranks = new JSONArray();
        for (String id : call.require("user_rank").split(",")) {
            JSONObject rank = state.find("user_ranks", "rank_id", id.trim());
            if (rank == null) {
                throw Reply.invalid("no rank " + id);
            }
            ranks.put(new JSONObject().put("rank_id", rank.get("rank_id")).put("rank_name", rank.get("rank_name")));
        }
        JSONArray gifts = call.body.optJSONArray("gift");
        JSONArray ext = call.body.optJSONArray("act_range_ext");
        if (!update) {
            state.table("favourables").put(f);
        }
        f.put("act_name", name).put("formatted_start_time", start).put("formatted_end_time", end)
                .put("user_rank", ranks).put("act_range", call.body.optInt("act_range"))
                .put("act_range_ext", ext == null ? new JSONArray() : ext)
                .put("gift", gifts == null ? new JSONArray() : gifts)
                .put("act_type_label", gifts != null && gifts.length() > 0 ? "Gift" : "Discount");
        return Reply.ok(null);
    }

    /** The brands whose name holds "keywords", a page by pagination. */
    JSONObject brands(ApiCall call) throws JSONException {
        user(call);
        String keywords = call.str("keywords").toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table("brands");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("brand_name").toLowerCase().contains(keywords)) {
                rows.add(all.getJSONObject(i));
            }
        }
        return page(call, rows);
    }
}
