/*
 * Drives the street-shop account screens in Robolectric against the test server from
 * ShopServerTestBase: each test opens StreetMainActivity, switches to the settings tab and walks
 * the login, captcha, SMS-code, password and customer-centre screens by clicking views and reading
 * toasts. A screen started for a result is not run by Robolectric on its own, so startedForResult,
 * next and passCaptcha build it by hand from the intent the shadow recorded. returnResult later
 * hands a finished child's result back to its parent, so the order of build, finish and return
 * matters. Captchas and SMS codes are read from server.state(), and sign-in state from the
 * "street_userInfo" preferences.
 */
package com.telnotix.module.street.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.module.street.activity.APPInfoActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.FileUtil;
import com.telnotix.util.PreferenceUtil;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop-list user account, from the app's start to the settings tab and its screens. */
@RunWith(RobolectricTestRunner.class)
public class StreetUserTest extends ShopServerTestBase {
    /**
     * The mobile number the tests expect the server's "walker" user to have: signing in by SMS
     * with it yields "walker", and the customer centre shows it.
     */
    private static final String WALKER_MOBILE = "13800000002";
    /**
     * Relative path, so it resolves under the working directory; the settings test writes a
     * 2048-byte file here and deleteFiles removes the whole "sdcard" tree afterwards.
     */
    private static final String CACHE = "sdcard/Android/data/com.telnotix.shopkeeper/cache";

    /**
     * Set by openSettingsTab; a test that checks the tab after a child returns must use this same
     * instance, since each openSettingsTab call builds a new one.
     */
    private StreetMainActivity main;

    @Override
    protected boolean shopOpened() {
        return false;
    }

    /**
     * Runs after every test so the cache file and anything else written under "sdcard" does not
     * carry into the next test.
     */
    @After
    public void deleteFiles() {
        FileUtil.deleteFiles("sdcard", true);
    }

