package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.module.enter.StartActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.PreferenceUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server with its shop opened from the shop list, and the merchant "admin" signed in
 * as sign-in leaves it unless {@link #signedIn()} says otherwise. Without {@link #shopOpened()} no
 * shop is open, as for the tests that start from the app's own start ({@link #openApp()}).
 */
public abstract class ShopServerTestBase {

    protected ShopServer server;

    protected boolean signedIn() {
        return true;
    }

    protected boolean shopOpened() {
        return true;
    }

    @Before
    public void startServer() throws Exception {
        // A bound click re-enables taps by a post that an earlier test's looper may have dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        if (!shopOpened()) {
            return;
        }
        Context app = RuntimeEnvironment.getApplication();
        DeviceUtil.init(app); // as the splash does
        PreferenceUtil.putString(app, "appApi", "api", server.getBaseUrl());
        if (signedIn()) {
            PreferenceUtil.putString(app, "sk_userInfo", "uid", "1");
            PreferenceUtil.putString(app, "sk_userInfo", "sid", server.state().openSession("admin"));
        }
    }

    @After
    public void stopServer() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    /** Idles the main looper until the condition holds (the server's answer has arrived), at most ~10 s. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the image loader to show on the view a picture this wide (not a placeholder), at most ~10 s. */
    public static boolean showsPicture(ImageView view, int width) {
        return await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width);
    }

    /** Opens the app from its splash as a user does (not the first run); returns the shop list. */
    public static StreetMainActivity openApp() {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "setting", "isFirstRun", false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the splash
        StreetMainActivity main = next(start, StreetMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits for the screen that {@code from} starts next, checks its class and opens it from that Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** A tap; ButterKnife's click debouncing lets the next tap through once the looper has run. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the list down from its top, as a finger does to refresh it. */
    public static void pull(View list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
