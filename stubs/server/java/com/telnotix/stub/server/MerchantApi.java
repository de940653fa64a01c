/*
 * Stand-in for the shop's back-end API, for local runs and tests: the merchant side's sign-in,
 * sign-out and user info, sign-in by SMS (image captcha, then a code "sent" to the user's mobile,
 * kept in the "sms_codes" table), the shop's config page (its address, and the page itself drawn
 * from the "merchant" row) and the home dashboard figures (the merchant record is in
 * ShopSettingsApi, the region list in ShippingApi); the account centre's
 * changes of name, password and avatar, and the binding of a mobile or e-mail by a code "sent"
 * there ("sms_codes", "mail_codes").
 */
package com.telnotix.stub.server;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantApi {
    private final ShopServer server;
    private final ShopState state;
    private final SecureRandom random = new SecureRandom();
    private final long started = System.currentTimeMillis();

    private MerchantApi(ShopServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void install(ShopServer server) {
        MerchantApi api = new MerchantApi(server);
        server.route("admin/user/signin", api::signIn);
        server.route("admin/user/signout", api::signOut);
        server.route("admin/user/userinfo", api::userInfo);
        server.route("admin/shop/config", api::shopConfig);
        server.route("admin/home/data", api::homeData);
        server.route("admin/shop/captcha/sms/checkcode", api::sendSmsCode);
        server.route("admin/user/update", api::updateUser);
        server.route("admin/shop/captcha/mail", api::sendMailCode);
        server.route("admin/user/bind", api::bind);
        server.file(ShopServer.API_PATH + "page/", api::shopConfigPage, "text/html; charset=utf-8");
    }

    /**
     * Name and password of a merchant-side user, or (type "smslogin") the mobile and the code sent
     * to it: data {session {uid, sid}, userinfo}.
     */
    JSONObject signIn(ApiCall call) throws JSONException {
        String username = call.require("username");
        boolean sms = "smslogin".equals(call.str("type"));
        JSONObject user;
        synchronized (state) {
            user = ShopState.copy(state.find("users", sms ? "mobile" : "username", username));
            JSONObject sent = state.find("sms_codes", "mobile", username);
            if (sms && (sent == null || !sent.optString("code").equals(call.str("password")))) {
                throw new Reply.ApiError(Reply.INVALID_PARAMS, "wrong verification code");
            }
            if (sms) {
                sent.put("code", "");
            }
        }
        if (user == null || "street".equals(user.optString("group"))
                || !sms && !user.optString("password").equals(call.str("password"))) {
            throw new Reply.ApiError(Reply.INVALID_PARAMS, "wrong user name or password");
        }
        String sid = state.openSession(user.optString("username"));
        user.remove("password");
        JSONObject session = new JSONObject().put("uid", user.optString("id")).put("sid", sid);
        return Reply.ok(new JSONObject().put("session", session).put("userinfo", user));
    }

    /** Closes the session named by "token". */
    JSONObject signOut(ApiCall call) throws JSONException {
        state.closeSession(call.str("token"));
        return Reply.ok(null);
    }

    /** The signed-in user with role and action_list (the permission keys, or "all"). */
    JSONObject userInfo(ApiCall call) throws JSONException {
        JSONObject user = user(call);
        user.remove("password");
        user.put("is_merchant", "merchant".equals(user.optString("group")) ? 1 : 0);
        return Reply.ok(user);
    }

    /** The shop's config web page (key/label/value, value being its address). */
    JSONObject shopConfig(ApiCall call) throws JSONException {
        return Reply.ok(new JSONObject().put("key", "shop_config").put("label", "Shop config")
                .put("value", server.getBaseUrl() + "page/shop_config"));
    }

    /** The page shopConfig names: the "merchant" row's name, telephone, trading hours, notice, open or closed. */
    byte[] shopConfigPage(String name) throws JSONException {
        if (!name.equals("shop_config")) {
            return null;
        }
        JSONObject m = state.table("merchant").getJSONObject(0);
        return ("<html><body><h1>" + m.optString("seller_name") + "</h1><p>Telephone: " + m.optString("seller_telephone")
                + "</p><p>Trading hours: " + m.optString("trade_time") + "</p><p>Notice: " + m.optString("seller_notice")
                + "</p><p>" + (m.optInt("shop_closed") == 1 ? "Closed" : "Open") + "</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Six figures from the "orders" table: today's income, orders and average, then yesterday's
     * (an order's day from "add_time" in seconds, or "days_ago" counted back from the server's start
     * as OrderApi reads them; its amount "goods_amount", else its goods lines, plus "shipping_fee").
     */
    JSONObject homeData(ApiCall call) throws JSONException {
        user(call);
        long day = 24L * 3600 * 1000;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - day));
        JSONArray stats = new JSONArray();
        String[] days = {today, yesterday};
        String[] names = {"today", "yesterday"};
        synchronized (state) {
            JSONArray orders = state.table("orders");
            for (int d = 0; d < 2; d++) {
                double income = 0;
                int count = 0;
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject o = orders.getJSONObject(i);
                    long time = o.has("add_time") ? o.optLong("add_time") * 1000 : started - o.optLong("days_ago") * day;
                    if (new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time)).equals(days[d])) {
                        income += amount(o);
                        count++;
                    }
                }
                stats.put(stat(names[d] + "_income", String.format(Locale.US, "%.2f", income)));
                stats.put(stat(names[d] + "_orders", String.valueOf(count)));
                stats.put(stat(names[d] + "_average", String.format(Locale.US, "%.2f", count == 0 ? 0 : income / count)));
            }
        }
        return Reply.ok(new JSONObject().put("order_stats", stats));
    }

    private double amount(JSONObject order) throws JSONException {
        double amount = order.optDouble("shipping_fee", 0) + order.optDouble("goods_amount", 0);
        JSONArray lines = order.has("goods_amount") ? null : order.optJSONArray("goods_items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject goods = state.find("goods", "goods_id", lines.getJSONObject(i).optString("goods_id"));
            amount += goods == null ? 0 : goods.optDouble("shop_price", 0) * lines.getJSONObject(i).optInt("number");
        }
        return amount;
    }

    private static JSONObject stat(String key, String value) throws JSONException {
        return new JSONObject().put("key", key).put("label", key.replace('_', ' ')).put("value", value);
    }

    /** Checks the device's captcha, then "sends" a six-digit code to a shop user's mobile. */
    JSONObject sendSmsCode(ApiCall call) throws JSONException {
        String mobile = call.require("mobile");
        synchronized (state) {
            // The captcha comes from captcha/image (StreetUserApi), kept per device.
            String captcha = state.lastCaptcha(call.udid());
            if (captcha == null || !captcha.equals(call.str("captcha"))) {
                throw new Reply.ApiError(Reply.INVALID_PARAMS, "wrong captcha");
            }
            JSONObject user = state.find("users", "mobile", mobile);
            if (user == null || "street".equals(user.optString("group"))) {
                throw new Reply.ApiError(Reply.INVALID_PARAMS, "no shop account with this mobile");
            }
        }
        save("sms_codes", "mobile", mobile, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        return Reply.ok(null);
    }

    /**
     * Changes the signed-in user's name ("nickname", free among the users), password
     * ("old_password" must match, "new_password" given) and avatar (an uploaded file, "avator_img"
     * the address the server serves it at): data is the user.
     */
    JSONObject updateUser(ApiCall call) throws JSONException {
        String uid = user(call).optString("id");
        synchronized (state) {
            JSONObject user = state.find("users", "id", uid);
            String name = call.str("nickname");
            if (!name.isEmpty()) {
                JSONObject other = state.find("users", "username", name);
                if (other != null && other != user) {
                    throw Reply.invalid("user name already taken");
                }
                user.put("username", name);
            }
            if (!call.str("old_password").isEmpty() || !call.str("new_password").isEmpty()) {
                if (!user.optString("password").equals(call.str("old_password"))) {
                    throw Reply.invalid("wrong old password");
                }
                user.put("password", call.require("new_password"));
            }
            if (!call.files.isEmpty()) {
                user.put("avator_img", server.upload(call.files.values().iterator().next()));
            }
            JSONObject out = ShopState.copy(user);
            out.remove("password");
            return Reply.ok(out);
        }
    }

    /** "Sends" a six-digit code to "mail" for the signed-in user ("mail_codes" {mail, code, user_id}). */
    JSONObject sendMailCode(ApiCall call) throws JSONException {
        String uid = user(call).optString("id");
        String mail = call.require("mail");
        save("mail_codes", "mail", mail, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        synchronized (state) {
            state.find("mail_codes", "mail", mail).put("user_id", uid);
        }
        return Reply.ok(null);
    }

    /**
     * Binds "value" as the mobile ("type" mobile) or e-mail ("type" email) of the user who asked
     * for the "code" sent there; the call carries no token, the code names the user.
     */
    JSONObject bind(ApiCall call) throws JSONException {
        boolean mail = "email".equals(call.str("type"));
        String value = call.require("value");
        synchronized (state) {
            JSONObject sent = state.find(mail ? "mail_codes" : "sms_codes", mail ? "mail" : "mobile", value);
            if (sent == null || !sent.has("user_id") || !sent.optString("code").equals(call.require("code"))) {
                throw Reply.invalid("wrong verification code");
            }
            sent.put("code", "");
            state.find("users", "id", sent.optString("user_id")).put(mail ? "email" : "mobile", value);
        }
        return Reply.ok(null);
    }

    /** Sets the code of the table's row whose field is value (adding the row). */
    private void save(String table, String field, String value, String code) throws JSONException {
        synchronized (state) {
            JSONObject row = state.find(table, field, value);
            if (row == null) {
                row = new JSONObject().put(field, value);
                state.table(table).put(row);
            }
            row.put("code", code);
        }
    }

    /** The user of the call's session ("token", else session.sid), or error 100. */
    private JSONObject user(ApiCall call) {
        return state.signedIn(call);
    }
}
