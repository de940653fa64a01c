/*
 * Tests the merchant home, SK_TelnoTixMainActivity, after a real sign-in. Because signedIn is
 * false, the base class writes the shop address but no session. signIn then logs in through
 * SK_LoginActivity and returns the Intent it starts, which home builds into the activity. Tests
 * change server tables before signing in to steer what the home loads, then read figures, grid
 * adapters, started Intents, fragments and dialogs. dialogSaying finds a shown dialog by its
 * message text.
 */
package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.module.cityo2o.fragment.HomeFragment;
import com.telnotix.module.cityo2o.fragment.MagicFragment;
import com.telnotix.module.cityo2o.fragment.ServiceFragment;
import com.telnotix.module.cityo2o.fragment.TabsFragment;
import com.telnotix.util.service.NetworkStateService;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends ShopServerTestBase {

    @Override
    protected boolean signedIn() {
        // The session comes from signing in through the screen, so each test exercises that path
        // and the expiry test can close the very session it created.
        return false;
    }

    /** Signs "admin" in from the opened shop: the Intent of the main screen that sign-in starts. */
    static Intent signIn() {
        // openFromShop, shared with the sign-in tests, leaves the sign-in form open on this
        // server's shop.
        final SK_LoginActivity login = SK_LoginActivityTest.openFromShop();
        SK_LoginActivityTest.type(login, "admin", "admin123");
        // The sign-in screen finishes once sign-in has succeeded and the main screen has been
        // started.
        await(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SK_LoginActivity.MAIN, next.getComponent().getClassName());
        return next;
    }

    static SK_TelnoTixMainActivity home(Intent main) {
        // Built from the sign-in Intent so the home receives whatever extras sign-in passes.
        return Robolectric.buildActivity(SK_TelnoTixMainActivity.class, main).setup().get();
    }

    /** The shown dialog with this message (a loading dialog may be shown after it). */
    public static Dialog dialogSaying(String message) {
        // Returns the first shown dialog whose message matches; throwing keeps a caller from
        // chaining onto null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View text = d.findViewById(R.id.dialog_message);
            if (text != null && message.equals(((TextView) text).getText().toString())) {
                return d;
            }
        }
        throw new AssertionError("no dialog saying " + message);
    }

    @Test
    public void homeShowsTheDaysFiguresTheShopNameAndOnlyThePermittedSections() throws Exception {
        // Moving order 2 back a day and giving admin only two permissions shape the yesterday
        // figures and the sections checked below.
        server.state().table("orders").getJSONObject(2).put("days_ago", 1);
        server.state().find("users", "username", "admin").put("action_list", "goods_manage,order_view");
        final SK_TelnoTixMainActivity main = home(signIn());

        // The shop name arrives with the home data, so it is awaited and the other figures are
        // read right after it.
        assertTrue(text(main, R.id.tv_uname), await(() -> "Stand-in Corner Shop".equals(text(main, R.id.tv_uname))));
        assertEquals("19.00", text(main, R.id.tv_today_income));
        assertEquals("12.00", text(main, R.id.tv_yesterday_income));
        assertEquals("1", text(main, R.id.tv_yesterday_order));
        // Loading the home also stores the shop id in preferences.
        assertEquals("1", PreferenceUtil.getString(main, "sk_userInfo", "shop_id"));

        // goods_manage gives four goods tiles (not the recycle bin's remove_back); order_view three.
        assertEquals(4, ((GridView) main.findViewById(R.id.mgv_home_down_goods)).getAdapter().getCount());
        assertEquals(3, ((GridView) main.findViewById(R.id.mgv_home_down_orders)).getAdapter().getCount());
        // With no matching permission, the express, platform express and events sections are GONE,
        // while the function section still shows.
        assertEquals(View.GONE, main.findViewById(R.id.ll_home_down_express_part).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_home_down_platform_express_part).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_home_down_events_part).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_down_function_part).getVisibility());
    }

    @Test
    public void eachGridTileOfTheOwnerOpensItsScreen() throws Exception {
        // Here admin keeps the seeded permissions, so every grid has tiles.
        final SK_TelnoTixMainActivity main = home(signIn());
        // shopConfig must be loaded first because one tile's web address is built from it.
        assertTrue(await(() -> main.shopConfig != null && !text(main, R.id.tv_uname).isEmpty()));
        // Each entry holds the action code, the class name without the cityo2o package prefix and
        // the first extra if any, in grid order and then tile order.
        String[] expected = {"1001 goods.SK_GoodsCategoryActivity", "1002 activity.SK_MyGoodsActivity GOODS_TYPE=1",
                "1003 activity.SK_MyGoodsActivity GOODS_TYPE=2", "1004 activity.SK_MyGoodsActivity GOODS_TYPE=3",
                "1005 category.SK_CategoryListActivity", "2005 order.today.SK_TodayOrdersActivity",
                "2001 activity.SK_MyOrdersActivity order_type=AWAIT_PAY", "2002 activity.SK_MyOrdersActivity order_type=AWAIT_SHIP",
                "2004 activity.SK_MyOrdersActivity order_type=FINISHED", "2006 ordercheck.SK_OrderCheckActivity",
                "5003 express.platform.SK_ExpressPFWaitAssignListActivity",
                "5001 express.platform.SK_ExpressPFListActivity express_type=wait_pickup",
                "5002 express.platform.SK_ExpressPFListActivity express_type=finished",
                "4003 express.SK_ExpressWaitAssignListActivity", "4001 express.SK_ExpressListActivity express_type=wait_pickup",
                "4002 express.SK_ExpressListActivity express_type=finished", "4004 express.SK_ExpressStaffListActivity",
                "3001 activity.SK_DiscountListActivity", "3002 activity.SK_PromotionListActivity",
                "6002 com.telnotix.shopkeeper.SK_PushActivity", "6003 shopswitch.SK_ShopSwitchActivity",
                "6005 activity.SK_QRCodeActivity", "6006 com.telnotix.module.street.activity.WebViewActivity url=" + main.shopConfig};
        List<String> opened = new ArrayList<>();
        for (int grid : new int[]{R.id.mgv_home_down_goods, R.id.mgv_home_down_orders, R.id.mgv_home_down_platform_express,
                R.id.mgv_home_down_express, R.id.mgv_home_down_events, R.id.mgv_home_down_function}) {
            GridView g = (GridView) main.findViewById(grid);
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                // Tile views are built from the adapter, since grids lay out no children here.
                View tile = g.getAdapter().getView(i, null, g).findViewById(R.id.rl_home_down_item);
                int action = ((com.telnotix.module.cityo2o.adapter.HomeDownAdapter) g.getAdapter()).getPermissionAt(i).getAction();
                if (action == 6004) {
                    continue; // the shop tab, as the header's settings opens it (tabs test)
                }
                tile.performClick();
                // A tile click starts its screen at once, so the Intent is read without idling.
                Intent started = shadowOf(main).getNextStartedActivity();
                String name = started.getComponent().getClassName().replace("com.telnotix.module.cityo2o.", "");
                // Only the first extra key is recorded, which is enough because each expected
                // entry names at most one.
                String key = started.getExtras() == null ? null : started.getExtras().keySet().iterator().next();
                opened.add(action + " " + name + (key == null ? "" : " " + key + "=" + started.getExtras().get(key)));
            }
        }
        // Comparing whole lists checks order, count and targets together.
        assertEquals(java.util.Arrays.asList(expected), opened);
    }

    @Test
    public void eachPullOnTheHomeScreenReloadsTheFigures() throws Exception {
        final SK_TelnoTixMainActivity main = home(signIn());
        assertTrue(await(() -> "19.00".equals(text(main, R.id.tv_today_income))));
        View list = main.findViewById(R.id.home_listview);
        // Two pulls with different fees check that every pull reloads, not just the first.
        for (int fee = 6; fee <= 7; fee++) {
            // Changes order 0's shipping fee on the server so the next load yields a different
            // today income: fee 6 gives 20.00 and fee 7 gives 21.00.
            server.state().table("orders").getJSONObject(0).put("shipping_fee", fee + ".00");
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // Both events go straight to the list's onTouchEvent, so only its own pull handling
            // sees the gesture.
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0)); // pulled down
            // Built outside the lambda because the loop variable is not effectively final.
            String today = (fee + 14) + ".00";
            assertTrue(await(() -> today.equals(text(main, R.id.tv_today_income))));
        }
    }

    @Test
    public void anExpiredSessionLeadsFromHomeBackToSignIn() throws Exception {
        Intent intent = signIn();
        // Closing the session after sign-in makes the home's first request come back as an expired
        // session.
        server.state().closeSession(PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sk_userInfo", "sid"));
        SK_TelnoTixMainActivity main = home(intent);
        SK_LoginActivity login = next(main, SK_LoginActivity.class);
        // The sign-in screen is told why it was opened, the home finishes and the stored sid is
        // cleared.
        assertTrue(login.getIntent().getBooleanExtra("invalid_session", false));
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceUtil.getString(main, "sk_userInfo", "sid"));
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenAsksBeforeLeaving() throws Exception {
        SK_TelnoTixMainActivity main = home(signIn());
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        // click drains the looper, so each tab's fragment is committed before its tag is looked
        // up.
        click(main, R.id.toolbar_tabtwo);
        assertTrue(fm.findFragmentByTag("tab_two") instanceof MagicFragment);
        click(main, R.id.toolbar_tabfour);
        assertTrue(fm.findFragmentByTag("tab_four") instanceof ServiceFragment);
        click(main, R.id.toolbar_tabone);
        assertTrue(fm.findFragmentByTag("tab_one") instanceof HomeFragment);

        // From the shop, opened by the header's settings, back returns to the home.
        click(main, R.id.iv_top_setting);
        // TabsFragment.getInstance() holds the inShop flag that records the shop tab as open.
        assertTrue(TabsFragment.getInstance().inShop);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Drains the looper so the fragment swap back to the home completes before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(TabsFragment.getInstance().inShop);
        assertTrue(fm.findFragmentById(R.id.fragment_container) instanceof HomeFragment);

        // A second back on the home shows the exit dialog instead of finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        dialogSaying(main.getString(R.string.sk_main_exit_app)).findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
        // Leaving stops NetworkStateService and sends the finish-all action as the first
        // broadcast.
        assertEquals(NetworkStateService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("com.telnotix.cityo2o.finshAllActivity",
                shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
