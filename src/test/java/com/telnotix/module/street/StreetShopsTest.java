/*
 * Robolectric tests for the street shop list: adding a shop by typed address, by scanned code or
 * by a QR image from the gallery; opening and deleting saved shops; the in-app browser and its app
 * links; and the device location report. The helpers work in a fixed order: addTab shows the add
 * fragment, and openScanner uses it to reach the capture screen. pickImage then drives the capture
 * screen through gallery, crop and decode, and assertShopSplashLeadsToSignIn follows an opened
 * shop through its splash to merchant sign-in. Shops are checked through StreetInfoDao and the
 * "appApi" preference. The Tencent location is static and is cleared after each test.
 */
package com.telnotix.module.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.common.DEVICE;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.module.enter.StartOtherActivity;
import com.telnotix.module.street.activity.MyCaptureActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.module.street.fragment.AddFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.tencent.map.geolocation.TencentLocationManager;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The shop list jobs: list, open, delete, add by address or QR code, the browser, the location report. */
@RunWith(RobolectricTestRunner.class)
public class StreetShopsTest extends ShopServerTestBase {

    /**
     * The tests open shops themselves, so this hook answers false.
     */
    @Override
    protected boolean shopOpened() {
        return false;
    }

    @After
    public void clearLocation() {
        // The location set by shopListReportsTheDevicesLocation is static, so it is cleared so it
        // does not carry into the next test.
        TencentLocationManager.clearLocation();
    }

    private static AddFragment addTab(StreetMainActivity main) {
        main.findViewById(R.id.tabitemtwo).performClick();
        // Idling the main looper commits the tab's fragment transaction before it is looked up by
        // the "tab_two" tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (AddFragment) main.getSupportFragmentManager().findFragmentByTag("tab_two");
    }

    /** The shop's QR code: its API address in URL-safe Base64 without padding. */
    private String shopLink() {
        // The same link is fed to the camera decode and drawn into the gallery image, so both ways
        // of adding should reach the test server.
        return "ecjiaopen://app?open_type=street&api_url="
                + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(server.getBaseUrl().getBytes());
    }

