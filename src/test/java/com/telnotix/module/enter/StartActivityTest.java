/*
 * Tests the app's first run, from the splash through the image guide to the shop list and its
 * three tabs, and a later start that opens the shop list straight away. Both tests override the
 * base class's shopOpened hook to false, and the first run relies on the isFirstRun setting still
 * being unset when it starts.
 */
package com.telnotix.module.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telnotix.ShopServerTestBase;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends ShopServerTestBase {

    /**
     * Both tests here end on the shop list, StreetMainActivity.
     */
    @Override
    protected boolean shopOpened() {
        return false;
    }

    @Test
    public void firstRunShowsTheGuideThenTheShopListWithItsTabs() {
        // Confirms Robolectric created the app's own application class, so its startup code ran
        // before the screens were built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TelnoTixApplication);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // the splash's two-second fade
        // The splash finishes itself once the fade is over, handing on to the guide.
        assertTrue(start.isFinishing());

        GalleryImageActivity guide = next(start, GalleryImageActivity.class);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.image_pager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.go_telnotix).performClick();
        assertTrue(guide.isFinishing());
        // Leaving the guide writes isFirstRun as false; the default of true means the assert fails
        // if nothing was stored.
        assertEquals(false, PreferenceUtil.getBoolean(guide, "setting", "isFirstRun", true));

        StreetMainActivity main = next(guide, StreetMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Each tab is a fragment added under its own tag, so its tag shows which tab has been
        // created.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_one"));
        assertNotNull(main.findViewById(R.id.home_livew));

        main.findViewById(R.id.tabitemtwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_two"));

        main.findViewById(R.id.home_stting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_three"));
        // The third tab is reached through the home_stting view, and its container must be visible
        // after the switch.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_three).getVisibility());
    }

    @Test
    public void laterStartGoesStraightToTheShopList() {
        // openApp from the base class is expected to land on the shop list, with its first tab
        // already created.
        assertNotNull(openApp().getSupportFragmentManager().findFragmentByTag("tab_one"));
    }
}
