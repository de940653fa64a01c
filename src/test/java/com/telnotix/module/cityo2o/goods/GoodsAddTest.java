/*
 * Drives the goods creation wizard from start to finish: the category screen, the basic-info
 * screen, the gallery pick and crop of the main picture, and then the preview. Before each step
 * the test presses next with a field still empty and checks the one toast that names that field.
 * After the save it reads the server's stored goods record for the category, price, stock and
 * image url. The helpers find a category row by its label and answer the screen's pending
 * start-for-result request with a canned intent.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsAddTest extends GoodsTestBase {

    /** The category list's row showing the name. */
    private static View row(ListView list, String name) {
        // Each row view is built fresh through getView with no recycled view, so the lookup needs
        // no layout pass and does not depend on the order the categories arrive in.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.filter_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Failing with the missing label names the absent category, where a null return would only
        // surface later as a NullPointerException.
        throw new AssertionError("no row " + name);
    }

    /** Hands back the result of the activity the screen started for one. */
    private static void answer(Activity screen, Intent data) {
        // Robolectric removes the request from the pending queue when it is taken, so two calls in
        // a row answer two successive requests in order (the gallery pick first, then the crop).
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Fails here if the last click started nothing for a result.
        assertNotNull(started);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void wizardAddsGoodsWithCategoryPictureAndPriceAndPreviewsIt() throws Exception {
        // the home grid's tile 1001 starts the wizard with no extras
        SK_GoodsCategoryActivity category = Robolectric.buildActivity(SK_GoodsCategoryActivity.class).setup().get();
        ListView list = category.findViewById(R.id.lv_category);
        // The two top-level categories arrive asynchronously, and clicking before they do would
        // find no rows.
        await(() -> list.getAdapter().getCount() == 2);
        // Pressing next before any category is chosen must be refused with the category toast
        // alone.
        click(category, R.id.btn_goods_basicinfo_preview);
        assertEquals(category.getString(R.string.sk_goods_category_null), toast());
        // The arrow view ll_right_filter descends into Fruit instead of selecting it, so the list
        // is then left with Fruit's single child, Citrus.
        row(list, "Fruit").findViewById(R.id.ll_right_filter).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the name itself selects Citrus; its id is the category_id of 3 checked once the
        // goods is saved.
        row(list, "Citrus").findViewById(R.id.filter_name).performClick();
        click(category, R.id.btn_goods_basicinfo_preview);
        SK_GoodsBasicInfoActivity info = next(category, SK_GoodsBasicInfoActivity.class);

        // The first press with an empty name shows the name toast. Once a name is entered, the
        // next press shows the price toast, so the fields are checked one at a time.
        click(info, R.id.btn_goods_basicinfo_preview);
        assertEquals(info.getString(R.string.sk_goods_basic_info_goods_name), toast());
        ((EditText) info.findViewById(R.id.et_goods_basicinfo_name)).setText("Mandarin");
        click(info, R.id.btn_goods_basicinfo_preview);
        assertEquals(info.getString(R.string.sk_goods_basic_info_goods_price_tips), toast());
        ((EditText) info.findViewById(R.id.et_goods_basicinfo_price)).setText("1.20");
        ((EditText) info.findViewById(R.id.et_goods_basicinfo_stock)).setText("30");

        // the main picture: the gallery's pick, then the crop, which writes goods_image.jpg
        click(info, R.id.iv_goods_preview_main);
        // The picture dialog's from-photos choice starts the gallery for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        // First answer: the gallery returns the content uri of a media item.
        answer(info, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The cropped file is written before the crop's result is delivered, so goods_image.jpg
        // exists when the screen reads it.
        picture("goods_image.jpg");
        // Second answer: the crop returns an empty intent, because its output is the file written
        // just above.
        answer(info, new Intent());

        click(info, R.id.btn_goods_basicinfo_preview);
        // A one-element array lets the lambda store the found record, since a lambda can only
        // capture effectively final locals.
        JSONObject[] added = new JSONObject[1];
        // Waiting for both the record and info finishing ensures the save round trip is over
        // before any field is read.
        await(() -> (added[0] = server.state().find("goods", "name", "Mandarin")) != null && info.isFinishing());
        assertEquals(3, added[0].optInt("category_id"));
        // The price stays exactly the typed string "1.20".
        assertEquals("1.20", added[0].optString("shop_price"));
        assertEquals(30, added[0].optInt("stock"));
        assertTrue(added[0].getJSONObject("img").optString("url").endsWith("goods_image.jpg"));

        // The info screen opens the preview of the goods it just saved.
        Activity preview = next(info, SK_GoodsPreviewActivity.class);
        TextView name = preview.findViewById(R.id.tv_goods_preview_name);
        await(() -> name.getText().toString().contains("Mandarin"));
        assertTrue(name.getText().toString().contains("Mandarin"));
        // The main picture view of the preview must show a loaded image.
        assertTrue(showsPicture(preview.findViewById(R.id.iv_goods_preview_main), 4));
    }
}