    @Test
    public void signInWithPassword() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_topview).performClick(); // to password mode
        click(login, R.id.login_login);
        // Empty fields are checked without the server, so the toast is already there; the wrong
        // password at 75 needs a server reply and is awaited instead.
        assertEquals(text(R.string.register_user_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_name, "walker");
        click(login, R.id.login_login);
        assertEquals(text(R.string.register_password_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password, "wrong-password");
        click(login, R.id.login_login);
        awaitToast(text(R.string.login_invalid_password));

        type(login, R.id.login_password, "walker123");
        click(login, R.id.login_login);
        assertTrue(await(login::isFinishing));
        // A successful sign-in stores a non-empty sid before the screen finishes.
        assertFalse(PreferenceUtil.getString(login, "street_userInfo", "sid").isEmpty());
        // The tab updates only after LoginActivity's result reaches it, so the name and avatar are
        // checked after this call.
        returnResult(main, login);
        assertEquals("walker", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_not_login).getVisibility());
        // A signed-in user without an avatar gets street_icon_no_avatar, unlike the signed-out
        // street_icon_not_login_avatar checked elsewhere.
        assertEquals(R.drawable.street_icon_no_avatar,
                shadowOf(((ImageView) main.findViewById(R.id.civ_user_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signUpByMobile() {
        LoginActivity login = openLogin();
        // A ten-digit number starting with 2 is refused with the toast below, and no captcha
        // screen is started.
        type(login, R.id.login_mobile_edt, "2390000000");
        click(login, R.id.login_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_mobile_edt, "13900000009");
        click(login, R.id.login_login);
        CaptchaImageActivty captcha = startedForResult(login, CaptchaImageActivty.class);

        // null waits for any image; the first drawable is kept so the wait at 102 can tell a
        // reloaded captcha from the old one.
        Object firstImage = awaitCaptchaImage(captcha, null);
        type(captcha, R.id.et_captcha, "x");
        click(captcha, R.id.mobileregister_next);
        awaitToast("wrong captcha");
        awaitCaptchaImage(captcha, firstImage); // a bind uses the captcha up, so a new one loads
        VerificationCodeActivity verify = passCaptcha(captcha, VerificationCodeActivity.class);
        // "0" is expected because this number has no account yet, so this is the sign-up path.
        assertEquals("0", verify.getIntent().getStringExtra("registered"));

        String sms = server.state().lastSmsCode("13900000009");
        // The code differs only in its first digit, so it keeps its length and is refused only for
        // its value.
        typeCode(verify, wrong(sms));
        awaitToast("wrong SMS code");
        typeCode(verify, sms);
        assertTrue(await(verify::isFinishing));
        assertTrue(login.isFinishing()); // told by the "frommobile" event
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A user created by signing up with a mobile number takes that number as its name.
        assertEquals("13900000009", app().getStreetUser().getName());
    }

    @Test
    public void signInByMobileWithSmsCode() {
        LoginActivity login = openLogin();
        type(login, R.id.login_mobile_edt, WALKER_MOBILE);
        click(login, R.id.login_login);
        CaptchaImageActivty captcha = startedForResult(login, CaptchaImageActivty.class);
        awaitCaptchaImage(captcha, null);
        VerificationCodeActivity verify = passCaptcha(captcha, VerificationCodeActivity.class);
        // A known number is sent down the "smslogin" path instead of sign-up.
        assertEquals("smslogin", verify.getIntent().getStringExtra("type"));

        typeCode(verify, server.state().lastSmsCode(WALKER_MOBILE));
        assertTrue(await(verify::isFinishing));
        // Unlike sign-up, the verify screen does not close login itself: the result is passed up
        // twice, verify to captcha and captcha to login, and each parent finishes on receiving it.
        returnResult(captcha, verify);
        assertTrue(captcha.isFinishing());
        returnResult(login, captcha);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("walker", app().getStreetUser().getName());
    }

    @Test
    public void forgottenPasswordIsResetBySmsThenSignsIn() {
        LoginActivity login = openLogin();
        // Password mode is needed both for the forgotten-password link and for the sign-in with
        // the new password at 163.
        login.findViewById(R.id.login_topview).performClick(); // to password mode
        click(login, R.id.login_getpassword);
        BackMobileActivity mobile = next(login, BackMobileActivity.class);
        type(mobile, R.id.binding_mobile_edt, WALKER_MOBILE);
        click(mobile, R.id.binding_login);
        BackCaptchaImageActivty captcha = startedForResult(mobile, BackCaptchaImageActivty.class);
        awaitCaptchaImage(captcha, null);
        BackVerificationCodeActivity verify = passCaptcha(captcha, BackVerificationCodeActivity.class);

        typeCode(verify, wrong(server.state().lastSmsCode(WALKER_MOBILE)));
        awaitToast("wrong SMS code");
        typeCode(verify, server.state().lastSmsCode(WALKER_MOBILE));
        // The SMS code is checked by the server, so the test waits for the reset screen to start.
        assertTrue(await(() -> shadowOf(verify).peekNextStartedActivity() != null));
        ResetPasswordActivity reset = next(verify, ResetPasswordActivity.class);
        type(reset, R.id.edit_password, "newpass1");
        type(reset, R.id.edit_password2, "newpass2");
        click(reset, R.id.reset_password_sure);
        // The two passwords are compared without the server, so the toast is read at once.
        assertEquals(text(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_password2, "newpass1");
        click(reset, R.id.reset_password_sure);
        assertTrue(await(reset::isFinishing));
        // The reset screen starts LoginActivity again, but the test signs in on the original login
        // instance, still in password mode.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        type(login, R.id.login_name, "walker");
        type(login, R.id.login_password, "newpass1");
        click(login, R.id.login_login);
        assertTrue(await(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void changePasswordWithSmsCodeFromTheCustomerCentre() {
        signedIn("walker");
        CustomerCenterActivity centre = openCustomerCentre();
        click(centre, R.id.customer_change_password);
        ChangePasswordActivity change = next(centre, ChangePasswordActivity.class);
        // With nothing typed, the code check fails first.
        click(change, R.id.change_password_sure);
        assertEquals(text(R.string.register_wrong_code), ShadowToast.getTextOfLatestToast());

        click(change, R.id.getpassword_codecheck_time);
        // Waiting for the dialog naming the mobile number makes sure the SMS was sent before
        // lastSmsCode is read at 185.
        assertTrue(await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : (TextView) d.findViewById(R.id.dialog_message);
            return message != null && message.getText().toString().contains(WALKER_MOBILE);
        }));
        String sms = server.state().lastSmsCode(WALKER_MOBILE);
        // change_password_news takes the SMS code and change_password_new2s the new password.
        type(change, R.id.change_password_news, wrong(sms));
        type(change, R.id.change_password_new2s, "newpass1");
        click(change, R.id.change_password_sure);
        awaitToast("wrong SMS code");
        type(change, R.id.change_password_news, sms);
        click(change, R.id.change_password_sure);
        assertTrue(await(change::isFinishing));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // Changing the password signs the user out locally: the sid is emptied and LoginActivity
        // is started.
        assertEquals("", PreferenceUtil.getString(change, "street_userInfo", "sid"));

        assertTrue(centre.isFinishing()); // told by the "exsit" event
        returnResult(main, centre);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_login).getVisibility());
    }

    @Test
    public void customerCentreShowsTheProfileTheAboutPageAndSignsOut() {
        String sid = signedIn("walker");
        CustomerCenterActivity centre = openCustomerCentre();
        assertEquals("walker", ((TextView) centre.findViewById(R.id.customer_name)).getText().toString());
        // The server's "walker" user is expected to show the rank "Member".
        assertEquals("Member", ((TextView) centre.findViewById(R.id.customer_rank)).getText().toString());

        click(centre, R.id.customer_about);
        APPInfoActivity about = next(centre, APPInfoActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("1.0"));

        // The about screen was only started, so the centre is still active and its sign-out can be
        // clicked.
        click(centre, R.id.customer_sign_out);
        assertTrue(await(centre::isFinishing));
        // Signing out closes the session on the server as well as locally.
        assertEquals(null, server.state().sessionUser(sid));
        returnResult(main, centre);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_login).getVisibility());
        assertEquals(R.drawable.street_icon_not_login_avatar,
                shadowOf(((ImageView) main.findViewById(R.id.civ_user_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anExpiredSessionShowsTheSettingsTabSignedOut() {
        signedIn("walker");
        // Only the server session is closed; the local sid stays until the tab asks the server and
        // finds it invalid.
        server.state().closeSession(PreferenceUtil.getString(app(), "street_userInfo", "sid"));
        openSettingsTab();
        assertTrue(await(() -> main.findViewById(R.id.tv_not_login).getVisibility() == View.VISIBLE));
        assertEquals("", PreferenceUtil.getString(main, "street_userInfo", "sid"));
    }

    @Test
    public void settingsTabShowsVersionClearsTheCacheAndOpensGuideAndDownloadPage() throws Exception {
        new File(CACHE).mkdirs();
        // 2048 zero bytes; 2048 / 1024 shows as "2.00KB" on the tab.
        Files.write(new File(CACHE, "img.bin").toPath(), new byte[2048]);
        openSettingsTab();
        assertEquals("1.0", text(main, R.id.tv_version));
        assertEquals("2026-12-14", text(main, R.id.tv_Date));
        assertTrue(await(() -> "2.00KB".equals(text(main, R.id.tv_cache))));

        click(main, R.id.clear_cache);
        // Clearing only happens after the dialog's neadpay button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        assertTrue(await(() -> "0B".equals(text(main, R.id.tv_cache))));
        assertFalse(new File(CACHE, "img.bin").exists());

        click(main, R.id.ll_app_function);
        GalleryImageActivity guide = next(main, GalleryImageActivity.class);
        // The function guide is expected to have five pages.
        assertEquals(5, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.image_pager))
                .getAdapter().getCount());

        assertEquals(text(R.string.street_not_install), text(main, R.id.tv_street_enter));
        click(main, R.id.tv_street_enter);
        // With the street app not installed, confirming the dialog opens a WebViewActivity on an
        // http download page.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));
    }

    // --- the app's start and its screens ---

    private void openSettingsTab() {
        main = openApp();
        main.findViewById(R.id.home_stting).performClick();
        // Runs the fragment transaction the tab click posted, so findFragmentByTag can see
        // "tab_three".
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_three"));
    }

    private LoginActivity openLogin() {
        openSettingsTab();
        // The same avatar row opens the customer centre when signed in, so the test first makes
        // sure it is signed out.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_login).getVisibility());
        click(main, R.id.ll_user_img_layout);
        return startedForResult(main, LoginActivity.class);
    }

    private CustomerCenterActivity openCustomerCentre() {
        openSettingsTab();
        // The tab loads the user in the background; clicking before the name shows could open
        // login instead.
        assertTrue(await(() -> "walker".equals(text(main, R.id.tv_user_name))));
        click(main, R.id.ll_user_img_layout);
        CustomerCenterActivity centre = startedForResult(main, CustomerCenterActivity.class);
        // The centre fills in the mobile number from the server; waiting for it means the profile
        // has loaded.
        assertTrue(await(() -> text(centre, R.id.customer_mobile).endsWith(WALKER_MOBILE)));
        return centre;
    }

    /** A session opened on the server and stored as signing in stores it; returns the sid. */
    private String signedIn(String username) {
        try {
            String sid = server.state().openSession(username);
            JSONObject user = server.state().find("users", "username", username);
            PreferenceUtil.putObject(app(), "street_userInfo", "userInfo", STREET_USER.fromJson(
                    new JSONObject().put("id", user.getString("id")).put("name", username)));
            PreferenceUtil.putString(app(), "street_userInfo", "uid", user.getString("id"));
            PreferenceUtil.putString(app(), "street_userInfo", "sid", sid);
            return sid;
        } catch (Exception e) {
            // Wraps the checked JSONException so tests need not declare it.
            throw new AssertionError(e);
        }
    }

    /** Types the captcha the server drew last for this device and waits for the next screen. */
    private <T extends Activity> T passCaptcha(Activity captcha, Class<T> next) {
        // The server keeps the last captcha per device, keyed by DeviceUtil's udid.
        type(captcha, R.id.et_captcha, server.state().lastCaptcha(DeviceUtil.getUdid(captcha)));
        click(captcha, R.id.mobileregister_next);
        // Checking the captcha needs a server reply, so the next start is awaited.
        assertTrue(await(() -> shadowOf(captcha).peekNextStartedActivity() != null));
        Intent intent = shadowOf(captcha).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, such as "registered" and "type",
        // which the tests check.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static Object awaitCaptchaImage(Activity captcha, Object previous) {
        ImageView image = (ImageView) captcha.findViewById(R.id.iv_captcha);
        // Compares by identity, so a reloaded captcha counts only when a new Drawable object is
        // set.
        assertTrue(await(() -> image.getDrawable() != null && image.getDrawable() != previous));
        // four digits drawn by the server, 68 x 28 pixels
        assertEquals(68, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        return image.getDrawable();
    }

    private static void typeCode(Activity screen, String code) {
        // The whole code is set on the first child of verificationcodeview; the tests rely on the
        // view taking the full code from it.
        ViewGroup view = (ViewGroup) screen.findViewById(R.id.verificationcodeview);
        ((TextView) view.getChildAt(0)).setText(code);
    }

    private static String wrong(String code) {
        // Swaps the first character for a digit it is not: "4821" gives "1821" and "1234" gives
        // "2234". An empty code throws.
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    // --- helpers ---

    private static TelnoTixApplication app() {
        return (TelnoTixApplication) RuntimeEnvironment.getApplication();
    }

    private static String text(int id) {
        return app().getString(id);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next =
                shadowOf(from).getNextStartedActivityForResult();
        // getNextStartedActivityForResult removes the start it returns, so each start is read
        // once.
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // The start is also removed from the plain list, so later getNextStartedActivity calls
        // (e.g. at 160, 193, 253) see only newer starts.
        shadowOf(from).getNextStartedActivity(); // the same start, in the plain list
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the finished child's result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // Robolectric matches the child's own start intent to the request code recorded when the
        // parent started it for a result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Runs work that the parent's onActivityResult posted, so its views are up to date when
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        // For toasts shown after a server reply, which appear later than the click.
        assertTrue(await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }
}
