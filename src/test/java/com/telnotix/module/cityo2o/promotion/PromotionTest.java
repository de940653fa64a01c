/*
 * Tests the promotion list, its search screen, and adding, editing and deleting a promotion on a
 * goods item, using the goods data of GoodsTestBase. Adding starts from the name hint, which
 * slides a panel in and, when the slide ends, opens the goods search in picking mode. The picked
 * goods, dates sent as EventBus events and a price are then saved onto the goods record itself.
 * Because the new promotion starts in the future, it is found again under the list's coming tab,
 * opened for editing and deleted there.
 */
package com.telnotix.module.cityo2o.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.SK_AddPromotionActivity;
import com.telnotix.module.cityo2o.activity.SK_PromotionListActivity;
import com.telnotix.module.cityo2o.activity.SK_SearchActivity;
import com.telnotix.module.cityo2o.goods.GoodsTestBase;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Home grid tile 3002: the promotion list, its search, and adding, editing and deleting a promotion. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends GoodsTestBase {

    /**
     * The search screen reads its mode from the "type" extra of the given intent, and the search
     * runs on the keyboard's search action.
     */
    private static SK_SearchActivity search(Intent open, String words) {
        SK_SearchActivity search = Robolectric.buildActivity(SK_SearchActivity.class, open).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.search_list);
        // The helper returns once at least one result has arrived, so callers can click or count
        // rows.
        await(() -> results.getAdapter().getCount() > 0);
        return search;
    }

    @Test
    public void theListShowsEachTabAndSearchFindsPromotions() {
        SK_PromotionListActivity list = Robolectric.buildActivity(SK_PromotionListActivity.class).setup().get();
        XListView listView = list.findViewById(R.id.xlv_promotion);
        await(() -> listView.getAdapter().getCount() > 2); // header and footer around the rows
        // Three adapter rows means exactly one promotion between header and footer, which is
        // Orange.
        assertEquals(3, listView.getAdapter().getCount()); // Orange is running
        list.findViewById(R.id.rl_3).performClick();
        // The condition never holds, so await keeps the looper running until it gives up, giving
        // the rl_3 tab's load time to finish.
        await(() -> false);
        assertEquals("Lemon", ((TextView) listView.getAdapter().getView(1, null, listView).findViewById(R.id.tv_name)).getText().toString());

        // Only Lemon matches "lem", so the search list holds one row.
        SK_SearchActivity search = search(new Intent().putExtra("type", "promotion"), "lem");
        assertEquals(1, ((ListView) search.findViewById(R.id.search_list)).getAdapter().getCount());
    }

    @Test
    public void aPromotionIsAddedWithPickedGoodsThenDeleted() throws Exception {
        // TYPE 0 opens the screen for adding, with no goods chosen yet.
        SK_AddPromotionActivity add = Robolectric.buildActivity(SK_AddPromotionActivity.class,
                new Intent().putExtra("TYPE", 0)).setup().get();
        // With nothing picked, saving is refused with the same name toast the discount screen
        // uses.
        add.findViewById(R.id.btn_promotion_save).performClick(); // no goods picked
        assertEquals(add.getString(R.string.sk_add_discount_name_toast), toast());

        add.findViewById(R.id.tv_promotion_name_hint).performClick();
        // The hint starts a slide animation that Robolectric does not finish, so its private
        // listener is fetched by reflection and its end is called by hand; the picker is only
        // started from there.
        android.view.animation.Animation slide = add.findViewById(R.id.ll_search).getAnimation();
        ((android.view.animation.Animation.AnimationListener) ReflectionHelpers.getField(slide, "mListener")).onAnimationEnd(slide);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals("pgoods", pick.getStringExtra("type"));
        SK_SearchActivity search = search(pick, "Pear");
        ListView results = search.findViewById(R.id.search_list);
        // Picking the first result sets result code 99 on the search screen, which is fed back to
        // the add screen as-is.
        results.performItemClick(null, 0, 0);
        ShadowActivity picked = shadowOf(search);
        assertEquals(99, picked.getResultCode());
        shadowOf(add).receiveResult(pick, 99, picked.getResultIntent());
        assertEquals("Pear", ((TextView) add.findViewById(R.id.tv_promotion_name)).getText().toString());

        EventBus.getDefault().post(new ExtendedResult("2099-02-01", 110)); // as SK_DateActivity answers
        EventBus.getDefault().post(new ExtendedResult("2099-01-01", 111)); // end before start
        // With the start set to 2099-02-01 by code 110, an end of 2099-01-01 by code 111 comes
        // before it and gives the wrong-end toast.
        assertEquals(add.getString(R.string.sk_wrong_edate), toast());
        EventBus.getDefault().post(new ExtendedResult("2099-03-01", 111));
        ((EditText) add.findViewById(R.id.et_promotion_price)).setText("2.80");
        add.findViewById(R.id.btn_promotion_save).performClick();
        await(add::isFinishing);
        // A successful save finishes the add screen with result code 100.
        assertEquals(100, shadowOf(add).getResultCode());
        // The promotion is stored on the goods record, goods id 9 for Pear, as its promote end
        // date.
        JSONObject pear = server.state().find("goods", "goods_id", "9");
        assertEquals("2099-03-01", pear.getString("promote_end_date"));

        SK_PromotionListActivity list = Robolectric.buildActivity(SK_PromotionListActivity.class).setup().get();
        XListView listView = list.findViewById(R.id.xlv_promotion);
        await(() -> listView.getAdapter().getCount() > 2); // the running tab's first load
        // A start of 2099-02-01 is in the future, so the promotion shows under the coming tab, not
        // the running one.
        list.findViewById(R.id.rl_1).performClick(); // coming
        await(() -> listView.getAdapter().getCount() > 2
                && "Pear".equals(((com.telnotix.base.model.cityo2o.GOODS) listView.getAdapter().getItem(1)).getName()));
        listView.performItemClick(null, 1, 0);
        // The click starts the edit screen by intent, and the test builds that screen from the
        // same intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        SK_AddPromotionActivity edit = Robolectric.buildActivity(SK_AddPromotionActivity.class, open).setup().get();
        EditText price = edit.findViewById(R.id.et_promotion_price);
        // the goods' own price shows first; the promotion's detail then fills its price
        await(() -> "2.80".contentEquals(price.getText()));
        // The await's own outcome is not checked, so this assert fails if the price never arrived.
        assertEquals("2.80", price.getText().toString());
        edit.findViewById(R.id.btn_promotion_del).performClick();
        // The delete asks for confirmation in a dialog whose neadpay button carries it out.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        await(edit::isFinishing);
        // Deleting removes the promote end date from the same goods record that held it.
        assertFalse(pear.has("promote_end_date"));
    }
}
