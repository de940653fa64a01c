/*
 * Tests the category screens against the server's categories, merchant_categories and goods
 * tables. Each test opens SK_CategoryListActivity directly and waits for its adapter to fill. It
 * clicks rows through views built from that adapter, follows each started screen with openNext,
 * and returns results by hand with receiveResult. The static BaseActivity.DeviceInfo.storeType
 * changes which rows the list manages. One test sets it to 1, and platformShop resets it to 0
 * after every test. Assertions cover both the screens' text and the server.state() tables.
 */
package com.telnotix.module.cityo2o.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.CategoryAdapter;
import com.telnotix.module.cityo2o.adapter.CategoryListAdapter;
import com.telnotix.module.cityo2o.adapter.CategorySearchListAdapter;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.module.cityo2o.goods.GoodsTestBase;
import com.telnotix.shopkeeper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The category screens, opened as the home grid's tile 1005 opens the list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends GoodsTestBase {

    /**
     * The Intent that the last openNext consumed. A test copies it to a local before the next
     * openNext overwrites it, since receiveResult must be given the Intent that the result
     * answers.
     */
    private Intent opened;

    @After
    public void platformShop() {
        // storeType is static, so without this reset the value 1 would carry into later tests run
        // in the same JVM.
        BaseActivity.DeviceInfo.storeType = 0;
    }

    /**
     * Unlike the base's next, this does not wait: it takes the started Intent at once and records
     * it in opened. It is used only after clicks that start a screen right away.
     * getNextStartedActivity removes the Intent from the shadow's queue, so a later call sees the
     * next one.
     */
    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        opened = shadowOf(from).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    /**
     * Finds the first category named name and builds the adapter's row at the same index, then
     * clicks that row's view with the given id. For example, "Fruit" at index i becomes getView(i)
     * and a click on ll_next_category. This relies on categories and the adapter's rows being in
     * the same order. It throws AssertionError when no name matches.
     */
    private static void tap(ListView list, BaseAdapter rows, List<CATEGORY> categories, String name, int id) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCat_name().equals(name)) {
                rows.getView(i, null, list).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private SK_CategoryListActivity openList() {
        SK_CategoryListActivity list = Robolectric.buildActivity(SK_CategoryListActivity.class).setup().get();
        // The list loads its rows from the server, so this waits until the adapter has any.
        await(() -> rows(list).getCount() > 0);
        return list;
    }

    private static CategoryListAdapter rows(Activity list) {
        return (CategoryListAdapter) ((ListView) list.findViewById(R.id.listview)).getAdapter();
    }

    /** Swipe delete of a row, confirmed in the dialog; waits for the server's answer. */
    private void delete(Activity list, String name, String answer) {
        // Clicks the row's delete part, then the dialog's confirm button (id neadpay). The
        // assertion after await makes a timeout fail with the last toast text shown.
        tap(list.findViewById(R.id.listview), rows(list), rows(list).categories, name, R.id.ll_category_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        await(() -> answer.equals(toast()));
        assertEquals(answer, toast());
    }

    @Test
    public void theListDrillsDownAndTheServerRefusesDeletingNonEmptyCategories() {
        SK_CategoryListActivity list = openList();
        assertEquals(2, rows(list).getCount());
        // Drilling into Fruit shows its child Citrus and the path "All>Fruit".
        tap(list.findViewById(R.id.listview), rows(list), rows(list).categories, "Fruit", R.id.ll_next_category);
        assertEquals("Citrus", rows(list).getCategory(0).getCat_name());
        assertEquals("All>Fruit", text(list, R.id.tv_filter_name));
        // A key other than back is not consumed and leaves the list at the child level. Back then
        // returns to the two top rows.
        assertFalse(list.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("Citrus", rows(list).getCategory(0).getCat_name());
        list.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(2, rows(list).getCount());

        // Fruit has a child and Drinks has goods, so the server refuses both with its own
        // messages, and the categories table keeps its three rows.
        delete(list, "Fruit", "The category has subcategories");
        delete(list, "Drinks", "The category still has goods");
        assertEquals(3, server.state().table("categories").length());
    }

    @Test
    public void aShopFilingGoodsUnderItsOwnCategoriesManagesThose() {
        // With storeType 1 the list shows the merchant's own categories. Deleting "Gift boxes"
        // succeeds with the app's success string, and both the list and merchant_categories drop
        // to one row.
        BaseActivity.DeviceInfo.storeType = 1;
        SK_CategoryListActivity list = openList();
        assertEquals(2, rows(list).getCount());
        delete(list, "Gift boxes", list.getString(R.string.sk_category_delete_category_success));
        await(() -> rows(list).getCount() == 1);
        assertEquals("Weekly deals", rows(list).getCategory(0).getCat_name());
        assertEquals(1, server.state().table("merchant_categories").length());
    }

    @Test
    public void addsUnderAPickedParentThenEditsAFoundCategory() {
        SK_CategoryListActivity list = openList();
        list.findViewById(R.id.top_right_tv).performClick();
        SK_CategoryAddActivity add = openNext(list, SK_CategoryAddActivity.class);
        Intent addIntent = opened;
        // Save is the top bar's right text. Clicked with an empty name, it shows a toast and the
        // screen stays.
        View save = ((TelnoTixTopView) add.findViewById(R.id.category_add_topview)).rightTextView;
        save.performClick();
        assertEquals(add.getString(R.string.sk_category_name_empty), toast());

        ((EditText) add.findViewById(R.id.et_category_name)).setText("Juice");
        add.findViewById(R.id.ll_category_parent).performClick();
        SK_CategoryParentActivity picker = openNext(add, SK_CategoryParentActivity.class);
        ListView choices = picker.findViewById(R.id.lv_category);
        CategoryAdapter adapter = (CategoryAdapter) choices.getAdapter();
        await(() -> adapter.getCount() > 0);
        tap(choices, adapter, adapter.categories, "Drinks", R.id.filter_name);
        // The picker's result is delivered against opened, the Intent that started the picker, so
        // the add screen's parent label turns to "Drinks".
        shadowOf(add).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Drinks", text(add, R.id.tv_category_parent));
        save.performClick();
        await(add::isFinishing);
        // The saved row has parent_id 2, the server id of Drinks picked above.
        assertEquals(2, server.state().find("categories", "category_name", "Juice").optInt("parent_id"));

        // addIntent was saved because opened now holds the picker's Intent. The list then reloads
        // until Drinks is marked as having a child.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        await(() -> rows(list).categories.stream().anyMatch(c -> c.getCat_name().equals("Drinks") && c.isHave_child()));

        // the search bar slides up, then the search opens with the list's categories
        list.findViewById(R.id.fragment_category_searchlayout).performClick();
        // Running the slide-up animation from time 0 to 1000 ms takes it past its end. After that
        // the search screen has been started, which openNext takes at once.
        android.view.animation.Animation slide = list.findViewById(R.id.ll_search).getAnimation();
        slide.getTransformation(0, new Transformation());
        slide.getTransformation(1000, new Transformation());
        SK_CategorySearchActivity search = openNext(list, SK_CategorySearchActivity.class);
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("Cit");
        // The search action filters without any await: "Cit" matches one category, Citrus.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.search_listview);
        CategorySearchListAdapter results = (CategorySearchListAdapter) found.getAdapter();
        assertEquals(1, results.getCount());
        results.getView(0, null, found).findViewById(R.id.ll_category_edit).performClick();
        SK_CategoryAddActivity edit = openNext(search, SK_CategoryAddActivity.class);
        // The edit screen loads the category before showing it, so the test waits for the name. It
        // then renames Citrus (category_id 3) to Limes and checks that server row.
        await(() -> text(edit, R.id.et_category_name).equals("Citrus"));
        assertEquals("Fruit", text(edit, R.id.tv_category_parent));
        ((EditText) edit.findViewById(R.id.et_category_name)).setText("Limes");
        ((TelnoTixTopView) edit.findViewById(R.id.category_add_topview)).rightTextView.performClick();
        await(edit::isFinishing);
        assertEquals("Limes", server.state().find("categories", "category_id", "3").optString("category_name"));
    }

    @Test
    public void movesChosenGoodsFromACategoryToAnother() {
        SK_CategoryListActivity list = openList();
        tap(list.findViewById(R.id.listview), rows(list), rows(list).categories, "Fruit", R.id.ll_next_category);
        tap(list.findViewById(R.id.listview), rows(list), rows(list).categories, "Citrus", R.id.ll_category_edit);
        SK_CategoryAddActivity edit = openNext(list, SK_CategoryAddActivity.class);
        // The edit screen shows the category's goods count ("2") once its data has loaded.
        await(() -> text(edit, R.id.tv_category_goods_count).equals("2"));
        edit.findViewById(R.id.ll_category_goods).performClick();
        SK_CategoryMoveGoodsActivity goods = openNext(edit, SK_CategoryMoveGoodsActivity.class);
        Intent goodsIntent = opened;
        XListView goodsList = goods.findViewById(R.id.lv_move_goods);
        // XListView wraps its adapter in a HeaderViewListAdapter, so the goods adapter is
        // unwrapped to count only goods rows.
        GoodsListAdapter goodsRows = (GoodsListAdapter) ((HeaderViewListAdapter) goodsList.getAdapter()).getWrappedAdapter();
        await(() -> goodsRows.getCount() == 2);

        ((TelnoTixTopView) goods.findViewById(R.id.goodscategory_topview)).rightTextView.performClick();
        // With nothing checked, the add-choice button shows the no-selection toast and starts
        // nothing.
        goods.findViewById(R.id.btn_add_choice).performClick();
        assertEquals(goods.getString(R.string.sk_no_select), toast());
        await(() -> true); // ButterKnife's debounce re-enables clicks on the next loop
        goods.findViewById(R.id.iv_goods_check).performClick();
        await(() -> true);
        goods.findViewById(R.id.btn_add_choice).performClick();
        SK_CategoryMoveToActivity target = openNext(goods, SK_CategoryMoveToActivity.class);
        ListView choices = target.findViewById(R.id.lv_category);
        CategoryAdapter adapter = (CategoryAdapter) choices.getAdapter();
        await(() -> adapter.getCount() > 0);
        // Choosing Drinks asks for confirmation. After confirming, the target screen finishes and
        // goods 4 and 5 are filed under category 2.
        tap(choices, adapter, adapter.categories, "Drinks", R.id.filter_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        await(target::isFinishing);
        assertEquals(2, server.state().find("goods", "goods_id", "4").optInt("category_id"));
        assertEquals(2, server.state().find("goods", "goods_id", "5").optInt("category_id"));

        // The results are handed back one screen at a time. The target's result reaches the goods
        // screen through opened, and the goods screen then reports RESULT_OK. The edit screen gets
        // that against goodsIntent and reloads its count to "0".
        shadowOf(goods).receiveResult(opened, shadowOf(target).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
        shadowOf(edit).receiveResult(goodsIntent, Activity.RESULT_OK, null);
        await(() -> text(edit, R.id.tv_category_goods_count).equals("0"));
        assertEquals("0", text(edit, R.id.tv_category_goods_count));
    }
}
