package com.telnotix.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.view.XListView;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.DeviceUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

/** The message list (home action 6002): the shop's messages, one opened and marked read. */
@RunWith(RobolectricTestRunner.class)
public class PushListTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.init(app);
        app.getSharedPreferences("appApi", 0).edit().putString("api", server.getBaseUrl()).commit();
        app.getSharedPreferences("sk_userInfo", 0).edit().putString("uid", "1")
                .putString("sid", server.state().openSession("admin")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer in time", done.call());
    }

    @Test
    public void theMessagesAreListedAndOneOpensItsOrderAndIsMarkedRead() throws Exception {
        SK_PushActivity messages = Robolectric.buildActivity(SK_PushActivity.class).setup().get();
        XListView list = (XListView) messages.findViewById(R.id.push_listview);
        await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(View.GONE, messages.findViewById(R.id.push_null).getVisibility());

        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("New order", ((TextView) row.findViewById(R.id.tv_message_type)).getText().toString());
        row.findViewById(R.id.ll_to_read).performClick();
        Intent order = shadowOf(messages).getNextStartedActivity();
        assertEquals("com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity", order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("order_id"));
        await(() -> server.state().find("notifications", "id", "1").optInt("read_status") == 1);
    }
}
