package com.telnotix.module.cityo2o.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.common.DEVICE;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

/** Server, shop address, device and a signed-in merchant as the shop's sign-in leaves them. */
public abstract class OrderTestBase {

    protected ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, "appApi", "api", server.getBaseUrl());
        DEVICE device = new DEVICE();
        device.setUdid("test-udid");
        device.setClient("android");
        device.setCode("2001");
        PreferenceUtil.putObject(app, "deviceInfo", "device", device);
        PreferenceUtil.putString(app, "sk_userInfo", "uid", "1");
        PreferenceUtil.putString(app, "sk_userInfo", "sid", server.state().openSession("admin"));
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent forOrder(Class<?> type, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", orderId);
    }

    /** Idles the main looper until the condition holds (the answer has arrived), at most ~2 s. */
    protected static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A tap; ButterKnife's click debouncing lets the next tap through once the looper has run. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected JSONObject order(String id) {
        return server.state().find("orders", "order_id", id);
    }
}
