/*
 * Builds SK_PushActivity against the test server and waits for its XListView to hold the shop's
 * two messages. It then opens the first row, which is expected to start the order detail screen
 * for order 1 and to mark notification 1 read on the server.
 */
package com.telnotix.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message list (home action 6002): the shop's messages, one opened and marked read. */
@RunWith(RobolectricTestRunner.class)
public class PushListTest extends ShopServerTestBase {
    @Test
    public void theMessagesAreListedAndOneOpensItsOrderAndIsMarkedRead() throws Exception {
        SK_PushActivity messages = Robolectric.buildActivity(SK_PushActivity.class).setup().get();
        XListView list = (XListView) messages.findViewById(R.id.push_listview);
        // The adapter also counts header and footer views, so they are subtracted to get the
        // message rows.
        await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(View.GONE, messages.findViewById(R.id.push_null).getVisibility());

        ListAdapter adapter = list.getAdapter();
        // Position 0 is a header, so the first message sits after the header views.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("New order", ((TextView) row.findViewById(R.id.tv_message_type)).getText().toString());
        row.findViewById(R.id.ll_to_read).performClick();
        Intent order = shadowOf(messages).getNextStartedActivity();
        assertEquals("com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity", order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("order_id"));
        await(() -> server.state().find("notifications", "id", "1").optInt("read_status") == 1);
    }
}
