/*
 * Robolectric tests for the discount screens: the list reached from home tile action 3001, and
 * adding and then editing a discount. The list is checked against the fake server's "favourables"
 * table, which the tests change between pulls. Adding a discount goes through the rank chooser and
 * then the brand chooser and its picked-brands screen. Robolectric does not hand a finished
 * screen's result back to the screen that opened it, so answer passes each one back by hand,
 * innermost screen first. The saved row is then looked up on the server to check the rank and
 * brand range that were sent.
 */
package com.telnotix.module.cityo2o.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.SK_AddDiscountActivity;
import com.telnotix.module.cityo2o.activity.SK_BrandChooseActivity;
import com.telnotix.module.cityo2o.activity.SK_DiscountListActivity;
import com.telnotix.module.cityo2o.activity.SK_SelectRankActivity;
import com.telnotix.module.cityo2o.activity.SK_SelectedBrandsActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.adapter.HomeDownAdapter;
import com.telnotix.module.cityo2o.fragment.HomeFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Home grid tile 3001: the discount list and adding a discount through the rank and brand choosers. */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest extends ShopServerTestBase {

    /** Hands the result of a finished screen back to the screen that opened it. */
    private static void answer(Activity opener, Activity done) {
        // Each call takes the opener's next start-for-result off its queue, so it must be made
        // once for each screen the opener started, in the order they were started.
        assertTrue(done.isFinishing());
        shadowOf(opener).receiveResult(shadowOf(opener).getNextStartedActivityForResult().intent,
                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * Searches the top-level fragments and their child fragments. A top-level HomeFragment is
     * taken after the child loop of the same pass, so it wins over a child found in that pass. The
     * result is null if there is none yet.
     */
    private static HomeFragment home(SK_TelnoTixMainActivity main) {
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                home = c instanceof HomeFragment ? (HomeFragment) c : home;
            }
            home = f instanceof HomeFragment ? (HomeFragment) f : home;
        }
        return home;
    }

    private static SK_DiscountListActivity openFromHome() {
        // The permission is stored before the main screen is built, so the main screen reads it
        // when it starts.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "sk_userInfo", "user_permission", "all"); // as sign-in stores it
        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class).setup().get();
        // Waits for both the fragment and its filled adapter, since the tiles come in after the
        // home screen loads.
        assertTrue(await(() -> home(main) != null && ReflectionHelpers.getField(home(main), "eventsAdapter") != null));
        HomeDownAdapter events = ReflectionHelpers.getField(home(main), "eventsAdapter");
        for (int i = 0; i < events.getCount(); i++) {
            // There is no break, so every tile with action 3001 is clicked. next then returns the
            // discount list that was started.
            if (events.getPermissionAt(i).getAction() == 3001) {
                events.getView(i, null, null).findViewById(R.id.rl_home_down_item).performClick();
            }
        }
        return next(main, SK_DiscountListActivity.class);
    }

    @Test
    public void homeTileOpensTheListWithItsRanksWhoseTabsLoadByStatus() throws Exception {
        SK_DiscountListActivity list = openFromHome();
        XListView rows = list.findViewById(R.id.xlv_discount);
        assertTrue(await(() -> rows.getAdapter().getCount() == 3)); // the running discount, header and footer
        assertEquals("Member", text(rows.getAdapter().getView(1, null, rows), R.id.tv_rank_name));
        // Each pull asks the server again.
        JSONArray table = server.state().table("favourables");
        // Adds a copy of the first row under act_id 9, so the next pull shows one more row: 4.
        table.put(new JSONObject(table.optJSONObject(0).toString()).put("act_id", "9"));
        pull(rows);
        assertTrue(await(() -> rows.getAdapter().getCount() == 4));
        // Removing index 1 brings the count back to 3, which shows that each pull reloads the
        // whole list and does not append to it.
        table.remove(1);
        pull(rows);
        assertTrue(await(() -> rows.getAdapter().getCount() == 3));
        list.findViewById(R.id.rl_1).performClick(); // coming: none
        // The tab has no rows, so the empty view shows.
        assertTrue(await(() -> list.findViewById(R.id.rl_discount_null).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aDiscountIsCheckedThenAddedThroughTheChoosers() throws Exception {
        // Built directly, without the home screen, since this test is about adding.
        SK_DiscountListActivity list = Robolectric.buildActivity(SK_DiscountListActivity.class).setup().get();
        XListView rows = list.findViewById(R.id.xlv_discount);
        assertTrue(await(() -> rows.getAdapter().getCount() == 3));
        click(list, R.id.top_right_tv);
        SK_AddDiscountActivity add = next(list, SK_AddDiscountActivity.class);

        // Saving with no name stops at the name check. The later saves show the checks run in
        // order: name, then dates, then rank.
        click(add, R.id.btn_discount_save);
        assertEquals(add.getString(R.string.sk_add_discount_name_toast), toast());
        ((EditText) add.findViewById(R.id.et_discount_name)).setText("Gold brand week");
        // Each code fills one of the two date fields. This pair is rejected for its order, and
        // re-posting code 110 as 2020-01-01 gives an order the screen accepts.
        EventBus.getDefault().post(new ExtendedResult("2099-02-01", 111)); // as SK_DateActivity answers
        EventBus.getDefault().post(new ExtendedResult("2099-03-01", 110)); // start after end
        assertEquals(add.getString(R.string.sk_wrong_sdate), toast());
        EventBus.getDefault().post(new ExtendedResult("2020-01-01", 110));
        click(add, R.id.btn_discount_save);
        assertEquals(add.getString(R.string.sk_add_rank_toast), toast());

        click(add, R.id.tv_discount_rank);
        SK_SelectRankActivity rank = next(add, SK_SelectRankActivity.class);
        ListView ranks = rank.findViewById(R.id.lv_rank);
        // Two ranks are offered.
        assertTrue(await(() -> ranks.getAdapter().getCount() == 2));
        click(rank, R.id.btn_rank_save); // nothing ticked
        assertEquals(rank.getString(R.string.sk_add_rank_toast), toast());
        // Ticks position 1, "Gold". The server later stores it as rank_id "2".
        ranks.performItemClick(null, 1, 0);
        click(rank, R.id.btn_rank_save);
        answer(add, rank);
        assertEquals("Gold", text(add, R.id.tv_discount_rank));

        click(add, R.id.tv_range_brand);
        SK_BrandChooseActivity brands = next(add, SK_BrandChooseActivity.class);
        XListView brandRows = brands.findViewById(R.id.xlv_brand_choose);
        // The brand list must reach 4 adapter entries before the Add button is checked.
        assertTrue(await(() -> brandRows.getAdapter().getCount() == 4));
        assertFalse(brands.findViewById(R.id.btn_add_choice).isEnabled()); // nothing chosen
        brandRows.performItemClick(null, 1, 0); // "Fresh", first by pinyin
        click(brands, R.id.btn_add_choice);
        SK_SelectedBrandsActivity picked = next(brands, SK_SelectedBrandsActivity.class);
        // Only the one brand ticked is listed.
        assertEquals(1, ((ListView) picked.findViewById(R.id.mlv_brands_list)).getAdapter().getCount());
        click(picked, R.id.btn_selected_save);
        // Answered innermost first: the picked-brands screen answers the chooser, and then the
        // chooser answers the add screen.
        answer(brands, picked);
        answer(add, brands);
        // The range shows how many brands were chosen.
        assertEquals("1", text(add, R.id.tv_discount_range));

        click(add, R.id.btn_discount_save);
        assertTrue(await(add::isFinishing));
        JSONObject saved = server.state().find("favourables", "act_name", "Gold brand week");
        // The saved row holds the rank ticked above and the one chosen brand id, 2.
        assertEquals("2", saved.getJSONArray("user_rank").getJSONObject(0).getString("rank_id"));
        assertEquals("[2]", saved.getJSONArray("act_range_ext").toString());
        answer(list, add);
        // Handing the result back to the list makes it load again, now with 4 rows.
        assertTrue(await(() -> rows.getAdapter().getCount() == 4));

        rows.performItemClick(null, 2, 0); // the new discount opens for editing with its detail
        SK_AddDiscountActivity edit = next(list, SK_AddDiscountActivity.class);
        // The edit screen fills rank and range from the server's detail, so it is waited for.
        assertTrue(await(() -> "Gold".equals(text(edit, R.id.tv_discount_rank))));
        assertEquals("1", text(edit, R.id.tv_discount_range));
        ((EditText) edit.findViewById(R.id.et_discount_name)).setText("Gold week");
        click(edit, R.id.btn_discount_save);
        assertTrue(await(edit::isFinishing));
        // The row found after adding is read again and now has the edited name, so editing saved
        // into that same row.
        assertEquals("Gold week", saved.getString("act_name"));
    }
}
