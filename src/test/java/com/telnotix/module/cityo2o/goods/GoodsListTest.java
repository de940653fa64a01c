/*
 * Drives the goods list screen, whose GOODS_TYPE extra picks the list: 1 opens the on-sale goods
 * and 3 the recycle bin. One test pages through the on-sale list and takes two selected goods off
 * sale in edit mode. The other trashes a goods through its row menu and restores the bin from the
 * type 3 list. Every change is checked against the server's stored record through goods.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.SK_MyGoodsActivity;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.shopkeeper.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends GoodsTestBase {

    private SK_MyGoodsActivity open(int type) {
        return Robolectric.buildActivity(SK_MyGoodsActivity.class, new Intent().putExtra("GOODS_TYPE", type)).setup().get();
    }

    private static HeaderViewListAdapter rows(SK_MyGoodsActivity screen) {
        return (HeaderViewListAdapter) ((XListView) screen.findViewById(R.id.listview)).getAdapter();
    }

    /** Clicks a view of one row, as drawn by the list's adapter. */
    private static void clickRow(SK_MyGoodsActivity screen, int position, int viewId) {
        XListView list = screen.findViewById(R.id.listview);
        GoodsListAdapter adapter = (GoodsListAdapter) rows(screen).getWrappedAdapter();
        // The row view is built fresh by the adapter, so its click listener acts on that
        // position's data without any layout pass.
        adapter.getView(position, null, list).findViewById(viewId).performClick();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // neadpay is the confirm button of the newest dialog.
        dialog.findViewById(R.id.neadpay).performClick();
    }

    private JSONObject goods(int id) {
        return server.state().find("goods", "goods_id", String.valueOf(id));
    }

    @Test
    public void onSaleListPagesThenTakesTheChosenGoodsOffSale() {
        SK_MyGoodsActivity screen = open(1);
        GoodsListAdapter adapter = (GoodsListAdapter) rows(screen).getWrappedAdapter();
        await(() -> adapter.getCount() > 0);
        // The first page holds 10 goods.
        assertEquals(10, adapter.getCount());

        // the footer loads the next page; 12 goods are on sale, so the end is reached
        HeaderViewListAdapter rows = rows(screen);
        // The last position of the header-wrapped adapter is the footer, and clicking it loads the
        // next page.
        rows.getView(rows.getCount() - 1, null, screen.findViewById(R.id.listview)).performClick();
        await(() -> adapter.getCount() > 10);
        // The second page adds the remaining 2, for 12 in all.
        assertEquals(12, adapter.getCount());
        View footer = rows.getView(rows.getCount() - 1, null, screen.findViewById(R.id.listview));
        // The footer is hidden once every page is loaded.
        assertEquals(View.GONE, footer.getVisibility());

        // edit mode: nothing chosen is refused, then two goods go off sale
        screen.findViewById(R.id.top_right_tv).performClick();
        // Pressing off-sale with no goods selected is refused with the no-selection toast.
        screen.findViewById(R.id.ll_sale).performClick();
        assertEquals(screen.getString(R.string.sk_no_select), toast());
        clickRow(screen, 0, R.id.goodslist_check_item);
        clickRow(screen, 1, R.id.goodslist_check_item);
        screen.findViewById(R.id.ll_sale).performClick();
        confirm();
        // Waits for both the server update and the success toast, so the second goods is checked
        // only after the whole request.
        await(() -> goods(1).optInt("is_on_sale") == 0 && toast().equals(screen.getString(R.string.sk_off_sale_success)));
        assertEquals(0, goods(1).optInt("is_on_sale"));
        assertEquals(0, goods(2).optInt("is_on_sale"));
    }

    @Test
    public void rowMenuMovesToTheRecycleBinAndTheBinRestores() {
        SK_MyGoodsActivity screen = open(1);
        GoodsListAdapter adapter = (GoodsListAdapter) rows(screen).getWrappedAdapter();
        await(() -> adapter.getCount() > 0);
        // The id of the first row is saved before trashing, and parsed back to an int for lookups.
        String id = adapter.goodsList.get(0).getId();
        clickRow(screen, 0, R.id.iv_goodslist_more);
        // The row menu is not reached through ShadowDialog. Its view is read from the window
        // manager's list, where the newest view is last.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        View menu = windows.get(windows.size() - 1); // the row's ItemMenuDialog
        // The restore entry is hidden on the on-sale list.
        assertEquals(View.GONE, menu.findViewById(R.id.ll_goodslist_more_restore).getVisibility());
        menu.findViewById(R.id.ll_goodslist_more_delete).performClick();
        confirm();
        await(() -> goods(Integer.parseInt(id)).optInt("is_delete") == 1);
        assertEquals(1, goods(Integer.parseInt(id)).optInt("is_delete"));

        SK_MyGoodsActivity bin = open(3);
        GoodsListAdapter binRows = (GoodsListAdapter) rows(bin).getWrappedAdapter();
        // The bin loads asynchronously.
        await(() -> binRows.getCount() == 2);
        assertEquals(2, binRows.getCount()); // the seeded biscuit and the goods just trashed
        bin.findViewById(R.id.top_right_tv).performClick();
        clickRow(bin, 0, R.id.goodslist_check_item);
        clickRow(bin, 1, R.id.goodslist_check_item);
        bin.findViewById(R.id.ll_reset).performClick();
        confirm();
        // Goods 14 is the seeded bin item, and both selected goods must come back.
        await(() -> goods(14).optInt("is_delete") == 0);
        assertEquals(0, goods(14).optInt("is_delete"));
        assertEquals(0, goods(Integer.parseInt(id)).optInt("is_delete"));
        // Once everything is restored, the bin list is empty.
        assertTrue(binRows.getCount() == 0);
    }
}
