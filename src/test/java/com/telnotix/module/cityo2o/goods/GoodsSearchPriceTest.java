/*
 * Checks the goods search screen against the server from GoodsTestBase. One test searches from the
 * goods list, opens a result's popup menu and edits its price, covering the unchanged and invalid
 * price cases. The other opens the search directly with a keyword, makes taking a goods off sale
 * fail at the server and then deletes that goods. Each popup menu is a separate window, so it is
 * found as the last view added to the window manager. After each change the server's goods row is
 * read back to check what was stored.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.SK_GoodsSearchActivity;
import com.telnotix.module.cityo2o.activity.SK_MyGoodsActivity;
import com.telnotix.module.cityo2o.activity.SK_PriceEditActivity;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.stub.server.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchPriceTest extends GoodsTestBase {

    @Test
    public void searchFindsGoodsAndItsMenuEditsThePrice() {
        SK_MyGoodsActivity list = Robolectric.buildActivity(SK_MyGoodsActivity.class,
                new Intent().putExtra("GOODS_TYPE", 1)).setup().get();
        list.findViewById(R.id.fragment_goods_searchlayout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the search bar's animation
        SK_GoodsSearchActivity search = next(list, SK_GoodsSearchActivity.class);

        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("durian");
        // The search is started by sending the IME search action, as the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View none = search.findViewById(R.id.fl_goods_null);
        // The wait's result is ignored here; the assertion after it makes the check.
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility()); // nothing found

        // The spaces inside and around the keyword still lead to both apple goods, as the count
        // below shows.
        input.setText(" app le ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XListView results = search.findViewById(R.id.search_listview);
        // XListView wraps the goods adapter in a HeaderViewListAdapter for its header and footer,
        // so the adapter is unwrapped first.
        GoodsListAdapter rows = (GoodsListAdapter) ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        assertEquals(2, rows.getCount()); // Apple, Apple Juice

        // The result order is not fixed, so the Apple row is found by its name.
        int apple = "Apple".equals(rows.goodsList.get(0).getName()) ? 0 : 1;
        rows.getView(apple, null, results).findViewById(R.id.iv_goodslist_more).performClick();
        // The more menu opens as a popup window, so it is the last view added to the window
        // manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(search.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.ll_goodslist_more_editprice).performClick();
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        SK_PriceEditActivity price = next(search, SK_PriceEditActivity.class);

        EditText shopPrice = price.findViewById(R.id.et_price_edit_shop);
        // The price is shown with two decimals.
        assertEquals("3.50", shopPrice.getText().toString());
        assertEquals("Apple", ((TextView) price.findViewById(R.id.tv_price_edit_name)).getText().toString());
        View save = price.findViewById(R.id.btn_price_edit_save);
        // 3.5 equals the shown 3.50, so saving is refused as unchanged.
        shopPrice.setText("3.5");
        save.performClick();
        assertEquals(price.getString(R.string.sk_price_edit_unchanged), toast());
        // An empty price is refused as invalid.
        shopPrice.setText("");
        save.performClick();
        assertEquals(price.getString(R.string.sk_price_edit_invalid), toast());

        shopPrice.setText("3.80");
        save.performClick();
        await(price::isFinishing);
        assertTrue(price.isFinishing());
        // The new price is stored as typed, with two decimals.
        assertEquals("3.80", server.state().find("goods", "goods_id", "1").optString("shop_price"));
    }

    @Test
    public void theSearchMenuOfTheGoodsListDeletesTheGoods() {
        SK_GoodsSearchActivity search = Robolectric.buildActivity(SK_GoodsSearchActivity.class,
                new Intent().putExtra("GOODS_TYPE", 1).putExtra("keyword", "apple")).setup().get();
        XListView results = search.findViewById(R.id.search_listview);
        GoodsListAdapter rows = (GoodsListAdapter) ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
        // Both apple goods must have loaded before row 0 is used.
        await(() -> rows.getCount() == 2);
        String id = rows.goodsList.get(0).getId();

        // Taking it off sale fails at the server: the row comes back.
        server.route("admin/goods/toggle/sale", call -> Reply.error(Reply.SERVER_ERROR, "busy"));
        // The failing route set above makes this off-sale request fail.
        rows.getView(0, null, results).findViewById(R.id.iv_goodslist_more).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(search.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.ll_goodslist_more_offsale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        // On failure the row stays in the list and the server's error text is shown as a toast.
        await(() -> "busy".equals(toast()) && rows.getCount() == 2);
        assertEquals(2, rows.getCount());
        // The goods is still on sale at the server.
        assertEquals(1, server.state().find("goods", "goods_id", id).optInt("is_on_sale"));

        rows.getView(0, null, results).findViewById(R.id.iv_goodslist_more).performClick();
        windows = ((ShadowWindowManagerImpl) Shadow.extract(search.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.ll_goodslist_more_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        await(() -> server.state().find("goods", "goods_id", id).optInt("is_delete") == 1);
        assertEquals(1, server.state().find("goods", "goods_id", id).optInt("is_delete"));
        // The deleted goods leaves the list straight away.
        assertEquals(1, rows.getCount());
    }
}
