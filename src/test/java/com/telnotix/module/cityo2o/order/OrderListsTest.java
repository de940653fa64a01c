/*
 * Opens the orders screen for one order type and reads the rows of whichever tab fragment is
 * visible. Each tab's list has one header and one footer view, so row indices are shifted up by
 * one and counts reduced by two. The tests cover switching tabs and opening a row, the
 * return-request menu, cancelling a dispatch from a row menu, search, and paging past the end. Row
 * menus are popup windows, fetched as the application's latest popup.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.activity.OrdersFragment;
import com.telnotix.module.cityo2o.activity.SK_MyOrdersActivity;
import com.telnotix.module.cityo2o.activity.SK_SearchActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order lists opened from the home grid (2001-2004) with an order type. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest extends OrderTestBase {

    private static Intent lists(OrderType type) {
        // Carries the same order_type extra that the home grid entries send.
        return new Intent(RuntimeEnvironment.getApplication(), SK_MyOrdersActivity.class).putExtra("order_type", type);
    }

    /** The rows of the list in the shown fragment (header and footer views aside). */
    private static ListAdapter rows(FragmentActivity a) {
        // getFragments holds every tab added so far, so only the visible one is read. Null is
        // returned while none is visible yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return ((ListView) f.getView().findViewById(R.id.listview)).getAdapter();
            }
        }
        return null;
    }

    /**
     * i counts data rows only; the +1 skips the header view. If no fragment is visible, list stays
     * null and this throws, so callers use it only after count has been checked in the same
     * condition.
     */
    private static View row(FragmentActivity a, int i) {
        ListView list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                list = f.getView().findViewById(R.id.listview);
            }
        }
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static int count(FragmentActivity a) {
        ListAdapter r = rows(a);
        // -1 while no tab is visible, so an await for a real count keeps waiting. For example, an
        // adapter count of 3 means one order between the header and the footer.
        return r == null ? -1 : r.getCount() - 2;
    }

    @Test
    public void awaitPayThenPaidTabAndARowOpensTheOrder() throws Exception {
        SK_MyOrdersActivity a = open(SK_MyOrdersActivity.class, lists(OrderType.AWAIT_PAY));
        assertTrue(await(() -> count(a) == 1));
        assertEquals("2026121401", text(row(a, 0), R.id.tv_orderlist_sn));

        click(a, R.id.rl_2);
        // The count alone would already be 1 on the old tab, so the shown order number is awaited
        // too. That proves the paid tab's rows have loaded.
        assertTrue(await(() -> count(a) == 1 && "2026121402".equals(text(row(a, 0), R.id.tv_orderlist_sn))));
        row(a, 0).findViewById(R.id.ll_orderlist_item).performClick();
        // A row tap starts the detail for a result, with that row's order_id.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SK_OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("order_id"));
    }

    @Test
    public void returnRequestIsAgreedThenReceivedFromItsMenu() throws Exception {
        SK_MyOrdersActivity a = open(SK_MyOrdersActivity.class, lists(OrderType.RETURN));
        assertTrue(await(() -> count(a) == 1));
        row(a, 0).findViewById(R.id.iv_orderlist_more).performClick();
        // The row's more button shows a PopupWindow, not a dialog, so it is taken from the
        // application shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_returnlist_more_agree).performClick();
        // Agreeing updates return 201 in the server's returns table, not the order.
        assertTrue(await(() -> "checked".equals(server.state().find("returns", "return_id", "201").optString("return_status"))));

        // The row must show the new status before its menu is opened again; that second menu is
        // where receiving is offered.
        assertTrue(await(() -> "checked".equals(text(row(a, 0), R.id.tv_orderlist_status))));
        row(a, 0).findViewById(R.id.iv_orderlist_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_returnlist_more_received).performClick();
        assertTrue(await(() -> "received".equals(server.state().find("returns", "return_id", "201").optString("return_status"))));
    }

    @Test
    public void aDispatchedOrderIsUndispatchedFromItsRowMenu() throws Exception {
        // The stored order is edited before the screen opens, so the list loads it already
        // dispatched; iv_orderlist_deal is the mark such a row shows.
        order("102").put("grab_store_ids", "11").put("is_grab", 1); // as a dispatch leaves it
        SK_MyOrdersActivity a = open(SK_MyOrdersActivity.class, lists(OrderType.PAYED));
        assertTrue(await(() -> count(a) == 1 && row(a, 0).findViewById(R.id.iv_orderlist_deal).getVisibility() == View.VISIBLE));
        row(a, 0).findViewById(R.id.iv_orderlist_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_orderlist_more_canceldispatch).performClick();
        assertTrue(await(() -> order("102").optInt("is_grab") == 0));
        assertTrue(await(() -> row(a, 0).findViewById(R.id.iv_orderlist_deal).getVisibility() == View.GONE));
    }

    @Test
    public void searchShowsMatchingOrdersInTheSearchScreen() throws Exception {
        SK_MyOrdersActivity a = open(SK_MyOrdersActivity.class, lists(OrderType.FINISHED));
        click(a, R.id.fragment_order_searchlayout);
        // Running the main looper one second forward lets posted work run before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        // The search screen is told by the type extra to search orders.
        assertEquals("order", intent.getStringExtra("type"));
        SK_SearchActivity search = open(SK_SearchActivity.class, intent);
        android.widget.EditText box = search.findViewById(R.id.search_input);
        box.setText("Wang");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search screen's list has the same header and footer, so count works on it too; two
        // orders match.
        assertTrue(await(() -> count(search) == 2));
    }

    @Test
    public void loadingPastTheLastPageAddsNothing() throws Exception {
        SK_MyOrdersActivity a = open(SK_MyOrdersActivity.class, lists(OrderType.AWAIT_SHIP));
        assertTrue(await(() -> count(a) == 1));
        OrdersFragment shown = (OrdersFragment) a.getSupportFragmentManager().getFragments().get(0);
        shown.onLoadMore(0);
        // The pause gives a further page time to arrive before the check.
        Thread.sleep(200);
        // await is expected to return false here: the count never leaves 1, because no orders lie
        // past the last page.
        assertTrue(!await(() -> count(a) != 1));
    }
}
