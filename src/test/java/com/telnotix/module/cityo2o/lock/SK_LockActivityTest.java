/*
 * Robolectric tests for the gesture lock screen that sign-in leads to when the shop has a lock
 * set. Before each test, a shop pointing at the test server is saved in StreetInfoDao with the
 * pattern 0-1-2-5 set and turned on. Each test then goes through signInToLock, which signs in as
 * admin and keeps the sign-in screen in a field so the test can check later whether it was closed
 * too. The tests cover the right pattern, a session the server has ended, repeated wrong patterns,
 * the forget link and the fingerprint unlock. They read the shop row back by the server's base URL
 * and check the "sk_userInfo" preferences.
 */
package com.telnotix.module.cityo2o.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.cityo2o.ShopAccount;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.view.LockPatternView;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.module.cityo2o.activity.HomeDashboardTest;
import com.telnotix.module.cityo2o.activity.SK_ForgetPasswordActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivityTest;
import com.telnotix.module.cityo2o.activity.SK_SettingActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SK_LockActivityTest extends ShopServerTestBase {

    /**
     * The store the lock screen reads and clears; tests look the shop up by the server's base URL
     * to see whether the lock is still set.
     */
    private StreetInfoDao dao;
    /**
     * Set by signInToLock, so tests can tell whether unlocking or giving up also closed the
     * sign-in screen.
     */
    private SK_LoginActivity login;

    /**
     * The tests sign in themselves through signInToLock, so this hook answers false.
     */
    @Override
    protected boolean signedIn() {
        return false;
    }

    @Before
    public void lockedShop() {
        // The shop of the shop list, with the gesture lock 0-1-2-5 set and on.
        STREETITEM shop = new STREETITEM();
        // Keying the shop by the server's base URL lets dao.getStreet(server.getBaseUrl()) find
        // this row again.
        shop.setApi_url(server.getBaseUrl());
        shop.setSet(true);
        shop.setOpen(true);
        // Cell indexes in the order drawn; the tests draw 0, 1, 2, 5 for the right pattern and 0,
        // 3, 6 for a wrong one.
        shop.setLock_pattern("0125");
        dao = new StreetInfoDao(RuntimeEnvironment.getApplication());
        dao.saveStreet(shop, false);
    }

    /**
     * Because the saved shop has its lock set and on, a good sign-in starts the lock screen
     * instead of the main screen, and next returns that started screen.
     */
    private SK_LockActivity signInToLock() {
        login = SK_LoginActivityTest.openFromShop();
        SK_LoginActivityTest.type(login, "admin", "admin123");
        return next(login, SK_LockActivity.class);
    }

    @Test
    public void theRightPatternUnlocksWithTheSessionAndOpensTheMainScreen() throws Exception {
        final SK_LockActivity lock = signInToLock();
        String sid = PreferenceUtil.getString(lock, "sk_userInfo", "sid");
        // Blanking the permission first lets the last assert show that unlocking wrote "all"
        // itself.
        PreferenceUtil.putString(lock, "sk_userInfo", "user_permission", "");

        SK_SetLockActivityTest.draw(lock.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
        // The started main screen must carry signIn=true.
        SK_TelnoTixMainActivity main = next(lock, SK_TelnoTixMainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("signIn", false));
        assertTrue(lock.isFinishing());
        assertTrue(login.isFinishing());
        // The sid is the one sign-in stored: unlocking keeps that session and does not replace it.
        assertEquals(sid, PreferenceUtil.getString(lock, "sk_userInfo", "sid"));
        assertEquals("all", PreferenceUtil.getString(lock, "sk_userInfo", "user_permission"));
    }

    @Test
    public void anEndedSessionAtUnlockIsShownAndClearsTheLock() throws Exception {
        final SK_LockActivity lock = signInToLock();
        // Ends the signed-in session on the fake server, so the check made when the right pattern
        // is drawn fails.
        server.state().closeSession(PreferenceUtil.getString(lock, "sk_userInfo", "sid"));
        SK_SetLockActivityTest.draw(lock.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
        // Waited for because the session check answers asynchronously.
        assertTrue(await(lock::isFinishing));
        assertEquals("session expired", toast());
        assertFalse(dao.getStreet(server.getBaseUrl()).isSet());
        // No screen is started, neither the main screen nor a new sign-in.
        assertEquals(null, shadowOf(lock).peekNextStartedActivity());
    }

    @Test
    public void fiveWrongPatternsClearTheLockAndLeaveSignIn() throws Exception {
        SK_LockActivity lock = signInToLock();
        // One wrong pattern through the view leaves a tip ending in a count of 4 tries left.
        SK_SetLockActivityTest.draw(lock.findViewById(R.id.lock_pattern), 0, 3, 6);
        assertTrue(text(lock, R.id.tv_tips).endsWith("4次"));
        for (int i = 0; i < 3; i++) {
            // Three more wrong tries make four in all: the lock screen stays open and the shop
            // keeps its lock.
            lock.onPatternDetected(LockPatternView.stringToPattern("036")); // as the view reports it
        }
        assertFalse(lock.isFinishing());
        assertTrue(dao.getStreet(server.getBaseUrl()).isSet());

        // The fifth wrong try closes the lock screen and clears the shop's lock, but the sign-in
        // screen stays open, so the user is back at sign-in.
        lock.onPatternDetected(LockPatternView.stringToPattern("036"));
        assertTrue(lock.isFinishing());
        assertFalse(dao.getStreet(server.getBaseUrl()).isSet());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgetClearsTheLockAndTheShopCheckSignsInAgainWithASavedAccount() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Two saved accounts: one for the test server and one at an address where nothing answers,
        // so the list has an entry that can be removed.
        helper.insertShop(db, new ShopAccount("admin", "admin123", server.getBaseUrl(), 1, 1));
        helper.insertShop(db, new ShopAccount("old", "old123", "http://127.0.0.1:9/", 0, 0));

        SK_LockActivity lock = signInToLock();
        // Forget clears the shop's lock, closes the lock screen and opens the shop check screen.
        lock.findViewById(R.id.tv_forget).performClick();
        assertTrue(lock.isFinishing());
        assertFalse(dao.getStreet(server.getBaseUrl()).isSet());
        final SK_ForgetPasswordActivity check = next(lock, SK_ForgetPasswordActivity.class);
        ListView list = (ListView) check.findViewById(R.id.shop_list);
        // Both saved accounts are listed, and Next is already enabled.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(check.findViewById(R.id.btn_next).isEnabled());

        // A saved account is removed with its password.
        list.getAdapter().getView(1, null, list).findViewById(R.id.shop_item_left).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).setText("wrong");
        // With the wrong password, confirming removes nothing and the list still holds 2 entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.shop_item_left).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).setText("old123");
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        // With that account's own password the second entry goes, leaving 1.
        assertEquals(1, list.getAdapter().getCount());

        // Next signs in again with the signed-in account, on to the settings.
        check.findViewById(R.id.btn_next).performClick();
        // Confirming the sign-in dialog leads to the settings screen marked fromForget, with the
        // shop API preference pointing at the test server.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Intent settings = awaitStarted(check);
        assertEquals(SK_SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("fromForget", false));
        assertEquals(server.getBaseUrl(), PreferenceUtil.getString(check, "sk_userInfo", "shopapi"));
    }

    @Test
    public void theFingerprintTurnedOnFromTheMainScreenThenUnlocks() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Fingerprint hardware, one enrolled finger and a secure keyguard are all set before
        // sign-in, so the main screen offers the fingerprint lock.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        org.robolectric.shadows.ShadowFingerprintManager finger =
                org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);

        SK_LockActivity lock = signInToLock();
        SK_SetLockActivityTest.draw(lock.findViewById(R.id.lock_pattern), 0, 1, 2, 5);
        next(lock, SK_TelnoTixMainActivity.class);
        // The main screen offers the fingerprint lock; agreed, a matching finger turns it on.
        HomeDashboardTest.dialogSaying(app.getString(R.string.sk_fingerprint_lock_tips)).findViewById(R.id.neadpay).performClick();
        // Agreeing alone does not turn the fingerprint lock on; it turns on only once a finger
        // matches.
        assertFalse(dao.getStreet(server.getBaseUrl()).isFingerPrintOpen());
        finger.authenticationSucceeds();
        assertTrue(dao.getStreet(server.getBaseUrl()).isFingerPrintOpen());

        // Next time the lock listens for the finger at once.
        lock = signInToLock();
        finger.authenticationFails();
        assertEquals(lock.getString(R.string.sk_fingerprint_lock_failed), toast());
        finger.authenticationSucceeds();
        next(lock, SK_TelnoTixMainActivity.class);
    }

    /**
     * Waits until the activity has started something, then takes that intent off the queue so a
     * later peek sees only what starts after it.
     */
    private static Intent awaitStarted(final android.app.Activity a) {
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }
}
