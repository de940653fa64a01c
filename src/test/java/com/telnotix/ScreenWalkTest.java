/*
 * Walks the app by simulated taps from its start screen through a guide, a shop list, a login and
 * the merchant home with its tabs, into a goods list and finally the exit dialog. Every tap goes
 * through touch, which first runs checkControls over the whole window, so each screen visited is
 * checked before anything on it is pressed. checkControls idles the main looper and then recurses
 * through check, which lets controls inside a scrolling container lie outside the window. The
 * server, next, await and text come from ShopServerTestBase.
 */
package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.module.cityo2o.activity.SK_MyGoodsActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.fragment.MagicFragment;
import com.telnotix.module.cityo2o.fragment.ServiceFragment;
import com.telnotix.module.cityo2o.fragment.TabsFragment;
import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.module.enter.StartActivity;
import com.telnotix.module.enter.StartOtherActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The first screens and the exit dialog on a phone of 360 x 740 dp, reached by touches from the
 * app's start: every control shown has a size and lies on the screen (or in a scrolling list), and
 * each touch at a control's centre reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends ShopServerTestBase {

    @Override
    protected boolean shopOpened() {
        return false;
    }

    @Test
    public void fromTheStartToTheMerchantHomeAndItsTabsByTouch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so that work StartActivity posted with
        // a delay runs before the following screen is looked for.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        GalleryImageActivity guide = next(start, GalleryImageActivity.class);
        ((ViewPager) guide.findViewById(R.id.image_pager)).setCurrentItem(4, false);
        touch(guide, R.id.go_telnotix);

        StreetMainActivity shops = next(guide, StreetMainActivity.class);
        touch(shops, R.id.home_stting);
        assertEquals(View.VISIBLE, shops.findViewById(R.id.tab_three).getVisibility());
        touch(shops, R.id.tabitemtwo);
        ((EditText) shops.findViewById(R.id.add_api)).setText(server.getBaseUrl());
        touch(shops, R.id.add_loginbtn);

        StartOtherActivity splash = next(shops, StartOtherActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        SK_LoginActivity login = next(splash, SK_LoginActivity.class);
        ((EditText) login.findViewById(R.id.sk_login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.sk_login_password)).setText("admin123");
        touch(login, R.id.sk_login_button);

        SK_TelnoTixMainActivity main = next(login, SK_TelnoTixMainActivity.class);
        // Waits until the name text is filled, so the home screen has its data before its controls
        // are checked.
        assertTrue(await(() -> !text(main, R.id.tv_uname).isEmpty()));
        checkControls(main);
        touch(main, R.id.toolbar_tabtwo);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_two") instanceof MagicFragment);
        touch(main, R.id.toolbar_tabfour);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_four") instanceof ServiceFragment);
        touch(main, R.id.toolbar_tabone);
        assertTrue(await(() -> !text(main, R.id.tv_uname).isEmpty()));
        touch(main, R.id.iv_top_setting);
        // Reads the inShop flag on the instance that TabsFragment.getInstance() returns, after the
        // settings icon was tapped.
        assertTrue(TabsFragment.getInstance().inShop);
        touch(main, R.id.toolbar_tabone);

        GridView goods = main.findViewById(R.id.mgv_home_down_goods);
        // Takes the grid's second cell (index 1) and taps a view inside it, so this uses the View
        // overload of touch rather than an id.
        touch(main, goods.getChildAt(1).findViewById(R.id.rl_home_down_item)); // goods on sale
        SK_MyGoodsActivity list = next(main, SK_MyGoodsActivity.class);
        // More than two child rows means the list has been filled from the server, not just laid
        // out empty.
        assertTrue(await(() -> ((AbsListView) list.findViewById(R.id.listview)).getChildCount() > 2)); // its rows
        checkControls(list);

        // Back leaves the shop tab, then asks before leaving the app; its "cancel" keeps the app open.
        Dialog ask = null;
        // Presses Back at most twice and stops once the exit dialog is found; if neither press
        // shows it, ask stays null and the touch below throws, failing the test.
        for (int i = 0; i < 2 && ask == null; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(R.id.dialog_message);
                // Dialogs are matched by their message text, because getShownDialogs can also
                // return other dialogs that were shown earlier.
                if (message != null && main.getString(R.string.sk_main_exit_app).equals(message.getText().toString())) {
                    ask = d;
                }
            }
        }
        touch(ask, ask.findViewById(R.id.unneadpay));
        assertFalse(ask.isShowing());
        // The cancel button must close the dialog and leave the activity running.
        assertFalse(main.isFinishing());
    }

    /** Checks the screen's controls, then touches the view's centre as a finger does. */
    private static void touch(Activity a, int id) {
        touch(a, a.findViewById(id));
    }

    /**
     * Works on an Activity or a Dialog through Window.Callback. A view at (40, 100) in its window,
     * 80 by 48 px, is tapped at (80, 124). Down and up at the same point 50 ms apart make a tap.
     * The final idle runs click handlers that were posted to the looper.
     */
    private static void touch(Window.Callback screen, View v) {
        // Any callback that is not an Activity is cast to Dialog, so other types throw
        // ClassCastException.
        checkControls(screen instanceof Activity ? ((Activity) screen).getWindow() : ((Dialog) screen).getWindow());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void checkControls(Activity a) {
        checkControls(a.getWindow());
    }

    /** Every shown control (a view with a click listener, or a text box) has a size and lies in its window. */
    private static void checkControls(Window window) {
        // Idling first lets pending layout passes finish, so the sizes and positions read below
        // are current.
        shadowOf(Looper.getMainLooper()).idle();
        View root = window.getDecorView();
        // The decor view's size is the bound for every control, and the walk starts outside any
        // scrolling container.
        check(root, root.getWidth(), root.getHeight(), false);
    }

    private static void check(View v, int width, int height, boolean scrolled) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!v.isShown()) {
            return;
        }
        if (v.hasOnClickListeners() || v instanceof EditText) {
            // Uses the resource entry name for views with a positive id and falls back to toString
            // for the rest.
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            // With a 720 px wide window, a control at x 700 that is 40 px wide ends at 740 and
            // fails unless it sits in a scrolling container.
            assertTrue(name + " is off the screen", scrolled
                    || at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= width && at[1] + v.getHeight() <= height);
        }
        if (v instanceof ViewGroup) {
            // Once set, inList passes down to every descendant, so items nested deep inside a list
            // may also lie outside the window.
            boolean inList = scrolled || v instanceof AbsListView || v instanceof ScrollView || v instanceof HorizontalScrollView
                    || v instanceof ViewPager || v instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), width, height, inList);
            }
        }
    }
}
