package com.telnotix.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.util.PreferenceUtil;

import com.telnotix.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;


@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    /** Lets the splash's two-second fade run out. */
    private static void runSplash() {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void firstRunShowsTheGuideThenTheShopListWithItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TelnoTixApplication);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        runSplash();
        assertTrue(start.isFinishing());

        GalleryImageActivity guide = startNext(start, GalleryImageActivity.class);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.image_pager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.go_telnotix).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(false, PreferenceUtil.getBoolean(guide, "setting", "isFirstRun", true));

        StreetMainActivity main = startNext(guide, StreetMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_one"));
        assertNotNull(main.findViewById(R.id.home_livew));

        main.findViewById(R.id.tabitemtwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_two"));

        main.findViewById(R.id.home_stting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_three"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_three).getVisibility());
    }

    @Test
    public void laterStartGoesStraightToTheShopList() {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "setting", "isFirstRun", false);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        runSplash();

        StreetMainActivity main = startNext(start, StreetMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_one"));
    }
}
