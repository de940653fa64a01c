/*
 * Opens the express info screen for shipped order 103, which has one tab per parcel showing its
 * tracking number, state and trace list. The first parcel is shown on open. Selecting the second
 * tab swaps the number and state shown in the same views.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.telnotix.module.cityo2o.order.expressinfo.SK_ExpressInfoActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shipped order's parcels, one tab each, with their number, state and trace. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTrackingTest extends OrderTestBase {

    @Test
    public void eachParcelShowsItsNumberStateAndTrace() throws Exception {
        SK_ExpressInfoActivity a = open(SK_ExpressInfoActivity.class, forOrder(SK_ExpressInfoActivity.class, "103"));
        // Only the number is awaited; the status and trace are asserted right after it without
        // waiting.
        assertTrue(await(() -> text(a, R.id.express_number).equals("ST1000001")));
        assertEquals("Delivered", text(a, R.id.express_status));
        ListView trace = a.findViewById(R.id.listView);
        // Two trace entries, with the door signing shown first.
        assertEquals(2, trace.getAdapter().getCount());
        assertEquals("Signed for at the door",
                text(trace.getAdapter().getView(0, null, trace), R.id.log_description));

        TabLayout tabs = a.findViewById(R.id.express_tablayout);
        assertEquals(2, tabs.getTabCount());
        // Selecting the tab changes the text synchronously, so no wait is needed before reading
        // it.
        tabs.getTabAt(1).select();
        assertEquals("ST1000002", text(a, R.id.express_number));
        assertEquals("In transit", text(a, R.id.express_status));
    }
}
