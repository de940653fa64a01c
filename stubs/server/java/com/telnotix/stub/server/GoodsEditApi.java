/*
 * Stand-in for the shop's back-end API, for local runs and tests: the goods editors' keys (the
 * picture gallery's add, delete and sort, the description's update and public view, and the
 * shop's attachment upload) on the seeded "goods" table. Uploaded files are kept and served by
 * the server (ShopServer.upload).
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsEditApi {
    private final ShopServer server;
    private final ShopState state;

    private GoodsEditApi(ShopServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void install(ShopServer server) {
        GoodsEditApi api = new GoodsEditApi(server);
        server.route("admin/goods/gallery/add", api::galleryAdd);
        server.route("admin/goods/gallery/delete", api::galleryDelete);
        server.route("admin/goods/gallery/delete/batch", api::galleryDelete);
        server.route("admin/goods/gallery/sort", api::gallerySort);
        server.route("admin/goods/update/desc", api::updateDesc);
        server.route("goods/desc", api::desc);
        server.route("admin/shop/attach/add", api::attach);
    }

    /** Error 100 unless "token" or session.sid names an open session. */
    private void user(ApiCall call) {
        state.signedIn(call);
    }

    private JSONObject goods(ApiCall call) {
        JSONObject g = state.find("goods", "goods_id", call.require("goods_id"));
        if (g == null) {
            throw Reply.invalid("no goods " + call.str("goods_id"));
        }
        return g;
    }

    private static JSONArray pictures(JSONObject g) throws JSONException {
        if (!g.has("pictures")) {
            g.put("pictures", new JSONArray());
        }
        return g.getJSONArray("pictures");
    }

    /** The address of one uploaded file; error 101 when the post carries none. */
    private String upload(ApiCall call) {
        if (call.files.isEmpty()) {
            throw Reply.invalid("no file");
        }
        return server.upload(call.files.values().iterator().next());
    }

    /** Each uploaded picture joins the gallery with the next img_id. */
    JSONObject galleryAdd(ApiCall call) throws JSONException {
        user(call);
        JSONArray pics = pictures(goods(call));
        String url = upload(call);
        int id = 0;
        JSONArray all = state.table("goods");
        for (int i = 0; i < all.length(); i++) {
            JSONArray p = all.getJSONObject(i).optJSONArray("pictures");
            for (int j = 0; p != null && j < p.length(); j++) {
                id = Math.max(id, p.getJSONObject(j).optInt("img_id"));
            }
        }
        pics.put(new JSONObject().put("img_id", String.valueOf(id + 1)).put("thumb", url).put("url", url).put("small", url));
        return Reply.ok(null);
    }

    /** img_id: one id or an array of ids. */
    JSONObject galleryDelete(ApiCall call) throws JSONException {
        user(call);
        JSONArray pics = pictures(goods(call));
        JSONArray ids = call.body.optJSONArray("img_id");
        if (ids == null) {
            ids = new JSONArray().put(call.require("img_id"));
        }
        for (int k = 0; k < ids.length(); k++) {
            for (int i = pics.length() - 1; i >= 0; i--) {
                if (pics.getJSONObject(i).optString("img_id").equals(ids.getString(k))) {
                    pics.remove(i);
                }
            }
        }
        return Reply.ok(null);
    }

    /** gallery_sort: all the goods' img_ids in their new order. */
    JSONObject gallerySort(ApiCall call) throws JSONException {
        user(call);
        JSONObject g = goods(call);
        JSONArray pics = pictures(g);
        JSONArray order = call.body.optJSONArray("gallery_sort");
        if (order == null || order.length() != pics.length()) {
            throw Reply.invalid("gallery_sort must name every picture");
        }
        JSONArray sorted = new JSONArray();
        for (int k = 0; k < order.length(); k++) {
            for (int i = 0; i < pics.length(); i++) {
                if (pics.getJSONObject(i).optString("img_id").equals(order.getString(k))) {
                    sorted.put(pics.getJSONObject(i));
                }
            }
        }
        if (sorted.length() != pics.length()) {
            throw Reply.invalid("unknown img_id in gallery_sort");
        }
        g.put("pictures", sorted);
        return Reply.ok(null);
    }

    JSONObject updateDesc(ApiCall call) throws JSONException {
        user(call);
        goods(call).put("goods_desc", call.str("goods_desc"));
        return Reply.ok(null);
    }

    /** The description HTML as the data string. */
    JSONObject desc(ApiCall call) throws JSONException {
        user(call);
        return Reply.ok(goods(call).optString("goods_desc", ""));
    }

    /** attach_type and object_id name what the file belongs to; answers {url}. */
    JSONObject attach(ApiCall call) throws JSONException {
        user(call);
        call.require("attach_type");
        return Reply.ok(new JSONObject().put("url", upload(call)));
    }
}
