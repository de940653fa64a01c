/*
 * Stand-in for the shop's back-end API, for local runs and tests: the shop-list (street) user
 * account keys. Sign-in by password or by SMS code, sign-up by mobile, the image captcha, SMS codes
 * (kept in ShopState, readable as lastSmsCode(mobile), instead of being sent to a phone), the
 * forgotten and the changed password, user info and sign-out.
 */
package com.telnotix.stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StreetUserApi {
    static final int WRONG_PASSWORD = 8;
    static final int WRONG_CODE = 9;

    /** 3x5 dot patterns of the digits 0-9, one row of three bits per digit of the number. */
    private static final int[] DIGITS = {
        0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF,
    };

    private final ShopState state;
    private final SecureRandom random = new SecureRandom();
    /** Mobiles whose SMS code passed validate/bind, allowed one sign-up. */
    private final Set<String> boundMobiles = new HashSet<>();
    /** Mobiles whose SMS code passed validate/forget_password, allowed one reset. */
    private final Set<String> resetMobiles = new HashSet<>();

    private StreetUserApi(ShopServer server) {
        this.state = server.state();
    }

    static void install(ShopServer server) {
        StreetUserApi api = new StreetUserApi(server);
        server.route("captcha/image", api::captchaImage);
        server.route("user/userbind", api::userBind);
        server.route("validate/bind", api::validateBind);
        server.route("user/signin", api::signIn);
        server.route("user/signup", api::signUp);
        server.route("user/info", api::info);
        server.route("user/signout", api::signOut);
        server.route("shop/captcha/sms", api::sendSms);
        server.route("user/password", api::changePassword);
        server.route("user/forget_password", api::forgetPassword);
        server.route("validate/forget_password", api::validateForgetPassword);
        server.route("user/reset_password", api::resetPassword);
    }

    /** A new 4-digit captcha for the calling device, drawn as a PNG: data.base64. */
    JSONObject captchaImage(ApiCall call) throws JSONException, IOException {
        String code = digits(4);
        state.saveCaptcha(call.deviceField("udid"), code);
        return Reply.ok(new JSONObject().put("base64", Base64.getEncoder().encodeToString(drawPng(code))));
    }

    /**
     * Checks the captcha, sends an SMS code to the mobile, and tells whether an account has it:
     * data.registered "1" or "0", is_invited, token.
     */
    JSONObject userBind(ApiCall call) throws JSONException {
        String mobile = mobile(call.str("value"));
        checkCaptcha(call);
        sendCode(mobile);
        boolean registered = streetUser("mobile", mobile) != null;
        return Reply.ok(new JSONObject().put("registered", registered ? "1" : "0")
                .put("is_invited", "0").put("token", call.str("token")));
    }

    /** The SMS code for a sign-up by mobile. */
    JSONObject validateBind(ApiCall call) {
        String mobile = call.require("value");
        checkCode(mobile, call.require("code"));
        boundMobiles.add(mobile);
        return Reply.ok(null);
    }

    /** type "password": name is the user name or mobile; type "smslogin": the mobile and its SMS code. */
    JSONObject signIn(ApiCall call) throws JSONException {
        String name = call.require("name");
        JSONObject user;
        if ("smslogin".equals(call.str("type"))) {
            user = streetUser("mobile", name);
            if (user == null) {
                throw Reply.invalid("no account has this mobile");
            }
            checkCode(name, call.require("password"));
        } else {
            user = streetUser("username", name);
            if (user == null) {
                user = streetUser("mobile", name);
            }
            if (user == null || !user.optString("password").equals(call.str("password"))) {
                throw new Reply.ApiError(WRONG_PASSWORD, "wrong user name or password");
            }
        }
        return session(user);
    }

    /** A new street account for a mobile that passed validate/bind; the name defaults to the mobile. */
    JSONObject signUp(ApiCall call) throws JSONException {
        String mobile = call.require("mobile");
        if (!boundMobiles.remove(mobile)) {
            throw Reply.invalid("mobile is not verified");
        }
        if (streetUser("mobile", mobile) != null) {
            throw Reply.invalid("mobile is already registered");
        }
        String name = call.str("name").isEmpty() ? mobile : call.str("name");
        if (state.find("users", "username", name) != null) {
            throw Reply.invalid("user name is taken");
        }
        JSONArray users = state.table("users");
        JSONObject user = new JSONObject().put("id", String.valueOf(nextId(users)))
                .put("username", name).put("password", call.str("password"))
                .put("email", call.str("email")).put("mobile", mobile)
                .put("group", "street").put("user_type", "street");
        users.put(user);
        return session(user);
    }

    JSONObject info(ApiCall call) throws JSONException {
        JSONObject user = sessionUser(call);
        return Reply.ok(userJson(user).put("mobile_phone", user.optString("mobile"))
                .put("email", user.optString("email")));
    }

    JSONObject signOut(ApiCall call) {
        sessionUser(call);
        state.closeSession(call.str("token"));
        return Reply.ok(null);
    }

    /** An SMS code to the signed-in user's own mobile (type "user_modify_password"). */
    JSONObject sendSms(ApiCall call) throws JSONException {
        JSONObject user = sessionUser(call);
        String mobile = mobile(call.str("mobile"));
        if (!mobile.equals(user.optString("mobile"))) {
            throw Reply.invalid("mobile is not the user's");
        }
        sendCode(mobile);
        return Reply.ok(null);
    }

    /** type "use_sms": password is the SMS code; else it is the old password. */
    JSONObject changePassword(ApiCall call) {
        JSONObject user = state.find("users", "id", sessionUser(call).optString("id"));
        String newPassword = call.require("new_password");
        if ("use_sms".equals(call.str("type"))) {
            checkCode(user.optString("mobile"), call.require("password"));
        } else if (!user.optString("password").equals(call.str("password"))) {
            throw new Reply.ApiError(WRONG_PASSWORD, "wrong password");
        }
        putPassword(user, newPassword);
        return Reply.ok(null);
    }

    /** Checks the captcha and sends an SMS code to the mobile of an existing account. */
    JSONObject forgetPassword(ApiCall call) {
        String mobile = mobile(call.str("value"));
        checkCaptcha(call);
        if (streetUser("mobile", mobile) == null) {
            throw Reply.invalid("no account has this mobile");
        }
        sendCode(mobile);
        return Reply.ok(null);
    }

    JSONObject validateForgetPassword(ApiCall call) {
        String mobile = call.require("value");
        checkCode(mobile, call.require("code"));
        resetMobiles.add(mobile);
        return Reply.ok(null);
    }

    /** The new password of a mobile that passed validate/forget_password. */
    JSONObject resetPassword(ApiCall call) {
        String mobile = call.require("value");
        String password = call.require("password");
        JSONObject user = streetUser("mobile", mobile);
        if (user == null || !resetMobiles.remove(mobile)) {
            throw Reply.invalid("mobile is not verified");
        }
        putPassword(user, password);
        return Reply.ok(null);
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String sid = state.openSession(user.optString("username"));
        JSONObject session = new JSONObject().put("uid", user.optString("id")).put("sid", sid);
        return Reply.ok(new JSONObject().put("session", session).put("user", userJson(user)));
    }

    private JSONObject sessionUser(ApiCall call) {
        JSONObject user = state.sessionUser(call.str("token"));
        if (user == null) {
            throw Reply.sessionExpired();
        }
        return user;
    }

    /** The live street account whose field equals value, or null. */
    private JSONObject streetUser(String field, String value) {
        JSONObject user = state.find("users", field, value);
        return user != null && "street".equals(user.optString("user_type")) ? user : null;
    }

    private static JSONObject userJson(JSONObject user) throws JSONException {
        return new JSONObject().put("id", user.optString("id")).put("name", user.optString("username"))
                .put("rank_name", user.optString("rank_name")).put("avatar_img", user.optString("avatar_img"));
    }

    private static String mobile(String value) {
        if (!value.matches("1\\d{10}")) {
            throw Reply.invalid("not a mobile number");
        }
        return value;
    }

    private void checkCaptcha(ApiCall call) {
        String expected = state.lastCaptcha(call.deviceField("udid"));
        if (expected == null || !expected.equals(call.str("captcha_code"))) {
            throw new Reply.ApiError(WRONG_CODE, "wrong captcha");
        }
    }

    private void checkCode(String mobile, String code) {
        String expected = state.lastSmsCode(mobile);
        if (expected == null || !expected.equals(code)) {
            throw new Reply.ApiError(WRONG_CODE, "wrong SMS code");
        }
    }

    private void sendCode(String mobile) {
        state.saveSmsCode(mobile, digits(6));
    }

    private static void putPassword(JSONObject user, String password) {
        try {
            user.put("password", password);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int nextId(JSONArray users) {
        int max = 0;
        for (int i = 0; i < users.length(); i++) {
            max = Math.max(max, users.optJSONObject(i).optInt("id"));
        }
        return max + 1;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The code's digits in 4-pixel dots on a light ground, with a few noise dots. */
    private byte[] drawPng(String code) throws IOException {
        int dot = 4;
        BufferedImage img = new BufferedImage(code.length() * 4 * dot + dot, 7 * dot, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, random.nextInt(12) == 0 ? 0x9999CC : 0xF2F2F2);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> (14 - row * 3 - col) & 1) == 1) {
                        int x0 = dot + (i * 4 + col) * dot;
                        int y0 = dot + row * dot;
                        for (int dx = 0; dx < dot; dx++) {
                            for (int dy = 0; dy < dot; dy++) {
                                img.setRGB(x0 + dx, y0 + dy, 0x223366);
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
