/*
 * Drives the QR binding flow from start to finish. A scanner screen is built from an intent and
 * given a decoded code, and the bind screen that the scanner starts next is checked. An unknown
 * code first shows the rescan button and a tip. The intent that rescan starts then opens a second
 * scan, whose shop code is confirmed and is then tied to merchant 1 in the server state.
 */
package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telnotix.ShopServerTestBase;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mobile QR code scanned by the merchant's scanner (startType 1) is checked, then bound to the shop. */
@RunWith(RobolectricTestRunner.class)
public class QRBindActivityTest extends ShopServerTestBase {
    /**
     * Builds the scanner from the given intent so that extras such as startType reach it. It then
     * injects the decoded text and returns the screen the scanner starts next.
     */
    private static SK_QRBindActivity scan(Intent toScanner, String code) {
        SK_MyCaptureActivity scanner = Robolectric.buildActivity(SK_MyCaptureActivity.class, toScanner).setup().get();
        scanner.simulateDecode(code);
        return next(scanner, SK_QRBindActivity.class);
    }

    @Test
    public void anUnknownCodeLeadsToARescanAndAShopCodeIsBound() throws Exception {
        final SK_QRBindActivity unknown = scan(new Intent().putExtra("startType", 1), "NOPE");
        assertTrue(await(() -> unknown.getString(R.string.sk_qrbind_rescan).equals(text(unknown, R.id.btn_next))));
        assertEquals("not a code of this shop", text(unknown, R.id.tv_tips));
        click(unknown, R.id.btn_next);
        // The rescan intent is kept and reused for the second scan, so that scan runs with
        // whatever extras rescan put on it.
        Intent rescan = org.robolectric.Shadows.shadowOf(unknown).getNextStartedActivity();
        assertTrue(unknown.isFinishing());

        final SK_QRBindActivity bind = scan(rescan, "MQR1001");
        assertTrue(await(() -> bind.getString(R.string.sk_qrbind_confirm).equals(text(bind, R.id.btn_next))));
        click(bind, R.id.btn_next);
        assertTrue(await(() -> bind.findViewById(R.id.fl_bind_succeed).getVisibility() == View.VISIBLE));
        // The binding is checked in the server's mobile_qrcodes table, not only on screen.
        assertEquals(1, server.state().find("mobile_qrcodes", "code", "MQR1001").optInt("merchant_id"));
    }
}
