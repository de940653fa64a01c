/*
 * Drives the shopkeeper app under Robolectric against the server from ShopServerTestBase. Each
 * test signs in through the login screen and builds the main activity from the intent that login
 * started. It then walks the shop tab or a home tile into a settings screen and checks both the
 * screens and the server's merchant row. openMain must run before openShopTab, tapTile or anything
 * that reads main, and closeMain winds the main activity down after every test. merchant() reads
 * the server's first merchant row directly, so tests can assert on it or seed it before a screen
 * loads.
 */
package com.telnotix.module.cityo2o.fragment;

import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.openFromShop;
import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.ShopServerTestBase;
import com.telnotix.expand.wheel.WheelTimeView;
import com.telnotix.module.cityo2o.activity.SK_AddressActivity;
import com.telnotix.module.cityo2o.activity.SK_DateActivity;
import com.telnotix.base.model.cityo2o.SHOPINFO;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.SK_IdentifyActivity;
import com.telnotix.module.cityo2o.activity.SK_IdentifyedActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.module.cityo2o.adapter.HomeDownAdapter;
import com.telnotix.module.cityo2o.shopswitch.SK_ShopSwitchActivity;
import com.telnotix.module.cityo2o.shopswitch.SK_ShopSwitchGetCodeActivity;
import com.telnotix.module.cityo2o.activity.SK_QRCodeActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopEditActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopFilterActivity;
import com.telnotix.module.cityo2o.activity.SK_ShopTradeTimeEditActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.lock.SK_LockFStartActivity;
import com.telnotix.module.cityo2o.lock.SK_LockStartActivity;
import com.telnotix.module.cityo2o.lock.SK_SetLockActivity;
import com.telnotix.module.cityo2o.lock.SK_SetLockActivityTest;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.shopkeeper.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The shop tab of the main screen (reached by signing in) and the settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest extends ShopServerTestBase {
    /**
     * Set by openMain and null until then, so any test that reads it must open the main screen
     * first.
     */
    protected SK_TelnoTixMainActivity main;
    /**
     * Kept so closeMain can drive the lifecycle to destroy, and so the lock test can pause and
     * resume the screen before it reads the lock row again.
     */
    private ActivityController<SK_TelnoTixMainActivity> mainScreen;

    /**
     * Reported as false to the base class; openMain signs in through the real login form instead.
     */
    @Override
    protected boolean signedIn() {
        return false;
    }

    /** Signs in and opens the main screen (its home tab). */
    protected void openMain() {
        final SK_LoginActivity login = openFromShop();
        type(login, "admin", "admin123");
        // Once login finishes, the main screen is built from the intent the login activity started
        // rather than from a fresh intent, so that intent's extras carry over.
        await(() -> login.isFinishing());
        mainScreen = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = mainScreen.get();
    }

    /** The shop tab leaves the event bus with its screen. */
    @After
    public void closeMain() {
        // Null when openMain was never reached, and then there is nothing to tear down.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    /** Signs in, opens the main screen and taps its shop tab; waits for the shop's name. */
    protected ShopFragment openShopTab() throws Exception {
        openMain();
        // The third toolbar tab puts the shop fragment into fragment_container, which is where the
        // lookup below finds it.
        main.findViewById(R.id.toolbar_tabthree).performClick();
        // The shop's name arrives from the server asynchronously; wrapping await in assertTrue
        // makes a timeout fail the test instead of letting it run on against an empty tab.
        assertTrue(await(() -> "Stand-in Corner Shop".equals(text(main, R.id.tv_name))));
        // Looked up only after the name shows, so the fragment is attached by this point.
        return (ShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected JSONObject merchant() {
        // optJSONObject gives null when the table has no rows, so a caller that chains optString
        // or put on the result throws instead of failing an assertion.
        return server.state().table("merchant").optJSONObject(0);
    }

    @Test
    public void showsTheShopAndUploadsALogoPickedFromTheGalleryAndCropped() throws Exception {
        ShopFragment shop = openShopTab();
        // The result is not asserted, so this line only waits for the validation type; the
        // assertions that follow check the rest of the header once it has loaded.
        await(() -> main.getString(R.string.sk_validate_type1).equals(text(main, R.id.tv_validate_type)));
        assertEquals(main.getString(R.string.sk_identifying_shop), text(main, R.id.tv_shop_identify));
        assertEquals("020-1234567", text(main, R.id.tv_phone));
        // The area text ends with a separator after the city; the region test expects the same
        // shape after it changes the city.
        assertEquals("Guangdong-Shenzhen-", text(main, R.id.tv_shop_area));

        // Tapping the customer centre row opens a dialog whose gallery choice starts an
        // ACTION_PICK activity for a result.
        click(main, R.id.ll_customer_center);
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 8x8 JPEG is written so the app can decode it, and the same file is later copied
        // to the crop output.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the file Uri as the pick result makes the tab start a crop activity next.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop screen writes its output where the shop tab asked.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Robolectric only records the started crop activity, so the test copies the picked image
        // to the EXTRA_OUTPUT path itself before it reports success.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picked.toPath(), new File(output.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload counts as done once the server's seller_logo ends with the name of the
        // temporary logo file.
        assertTrue(await(() -> merchant().optString("seller_logo").endsWith("sk_shop_logo_temp.jpg")));
        // The 8 is the side length of the bitmap written above.
        assertTrue(showsPicture(main.findViewById(R.id.iv_logo), 8));
    }

    @Test
    public void editsTheNoticeAndRefusesAnEmptyOne() throws Exception {
        openShopTab();
        click(main, R.id.edit_notice);
        SK_ShopEditActivity edit = next(main, SK_ShopEditActivity.class);
        EditText input = (EditText) edit.findViewById(R.id.et_shop_edit);
        // A notice of spaces only counts as empty: the edit screen shows the empty-notice toast
        // and stays open.
        input.setText("  ");
        click(edit, R.id.top_right_tv);
        assertEquals(edit.getString(R.string.sk_shop_edit_empty), toast());
        assertFalse(edit.isFinishing());

        input.setText("Closed on Sunday");
        click(edit, R.id.top_right_tv);
        assertTrue(await(() -> edit.isFinishing()));
        assertEquals("Closed on Sunday", merchant().getString("seller_notice"));
        // The phone number is unchanged, which shows that saving the notice leaves the other
        // merchant fields alone.
        assertEquals("020-1234567", merchant().getString("seller_telephone"));
        // The EDITSHOP event reloads the shop tab.
        assertTrue(await(() -> "Closed on Sunday".equals(text(main, R.id.tv_shop_notice))));
    }

    /** Opens the time picker from the row, turns its wheels to h:m and confirms. */
    private static void pick(SK_ShopTradeTimeEditActivity hours, int row, int h, int m) {
        // Each call takes the next activity that hours started, so the rows must be picked one at
        // a time and in order.
        click(hours, row);
        SK_DateActivity picker = next(hours, SK_DateActivity.class);
        ((WheelTimeView) picker.findViewById(R.id.hour)).setCurrentItem(h);
        ((WheelTimeView) picker.findViewById(R.id.min)).setCurrentItem(m);
        // Confirming sends the chosen time back to the trade-time screen, which then checks the
        // end time against the start.
        click(picker, R.id.btn_date_sure);
    }

    @Test
    public void tradingHoursArePickedAndClosingBeforeOpeningIsRefused() throws Exception {
        openShopTab();
        click(main, R.id.edit_trade_time);
        SK_ShopTradeTimeEditActivity hours = next(main, SK_ShopTradeTimeEditActivity.class);
        pick(hours, R.id.ll_shop_trade_start_time, 9, 0);
        // 8:30 comes before the 9:00 start, so the end time is refused and its label stays empty.
        pick(hours, R.id.ll_shop_trade_end_time, 8, 30);
        assertEquals(hours.getString(R.string.sk_wrong_edate), toast());
        assertEquals("", text(hours, R.id.tv_shop_trade_end_time));
        pick(hours, R.id.ll_shop_trade_end_time, 21, 0);
        click(hours, R.id.top_right_tv);
        assertTrue(await(() -> hours.isFinishing()));
        // Both times are stored zero-padded and joined by a double dash.
        assertEquals("09:00--21:00", merchant().optString("trade_time"));
        assertTrue(await(() -> "09:00--21:00".equals(text(main, R.id.tv_trade_time))));
    }

    @Test
    public void theRegionAndTheCategoryRowsChangeTheShopsRegionAndCategory() throws Exception {
        openShopTab();
        click(main, R.id.ll_shop_area);
        SK_AddressActivity area = next(main, SK_AddressActivity.class);
        // The second wheel lists cities; item 0 is the current city, and item 1 gives Guangzhou,
        // as the next assertion shows.
        assertEquals("Shenzhen", ((WheelTimeView) area.findViewById(R.id.r2)).getAdapter().getItem(0));
        ((WheelTimeView) area.findViewById(R.id.r2)).setCurrentItem(1);
        // Turning the wheel updates the address label straight away, before anything is confirmed.
        assertEquals("Guangdong-Guangzhou", text(area, R.id.tv_address));
        click(area, R.id.top_right_tv);
        assertTrue(await(() -> "Guangdong-Guangzhou-".equals(text(main, R.id.tv_shop_area))));
        // The server stores the city by its id, not by its name.
        assertEquals("7", merchant().optString("seller_city"));

        click(main, R.id.ll_shop_category);
        final SK_ShopFilterActivity filter = next(main, SK_ShopFilterActivity.class);
        final ListView list = (ListView) filter.findViewById(R.id.listView);
        // Waiting on the count makes sure the list has loaded before row 1's view is built from
        // the adapter.
        assertTrue(await(() -> list.getAdapter().getCount() == 2)); // the top-level ones
        // Clicking the name in row 1 picks that category and finishes the filter screen in a
        // single step.
        list.getAdapter().getView(1, null, list).findViewById(R.id.filter_name).performClick();
        assertTrue(filter.isFinishing());
        assertTrue(await(() -> "Drinks".equals(text(main, R.id.tv_shop_category))));
    }

    @Test
    public void theQrCodeIsRefreshedAndSavedToThePictures() throws Exception {
        openShopTab();
        click(main, R.id.shop_zxing);
        final SK_QRCodeActivity qr = next(main, SK_QRCodeActivity.class);
        assertEquals("Stand-in Corner Shop", text(qr, R.id.tv_shop_name));
        // The server's code is noted before the refresh so the wait below can tell a new code from
        // the old one.
        final String before = merchant().optString("qrcode");
        ((TelnoTixTopView) qr.findViewById(R.id.shop_qrcode_topview)).rightTextView.performClick();
        // The old code's image is no longer served: only the reloaded address can be saved.
        assertTrue(await(() -> !before.equals(merchant().optString("qrcode")) && ReflectionHelpers
                .<SHOPINFO>getField(qr, "shopInfo").getSeller_qrcode().contains(merchant().optString("qrcode"))));
        // A long press on the code image saves the image.
        qr.findViewById(R.id.iv_shop_qrcode).performLongClick();
        String saved = qr.getString(R.string.sk_shop_qrcode_download_success_toast);
        assertTrue(await(() -> toast() != null && toast().startsWith(saved)));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop_qrcode_1");
        // Exactly one file must exist, so the refresh above must not leave a second copy behind.
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
        MemoryCache cached = ImageLoader.getInstance().getMemoryCache();
        // Saving must not recycle any bitmap in the image loader's memory cache; a recycled bitmap
        // could not be drawn or saved again.
        for (String key : cached.keys()) {
            assertFalse(key, cached.get(key).isRecycled()); // still there to show and save again
        }
    }

    /** Taps the home screen's shop function tile with this action. */
    protected void tapTile(int action) {
        final GridView grid = (GridView) main.findViewById(R.id.mgv_home_down_function);
        // The grid gets its adapter only after the home data has loaded, so tapTile waits for it.
        assertTrue(await(() -> grid.getAdapter() != null));
        HomeDownAdapter tiles = (HomeDownAdapter) grid.getAdapter();
        // Every tile with the action is clicked, not just the first; if no tile matches, nothing
        // is clicked and the caller's next lookup finds no started activity.
        for (int i = 0; i < tiles.getCount(); i++) {
            if (tiles.getPermissionAt(i).getAction() == action) {
                tiles.getView(i, null, grid).findViewById(R.id.rl_home_down_item).performClick();
            }
        }
    }

    @Test
    public void theShopIsClosedWithTheBossesSmsCodeAndAWrongCodeIsRefused() throws Exception {
        openMain();
        // The test expects the tile with action 6003 to open the shop switch screen.
        tapTile(6003);
        final SK_ShopSwitchActivity shop = next(main, SK_ShopSwitchActivity.class);
        assertTrue(await(() -> "Stand-in Corner Shop".equals(text(shop, R.id.tv_shop_name))));
        // A shop that is open offers the close action.
        assertEquals(shop.getString(R.string.sk_merchant_close), text(shop, R.id.tv_shop_switch_next));
        click(shop, R.id.tv_shop_switch_next);
        IntentForResult toCode = shadowOf(shop).getNextStartedActivityForResult();
        // The code screen was started for a result, so it is built by hand from the recorded
        // intent, and its result is later fed back to shop.
        final SK_ShopSwitchGetCodeActivity code = Robolectric.buildActivity(SK_ShopSwitchGetCodeActivity.class, toCode.intent).setup().get();
        click(code, R.id.tv_get_code);
        assertTrue(await(() -> server.state().find("sms_codes", "mobile", "13800000001") != null));
        // Reads the code the server generated for that mobile number; the wrong code typed next is
        // chosen to differ from it, for example 111111 when the server sent 000000 and 000000
        // otherwise.
        String sent = server.state().find("sms_codes", "mobile", "13800000001").optString("code");

        ((EditText) code.findViewById(R.id.et_smscode)).setText(sent.equals("000000") ? "111111" : "000000");
        click(code, R.id.tv_shop_switch_sure);
        assertTrue(await(() -> "wrong verification code".equals(toast())));
        assertFalse(code.isFinishing());
        ((EditText) code.findViewById(R.id.et_smscode)).setText(sent);
        click(code, R.id.tv_shop_switch_sure);
        assertTrue(await(() -> code.isFinishing()));
        // The server marks the shop as closed with the value 1.
        assertEquals(1, merchant().optInt("shop_closed"));

        // Hands the code screen's result code back to the switch screen, which then offers to
        // bring the shop back online.
        shadowOf(shop).receiveResult(toCode.intent, shadowOf(code).getResultCode(), null);
        assertTrue(await(() -> shop.getString(R.string.sk_shop_switch_online).equals(text(shop, R.id.tv_shop_switch_next))));
    }

    @Test
    public void setLockOpensTheIntroOnceThenTheLockSettingsAndTheRowShowsTheLocksState() throws Exception {
        // A saved street whose api url is the server must exist before the shop tab opens.
        STREETITEM saved = new STREETITEM();
        saved.setApi_url(server.getBaseUrl()); // the shop as the shop list saved it
        new StreetInfoDao(RuntimeEnvironment.getApplication()).saveStreet(saved, false);
        openShopTab();
        // No pattern is set yet, so the row shows the default state.
        assertEquals(main.getString(R.string.sk_state_default), text(main, R.id.tv_state));
        click(main, R.id.set_lock);
        // The first time, the row opens the intro screen rather than the lock settings.
        SK_LockFStartActivity intro = next(main, SK_LockFStartActivity.class);
        click(intro, R.id.btn_set_lock);
        SK_SetLockActivity set = next(intro, SK_SetLockActivity.class);
        // The same four-dot pattern is drawn twice, once to set it and once to confirm it, after
        // which the screen finishes.
        SK_SetLockActivityTest.draw(set.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
        SK_SetLockActivityTest.draw(set.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        // Pausing and resuming main makes the row read the lock state again.
        mainScreen.pause().resume();
        assertEquals(main.getString(R.string.sk_state_on), text(main, R.id.tv_state));

        click(main, R.id.set_lock);
        // With a pattern now set, the same row opens the lock settings directly.
        SK_LockStartActivity settings = next(main, SK_LockStartActivity.class);
        // Tapping the checkbox turns the lock off, as the off state asserted below shows.
        click(settings, R.id.cb_lock);
        mainScreen.pause().resume();
        assertEquals(main.getString(R.string.sk_state_off), text(main, R.id.tv_state));
    }

    @Test
    public void theShopConfigTileShowsThePageOfTheShop() throws Exception {
        openMain();
        // The config tile relies on the shop config, so the test waits until main has loaded it
        // before tapping.
        assertTrue(await(() -> main.shopConfig != null));
        // Writes trade_time straight into the server's merchant row so the served page has a value
        // to show.
        merchant().put("trade_time", "09:00--21:00");
        tapTile(6006);
        WebViewActivity browser = next(main, WebViewActivity.class);
        // Robolectric's WebView renders nothing, so the test fetches the last loaded url itself
        // and checks the page's HTML.
        String page = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webview_webView)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Stand-in Corner Shop") && html.contains("09:00--21:00"));
        }
    }

    /** The device's media store: a picked picture's row gives its file (_data). */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        /**
         * Set by photo before each album result; the field is static because Robolectric creates
         * the provider instance, not the test.
         */
        static File picture;

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the query asks, this returns one row with the current picture's path under
            // the DATA column, so every lookup resolves to the latest picture.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            rows.addRow(new Object[] {picture.getPath()});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Every uri is reported as a JPEG image.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picks the slot's photo from the album. */
    private static void photo(SK_IdentifyActivity form, int slot, String name) throws Exception {
        click(form, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_album).performClick();
        IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        // Choosing the album also records a plain started activity; taking it off here keeps later
        // next lookups from seeing it.
        shadowOf(form).getNextStartedActivity();
        // The file must exist before the result is delivered, because the form reads it from the
        // path the provider returns.
        MediaStoreStandIn.picture = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(MediaStoreStandIn.picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Any content uri works here, since MediaStoreStandIn ignores the uri and returns the
        // picture path.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    @Test
    public void aPersonalIdentityIsSentWithTheCodeAndBothPhotosNotWithOne() throws Exception {
        // Seeds an unvalidated merchant so the identify row opens the identity form.
        merchant().put("validated_status", 0);
        openShopTab();
        click(main, R.id.ll_shop_identify);
        final SK_IdentifyActivity form = next(main, SK_IdentifyActivity.class);
        // The form's title confirms that it is the personal identity form.
        assertTrue(await(() -> form.getString(R.string.sk_identify_personal).equals(text(form, R.id.top_view_text))));
        ((EditText) form.findViewById(R.id.et_credential_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.et_credential_number)).setText("440300199001011234");
        click(form, R.id.tv_get_code);
        // The dialog is confirmed before the code is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        assertTrue(await(() -> server.state().find("sms_codes", "mobile", "13800000001") != null));
        ((EditText) form.findViewById(R.id.et_identify_code)).setText(
                server.state().find("sms_codes", "mobile", "13800000001").optString("code"));

        // Registered under the media authority so the form's content queries reach
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        photo(form, R.id.ll_hand_with_credential, "hand.jpg");
        // With only the hand-held photo chosen, the form refuses to submit.
        click(form, R.id.btn_submit);
        assertEquals(form.getString(R.string.sk_upload_credential_is_empty), toast());
        photo(form, R.id.ll_credential_front, "front.jpg");
        click(form, R.id.btn_submit);
        // With both photos the form submits and moves on to the identified screen.
        next(form, SK_IdentifyedActivity.class);
        assertTrue(form.isFinishing());
        JSONObject account = merchant().getJSONObject("account");
        assertEquals("440300199001011234", account.getString("identity_number"));
        // Both uploaded pictures reach the account record.
        assertTrue(account.has("identity_pic") && account.has("identity_pic_front"));
        assertTrue(await(() -> main.getString(R.string.sk_identifying_shop).equals(text(main, R.id.tv_shop_identify))));
    }
}
