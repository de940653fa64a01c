/*
 * Drives the order-check screens under Robolectric against the test server of ShopServerTestBase.
 * Each lookup types a code into the check screen and taps search. A known code opens the detail
 * screen, whose confirm button marks the order checked and then hides itself, and which links on
 * to the general order detail by order id. The first test then goes on to the records list and its
 * search. The second covers a code with no order, and an order already checked, where the detail
 * screen itself must refuse a second confirm.
 */
package com.telnotix.module.cityo2o.ordercheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.view.XListView;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Order check (home action 2006): look an order up by its check code, confirm it, the records. */
@RunWith(RobolectricTestRunner.class)
public class OrderCheckTest extends ShopServerTestBase {
    /**
     * Search reads the code from the field at click time, so the text has to be set before the
     * click.
     */
    private static void lookUp(SK_OrderCheckActivity check, String code) {
        ((EditText) check.findViewById(R.id.et_ordercheck_code)).setText(code);
        check.findViewById(R.id.tv_ordercheck_search).performClick();
    }

    @Test
    public void aCodeOpensItsOrderWhichIsConfirmedOnceAndThenListedInTheRecords() throws Exception {
        SK_OrderCheckActivity check = Robolectric.buildActivity(SK_OrderCheckActivity.class).setup().get();
        lookUp(check, "307215");
        // A detail screen is expected only when the code matched an order; 307215 belongs to order
        // sn 2026120412, whose id below is 12.
        SK_OrderCheckDetailActivity detail = next(check, SK_OrderCheckDetailActivity.class);
        assertEquals("2026120412", text(detail, R.id.tv_order_sn));
        assertEquals("Not checked", text(detail, R.id.tv_ordercheck_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_ordercheck_sure).getVisibility());

        detail.findViewById(R.id.btn_ordercheck_sure).performClick();
        // Confirming waits on the server's reply before the box hides, so the test polls rather
        // than asserting at once.
        await(() -> detail.findViewById(R.id.fl_ordercheck_sure).getVisibility() == View.GONE);
        assertEquals(detail.getString(R.string.sk_ordercheck_is_checked), text(detail, R.id.tv_ordercheck_status));

        detail.findViewById(R.id.ll_to_orderdetail).performClick();
        // The link starts the order detail screen by class name and passes the id as a string
        // extra, "12" for this order.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity", order.getComponent().getClassName());
        assertEquals("12", order.getStringExtra("order_id"));

        // The records screen opens from the right-hand image of the check screen's top bar.
        check.findViewById(R.id.topview_ordercheck).findViewById(R.id.top_view_right_image).performClick();
        SK_OrderCheckRecordActivity records = next(check, SK_OrderCheckRecordActivity.class);
        XListView list = (XListView) records.findViewById(R.id.listview);
        // The adapter count includes the XListView's header and footer views, so both are
        // subtracted to count record rows only: two here.
        await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // The records search screen is built on its own rather than opened from the records
        // screen.
        SK_OrderCheckRecordSearchActivity search = Robolectric.buildActivity(SK_OrderCheckRecordSearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search_input);
        input.setText("845");
        // The search runs from the keyboard's search action, not a button; "845" is expected to
        // match one record.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XListView found = (XListView) search.findViewById(R.id.search_listview);
        await(() -> found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() == 1);
    }

    @Test
    public void anUnknownCodeOpensNothingAndAUsedOneCannotBeConfirmedAgain() throws Exception {
        SK_OrderCheckActivity check = Robolectric.buildActivity(SK_OrderCheckActivity.class).setup().get();
        lookUp(check, "000000");
        // An unknown code gives this toast and, as checked next, starts no screen at all.
        await(() -> "No order has this check code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(check).getNextStartedActivity());

        lookUp(check, "845120");
        SK_OrderCheckDetailActivity used = next(check, SK_OrderCheckDetailActivity.class);
        assertEquals("Checked", text(used, R.id.tv_ordercheck_status));
        assertEquals(View.GONE, used.findViewById(R.id.fl_ordercheck_sure).getVisibility());
        // The confirm box is hidden for a checked order, but performClick still fires its
        // listener, so the toast proves the screen refuses the repeat on its own.
        used.findViewById(R.id.btn_ordercheck_sure).performClick();
        await(() -> "This order was already checked".equals(ShadowToast.getTextOfLatestToast()));
    }
}
