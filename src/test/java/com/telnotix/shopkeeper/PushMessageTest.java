/*
 * Delivers push messages through PushAgent while the ActivityManager shadow fakes which activity
 * is on top and whether the app's process is in front. Each test then checks the local
 * push_message table, the msgnum counter in "sk_userInfo", the EventBus events, and the dialog or
 * the activity started. The test registers itself on the default EventBus before each test and
 * unregisters after, and onEvent fills events in the order they were posted.
 */
package com.telnotix.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.telnotix.ShopServerTestBase;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A push message arriving in front of the message list, and one tapped from the background. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ShopServerTestBase {
    /**
     * Filled in arrival order; the tests read the first two events by index.
     */
    private final List<ExtendedResult> events = new ArrayList<>();

    @Override
    protected boolean shopOpened() {
        return false;
    }

    @Before
    public void setUp() {
        DeviceUtil.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so without this it would keep this test instance
        // and deliver to it in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
        events.add(result);
    }

    private static UMessage message(String id, String extra) throws Exception {
        // Builds {"msg_id":id,"body":{...},"extra":extra}; the extra key is left out when extra is
        // null, as for m2.
        return new UMessage(new JSONObject("{\"msg_id\":\"" + id + "\",\"body\":{\"title\":\"New order\",\"text\":\"Order 7 was paid\"}"
                + (extra == null ? "" : ",\"extra\":" + extra) + "}"));
    }

    /**
     * Fakes both halves of the foreground check: the top activity of the only task and the
     * importance of the app's process.
     */
    private static void topActivity(TelnoTixApplication app, ComponentName top, boolean inFront) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Named by the package so that it matches the app's own process; the pid 1 is arbitrary
        // here.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = inFront
                ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void orderMessageInFrontIsStoredCountedHandedToTheListAndOpensTheOrder() throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        topActivity(app, new ComponentName(app.getPackageName(), "com.telnotix.shopkeeper.SK_PushActivity"), true);

        PushAgent.getInstance(app).deliver(message("m1", "{\"open_type\":\"orders_detail\",\"order_id\":\"7\"}"));
        // Runs the work the delivery posted to the main looper before the results are read.
        shadowOf(Looper.getMainLooper()).idle();

        Cursor row = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT msg_id, open_type, order_id, status FROM push_message", null);
        assertTrue(row.moveToFirst());
        // The row keeps the msg_id and the open_type and order_id from the extra, with status 0
        // for a message not yet read.
        assertEquals("m1 orders_detail 7 0", row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getInt(3));
        row.close();
        // The counter starts from 0 in each test, so one delivery gives 1.
        assertEquals(1, app.getSharedPreferences("sk_userInfo", 0).getInt("msgnum", 0));
        // Two events are expected in this order: one with the text "MSGNUM", then one with code
        // 10.
        assertEquals("MSGNUM", events.get(0).getText());
        assertEquals(10, events.get(1).getCode());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's neadpay button opens the order; the start is made from the application, so
        // it is read from the application's shadow.
        dialog.findViewById(R.id.neadpay).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity", open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("order_id"));
    }

    @Test
    public void aMessageWithNoOrderInTheBackgroundShowsNoDialogAndItsTapStartsTheApp() throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        // The system lists only the app's own tasks, also while the app is behind another one.
        topActivity(app, new ComponentName(app.getPackageName(), "com.telnotix.module.enter.StartActivity"), false);
        UMessage plain = message("m2", null);

        PushAgent.getInstance(app).deliver(plain);
        shadowOf(Looper.getMainLooper()).idle();
        // In the background no dialog is shown, but the counter still goes up.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, app.getSharedPreferences("sk_userInfo", 0).getInt("msgnum", 0));

        PushAgent.getInstance(app).tap(plain);
        // A tap on a message with no order starts the app from StartActivity.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("com.telnotix.module.enter.StartActivity", open.getComponent().getClassName());
    }
}
