/*
 * Signs in with the helpers from SK_LoginActivityTest, then signs out from a newly built settings
 * screen. The sid is read before sign-out so the test can show two things afterwards: the
 * preference was emptied, and the server no longer knows that session.
 */
package com.telnotix.module.cityo2o.activity;

import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.openFromShop;
import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnotix.ShopServerTestBase;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-out from the settings screen (opened from the shop tab). */
@RunWith(RobolectricTestRunner.class)
public class SK_SettingActivityTest extends ShopServerTestBase {
    /**
     * Starts signed out, so that openFromShop lands on the sign-in screen.
     */
    @Override
    protected boolean signedIn() {
        return false;
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        final SK_LoginActivity login = openFromShop();
        type(login, "admin", "admin123");
        await(() -> login.isFinishing());
        // The sid must be read before sign-out, because sign-out empties it.
        final String sid = PreferenceUtil.getString(login, "sk_userInfo", "sid");

        // The settings screen is built with no intent and works from the session that sign-in left
        // in preferences.
        final SK_SettingActivity settings = Robolectric.buildActivity(SK_SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_signout).performClick();
        await(() -> settings.isFinishing());

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SK_LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PreferenceUtil.getString(settings, "sk_userInfo", "sid"));
        assertNull(server.state().sessionUser(sid));
    }
}
