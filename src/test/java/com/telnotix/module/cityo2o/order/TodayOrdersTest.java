/*
 * Checks today's orders screen: the paid tab's timed refresh and the sound it plays for a new
 * order. A paid order is added straight to the server's orders table, and the main looper is run
 * past the refresh interval. The list must then grow by one and the new-order sound must have been
 * played. The all tab then lists all three of today's orders.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.telnotix.module.cityo2o.order.today.SK_TodayOrdersActivity;
import com.telnotix.shopkeeper.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Today's orders (home grid 2005): the paid tab refreshes every 20 s and rings for a new order. */
@RunWith(RobolectricTestRunner.class)
public class TodayOrdersTest extends OrderTestBase {

    /**
     * The first tab that is visible and has a view is counted, less 2 for its header and footer.
     * -1 is returned while none has a view yet.
     */
    private static int shownRows(SK_TodayOrdersActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return ((ListView) f.getView().findViewById(R.id.listview)).getAdapter().getCount() - 2;
            }
        }
        return -1;
    }

    @Test
    public void paidTabRefreshesAndRingsForANewOrder() throws Exception {
        SK_TodayOrdersActivity a = open(SK_TodayOrdersActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SK_TodayOrdersActivity.class));
        assertTrue(await(() -> shownRows(a) == 1));

        JSONArray items = new JSONArray().put(new JSONObject().put("goods_id", 2).put("number", 3));
        // add_time is one second after the current time, so the new order falls within today and
        // after the orders already loaded.
        server.state().table("orders").put(new JSONObject().put("order_id", "105").put("order_sn", "2026121405")
                .put("consignee", "Zhao Li").put("status", "payed").put("shipping_fee", "0.00").put("money_paid", "6.00")
                .put("add_time", System.currentTimeMillis() / 1000 + 1).put("goods_items", items));
        // Twenty-one seconds of looper time lets the 20-second refresh run at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(await(() -> shownRows(a) == 2));
        // soundPool is read by reflection. The load of the new-order sound is reported by hand, so
        // the screen's load handling runs before playback is checked.
        SoundPool pool = ReflectionHelpers.getField(a, "soundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.new_order, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.new_order));

        a.findViewById(R.id.tv_today_order_all).performClick();
        // The all tab includes the orders that are not paid, giving three rows.
        assertTrue(await(() -> shownRows(a) == 3));
    }
}
