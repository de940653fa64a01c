package com.telnotix.module.cityo2o.activity;

import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.openFromShop;
import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.type;
import static com.telnotix.module.cityo2o.activity.SK_LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

/** Sign-out from the settings screen (opened from the shop tab). */
@RunWith(RobolectricTestRunner.class)
public class SK_SettingActivityTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "appApi", "api", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        final SK_LoginActivity login = openFromShop();
        type(login, "admin", "admin123");
        waitFor(() -> login.isFinishing());
        final String sid = PreferenceUtil.getString(login, "sk_userInfo", "sid");

        final SK_SettingActivity settings = Robolectric.buildActivity(SK_SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_signout).performClick();
        waitFor(() -> settings.isFinishing());

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SK_LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PreferenceUtil.getString(settings, "sk_userInfo", "sid"));
        assertNull(server.state().sessionUser(sid));
    }
}
