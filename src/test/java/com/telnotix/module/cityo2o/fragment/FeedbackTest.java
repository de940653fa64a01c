/*
 * Drives the feedback flow under Robolectric from sign-in to reply. It signs in as the service
 * account on the login screen, builds the main activity from the intent the login screen started,
 * and opens the fourth toolbar tab. It then checks that the feedback list holds exactly one data
 * row and opens that row's thread. An empty reply is refused with a toast, while a typed reply is
 * appended to the thread and also written onto the FeedbackItem the list shows.
 */
package com.telnotix.module.cityo2o.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.cityo2o.FeedbackItem;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.SK_FeedBackDetailActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivityTest;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customer feedback on the main screen's service tab, for a user with the feedback permission. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ShopServerTestBase {
    @Override
    protected boolean signedIn() {
        // Answers false; the test below signs in itself by typing the service account's
        // credentials on the login screen.
        return false;
    }

    @Test
    public void theServiceTabListsTheFeedbackAThreadOpensAndAReplyIsKeptAndShownOnTheRow() throws Exception {
        final SK_LoginActivity login = SK_LoginActivityTest.openFromShop();
        SK_LoginActivityTest.type(login, "service", "service123");
        await(() -> login.isFinishing());
        Intent started = shadowOf(login).getNextStartedActivity();
        // setup() drives the main activity through create, start and resume, using the exact
        // intent the login screen started.
        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, started).setup().get();
        click(main, R.id.toolbar_tabfour);

        XListView list = (XListView) main.findViewById(R.id.service_listview);
        // Counts only data rows, because the adapter count also includes the list's header and
        // footer views: with one header and one footer, a count of 3 means one feedback item.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertEquals("1", text(main, R.id.good_num));
        assertEquals("", text(main, R.id.order_num));
        // The row is built straight from the adapter at the first position after the headers, so
        // it can be inspected without a layout pass.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("walker", text(row, R.id.user_name));
        row.findViewById(R.id.service_item).performClick();

        SK_FeedBackDetailActivity thread = next(main, SK_FeedBackDetailActivity.class);
        ListView messages = (ListView) thread.findViewById(R.id.feedback_messages);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("Do you deliver on Sundays?", text(messages.getAdapter().getView(0, null, messages), R.id.feedback_message_content));

        click(thread, R.id.feedback_send);
        assertEquals(thread.getString(R.string.sk_feedback_reply_empty), toast());
        // The refused send leaves the thread at its single original message.
        assertEquals(1, messages.getAdapter().getCount());

        ((EditText) thread.findViewById(R.id.feedback_reply)).setText("Yes, till noon");
        click(thread, R.id.feedback_send);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("Yes, till noon", text(messages.getAdapter().getView(1, null, messages), R.id.feedback_message_content));
        // The list item at the first data position now carries the reply, so the thread's send
        // updates the object the list shows.
        assertEquals("Yes, till noon", ((FeedbackItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getReply());
    }
}