    private static View row(StreetMainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.home_livew);
        // Passing no recycled view builds a fresh row on each call, so tests can ask again after
        // the list has changed.
        return list.getAdapter().getView(position, null, list);
    }

    /** The splash of the opened shop, which goes on to the merchant sign-in. */
    private static void assertShopSplashLeadsToSignIn(Activity from) {
        StartOtherActivity splash = next(from, StartOtherActivity.class);
        // Runs the splash's delay forward two seconds so that it starts the sign-in screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(SK_LoginActivity.class.getName(), login.getComponent().getClassName());
        // Sign-in must be told that it was reached from the shop list.
        assertTrue(login.getBooleanExtra("is_street_in", false));
    }

    @Test
    public void addShopByTypingItsAddress() throws Exception {
        final StreetMainActivity main = openApp();
        AddFragment add = addTab(main);
        add.apiInput.setText(server.getBaseUrl());
        main.findViewById(R.id.add_loginbtn).performClick();
        // The shop is checked with the server before anything opens, so the start is waited for.
        assertTrue(await(() -> shadowOf(main).peekNextStartedActivity() != null));

        Intent open = shadowOf(main).peekNextStartedActivity();
        // The picture extra names a drawable resource by id, and the next assert ties that id to
        // default_image.
        assertEquals("drawable://2130837621", open.getStringExtra("POS_PIC"));
        assertEquals(2130837621, R.drawable.default_image);
        // The added shop's address becomes the current API preference.
        assertEquals(server.getBaseUrl(), PreferenceUtil.getString(main, "appApi", "api"));
        assertShopSplashLeadsToSignIn(main);

        // A fresh list shows the one saved shop under the name the server gave.
        StreetMainActivity again = openApp();
        assertEquals(1, ((ListView) again.findViewById(R.id.home_livew)).getAdapter().getCount());
        assertEquals(server.state().shop().getString("shop_name"),
                ((android.widget.TextView) row(again, 0).findViewById(R.id.home_list_name)).getText().toString());
    }

    @Test
    public void addressThatIsNoShopGetsTheCodesMessage() throws Exception {
        StreetMainActivity main = openApp();
        AddFragment add = addTab(main);
        add.apiInput.setText("");
        // With an empty address the add button stays disabled.
        assertFalse(main.findViewById(R.id.add_loginbtn).isEnabled());

        add.apiInput.setText("https://");
        main.findViewById(R.id.add_loginbtn).performClick();
        // A bare scheme fails at once, so the toast is there without waiting.
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());

        // Reset so that the await below sees only the toast from the next try.
        ShadowToast.reset();
        // Nothing answers at port 1, so the failure comes asynchronously with the same toast, and
        // nothing is saved.
        add.apiInput.setText("http://127.0.0.1:1/sites/api/");
        main.findViewById(R.id.add_loginbtn).performClick();
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertTrue(new StreetInfoDao(main).getAllStreets().isEmpty());
    }

    @Test
    public void shopListOpensAShopOfItsTypeAndDeletesBySwipe() throws Exception {
        StreetInfoDao store = new StreetInfoDao(RuntimeEnvironment.getApplication());
        // Each shop gets the base URL plus its type, so the two rows have different addresses;
        // b2b2c is saved first and shows as row 0.
        for (String type : new String[] {"b2b2c", "cityo2o"}) {
            STREETITEM item = new STREETITEM();
            item.setApi_url(server.getBaseUrl() + type);
            item.setStore_name(type);
            item.setStore_type(type);
            store.saveStreet(item, false);
        }
        StreetMainActivity main = openApp();
        ListView shops = (ListView) main.findViewById(R.id.home_livew);
        // Passing row 0 as the recycled view shows that a reused row is bound again to the cityo2o
        // shop.
        assertEquals("cityo2o", text(shops.getAdapter().getView(1, row(main, 0), shops), R.id.home_list_name)); // a recycled row

        row(main, 0).findViewById(R.id.home_manage_item_layout).performClick();
        // The b2b2c row opens nothing and only gets the unsupported-type toast.
        assertEquals(main.getString(R.string.street_null_type), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).peekNextStartedActivity());

        row(main, 1).findViewById(R.id.home_manage_item_layout).performClick();
        // Opening the cityo2o shop makes it the current API and counts one opening.
        assertEquals(server.getBaseUrl() + "cityo2o", PreferenceUtil.getString(main, "appApi", "api"));
        assertEquals(1, store.getStreet(server.getBaseUrl() + "cityo2o").getOpen_times());
        assertShopSplashLeadsToSignIn(main);

        row(main, 0).findViewById(R.id.home_delete).performClick();
        // Deleting needs the dialog's yes. Afterwards only the cityo2o shop is left in the list
        // and in the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, ((ListView) main.findViewById(R.id.home_livew)).getAdapter().getCount());
        assertEquals("cityo2o", store.getAllStreets().get(0).getStore_type());
    }

    @Test
    public void addShopByScanningItsCode() throws Exception {
        final StreetMainActivity main = openApp();
        final MyCaptureActivity capture = openScanner(main);
        // Kept before decoding, because receiveResult needs the intent that started the capture
        // screen.
        Intent scan = capture.getIntent();

        capture.simulateDecode(shopLink());
        assertTrue(await(capture::isFinishing));
        // The capture screen's result is handed back to the list by hand, and the list then opens
        // the added shop.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertShopSplashLeadsToSignIn(main);
        assertEquals(server.getBaseUrl(), new StreetInfoDao(main).getAllStreets().get(0).getApi_url());
    }

    /** The capture screen, opened from the add tab of the shop list. */
    private static MyCaptureActivity openScanner(StreetMainActivity main) {
        addTab(main);
        main.findViewById(R.id.dispatch_code_add).performClick();
        return next(main, MyCaptureActivity.class);
    }

    /** Hands a picture to the capture screen as the gallery and the crop screen do. */
    private static void pickImage(MyCaptureActivity capture, String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced button take a click again
        // The album button starts the gallery pick, and its result starts the crop; both are
        // answered here in that order.
        capture.findViewById(R.id.iv_scan_use_album).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(capture).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A white 200 by 200 picture. With null text it stays blank, which gives the
        // recognition-failed case.
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xffffffff);
        if (text != null) {
            // The code is encoded at the picture's own size and copied pixel by pixel: black where
            // the matrix is set, white elsewhere.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    image.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
        }
        Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The crop screen would write its output file, so the picture is saved as PNG at the
        // crop's EXTRA_OUTPUT path, after creating its parent folder.
        new java.io.File(out.getPath()).getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            image.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        // The crop's result carries nothing; the capture screen reads the saved file.
        shadowOf(capture).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void addShopByAQrImageFromTheGallery() throws Exception {
        final MyCaptureActivity capture = openScanner(openApp());
        pickImage(capture, null);
        assertEquals(capture.getString(R.string.street_qrcode_pic_recognition_failed), ShadowToast.getTextOfLatestToast());
        // After a failed image the capture screen stays open, so the second pickImage can reuse
        // it.
        assertFalse(capture.isFinishing());

        pickImage(capture, shopLink());
        assertEquals(capture.getString(R.string.street_qrcode_pic_recognition_success), ShadowToast.getTextOfLatestToast());
        assertTrue(await(capture::isFinishing));
        // The capture screen returns the added shop as a serialized STREETITEM under ADD_STORE.
        STREETITEM added = (STREETITEM) shadowOf(capture).getResultIntent().getSerializableExtra("ADD_STORE");
        assertEquals(server.getBaseUrl(), added.getApi_url());
    }

    @Test
    public void codeOfAnotherAddressOpensTheBrowserWhichHandsOnAppLinks() throws Exception {
        MyCaptureActivity capture = openScanner(openApp());
        String page = server.getBaseUrl() + "help.html";
        // A decoded address that is not a shop link opens the browser on that page.
        capture.simulateDecode(page);
        WebViewActivity browser = next(capture, WebViewActivity.class);
        WebView web = (WebView) browser.findViewById(R.id.webview_webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link is handled by the client, returning true, and the browser stays open.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertFalse(browser.isFinishing());
        // The same page is not taken over, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, page));

        String other = server.getBaseUrl() + "news.html";
        // A webview app link closes this browser and starts a new one, passing the URL-decoded
        // page address in its url extra.
        assertTrue(client.shouldOverrideUrlLoading(web, "ecjiaopen://app?open_type=webview&url="
                + java.net.URLEncoder.encode(other, "UTF-8")));
        assertTrue(browser.isFinishing());
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("url"));
    }

    @Test
    public void shopListReportsTheDevicesLocation() throws Exception {
        // Sets the location before the list opens, so the report the list sends carries it.
        TencentLocationManager.setLocation(39.9, 116.4, "Beijing", "Beijing");
        openApp();
        // The device's udid, read from the stored DEVICE, is the key under which the fake server
        // keeps the device report.
        final String udid = ((DEVICE) PreferenceUtil.getObject(RuntimeEnvironment.getApplication(),
                "deviceInfo", "device")).getUdid();
        // Waits until the report has arrived with its city, since it is sent asynchronously.
        assertTrue(await(() -> server.device(udid) != null && server.device(udid).has("city")));
        JSONObject device = server.device(udid);
        assertEquals("Beijing", device.getString("province"));
        assertEquals("merchant", device.getString("user_type"));
    }
}
