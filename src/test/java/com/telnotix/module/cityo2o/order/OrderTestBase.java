/*
 * Shared setup and helpers for the order screen tests, built on ShopServerTestBase, from which
 * server, toast and the other helpers are inherited. Before each test a fixed device record is
 * saved to preferences. Screens are built fully set up from an intent, usually one carrying an
 * order_id. Assertions on stored data go through order(), which looks up a row in the server's
 * orders table.
 */
package com.telnotix.module.cityo2o.order;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.common.DEVICE;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Server, shop address, device and a signed-in merchant as the shop's sign-in leaves them. */
public abstract class OrderTestBase extends ShopServerTestBase {

    @Before
    public void fixedDevice() {
        DEVICE device = new DEVICE();
        device.setUdid("test-udid");
        device.setClient("android");
        device.setCode("2001");
        PreferenceUtil.putObject(RuntimeEnvironment.getApplication(), "deviceInfo", "device", device);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent forOrder(Class<?> type, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", orderId);
    }

    protected static boolean toastIs(String text) {
        // False both when no toast has been shown and when the latest one has other text.
        return text.equals(toast());
    }

    protected JSONObject order(String id) {
        // The row read here is the one held in server state, so reads see later changes, and put
        // calls on it change the order in place.
        return server.state().find("orders", "order_id", id);
    }
}
