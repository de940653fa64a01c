package com.telnotix.module.cityo2o.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.module.cityo2o.adapter.CirculatoryPagerAdapter;
import com.telnotix.module.cityo2o.activity.SK_DeliveryListActivity;
import com.telnotix.module.cityo2o.activity.SK_ShipmentTicketActivity;
import com.telnotix.shopkeeper.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** An order's deliveries (as its detail hands them on) and the pickup ticket of the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class PickupTicketTest extends OrderTestBase {

    @Test
    public void theTappedDeliveryLeadsTheTicketsWithItsPickupCode() throws Exception {
        ArrayList<DELIVERY> deliveries = new ArrayList<>();
        JSONArray seeded = order("103").getJSONArray("deliveries");
        for (int i = 0; i < seeded.length(); i++) {
            deliveries.add(DELIVERY.fromJson(seeded.getJSONObject(i)));
        }
        Intent toList = new Intent().putExtra("data", deliveries);
        SK_DeliveryListActivity list = open(SK_DeliveryListActivity.class, toList);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_delivery_item).performClick();

        SK_ShipmentTicketActivity ticket = open(SK_ShipmentTicketActivity.class,
                shadowOf(list).getNextStartedActivity());
        ViewPager pager = ticket.findViewById(R.id.viewpager);
        CirculatoryPagerAdapter pages = (CirculatoryPagerAdapter) pager.getAdapter();
        View page = pages.views.get(pager.getCurrentItem() % pages.views.size());
        assertEquals("2026121003-2", text(page, R.id.code_string));
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("pickup:2026121003-2", new QRCodeReader().decode(image).getText());
    }
}
