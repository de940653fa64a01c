/*
 * Ships paid order 102 through the send-goods screen and checks the delivery it leaves behind.
 * Before sending, the screen checks for a tracking number and for chosen goods. The number is
 * entered on the shipping list screen, whose result is handed back with receiveResult. After
 * sending, the order's detail leads to the delivery list, which shows the one item sent.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.activity.SK_DeliveryListActivity;
import com.telnotix.module.cityo2o.activity.SK_SendGoodsActivity;
import com.telnotix.module.cityo2o.activity.SK_ShippingListActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shipping a paid order: its goods, the method and tracking number, then sending; the delivery lists what it sent. */
@RunWith(RobolectricTestRunner.class)
public class ShipOrderTest extends OrderTestBase {

    /**
     * Reads the message of the most recent dialog and dismisses that dialog before the next step.
     */
    private static String latestDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        String message = text(d.findViewById(android.R.id.content), R.id.dialog_message);
        d.dismiss();
        return message;
    }

    @Test
    public void shipsTheOrderWithItsMethodAndTrackingNumber() throws Exception {
        SK_SendGoodsActivity send = open(SK_SendGoodsActivity.class, forOrder(SK_SendGoodsActivity.class, "102"));
        assertTrue(await(() -> text(send, R.id.tv_consignee_name).equals("Lin Mei")));
        // The shipping method is already filled in when the order loads.
        assertEquals("STO Express", text(send, R.id.tv_choose_shippment));

        // Sending without a tracking number is stopped with a message dialog, checked without
        // waiting.
        click(send, R.id.tv_send_sure);
        assertEquals("Enter the tracking number", latestDialogMessage());

        click(send, R.id.ll_choose_shippment);
        Intent toList = shadowOf(send).getNextStartedActivityForResult().intent;
        SK_ShippingListActivity list = open(SK_ShippingListActivity.class, toList);
        // The number row is shown for the preselected method, so saving it empty meets the same
        // check as the send screen.
        assertTrue(await(() -> list.findViewById(R.id.rl_shipping_no).isShown()));
        click(list, R.id.tv_save);
        assertEquals("Enter the tracking number", latestDialogMessage());
        ((EditText) list.findViewById(R.id.et_shipping_no)).setText("ST1234567");
        click(list, R.id.tv_save);
        assertTrue(await(list::isFinishing));
        // The saved number comes back in the list's result intent, passed to the send screen by
        // hand.
        shadowOf(send).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // The first toggle clears the goods, so sending is refused. The second toggle chooses them
        // all again.
        click(send, R.id.ll_select_all);
        click(send, R.id.tv_send_sure);
        assertEquals("Choose the goods to send", latestDialogMessage());
        click(send, R.id.ll_select_all);
        click(send, R.id.tv_send_sure);
        assertTrue(await(send::isFinishing));
        // Sending sets the order to shipped and stores the entered tracking number as invoice_no.
        assertEquals("shipped", order("102").optString("status"));
        assertEquals("ST1234567", order("102").optString("invoice_no"));

        SK_OrderDetailActivity detail = open(SK_OrderDetailActivity.class,
                forOrder(SK_OrderDetailActivity.class, "102").putExtra("order_type", OrderType.SHIPPED));
        assertTrue(await(() -> detail.findViewById(R.id.tv_order_delivery).getVisibility() == View.VISIBLE));
        click(detail, R.id.tv_order_delivery);
        SK_DeliveryListActivity deliveries = next(detail, SK_DeliveryListActivity.class);
        ListView rows = deliveries.findViewById(R.id.listView);
        View delivery = rows.getAdapter().getView(0, null, rows);
        // One goods line was sent, and its count is shown with a unit.
        assertEquals("1件", text(delivery, R.id.tv_delivery_goods_num));
        // The delivery time is set at sending, so only its leading 20 is checked.
        assertTrue(text(delivery, R.id.tv_delivery_time).startsWith("20"));
        ListView goods = delivery.findViewById(R.id.delivery_goods_listview);
        assertEquals("Green Tea", text(goods.getAdapter().getView(0, null, goods), R.id.tv_name));
    }
}
