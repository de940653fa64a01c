/*
 * Opens each of the order's action screens directly with an order_id extra and checks what each
 * one sends to the server. Change-price checks the entered goods price before saving it. Close
 * needs a reason picked on a second screen, whose result is handed back by hand. Confirm-payment
 * works once and is refused for an order that is already paid. The action log lists the server's
 * entries. Results are read back from server state through order().
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.module.cityo2o.order.actionlist.SK_ActionListActivity;
import com.telnotix.module.cityo2o.order.changeprice.SK_ChangePriceActivity;
import com.telnotix.module.cityo2o.order.close.SK_CloseOrderActivity;
import com.telnotix.module.cityo2o.order.close.SK_CloseOrderReasonActivity;
import com.telnotix.module.cityo2o.order.surepay.SK_SurePayActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order detail menu's action screens, each opened with "order_id" as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest extends OrderTestBase {

    @Test
    public void changePriceChecksTheAmountsAndSavesANewOne() throws Exception {
        SK_ChangePriceActivity a = open(SK_ChangePriceActivity.class, forOrder(SK_ChangePriceActivity.class, "101"));
        // Order 101 loads with a goods price of 9.00 and a total of 14.00, so its other charges
        // come to 5.00.
        assertTrue(await(() -> text(a, R.id.new_goods_price).equals("9.00")));
        assertEquals("14.00", text(a, R.id.new_total_price));

        ((EditText) a.findViewById(R.id.new_goods_price)).setText("-1");
        // A negative goods price is refused on the spot with a toast, before any request, which is
        // why no await is needed here.
        click(a, R.id.sure_change);
        assertTrue(toastIs("总价不能小于0"));

        ((EditText) a.findViewById(R.id.new_goods_price)).setText("9.00");
        click(a, R.id.sure_change);
        // Resubmitting the price as loaded does reach the server, which refuses it, so this toast
        // is awaited.
        assertTrue("an unchanged price is refused", await(() -> toastIs("修改价格操作失败")));

        ((EditText) a.findViewById(R.id.new_goods_price)).setText("8");
        click(a, R.id.sure_change);
        // Only a changed, non-negative price finishes the screen with RESULT_OK. The entered 8 is
        // stored with two decimals, as 8.00.
        assertTrue(await(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("8.00", order("101").optString("goods_amount"));
    }

    @Test
    public void closeNeedsAReasonPickedOnTheReasonScreen() throws Exception {
        SK_CloseOrderActivity a = open(SK_CloseOrderActivity.class, forOrder(SK_CloseOrderActivity.class, "102"));
        assertTrue(await(() -> text(a, R.id.order_sn).equals("2026121402")));
        // Submitting before a reason is picked is refused locally with a toast.
        click(a, R.id.sure_close);
        assertTrue(toastIs("关闭理由不能是空白的"));

        click(a, R.id.ll_reason);
        // The reason screen is started for a result. It is built from that same intent, and its
        // result code and intent are later passed back with receiveResult, because Robolectric
        // does not deliver results between activities by itself.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SK_CloseOrderReasonActivity reasons = Robolectric.buildActivity(SK_CloseOrderReasonActivity.class, pick).setup().get();
        ListView list = reasons.findViewById(R.id.reason_listview);
        // Tapping the first reason finishes the reason screen right away with that reason as its
        // result.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(reasons.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());

        click(a, R.id.sure_close);
        // Once a reason is set, closing changes the order's status on the server to closed.
        assertTrue(await(() -> order("102").optString("status").equals("closed")));
    }

    @Test
    public void confirmPaymentOnceOnly() throws Exception {
        SK_SurePayActivity a = open(SK_SurePayActivity.class, forOrder(SK_SurePayActivity.class, "101"));
        // The fee shows the same 14.00 total that change-price loaded for order 101, with a
        // currency sign in front.
        assertTrue(await(() -> text(a, R.id.order_fee).equals("￥14.00")));
        ((EditText) a.findViewById(R.id.edit_remind)).setText("paid in the shop");
        click(a, R.id.sure_pay);
        assertTrue(await(a::isFinishing));
        // Confirming payment sets the stored status of order 101 to payed.
        assertEquals("payed", order("101").optString("status"));

        // A second screen on the now-paid order gets a refusal from the server, shown as a toast,
        // and does not finish.
        SK_SurePayActivity again = open(SK_SurePayActivity.class, forOrder(SK_SurePayActivity.class, "101"));
        ((EditText) again.findViewById(R.id.edit_remind)).setText("twice");
        click(again, R.id.sure_pay);
        assertTrue(await(() -> toastIs("付款操作失败")));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void actionLogListsTheOrdersActions() throws Exception {
        SK_ActionListActivity a = open(SK_ActionListActivity.class, forOrder(SK_ActionListActivity.class, "101"));
        ListView list = a.findViewById(R.id.listView);
        // The adapter is set only once the log arrives, so it is null-checked before it is
        // counted. Order 101 has one entry.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("Order placed", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_action_log)).getText().toString());
    }
}
