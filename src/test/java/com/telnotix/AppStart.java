/*
 * Runs the app under Robolectric from StartActivity through at most four screens, building each
 * started Intent into a live activity and printing every visible text. If the walk reaches
 * StreetMainActivity, it adds the local ShopServer's shop by its URL, follows into sign-in, signs
 * in and prints the merchant home once its data has loaded. follow builds the next started screen,
 * show prints a screen's class and view tree, and print walks that tree. The server's address goes
 * into the telnotix.api property before any screen exists, and finally stops the server.
 */
package com.telnotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telnotix.module.enter.StartActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.module.street.fragment.AddFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.stub.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: opens the app at StartActivity, as a user would, against the
 * stand-in shop server, on to the merchant home, and prints what each screen shows. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        // Set before any activity is built, so the app reads this server's address from the start.
        System.setProperty("telnotix.api", server.getBaseUrl());
        System.out.println("Stand-in shop server: " + server.getBaseUrl());
        try {
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The cap of four stops a chain of screens that keep starting each other, and a null
            // screen ends the walk early.
            for (int i = 0; i < 4 && screen != null; i++) {
                show(screen);
                // Advances main-looper time up to three seconds, so delayed work such as a timed
                // splash gets to start its next screen.
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                // getNextStartedActivity removes the Intent it returns, so each started screen is
                // handled once.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    // The guide waits for a tap on its start button.
                    View go = screen.findViewById(R.id.welcome_intent1);
                    // A screen that starts nothing and has no guide button ends the walk.
                    if (go == null) {
                        break;
                    }
                    go.performClick();
                    next = shadowOf(screen).getNextStartedActivity();
                }
                // Robolectric does not launch the Intent itself. The class named in its component
                // is built with that Intent and taken through setup.
                screen = next == null ? null
                        : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Runs work posted during the new screen's creation before the next round prints
                // it.
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (screen instanceof StreetMainActivity) {
                // The shop list: add the stand-in shop by its address, open it, sign in as its owner.
                screen.findViewById(R.id.tabitemtwo).performClick();
                // Lets the tab switch finish so the fragment tagged tab_two can be found.
                shadowOf(Looper.getMainLooper()).idle();
                ((AddFragment) ((StreetMainActivity) screen).getSupportFragmentManager().findFragmentByTag("tab_two"))
                        .apiInput.setText(server.getBaseUrl());
                screen.findViewById(R.id.add_loginbtn).performClick();
                // Two hops: first the screen the add button starts, then, after three seconds of
                // looper time, the screen that one goes on to, whose sign-in fields are filled
                // next.
                screen = follow(screen);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                screen = follow(screen);
                ((EditText) screen.findViewById(R.id.sk_login_name)).setText("admin");
                ((EditText) screen.findViewById(R.id.sk_login_password)).setText("admin123");
                screen.findViewById(R.id.sk_login_button).performClick();
                // Copied into a final local because the lambda cannot capture screen, which is
                // reassigned.
                Activity login = screen;
                // Sign-in is a round trip to the server, so the looper is idled until a screen has
                // been started.
                ShopServerTestBase.await(() -> shadowOf(login).peekNextStartedActivity() != null);
                Intent main = shadowOf(login).getNextStartedActivity();
                screen = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
                TextView shopName = screen.findViewById(R.id.tv_uname);
                ShopServerTestBase.await(() -> shopName.getText().length() > 0); // the home figures arrive
                show(screen);
            }
        } finally {
            // The server stops even when building a screen or a step in between throws.
            server.stop();
        }
    }

    /** Waits for the screen that {@code from} starts, opens it and prints it. */
    private static Activity follow(Activity from) {
        // Waits with peek so the Intent is still there for getNextStartedActivity to take.
        ShopServerTestBase.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        show(screen);
        return screen;
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView with text prints one indented line, including buttons and edit fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            // A list or grid lays out no rows here: its adapter's rows (headers included) are printed.
            AbsListView list = (AbsListView) view;
            // At most twenty rows per list, each built fresh by getView and walked like any other
            // view.
            for (int i = 0; i < Math.min(20, list.getAdapter().getCount()); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            // Other containers are walked child by child in their layout order.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
