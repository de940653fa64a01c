/*
 * Tests setting a gesture lock. Drawing the same pattern twice saves it on the shop record, and a
 * later sign-in then goes to the lock; a pattern that is too short or does not match is refused
 * and setting starts over. Before each test an unlocked shop record is saved for the test server.
 * draw is the touch helper that the lock tests also use. It sends a down event on the first cell,
 * a move on each later cell and an up on the last.
 */
package com.telnotix.module.cityo2o.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.module.cityo2o.activity.SK_LoginActivityTest;
import com.telnotix.shopkeeper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class SK_SetLockActivityTest extends ShopServerTestBase {

    private StreetInfoDao dao;

    @Override
    protected boolean signedIn() {
        return false;
    }

    @Before
    public void savedShop() {
        // The shop as the shop list saved and opened it.
        STREETITEM shop = new STREETITEM();
        shop.setApi_url(server.getBaseUrl());
        shop.setStore_name("Stand-in Corner Shop");
        dao = new StreetInfoDao(RuntimeEnvironment.getApplication());
        dao.saveStreet(shop, false);
    }

    /** Draws a finger across the given cells (row * 3 + column) of a lock pattern view. */
    public static void draw(View v, int... cells) {
        // A cell is a third of the view's shorter side, and each touch lands on the cell's centre:
        // on a 300 by 300 view, cell 5 is column 2, row 1, so x is 250 and y is 150.
        float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * size, y = (cells[i] / 3 + 0.5f) * size;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The up is sent at the last cell's point, so a single-cell pattern still gets both a
            // down and an up.
            if (i == cells.length - 1) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void aPatternDrawnTwiceIsSavedAndSignInThenLeadsToTheLock() throws Exception {
        // The reset button of the lock settings starts the set-lock screen, and the test builds
        // that screen from the very intent the button started.
        SK_LockStartActivity settings = Robolectric.buildActivity(SK_LockStartActivity.class).setup().get();
        settings.findViewById(R.id.reset).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        final SK_SetLockActivity set = Robolectric.buildActivity(SK_SetLockActivity.class, next).setup().get();
        View pattern = set.findViewById(R.id.lock_pattern);

        draw(pattern, 0, 1, 2, 5);
        // After the first drawing the screen asks for the same pattern again.
        assertEquals(set.getString(R.string.sk_confirm_your_lock), ((TextView) set.findViewById(R.id.tv_tips)).getText().toString());
        draw(pattern, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        STREETITEM shop = dao.getStreet(server.getBaseUrl());
        assertTrue(shop.isSet());
        // The pattern is stored as the cell digits in the order they were drawn.
        assertEquals("0125", shop.getLock_pattern());

        final android.app.Activity login = SK_LoginActivityTest.openFromShop();
        SK_LoginActivityTest.type(login, "admin", "admin123");
        // With the lock now set, signing in leads to SK_LockActivity instead of the main screen.
        next(login, SK_LockActivity.class);
    }

    @Test
    public void aShortOrMismatchedSecondPatternIsRefusedAndStartsOver() throws Exception {
        final SK_SetLockActivity set = Robolectric.buildActivity(SK_SetLockActivity.class).setup().get();
        View pattern = set.findViewById(R.id.lock_pattern);
        final TextView tips = (TextView) set.findViewById(R.id.tv_tips);
        // Two cells are refused as too short.
        draw(pattern, 0, 1);
        assertEquals(set.getString(R.string.sk_set_lock_tooshort), tips.getText().toString());
        Thread.sleep(900); // the screen takes input again 800 ms later
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // Three cells are accepted as the first drawing, and the different second drawing fails
        // the match.
        draw(pattern, 0, 1, 2);
        draw(pattern, 6, 7, 8);
        assertEquals(set.getString(R.string.sk_set_lock_fail), tips.getText().toString());
        // After the failure tip, the tips return to the opening prompt on their own, so the user
        // sets the lock from the start.
        await(() -> set.getString(R.string.sk_set_your_lock).equals(tips.getText().toString()));
        assertEquals(set.getString(R.string.sk_set_your_lock), tips.getText().toString());
        assertFalse(set.isFinishing());
        assertFalse(dao.getStreet(server.getBaseUrl()).isSet());
    }
}
