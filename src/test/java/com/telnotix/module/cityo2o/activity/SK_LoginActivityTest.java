/*
 * Tests the merchant sign-in flows against the server that ShopServerTestBase starts for each
 * test. No session is stored beforehand, because signedIn is overridden to false. Each test
 * reaches SK_LoginActivity through the StartOtherActivity splash (openFromShop) and fills the
 * fields with type. It then checks three things: the Intent the screen started next, the server's
 * session state, and the "sk_userInfo" preferences. Flows that cross screens (SMS captcha and
 * code, shop switching) are followed by building each started Activity from the Intent its
 * predecessor recorded. Results are handed back by hand with receiveResult.
 */
package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telnotix.ShopServerTestBase;
import com.telnotix.module.enter.StartOtherActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SK_LoginActivityTest extends ShopServerTestBase {

    /**
     * False keeps the base from storing a uid and sid, so each test must sign in itself. The base
     * still stores the API address.
     */
    @Override
    protected boolean signedIn() {
        return false;
    }

    /**
     * Advances the main looper's clock by three seconds so the splash's delayed start fires. It
     * asserts that the splash started sign-in and builds SK_LoginActivity from that same Intent,
     * so any extras reach the screen. If the splash started nothing, next is null and getComponent
     * throws a NullPointerException.
     */
    public static SK_LoginActivity openFromShop() {
        StartOtherActivity splash = Robolectric.buildActivity(StartOtherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SK_LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SK_LoginActivity.class, next).setup().get();
    }

    /**
     * Fills both fields and clicks the button without idling the looper. The empty-field checks
     * show their toast at once, which the tests assert directly. A server reply still needs await
     * afterwards.
     */
    public static void type(Activity a, String name, String password) {
        ((EditText) a.findViewById(R.id.sk_login_name)).setText(name);
        ((EditText) a.findViewById(R.id.sk_login_password)).setText(password);
        a.findViewById(R.id.sk_login_button).performClick();
    }

    @Test
    public void signInStoresTheSessionAndPermissionsThenOpensTheMainScreen() throws Exception {
        final SK_LoginActivity login = openFromShop();
        type(login, "admin", "admin123");
        // The server answer arrives asynchronously, so the screen finishing is taken as the sign
        // that the reply was handled. await's result is not checked here, so a timeout shows up as
        // the assertions below failing.
        await(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SK_LoginActivity.MAIN, next.getComponent().getClassName());
        // The stored sid must be a session the server knows. The permission value comes from the
        // server's reply for "admin". The password must not be kept in the sk_userInfo
        // preferences.
        String sid = PreferenceUtil.getString(login, "sk_userInfo", "sid");
        assertNotNull(server.state().sessionUser(sid));
        assertEquals("all", PreferenceUtil.getString(login, "sk_userInfo", "user_permission"));
        assertFalse(login.getSharedPreferences("sk_userInfo", 0).contains("password"));

        // Opens the main screen from the same Intent and waits until its fragment manager holds
        // more than one fragment, which shows its start-up ran through.
        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, next).setup().get();
        await(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        assertNotNull(main.findViewById(R.id.fragment_container));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreShownAndKeepTheScreen() throws Exception {
        final SK_LoginActivity login = openFromShop();
        // The empty name and the empty password are each caught before any request and show their
        // string resource. The wrong password goes to the server, so the test waits for the
        // server's message as the toast.
        type(login, "", "x");
        assertEquals(login.getString(R.string.sk_username_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(login, "admin", "");
        assertEquals(login.getString(R.string.sk_password_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        type(login, "admin", "wrong");
        await(() -> "wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves the screen open and the sid empty.
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceUtil.getString(login, "sk_userInfo", "sid"));
    }

    @Test
    public void signInBySmsGoesThroughTheCaptchaAndTheCodeSentToTheMobile() throws Exception {
        final SK_LoginActivity login = openFromShop();
        ((EditText) login.findViewById(R.id.sk_login_name)).setText("13800000001");
        // With a mobile number in the name field, the SMS option starts the captcha screen.
        // smsIntent is kept because sign-in's result is later fed back against it.
        login.findViewById(R.id.sk_login_sms).performClick();
        Intent smsIntent = shadowOf(login).getNextStartedActivity();
        final SK_CaptchaImageActivty captcha = Robolectric.buildActivity(SK_CaptchaImageActivty.class, smsIntent).setup().get();
        // The server keys captchas by the device's udid, so the test reads the expected answer
        // through DeviceUtil.getUdid. Waiting until one exists shows that the image request
        // reached the server.
        await(() -> server.state().lastCaptcha(DeviceUtil.getUdid(captcha)) != null);
        final String first = server.state().lastCaptcha(DeviceUtil.getUdid(captcha));

        ((EditText) captcha.findViewById(R.id.et_captcha)).setText("no");
        // "no" is refused by the server with a toast, and nothing is started.
        captcha.findViewById(R.id.mobileregister_next).performClick();
        await(() -> "wrong captcha".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(captcha).getNextStartedActivity());

        // A failed check loads a fresh captcha.
        await(() -> !first.equals(server.state().lastCaptcha(DeviceUtil.getUdid(captcha))));
        // Read only after the captcha differs from first, so the answer typed is the reloaded one.
        String code = server.state().lastCaptcha(DeviceUtil.getUdid(captcha));
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(code);
        captcha.findViewById(R.id.mobileregister_next).performClick();
        await(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        Intent next = shadowOf(captcha).getNextStartedActivity();
        final SK_VerificationCodeActivity verify = Robolectric.buildActivity(SK_VerificationCodeActivity.class, next).setup().get();

        // The code the server recorded for this mobile in sms_codes. Typing it into the
        // verification view's first child is enough for that screen to check it and finish with
        // RESULT_OK.
        String sms = server.state().find("sms_codes", "mobile", "13800000001").optString("code");
        android.view.ViewGroup codeView = (android.view.ViewGroup) verify.findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(0)).setText(sms);
        await(() -> verify.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // The results travel back: the captcha screen, then sign-in, go on as after a password.
        shadowOf(captcha).receiveResult(next, android.app.Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        // The captcha screen passes RESULT_OK on. Sign-in then receives only an empty Intent, so
        // what it needs to finish must come from state stored during the earlier steps, not from
        // result extras.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(captcha).getResultCode());
        shadowOf(login).receiveResult(smsIntent, android.app.Activity.RESULT_OK, new Intent());
        await(() -> login.isFinishing());
        assertEquals(SK_LoginActivity.MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.state().sessionUser(PreferenceUtil.getString(login, "sk_userInfo", "sid")));
    }

    @Test
    public void exitConfirmedOnTheShopListClosesTheOpenScreens() throws Exception {
        // Builds the shop list while sign-in is still open, presses back to bring up the exit
        // dialog, confirms, and idles the looper. Both screens finishing shows the exit reaches
        // beyond the list itself.
        SK_LoginActivity login = openFromShop();
        com.telnotix.module.street.activity.StreetMainActivity list =
                Robolectric.buildActivity(com.telnotix.module.street.activity.StreetMainActivity.class).setup().get();
        list.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSavedShopAccountIsAddedThenChosenToSignInToItsShop() throws Exception {
        SK_LoginActivity login = openFromShop();
        // The add-shop control starts the shop change screen. Its controller is kept so the screen
        // can later be paused and resumed.
        login.findViewById(R.id.sk_login_add_shop).performClick();
        org.robolectric.android.controller.ActivityController<SK_ShopChangeActivity> change =
                Robolectric.buildActivity(SK_ShopChangeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        change.get().findViewById(R.id.tv_add_shop).performClick();
        SK_AddShopActivity add = Robolectric.buildActivity(SK_AddShopActivity.class,
                shadowOf(change.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.login_name)).setText("admin");
        ((EditText) add.findViewById(R.id.login_password)).setText("admin123");
        ((EditText) add.findViewById(R.id.login_api)).setText(server.getBaseUrl());
        // Saving finishes the add screen at once, with no server reply awaited.
        add.findViewById(R.id.login_login).performClick();
        assertTrue(add.isFinishing());

        // Pausing and resuming the change screen makes it show the saved account, so the adapter
        // then counts exactly one row.
        change.pause().resume();
        android.widget.ListView list = (android.widget.ListView) change.get().findViewById(R.id.lv_shops);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built from the adapter, and clicking its left part chooses that account,
        // which signs in to its shop.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.shop_item_left).performClick();
        final SK_ShopChangeActivity screen = change.get();
        await(() -> screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SK_LoginActivity.MAIN, next.getComponent().getClassName());
        // The main screen is started with fromchange set. The chosen account's API address is
        // stored as shopapi along with a valid session, and no password is kept.
        assertTrue(next.getBooleanExtra("fromchange", false));
        assertEquals(server.getBaseUrl(), PreferenceUtil.getString(screen, "sk_userInfo", "shopapi"));
        assertNotNull(server.state().sessionUser(PreferenceUtil.getString(screen, "sk_userInfo", "sid")));
        assertFalse(screen.getSharedPreferences("sk_userInfo", 0).contains("password"));
    }
}
