/*
 * Stand-in for the shop's back-end API, for local runs and tests: the merchant's goods keys (lists,
 * recycle bin, sale/suggest/gift/free-shipping toggles, detail, description, price, add and
 * update with the main picture, promotion add/update) and the
 * category lists, on the seeded "goods" and "categories" tables. Goods in the recycle bin carry
 * is_delete = 1.
 */
package com.telnotix.stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsApi {
    private final ShopServer server;
    private final ShopState state;

    private GoodsApi(ShopServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void install(ShopServer server) {
        GoodsApi api = new GoodsApi(server);
        server.route("admin/goods/list", api::list);
        server.route("admin/goods/trash/list", api::trashList);
        server.route("admin/goods/trash", api::trash);
        server.route("admin/goods/restore", api::restore);
        server.route("admin/goods/toggle/sale", api::toggleSale);
        server.route("admin/goods/toggle/suggest", api::toggleSuggest);
        server.route("admin/goods/toggle/gifts", api::toggleGifts);
        server.route("admin/goods/toggle/free_shipping", api::toggleFreeShipping);
        server.route("admin/goods/detail", api::detail);
        server.route("admin/goods/desc", api::desc);
        server.route("admin/goods/updatePrice", api::updatePrice);
        server.route("admin/goods/category", call -> api.categories(call, "categories"));
        server.route("admin/goods/merchant/category/list", call -> api.categories(call, "merchant_categories"));
        server.route("admin/goods/add", api::add);
        server.route("admin/goods/update", api::update);
        server.route("admin/goods/promote/add", api::promote);
        server.route("admin/goods/promote/update", api::promote);
    }

    /** The signed-in user: "token", else session.sid; error 100 when it names no open session. */
    private JSONObject user(ApiCall call) {
        return state.signedIn(call);
    }

    private JSONObject goods(String id) {
        JSONObject row = state.find("goods", "goods_id", id);
        if (row == null) {
            throw Reply.invalid("no goods " + id);
        }
        return row;
    }

    /** The goods named by "id", a comma-separated list; error 101 when empty or unknown. */
    private List<JSONObject> goodsList(ApiCall call) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : call.require("id").split(",")) {
            rows.add(goods(id.trim()));
        }
        return rows;
    }

    /** One list row, as GOODS reads it. */
    private static JSONObject row(JSONObject g) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : new String[] {"goods_id", "name", "goods_sn", "shop_price", "market_price",
                "promote_price", "clicks", "stock", "is_best", "is_new", "is_hot", "is_shipping",
                "is_on_sale", "last_updatetime"}) {
            if (g.has(k)) {
                out.put(k, g.get(k));
            }
        }
        out.put("img", g.has("img") ? g.get("img") : new JSONObject().put("thumb", "").put("url", "").put("small", ""));
        return out;
    }

    /** One page of rows (Reply.page), each shown as a list row. */
    private static JSONObject page(ApiCall call, List<JSONObject> rows) throws JSONException {
        JSONObject reply = Reply.page(call, new JSONArray(rows));
        JSONArray data = reply.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            data.put(i, row(data.getJSONObject(i)));
        }
        return reply;
    }

    private static boolean matches(JSONObject g, String keywords) {
        return keywords.isEmpty() || g.optString("name").toLowerCase().contains(keywords.toLowerCase());
    }

    /**
     * on_sale "true"/"false" and stock "true" (in stock) / "false" (sold out), any other value:
     * both; keywords, category_id, sort_by.
     */
    JSONObject list(ApiCall call) throws JSONException {
        user(call);
        String onSale = call.str("on_sale");
        String stock = call.str("stock");
        String keywords = call.str("keywords");
        int category = call.body.optInt("category_id", 0);
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table("goods");
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if (g.optInt("is_delete") == 1 || !matches(g, keywords)
                    || (category != 0 && !inCategory(g.optInt("category_id"), category))
                    || ("true".equals(onSale) && g.optInt("is_on_sale") != 1)
                    || ("false".equals(onSale) && g.optInt("is_on_sale") == 1)
                    || ("true".equals(stock) && g.optInt("stock") <= 0)
                    || ("false".equals(stock) && g.optInt("stock") > 0)) {
                continue;
            }
            rows.add(g);
        }
        Comparator<JSONObject> order = null;
        switch (call.str("sort_by")) {
            case "price_asc":
                order = Comparator.comparingDouble(g -> g.optDouble("shop_price", 0));
                break;
            case "price_desc":
                order = Comparator.<JSONObject>comparingDouble(g -> g.optDouble("shop_price", 0)).reversed();
                break;
            case "click_asc":
                order = Comparator.comparingInt(g -> g.optInt("clicks"));
                break;
            case "click_desc":
                order = Comparator.<JSONObject>comparingInt(g -> g.optInt("clicks")).reversed();
                break;
            default:
                break;
        }
        if (order != null) {
            rows.sort(order);
        }
        return page(call, rows);
    }

    /** True when the category is the wanted one or lies below it. */
    private boolean inCategory(int id, int wanted) {
        for (int guard = 0; id != 0 && guard < 50; guard++) {
            if (id == wanted) {
                return true;
            }
            JSONObject c = state.find("categories", "category_id", String.valueOf(id));
            id = c == null ? 0 : c.optInt("parent_id");
        }
        return false;
    }

    JSONObject trashList(ApiCall call) throws JSONException {
        user(call);
        String keywords = call.str("keywords");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.table("goods");
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if (g.optInt("is_delete") == 1 && matches(g, keywords)) {
                rows.add(g);
            }
        }
        return page(call, rows);
    }

    JSONObject trash(ApiCall call) throws JSONException {
        user(call);
        for (JSONObject g : goodsList(call)) {
            g.put("is_delete", 1);
        }
        return Reply.ok(null);
    }

    JSONObject restore(ApiCall call) throws JSONException {
        user(call);
        for (JSONObject g : goodsList(call)) {
            g.put("is_delete", 0);
        }
        return Reply.ok(null);
    }

    /** type "online" or "offline". */
    JSONObject toggleSale(ApiCall call) throws JSONException {
        user(call);
        String type = call.require("type");
        if (!type.equals("online") && !type.equals("offline")) {
            throw Reply.invalid("type must be online or offline");
        }
        for (JSONObject g : goodsList(call)) {
            g.put("is_on_sale", type.equals("online") ? 1 : 0);
        }
        return Reply.ok(null);
    }

    /** type hot/new/best, is_suggest 0/1; answers what was set. */
    JSONObject toggleSuggest(ApiCall call) throws JSONException {
        user(call);
        String type = call.require("type");
        if (!type.equals("hot") && !type.equals("new") && !type.equals("best")) {
            throw Reply.invalid("type must be hot, new or best");
        }
        int value = call.body.optInt("is_suggest") == 1 ? 1 : 0;
        for (JSONObject g : goodsList(call)) {
            g.put("is_" + type, value);
        }
        return Reply.ok(new JSONObject().put("type", type).put("is_suggest", value));
    }

    /** is_gift "1" makes the goods a gift only (not sold alone), "0" a normal goods. */
    JSONObject toggleGifts(ApiCall call) throws JSONException {
        user(call);
        int alone = "1".equals(call.require("is_gift")) ? 0 : 1;
        for (JSONObject g : goodsList(call)) {
            g.put("is_alone_sale", alone);
        }
        return Reply.ok(null);
    }

    JSONObject toggleFreeShipping(ApiCall call) throws JSONException {
        user(call);
        int free = "1".equals(call.require("is_free")) ? 1 : 0;
        for (JSONObject g : goodsList(call)) {
            g.put("is_shipping", free);
        }
        return Reply.ok(null);
    }

    /** The goods with its category path, pictures and description, as GOODSDETAIL reads it. */
    JSONObject detail(ApiCall call) throws JSONException {
        user(call);
        return detailOf(goods(call.require("goods_id")));
    }

    private JSONObject detailOf(JSONObject g) throws JSONException {
        JSONObject out = row(g);
        for (String k : new String[] {"is_alone_sale", "goods_desc", "goods_weight", "sales_volume", "is_promote", "category_id", "merchant_category_id",
                "unformatted_promote_price", "promote_start_date", "promote_end_date"}) {
            if (g.has(k)) {
                out.put(k, g.get(k));
            }
        }
        JSONArray path = new JSONArray();
        int id = g.optInt("category_id");
        for (int guard = 0; id != 0 && guard < 50; guard++) {
            JSONObject c = state.find("categories", "category_id", String.valueOf(id));
            if (c == null) {
                break;
            }
            path.put(0, category(c));
            id = c.optInt("parent_id");
        }
        out.put("category", path);
        out.put("merchant_category", new JSONArray());
        out.put("pictures", g.has("pictures") ? g.get("pictures") : new JSONArray());
        out.put("properties", new JSONArray());
        out.put("user_rank", new JSONArray());
        out.put("volume_number", new JSONArray());
        return Reply.ok(out);
    }

    /** The description HTML as the data string. */
    JSONObject desc(ApiCall call) throws JSONException {
        user(call);
        return Reply.ok(goods(call.require("goods_id")).optString("goods_desc", ""));
    }

    /** shop_price (required) and market_price must be numbers >= 0; promote_price is kept when given. */
    JSONObject updatePrice(ApiCall call) throws JSONException {
        user(call);
        JSONObject g = goods(call.require("goods_id"));
        String shop = price(call.require("shop_price"));
        String market = call.str("market_price").isEmpty() ? g.optString("market_price") : price(call.str("market_price"));
        g.put("shop_price", shop);
        g.put("market_price", market);
        if (!call.str("promote_price").isEmpty()) {
            g.put("promote_price", price(call.str("promote_price")));
        }
        return Reply.ok(null);
    }

    private static String price(String text) {
        try {
            double v = Double.parseDouble(text);
            if (v < 0 || Double.isNaN(v) || Double.isInfinite(v)) {
                throw Reply.invalid("invalid price " + text);
            }
            return String.format(java.util.Locale.ROOT, "%.2f", v);
        } catch (NumberFormatException e) {
            throw Reply.invalid("invalid price " + text);
        }
    }

    /** One category as CATEGORY reads it (cat_id, cat_name, parent_id, level). */
    private JSONObject category(JSONObject c) throws JSONException {
        int level = 0;
        for (int p = c.optInt("parent_id"); p != 0 && level < 50; level++) {
            JSONObject parent = state.find("categories", "category_id", String.valueOf(p));
            p = parent == null ? 0 : parent.optInt("parent_id");
        }
        return new JSONObject().put("cat_id", c.optInt("category_id")).put("cat_name", c.optString("category_name"))
                .put("parent_id", c.optInt("parent_id")).put("level", level);
    }

    JSONObject categories(ApiCall call, String table) throws JSONException {
        user(call);
        JSONArray out = new JSONArray();
        JSONArray all = state.table(table);
        for (int i = 0; i < all.length(); i++) {
            out.put(category(all.getJSONObject(i)));
        }
        return Reply.ok(out);
    }

    /** Name, category, price and stock from an add or update; an uploaded picture becomes the main one. */
    private void basicInfo(ApiCall call, JSONObject g) throws JSONException {
        g.put("name", call.require("goods_name"));
        g.put("category_id", Integer.parseInt(call.require("category_id")));
        g.put("shop_price", price(call.require("goods_price")));
        g.put("stock", Integer.parseInt(call.str("stock").isEmpty() ? "0" : call.str("stock")));
        if (!call.str("merchant_category").isEmpty()) {
            g.put("merchant_category_id", call.str("merchant_category"));
        }
        if (!call.files.isEmpty()) {
            String url = server.upload(call.files.values().iterator().next());
            g.put("img", new JSONObject().put("thumb", url).put("url", url).put("small", url));
        }
    }

    /** A new goods on sale with the next id; answers it as admin/goods/detail does. */
    JSONObject add(ApiCall call) throws JSONException {
        user(call);
        JSONArray all = state.table("goods");
        int id = 0;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).optInt("goods_id"));
        }
        JSONObject g = new JSONObject().put("goods_id", id + 1).put("is_on_sale", 1).put("market_price", "0.00");
        basicInfo(call, g);
        all.put(g);
        return detailOf(g);
    }

    JSONObject update(ApiCall call) throws JSONException {
        user(call);
        basicInfo(call, goods(call.require("goods_id")));
        return Reply.ok(null);
    }

    /** promote_price with start_date no later than end_date ("yyyy-MM-dd"). */
    JSONObject promote(ApiCall call) throws JSONException {
        user(call);
        JSONObject g = goods(call.require("id"));
        String start = call.require("start_date");
        String end = call.require("end_date");
        if (start.compareTo(end) > 0) {
            throw Reply.invalid("start_date after end_date");
        }
        g.put("promote_price", price(call.require("promote_price")));
        g.put("unformatted_promote_price", g.getString("promote_price"));
        g.put("promote_start_date", start).put("promote_end_date", end).put("is_promote", 1);
        return Reply.ok(null);
    }
}
