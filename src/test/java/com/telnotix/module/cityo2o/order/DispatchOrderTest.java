/*
 * Drives paid order 102 through the dispatch screen and then back out through its detail menu,
 * checking both the screens and the order stored on the server. The dispatch screen lists the
 * shop's two stores, and after the taps the order must hold both store ids. Cancelling from the
 * detail's action menu must reset is_grab to 0 and hide the grab status view. Each server round
 * trip is awaited before anything is asserted about its result.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telnotix.module.cityo2o.activity.SK_DispatchOrdersActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dispatching a paid order to the shop's stores (the first stays chosen when none is), and undoing it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchOrderTest extends OrderTestBase {

    @Test
    public void dispatchesTheOrderToTheChosenStoresThenItsDetailUndispatchesIt() throws Exception {
        SK_DispatchOrdersActivity a = open(SK_DispatchOrdersActivity.class,
                forOrder(SK_DispatchOrdersActivity.class, "102"));
        ListView rows = a.findViewById(R.id.lv_dispatch_orders);
        // The store list fills only after the server answers, so the count is awaited rather than
        // read at once.
        assertTrue(await(() -> rows.getAdapter().getCount() == 2));
        // the only chosen store cannot be unchosen
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_dispatch_orders_list_item).performClick();
        // Row 0 is already chosen, so the tap above leaves it chosen, and this tap adds row 1.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_dispatch_orders_list_item).performClick();

        click(a, R.id.tv_dispatch_sure);
        assertTrue(await(a::isFinishing));
        assertTrue(toastIs("Order dispatched"));
        // Both chosen stores are saved as one comma-joined string in grab_store_ids.
        assertEquals("11,12", order("102").optString("grab_store_ids"));

        SK_OrderDetailActivity detail = open(SK_OrderDetailActivity.class, forOrder(SK_OrderDetailActivity.class, "102"));
        assertTrue(await(() -> text(detail, R.id.order_number).equals("2026121402")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.grab_status).getVisibility());
        click(detail, R.id.top_view_right_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_dispatch_cancel).performClick();
        // Cancelling in the menu's dialog writes is_grab back to 0 on the server. The detail then
        // hides grab_status, which was visible while the order was dispatched.
        assertTrue(await(() -> order("102").optInt("is_grab") == 0));
        assertTrue(await(() -> detail.findViewById(R.id.grab_status).getVisibility() == View.GONE));
    }
}
