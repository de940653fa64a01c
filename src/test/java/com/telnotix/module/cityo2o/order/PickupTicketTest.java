/*
 * Follows shipped order 103 from its detail to its delivery list, then to the pickup ticket of a
 * tapped delivery. The ticket's QR image is decoded with ZXing to check it encodes the pickup
 * code. The ticket pager is circular: its current item is mapped onto the adapter's views list to
 * find the page that is shown. A second ticket, opened from the other row, is checked for the
 * order of its pages.
 */
package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.adapter.CirculatoryPagerAdapter;
import com.telnotix.module.cityo2o.activity.SK_DeliveryListActivity;
import com.telnotix.module.cityo2o.activity.SK_ShipmentTicketActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shipped order's detail: its ship line, its deliveries and the pickup ticket of the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class PickupTicketTest extends OrderTestBase {

    @Test
    public void aShippedOrdersDetailShowsItsShipLineAndDeliveriesWhoseTicketHasThePickupCode() throws Exception {
        // The SHIPPED type is sent as a list row sends it; the delivery entry is then expected to
        // become visible.
        SK_OrderDetailActivity detail = open(SK_OrderDetailActivity.class,
                forOrder(SK_OrderDetailActivity.class, "103").putExtra("order_type", OrderType.SHIPPED));
        // Both the delivery entry and the ship line come from the loaded order, so both are
        // awaited together.
        assertTrue(await(() -> detail.findViewById(R.id.tv_order_delivery).getVisibility() == View.VISIBLE
                && !text(detail, R.id.ship_status_lable).isEmpty()));
        assertEquals("STO Express　运单编号：ST1000001", text(detail, R.id.ship_status_lable));
        click(detail, R.id.tv_order_delivery);
        // next is given the activity that started the screen and the class expected, and returns
        // the delivery list to work with.
        SK_DeliveryListActivity list = next(detail, SK_DeliveryListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        // The first row is built now so that it can still be tapped once the first ticket has been
        // checked.
        View firstRow = rows.getAdapter().getView(0, null, rows);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_delivery_item).performClick();

        SK_ShipmentTicketActivity ticket = next(list, SK_ShipmentTicketActivity.class);
        ViewPager pager = ticket.findViewById(R.id.viewpager);
        CirculatoryPagerAdapter pages = (CirculatoryPagerAdapter) pager.getAdapter();
        // The circular adapter's current item can run past its real page count, so it is taken
        // modulo views.size(). For example, with two views, item 3 maps to page 1.
        View page = pages.views.get(pager.getCurrentItem() % pages.views.size());
        assertEquals("2026121003-2", text(page, R.id.code_string));
        // The QR image is read back as a bitmap from the page's ImageView.
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The bitmap's ARGB pixels go through RGBLuminanceSource and HybridBinarizer into a binary
        // image for QRCodeReader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The QR text is the code shown under it, with a pickup: prefix.
        assertEquals("pickup:2026121003-2", new QRCodeReader().decode(image).getText());

        // Back on the list, the first row's ticket leads with that delivery and still holds the other.
        firstRow.findViewById(R.id.ll_delivery_item).performClick();
        SK_ShipmentTicketActivity again = next(list, SK_ShipmentTicketActivity.class);
        CirculatoryPagerAdapter againPages = (CirculatoryPagerAdapter) ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter();
        // views is indexed directly here, without the current item, so this checks the list order
        // itself.
        assertEquals("2026121003-1", text(againPages.views.get(0), R.id.code_string));
        assertEquals("2026121003-2", text(againPages.views.get(1), R.id.code_string));
    }
}
