package com.telnotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.module.enter.StartActivity;
import com.telnotix.stub.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: opens the app at StartActivity, as a user would, against the
 * stand-in shop server, and prints what each screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        System.out.println("Stand-in shop server: " + server.getBaseUrl());
        try {
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            for (int i = 0; i < 4 && screen != null; i++) {
                show(screen);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    // The guide waits for a tap on its start button.
                    View go = screen.findViewById(com.telnotix.shopkeeper.R.id.welcome_intent1);
                    if (go == null) {
                        break;
                    }
                    go.performClick();
                    next = shadowOf(screen).getNextStartedActivity();
                }
                screen = next == null ? null
                        : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
