/*
 * Edits an existing goods record, id 1 named Apple, starting from its preview. On the basic-info
 * screen the name changes, a blank price is refused, and a new price is saved. On the category
 * screen the goods then moves to Drinks. The record apple is looked up once and read again after
 * each save, so the later assertions rely on it reflecting the server's updates.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class GoodsEditTest extends GoodsTestBase {

    @Test
    public void basicInfoAndCategoryOfExistingGoodsAreUpdated() {
        Activity preview = Robolectric.buildActivity(SK_GoodsPreviewActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        TextView name = preview.findViewById(R.id.tv_goods_preview_name);
        await(() -> name.getText().toString().contains("Apple"));
        JSONObject apple = server.state().find("goods", "goods_id", "1");

        preview.findViewById(R.id.iv_goods_preview_main).performClick();
        // An always-true await gives the main loop a turn before the next screen is looked up.
        await(() -> true);
        SK_GoodsBasicInfoActivity info = next(preview, SK_GoodsBasicInfoActivity.class);
        EditText nameField = info.findViewById(R.id.et_goods_basicinfo_name);
        // The info screen opens pre-filled with the stored name.
        assertEquals("Apple", nameField.getText().toString());
        nameField.setText("Red Apple");
        ((EditText) info.findViewById(R.id.et_goods_basicinfo_price)).setText("");
        // The price field was cleared just above, so this press must be refused with the price
        // toast.
        info.findViewById(R.id.btn_goods_basicinfo_preview).performClick();
        assertEquals(info.getString(R.string.sk_goods_basic_info_goods_price_tips), toast());
        // Another turn of the main loop before the second press, which the filter test's debounce
        // note explains.
        await(() -> true);
        ((EditText) info.findViewById(R.id.et_goods_basicinfo_price)).setText("3.8");
        info.findViewById(R.id.btn_goods_basicinfo_preview).performClick();
        await(info::isFinishing);
        assertEquals("Red Apple", apple.optString("name"));
        // The price typed as "3.8" is stored as "3.80", with two decimals.
        assertEquals("3.80", apple.optString("shop_price"));
        // Editing the basic info leaves the category at 1.
        assertEquals(1, apple.optInt("category_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Robolectric does not pass info's result back to the preview on its own, so it is
        // delivered here by hand.
        shadowOf(preview).receiveResult(info.getIntent(), Activity.RESULT_OK, null); // the preview reloads
        await(() -> name.getText().toString().contains("Red Apple"));

        preview.findViewById(R.id.ll_goods_preview_category).performClick();
        SK_GoodsCategoryActivity category = next(preview, SK_GoodsCategoryActivity.class);
        ListView list = category.findViewById(R.id.lv_category);
        await(() -> list.getAdapter().getCount() == 2);
        // The two top-level rows are searched by label, so Drinks is found whatever order they
        // load in.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.filter_name)).getText().toString().equals("Drinks")) {
                row.findViewById(R.id.filter_name).performClick();
            }
        }
        category.findViewById(R.id.btn_goods_basicinfo_preview).performClick();
        await(category::isFinishing);
        // Drinks is category 2. The price from the earlier edit is still "3.80", so saving the
        // category does not overwrite the basic info.
        assertEquals(2, apple.optInt("category_id"));
        assertEquals("3.80", apple.optString("shop_price"));
        assertEquals(Activity.RESULT_OK, shadowOf(category).getResultCode());
    }
}
