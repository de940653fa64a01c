/*
 * Stand-in for the shop's back-end API, for local runs and tests: the shop's own settings on the
 * seeded "merchant" row (its texts, trading hours, logo, region and category, the QR code and its
 * image under /qrcode/, open or closed with the boss's SMS code) and the merchant's identity
 * verification (the account, a code sent to a mobile, the credential photos), the binding of the
 * "mobile_qrcodes" (code, merchant_id) to the shop. SMS codes go into
 * the "sms_codes" table (mobile, code), where tests read them.
 */
package com.telnotix.stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

final class ShopSettingsApi {
    private final ShopServer server;
    private final ShopState state;
    private final SecureRandom random = new SecureRandom();

    private ShopSettingsApi(ShopServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void install(ShopServer server) {
        ShopSettingsApi api = new ShopSettingsApi(server);
        server.route("admin/merchant/info", api::info);
        server.route("admin/merchant/update", api::update);
        server.route("admin/merchant/refreshQrcode", api::refreshQrcode);
        server.route("admin/shopkeeper/shop/boss/sms", api::bossSms);
        server.route("admin/shopkeeper/merchant/online", call -> api.openOrClose(call, 0));
        server.route("admin/shopkeeper/merchant/offline", call -> api.openOrClose(call, 1));
        server.route("admin/merchant/account/info", api::accountInfo);
        server.route("admin/merchant/validate", api::sendValidateCode);
        server.route("admin/merchant/account/validate", api::validateAccount);
        server.route("mobile/qrcode/validate", api::validateMobileQrcode);
        server.route("mobile/qrcode/bind", api::bindMobileQrcode);
        server.file("/qrcode/", api::qrcodeImage, "image/png");
    }

    /** The signed-in user (token, else session.sid), or error 100. */
    private JSONObject user(ApiCall call) {
        String sid = call.str("token");
        JSONObject session = call.body.optJSONObject("session");
        if (sid.isEmpty() && session != null) {
            sid = session.optString("sid");
        }
        JSONObject user = state.sessionUser(sid);
        if (user == null) {
            throw Reply.sessionExpired();
        }
        return user;
    }

    private JSONObject merchant() throws JSONException {
        return state.table("merchant").getJSONObject(0);
    }

    /** The boss: the merchant user whose actions are "all"; his mobile gets the shop's SMS codes. */
    private String bossMobile() {
        JSONObject boss = state.find("users", "action_list", "all");
        return boss == null ? "" : boss.optString("mobile");
    }

    /**
     * SHOPINFO: region and category ids as names, the QR image's address, the boss's mobile; and
     * "privilege" beside data (2 may edit: a user with all actions; else 1 only looks).
     */
    JSONObject info(ApiCall call) throws JSONException {
        JSONObject user = user(call);
        JSONObject m = ShopState.copy(merchant());
        for (String key : new String[] {"seller_province", "seller_city", "seller_district"}) {
            JSONObject region = state.find("regions", "id", m.optString(key));
            m.put(key, region == null ? "" : region.optString("name"));
        }
        JSONObject category = state.find("categories", "category_id", m.optString("seller_category"));
        m.put("seller_category", category == null ? "" : category.optString("category_name"));
        if (!m.has("qrcode")) {
            merchant().put("qrcode", "1");
            m.put("qrcode", "1");
        }
        m.put("seller_qrcode", "http://127.0.0.1:" + server.getPort() + "/qrcode/" + m.remove("qrcode") + ".png");
        m.put("shopkeeper_mobile", bossMobile());
        return Reply.ok(m).put("privilege", "all".equals(user.optString("action_list")) ? 2 : 1);
    }

    /**
     * Sets the non-empty texts sent (telephone, address, description, notice), trade_time
     * {start, end} as "start--end" (start before end), the ids of seller_category,
     * seller_province and seller_city, and an uploaded seller_logo.
     */
    JSONObject update(ApiCall call) throws JSONException {
        user(call);
        JSONObject m = merchant();
        JSONObject time = call.body.optJSONObject("trade_time");
        if (time != null) {
            String start = time.optString("start");
            String end = time.optString("end");
            if (start.isEmpty() || end.isEmpty() || start.compareTo(end) >= 0) {
                throw Reply.invalid("the shop must open before it closes");
            }
            m.put("trade_time", start + "--" + end);
        }
        for (String key : new String[] {"seller_telephone", "seller_address", "seller_description", "seller_notice"}) {
            if (!call.str(key).isEmpty()) {
                m.put(key, call.str(key));
            }
        }
        if (!call.str("seller_category").isEmpty()) {
            if (state.find("categories", "category_id", call.str("seller_category")) == null) {
                throw Reply.invalid("no such category");
            }
            m.put("seller_category", call.str("seller_category"));
        }
        if (!call.str("seller_city").isEmpty()) {
            JSONObject city = state.find("regions", "id", call.str("seller_city"));
            if (city == null || !city.optString("parent_id").equals(call.str("seller_province"))) {
                throw Reply.invalid("no such city in the province");
            }
            m.put("seller_province", call.str("seller_province")).put("seller_city", call.str("seller_city"));
            m.remove("seller_district");
        }
        ApiCall.Upload logo = call.files.get("seller_logo");
        if (logo != null) {
            m.put("seller_logo", server.upload(logo));
        }
        return Reply.ok(null);
    }

    /** A new code in the shop's QR image (the old image is no longer served). */
    JSONObject refreshQrcode(ApiCall call) throws JSONException {
        user(call);
        merchant().put("qrcode", Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
        return Reply.ok(null);
    }

    /** The shop's current QR code as a PNG, or null (404) for any other code. */
    byte[] qrcodeImage(String name) throws JSONException, WriterException, IOException {
        if (!name.equals(merchant().optString("qrcode", "1") + ".png")) {
            return null;
        }
        BitMatrix bits = new QRCodeWriter().encode(server.getBaseUrl() + "shop/"
                + merchant().optString("qrcode", "1"), BarcodeFormat.QR_CODE, 120, 120);
        BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                image.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** "Sends" a code to the boss's mobile. */
    JSONObject bossSms(ApiCall call) throws JSONException {
        user(call);
        saveCode(bossMobile());
        return Reply.ok(null);
    }

    /** Opens (closed 0) or closes (1) the shop when smscode is the code last sent to the boss. */
    JSONObject openOrClose(ApiCall call, int closed) throws JSONException {
        user(call);
        checkCode(bossMobile(), call.require("smscode"));
        merchant().put("shop_closed", closed);
        return Reply.ok(null);
    }

    /** The merchant's account (ACCOUNT_INFO) as last verified (validate_type 1 when none), the boss's mobile. */
    JSONObject accountInfo(ApiCall call) throws JSONException {
        user(call);
        JSONObject account = merchant().optJSONObject("account");
        account = account == null ? new JSONObject().put("validate_type", 1) : ShopState.copy(account);
        return Reply.ok(account.put("contact_mobile", bossMobile()));
    }

    /** "Sends" a code to the mobile ("type" mobile, "value" the number) for the verification. */
    JSONObject sendValidateCode(ApiCall call) throws JSONException {
        user(call);
        if (!"mobile".equals(call.str("type")) || !call.require("value").matches("1\\d{10}")) {
            throw Reply.invalid("a mobile number is required");
        }
        saveCode(call.str("value"));
        return Reply.ok(null);
    }

    /**
     * Personal (validate_type 1: name, number, the photo in hand and the front) or company (2:
     * company, person and three photos); validate_code must be the code last sent to the boss's
     * mobile (the account's contact). Puts the shop under review (validated_status 1).
     */
    JSONObject validateAccount(ApiCall call) throws JSONException {
        user(call);
        boolean company = "2".equals(call.str("validate_type"));
        JSONObject account = new JSONObject().put("validate_type", company ? 2 : 1)
                .put("responsible_person", call.require("responsible_person"))
                .put("identity_type", call.str("identity_type"))
                .put("identity_number", company ? call.str("identity_number") : call.require("identity_number"));
        if (company) {
            account.put("company_name", call.require("company_name"));
        }
        int photos = company ? 3 : 2;
        if (call.files.size() < photos) {
            throw Reply.invalid("the credential photos are missing");
        }
        checkCode(bossMobile(), call.require("validate_code"));
        // The app names every file after its first ([0], [1]...); a company sends the card's
        // front and back under the personal names.
        String[] names = company ? new String[] {"identity_pic_front", "identity_pic_back", "business_licence_pic"}
                : new String[] {"identity_pic", "identity_pic_front"};
        int i = 0;
        for (ApiCall.Upload file : call.files.values()) {
            if (i < names.length) {
                account.put(names[i++], server.upload(file));
            }
        }
        merchant().put("account", account).put("validated_status", 1);
        return Reply.ok(null);
    }

    /** The "mobile_qrcodes" row of the call's code, or error 101 when the code is unknown. */
    private JSONObject mobileQrcode(ApiCall call) {
        user(call);
        JSONObject row = state.find("mobile_qrcodes", "code", call.require("code"));
        if (row == null) {
            throw Reply.invalid("not a code of this shop");
        }
        return row;
    }

    /** A known code bound to no other shop may be bound. */
    JSONObject validateMobileQrcode(ApiCall call) throws JSONException {
        JSONObject row = mobileQrcode(call);
        if (row.optInt("merchant_id") != 0 && row.optInt("merchant_id") != merchant().optInt("id")) {
            throw Reply.invalid("the code is bound to another shop");
        }
        return Reply.ok(null);
    }

    /** "type" bind gives the code to this shop, unbind frees it (only from this shop). */
    JSONObject bindMobileQrcode(ApiCall call) throws JSONException {
        validateMobileQrcode(call);
        JSONObject row = mobileQrcode(call);
        if ("bind".equals(call.str("type"))) {
            row.put("merchant_id", merchant().optInt("id"));
        } else if ("unbind".equals(call.str("type")) && row.optInt("merchant_id") == merchant().optInt("id")) {
            row.put("merchant_id", 0);
        } else {
            throw Reply.invalid("type is bind, or unbind of a code bound here");
        }
        return Reply.ok(null);
    }

    private void saveCode(String mobile) throws JSONException {
        JSONObject row = state.find("sms_codes", "mobile", mobile);
        if (row == null) {
            row = new JSONObject().put("mobile", mobile);
            state.table("sms_codes").put(row);
        }
        row.put("code", String.format(Locale.US, "%06d", random.nextInt(1000000)));
    }

    /** The code is used up once it matches. */
    private void checkCode(String mobile, String code) throws JSONException {
        JSONObject row = state.find("sms_codes", "mobile", mobile);
        if (row == null || row.optString("code").isEmpty() || !row.optString("code").equals(code)) {
            throw Reply.invalid("wrong verification code");
        }
        row.put("code", "");
    }
}
