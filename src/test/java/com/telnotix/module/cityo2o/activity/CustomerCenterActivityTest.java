package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.shopkeeper.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

/** The shop admin's account centre (home header's user icon) behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterActivityTest {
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

    private static String text(SK_CustomerCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndOpensTheNameChange() throws Exception {
        final SK_CustomerCenterActivity center = Robolectric.buildActivity(SK_CustomerCenterActivity.class).setup().get();
        StatsActivityTest.await(() -> "admin".equals(text(center, R.id.tv_user_name)));
        assertEquals("13800000001", text(center, R.id.tv_user_phone));
        assertEquals("admin@shop.example", text(center, R.id.tv_user_mail));

        center.findViewById(R.id.ll_user_name).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(SK_ChangeUsernameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", next.getStringExtra("user_name"));
    }
}
