/*
 * Opens the shipping list for order 102 and fills the tracking number from the scanner screen. It
 * then switches to a courier method that takes a delivery date and time instead of a number, and
 * saves. The scanner and date screens are built from the intents the list starts, and their
 * results are handed back with receiveResult. Saving writes the method code and the expected time
 * to the order on the server.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.telnotix.module.cityo2o.activity.SK_MyCaptureActivity;
import com.telnotix.module.cityo2o.activity.SK_ShippingDateActivity;
import com.telnotix.module.cityo2o.activity.SK_ShippingListActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipping method: a scanned tracking number, and a courier with a delivery date and time. */
@RunWith(RobolectricTestRunner.class)
public class ShippingMethodTest extends OrderTestBase {

    @Test
    public void scanFillsTheNumberAndACourierTakesADateAndTime() throws Exception {
        SK_ShippingListActivity list = open(SK_ShippingListActivity.class,
                forOrder(SK_ShippingListActivity.class, "102").putExtra("shipping_id", "1"));
        GridView methods = list.findViewById(R.id.mgv_shipping_list);
        assertTrue(await(() -> methods.getAdapter().getCount() == 3));

        click(list, R.id.iv_scan_shipping_no);
        Intent toScan = shadowOf(list).getNextStartedActivityForResult().intent;
        SK_MyCaptureActivity scan = open(SK_MyCaptureActivity.class, toScan);
        // simulateDecode gives the capture screen a decoded text, and the screen finishes at once
        // with that text as its result.
        scan.simulateDecode("ST7654321");
        assertTrue(scan.isFinishing());
        shadowOf(list).receiveResult(toScan, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("ST7654321", text(list, R.id.et_shipping_no));

        // The third method hides the tracking number row, so the date row is used instead.
        methods.getAdapter().getView(2, null, methods).findViewById(R.id.tv_name).performClick();
        assertTrue(!list.findViewById(R.id.rl_shipping_no).isShown());
        click(list, R.id.ll_shipping_date);
        Intent toDate = shadowOf(list).getNextStartedActivityForResult().intent;
        SK_ShippingDateActivity date = open(SK_ShippingDateActivity.class, toDate);
        ListView times = date.findViewById(R.id.lv_right_time);
        // Position 1 and id 1 pick the second time slot, which the date screen returns in its
        // result intent.
        times.performItemClick(times.getAdapter().getView(1, null, times), 1, 1);
        shadowOf(list).receiveResult(toDate, Activity.RESULT_OK, shadowOf(date).getResultIntent());

        click(list, R.id.tv_save);
        assertTrue(await(list::isFinishing));
        assertEquals("ship_o2o_express", order("102").optString("shipping_code"));
        // The expected time combines the chosen date and the chosen slot into one string.
        assertEquals("2026-12-15 14:00-18:00", order("102").optString("expect_shipping_time"));
    }
}
