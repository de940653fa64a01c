/*
 * Tests the main screen's goods tab as a push message opens it, along with the search from that
 * tab, the goods sub-tabs and the list's edit mode. goodsTab is the shared entry. It makes the
 * task list report the main activity on top, delivers a goods_list push through PushAgent and
 * confirms the dialog shown for it. It then builds the main activity from the intent that
 * confirmation started. Each test waits for rows to load from the server, and rows subtracts
 * header and footer views so that counts mean goods only.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotix.module.cityo2o.activity.SK_SearchActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.fragment.MyGoodsFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest extends GoodsTestBase {

    /** The main screen as a goods_list push opens it, on the goods tab. */
    private SK_TelnoTixMainActivity goodsTab() throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        // Reporting the main activity as the top task puts the app in front, and the following
        // steps expect the push to arrive as a dialog.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), SK_TelnoTixMainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The extra's open_type goods_list is the value this helper relies on to land on the goods
        // tab.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject(
                "{\"msg_id\":\"g1\",\"body\":{\"title\":\"Goods\",\"text\":\"New goods\"},\"extra\":{\"open_type\":\"goods_list\"}}")));
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        // No activity exists yet, so the started intent is taken from the application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();

        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, open).setup().get();
        // The tab is ready only once MyGoodsFragment occupies the fragment container; before that
        // the list views the tests look up are not there.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyGoodsFragment);
        return main;
    }

    @Test
    public void aGoodsListMessageOpensTheGoodsTabWhoseRowsOpenTheirDetail() throws Exception {
        SK_TelnoTixMainActivity main = goodsTab();
        ListView list = main.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter() != null && rows(list) > 0));
        // Position getHeaderViewsCount is the first goods row, after the list's header views.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String shown = text(row, R.id.tv_name);

        // Only the left part of the row is tapped, and it must start the goods preview.
        row.findViewById(R.id.selecter_item_left).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SK_GoodsPreviewActivity.class.getName(), detail.getComponent().getClassName());
        // The started goods_id is looked up on the server and its name compared with the row, so
        // the test holds whichever goods sorts first.
        assertEquals(shown, server.state().find("goods", "goods_id", detail.getStringExtra("goods_id")).optString("name"));
    }

    @Test
    public void theSearchListsTheGoodsWithTheWordsAndOpensOne() throws Exception {
        SK_TelnoTixMainActivity main = goodsTab();
        click(main, R.id.fragment_goods_searchlayout);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the search bar slides away first
        SK_SearchActivity search = next(main, SK_SearchActivity.class);
        EditText input = search.findViewById(R.id.search_input);
        input.setText("apple");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.search_list);
        // Exactly two goods names contain apple, and they are listed Apple then Apple Juice.
        assertTrue(await(() -> rows(list) == 2));
        assertEquals("Apple", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        assertEquals("Apple Juice", text(list.getAdapter().getView(1, null, list), R.id.tv_name));

        // Position 1 is Apple Juice, whose goods_id in the server's data must be 8.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SK_GoodsPreviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("goods_id"));
    }

    @Test
    public void theTabsReadAndTheThirdListsOnlyTheSoldOutGoods() throws Exception {
        // With Lemon's stock set to 0 before the tab loads, Lemon is the only sold-out goods, so
        // the third tab must list just it.
        server.state().find("goods", "name", "Lemon").put("stock", 0);
        SK_TelnoTixMainActivity main = goodsTab();
        assertTrue(main.findViewById(R.id.tv_3).isShown());
        assertEquals(main.getString(R.string.sk_my_goods_list), text(main, R.id.tv_1));
        assertEquals(main.getString(R.string.sk_my_off_sale), text(main, R.id.tv_2));
        assertEquals(main.getString(R.string.sk_goods_sold_out), text(main, R.id.tv_3));

        ListView list = main.findViewById(R.id.listview);
        // More than one row on the first tab shows it lists more than the sold-out goods, which
        // makes the later drop to one meaningful.
        assertTrue(await(() -> list.getAdapter() != null && rows(list) > 1));
        click(main, R.id.rl_3);
        assertTrue(await(() -> rows(list) == 1));
        assertEquals("Lemon", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_name));
    }

    @Test
    public void theMainTabsReadTheirNamesAndEditModeHidesThemUntilDone() throws Exception {
        SK_TelnoTixMainActivity main = goodsTab();
        // The four bottom tab labels are joined with spaces and checked as one string.
        assertEquals("Home Search Shop Feedback", text(main, R.id.tv_home) + " " + text(main, R.id.tv_search)
                + " " + text(main, R.id.tv_shop) + " " + text(main, R.id.tv_service));
        ListView list = main.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter() != null && rows(list) > 0));

        // The first click of top_right_tv enters edit mode: the bottom tabs hide, the ll_bottom
        // bar shows and the button reads done. The second click restores both.
        click(main, R.id.top_right_tv);
        assertFalse(main.findViewById(R.id.tv_home).isShown());
        assertTrue(main.findViewById(R.id.ll_bottom).isShown());
        assertEquals(main.getString(R.string.sk_done), text(main, R.id.top_right_tv));
        click(main, R.id.top_right_tv);
        assertTrue(main.findViewById(R.id.tv_home).isShown());
        assertFalse(main.findViewById(R.id.ll_bottom).isShown());
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Header and footer views are counted by the adapter, so both are subtracted; a list
        // holding only headers gives 0. The adapter must already be set, which every caller checks
        // first.
        return a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
