/*
 * Opens the order detail the way a list row does, with order_id and order_type extras, and checks
 * its fields, the copy button and the action menu. The menu is a dialog whose entries depend on
 * the order. An unpaid order offers payment but no dispatch, while a paid one offers dispatch,
 * calling the buyer and the buyer's profile. Most menu actions are checked by the intent they
 * start. The profile screen is actually opened, to see the buyer's data load.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.activity.SK_DispatchOrdersActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.module.cityo2o.order.surepay.SK_SurePayActivity;
import com.telnotix.module.cityo2o.userinfo.SK_UserInfoActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An order's detail, opened from a list row with its id and type, and its action menu. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderTestBase {

    /**
     * Sends the same two extras a list row sends: the order id and its OrderType.
     */
    private SK_OrderDetailActivity detail(String id, OrderType type) throws Exception {
        SK_OrderDetailActivity a = open(SK_OrderDetailActivity.class,
                forOrder(SK_OrderDetailActivity.class, id).putExtra("order_type", type));
        return a;
    }

    /**
     * Every call opens the menu again and returns the newest dialog, so a test that uses several
     * entries calls this once per entry.
     */
    private static Dialog menu(SK_OrderDetailActivity a) {
        click(a, R.id.top_view_right_image);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsTheOrderCopiesItsNumberAndOffersPayment() throws Exception {
        SK_OrderDetailActivity a = detail("101", OrderType.AWAIT_PAY);
        assertTrue(await(() -> text(a, R.id.order_number).equals("2026121401")));
        assertEquals("Lin Mei", text(a, R.id.tv_consignee_name));
        // The goods total matches the 9.00 goods price that order 101 has on the change-price
        // screen.
        assertEquals("￥9.00", text(a, R.id.order_goods_total_fee));

        click(a, R.id.tv_order_sn_copy);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the clipboard, not the order_id.
        assertEquals("2026121401", clip.getPrimaryClip().getItemAt(0).getText().toString());

        Dialog m = menu(a);
        // findViewById returns null because an unpaid order's menu has no dispatch view at all,
        // rather than a hidden one.
        assertNull("no dispatch before payment", m.findViewById(R.id.dialog_order_dispatch));
        m.findViewById(R.id.dialog_order_pay).performClick();
        // Payment is started for a result and carries the same order_id the detail was opened
        // with.
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SK_SurePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("101", pay.getStringExtra("order_id"));
    }

    @Test
    public void paidOrderMenuDispatchesCallsAndShowsTheBuyer() throws Exception {
        SK_OrderDetailActivity a = detail("102", OrderType.PAYED);
        assertTrue(await(() -> text(a, R.id.order_number).equals("2026121402")));

        // Dispatch is only checked by the activity it starts, not run; DispatchOrderTest covers
        // that screen.
        menu(a).findViewById(R.id.dialog_order_dispatch).performClick();
        assertEquals(SK_DispatchOrdersActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        menu(a).findViewById(R.id.dialog_connect_buyer).performClick();
        // Calling the buyer shows a second confirm dialog. Its neadpay button starts ACTION_CALL
        // with the buyer's number as a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        menu(a).findViewById(R.id.dialog_consignee_detail).performClick();
        Intent buyer = shadowOf(a).getNextStartedActivity();
        assertEquals(SK_UserInfoActivity.class.getName(), buyer.getComponent().getClassName());
        // The profile intent is opened exactly as it was started, which checks that it carries
        // what the profile screen needs to load the buyer.
        SK_UserInfoActivity profile = open(SK_UserInfoActivity.class, buyer);
        assertTrue(await(() -> text(profile, R.id.user_mobile).equals("13800000003")));
        assertEquals("Gold", text(profile, R.id.user_rank));
    }

    @Test
    public void anOrderTheServerDoesNotKnowShowsItsError() throws Exception {
        SK_OrderDetailActivity a = detail("999", OrderType.AWAIT_PAY);
        // For an id the server does not know, its error message is toasted, and the screen is
        // still built without failing.
        assertTrue(await(() -> toastIs("order not found")));
        assertNotNull(a);
    }
}
