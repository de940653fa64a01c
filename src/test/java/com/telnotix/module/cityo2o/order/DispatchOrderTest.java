package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telnotix.module.cityo2o.activity.SK_DispatchOrdersActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dispatching a paid order to the shop's stores; the first store stays chosen when none is. */
@RunWith(RobolectricTestRunner.class)
public class DispatchOrderTest extends OrderTestBase {

    @Test
    public void dispatchesTheOrderToTheChosenStores() throws Exception {
        SK_DispatchOrdersActivity a = open(SK_DispatchOrdersActivity.class,
                forOrder(SK_DispatchOrdersActivity.class, "102"));
        ListView rows = a.findViewById(R.id.lv_dispatch_orders);
        assertTrue(await(() -> rows.getAdapter().getCount() == 2));
        // the only chosen store cannot be unchosen
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_dispatch_orders_list_item).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_dispatch_orders_list_item).performClick();

        click(a, R.id.tv_dispatch_sure);
        assertTrue(await(a::isFinishing));
        assertTrue(toastIs("Order dispatched"));
        assertEquals("11,12", order("102").optString("grab_store_ids"));
    }
}
