/*
 * Stand-in for the shop's back-end API, for local runs and tests: adding, reading, updating and
 * deleting a goods category (the platform's "categories" table, or the shop's own
 * "merchant_categories" under the admin/merchant/... keys), and moving goods to another platform
 * category.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryApi {
    private final ShopState state;

    private CategoryApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        CategoryApi api = new CategoryApi(server);
        for (String[] t : new String[][] {{"admin/goods/category/", "categories", "category_id"},
                {"admin/merchant/goods/category/", "merchant_categories", "merchant_category_id"}}) {
            server.route(t[0] + "add", call -> api.add(call, t[1]));
            server.route(t[0] + "detail", call -> api.detail(call, t[1], t[2]));
            server.route(t[0] + "update", call -> api.update(call, t[1]));
            server.route(t[0] + "delete", call -> api.delete(call, t[1], t[2]));
        }
        server.route("admin/goods/move/category", api::move);
    }

    /** Error 100 unless "token" names an open session. */
    private void signedIn(ApiCall call) {
        if (state.sessionUser(call.str("token")) == null) {
            throw Reply.sessionExpired();
        }
    }

    private JSONObject category(String table, int id) {
        JSONObject c = state.find(table, "category_id", String.valueOf(id));
        if (c == null) {
            throw Reply.invalid("no category " + id);
        }
        return c;
    }

    private static String name(ApiCall call) {
        String name = call.str("category_name").trim();
        if (name.isEmpty()) {
            throw Reply.invalid("The category name is empty");
        }
        return name;
    }

    /** parent_id 0 (top level) or an existing category that is not the category itself or below it. */
    private int parent(ApiCall call, String table, int self) {
        int parent = call.body.optInt("parent_id", 0);
        for (int id = parent, guard = 0; id != 0 && guard < 50; guard++) {
            if (id == self) {
                throw Reply.invalid("A category cannot go under itself");
            }
            id = category(table, id).optInt("parent_id");
        }
        return parent;
    }

    JSONObject add(ApiCall call, String table) throws JSONException {
        signedIn(call);
        String name = name(call);
        int parent = parent(call, table, 0);
        JSONArray all = state.table(table);
        int id = 0;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).optInt("category_id"));
        }
        id++;
        all.put(new JSONObject().put("category_id", id).put("category_name", name)
                .put("is_show", call.body.optInt("is_show", 1)).put("parent_id", parent));
        return Reply.ok(new JSONObject().put("category_id", id));
    }

    /** As CATEGORY_DETAIL reads it: the category, its goods count and its parents from the top. */
    JSONObject detail(ApiCall call, String table, String goodsField) throws JSONException {
        signedIn(call);
        JSONObject c = category(table, call.body.optInt("category_id"));
        JSONArray path = new JSONArray();
        for (int id = c.optInt("parent_id"), guard = 0; id != 0 && guard < 50; guard++) {
            JSONObject p = category(table, id);
            int level = 0;
            for (int up = p.optInt("parent_id"); up != 0 && level < 50; level++) {
                up = category(table, up).optInt("parent_id");
            }
            path.put(0, new JSONObject().put("cat_id", p.optInt("category_id"))
                    .put("cat_name", p.optString("category_name")).put("parent_id", p.optInt("parent_id"))
                    .put("level", level));
            id = p.optInt("parent_id");
        }
        return Reply.ok(new JSONObject().put("category_id", c.optInt("category_id"))
                .put("category_name", c.optString("category_name")).put("is_show", c.optInt("is_show"))
                .put("category_image", "").put("goods_count", String.valueOf(goodsIn(table, goodsField, c)))
                .put("category", path));
    }

    JSONObject update(ApiCall call, String table) throws JSONException {
        signedIn(call);
        JSONObject c = category(table, call.body.optInt("category_id"));
        String name = name(call);
        c.put("parent_id", parent(call, table, c.optInt("category_id")));
        c.put("category_name", name);
        c.put("is_show", call.body.optInt("is_show", c.optInt("is_show")));
        return Reply.ok(null);
    }

    /** Refused while the category has subcategories or goods (recycle bin included). */
    JSONObject delete(ApiCall call, String table, String goodsField) throws JSONException {
        signedIn(call);
        JSONObject c = category(table, call.body.optInt("category_id"));
        int id = c.optInt("category_id");
        if (state.find(table, "parent_id", String.valueOf(id)) != null) {
            throw Reply.invalid("The category has subcategories");
        }
        if (goodsIn(table, goodsField, c) > 0) {
            throw Reply.invalid("The category still has goods");
        }
        JSONArray all = state.table(table);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i) == c) {
                all.remove(i);
                break;
            }
        }
        return Reply.ok(null);
    }

    /** goods_id: comma-separated ids, each put into target_category_id. */
    JSONObject move(ApiCall call) throws JSONException {
        signedIn(call);
        int target = category("categories", call.body.optInt("target_category_id")).optInt("category_id");
        String ids = call.require("goods_id");
        JSONArray moved = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject g = state.find("goods", "goods_id", id.trim());
            if (g == null) {
                throw Reply.invalid("no goods " + id);
            }
            moved.put(g);
        }
        for (int i = 0; i < moved.length(); i++) {
            moved.getJSONObject(i).put("category_id", target);
        }
        return Reply.ok(null);
    }

    /** The goods filed under the category or below it. */
    private int goodsIn(String table, String goodsField, JSONObject c) throws JSONException {
        int count = 0;
        JSONArray goods = state.table("goods");
        for (int i = 0; i < goods.length(); i++) {
            for (int id = goods.getJSONObject(i).optInt(goodsField), guard = 0; id != 0 && guard < 50; guard++) {
                if (id == c.optInt("category_id")) {
                    count++;
                    break;
                }
                JSONObject p = state.find(table, "category_id", String.valueOf(id));
                id = p == null ? 0 : p.optInt("parent_id");
            }
        }
        return count;
    }
}
