/*
 * Stand-in for the shop's back-end API, for local runs and tests: the handlers for shop/config and
 * the device/* keys.
 */
package com.telnotix.stub.server;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigApi {
    private final ShopServer server;
    private final ShopState state;

    private ConfigApi(ShopServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void install(ShopServer server) {
        ConfigApi api = new ConfigApi(server);
        server.route("shop/config", api::shopConfig);
        server.route("device/setDeviceinfo", api::setDeviceInfo);
        server.route("device/setDeviceToken", api::setDeviceToken);
        server.route("device/setDeviceStreet", api::setDeviceStreet);
    }

    /** The shop's name, type and logo (COMMONCONFIG), plus api_url: this server's base URL. */
    JSONObject shopConfig(ApiCall call) throws JSONException {
        JSONObject data = state.shop();
        data.put("api_url", server.getBaseUrl());
        return Reply.ok(data);
    }

    /**
     * Location and phone details. "token" is optional (a street visitor may not be signed in), but
     * a token that names no open session is answered with error 100.
     */
    JSONObject setDeviceInfo(ApiCall call) throws JSONException {
        String udid = call.udid();
        JSONObject fields = basics(call);
        String token = call.str("token");
        if (!token.isEmpty()) {
            JSONObject user = state.sessionUser(token);
            if (user == null) {
                throw Reply.sessionExpired();
            }
            fields.put("user_id", user.optString("id"));
        }
        for (String k : new String[] {"device_name", "device_os", "device_type", "province", "city",
                "device_token", "user_type"}) {
            if (!call.str(k).isEmpty()) {
                fields.put(k, call.str(k));
            }
        }
        return Reply.ok(state.saveDevice(udid, fields));
    }

    /** The push token; an absent device_token keeps the stored one. user_type is required. */
    JSONObject setDeviceToken(ApiCall call) throws JSONException {
        String udid = call.udid();
        JSONObject fields = basics(call).put("user_type", call.require("user_type"));
        if (!call.str("device_token").isEmpty()) {
            fields.put("device_token", call.str("device_token"));
        }
        return Reply.ok(state.saveDevice(udid, fields));
    }

    /** Which shop API ("<base>?url=") this device is using. */
    JSONObject setDeviceStreet(ApiCall call) throws JSONException {
        String udid = call.udid();
        JSONObject fields = basics(call).put("api_url", call.require("api_url"));
        return Reply.ok(state.saveDevice(udid, fields));
    }

    /** client and code from the body's device object or the Device-* headers, when given. */
    private static JSONObject basics(ApiCall call) throws JSONException {
        JSONObject fields = new JSONObject();
        for (String k : new String[] {"client", "code"}) {
            if (!call.deviceField(k).isEmpty()) {
                fields.put(k, call.deviceField(k));
            }
        }
        return fields;
    }
}
