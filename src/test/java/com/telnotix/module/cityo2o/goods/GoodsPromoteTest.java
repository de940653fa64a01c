/*
 * Drives the goods promotion flow end to end under Robolectric. A goods preview loads goods 1 from
 * the server, and its more-menu dialog opens the promotion screen. The test then checks that an
 * empty price is refused, that the end date must fall after the start date, and that the values
 * are saved. pickDate serves both date fields: it clicks a field, takes the date picker that click
 * started, turns the year and day wheels by relative steps and confirms. The server state is read
 * after the screen finishes, to show the save really reached it.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.expand.wheel.WheelTimeView;
import com.telnotix.module.cityo2o.activity.SK_DateActivity;
import com.telnotix.shopkeeper.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsPromoteTest extends GoodsTestBase {

    /** Opens the date picker from the field, turns its wheels by the given steps and confirms. */
    private static void pickDate(Activity promote, int field, int years, int days) {
        // The click must start SK_DateActivity; next is expected to yield exactly that activity,
        // so its wheels can be turned.
        promote.findViewById(field).performClick();
        SK_DateActivity picker = next(promote, SK_DateActivity.class);
        WheelTimeView year = picker.findViewById(R.id.year);
        WheelTimeView day = picker.findViewById(R.id.day);
        // Steps are relative to the wheel's current item, so pickDate(field, 1, 0) means one year
        // past whatever the picker opened on, not a fixed date.
        year.setCurrentItem(year.getCurrentItem() + years);
        day.setCurrentItem(day.getCurrentItem() + days);
        picker.findViewById(R.id.btn_date_sure).performClick();
        // An already-true condition, so the await only lets the picker's result reach the
        // promotion screen before the caller reads the field.
        await(() -> true);
    }

    @Test
    public void promotionIsCheckedAndSavedWithDatesFromTheWheels() throws Exception {
        Activity preview = Robolectric.buildActivity(SK_GoodsPreviewActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        TextView name = preview.findViewById(R.id.tv_goods_preview_name);
        // The preview fills its name from the server asynchronously; seeing the name proves goods
        // 1 has loaded before the menu is used.
        await(() -> name.getText().toString().contains("Apple"));
        preview.findViewById(R.id.rl_goods_preview_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goods_promote).performClick();
        Activity promote = next(preview, SK_GoodsPromoteActivity.class);

        // Saving with no price must be refused with the price-null toast before any date is
        // picked.
        promote.findViewById(R.id.btn_goods_basicinfo_preview).performClick();
        assertEquals(promote.getString(R.string.sk_goods_promote_price_null), toast());
        await(() -> true); // ButterKnife takes the next click after the main looper ran
        ((EditText) promote.findViewById(R.id.et_goods_promote_price)).setText("2.5");

        TextView start = promote.findViewById(R.id.tv_goods_promote_start_date);
        TextView end = promote.findViewById(R.id.tv_goods_promote_end_date);
        pickDate(promote, R.id.tv_goods_promote_start_date, 1, 0);
        // Only the length of the picked start date is checked, so its exact format is not pinned
        // here.
        assertEquals(10, start.getText().length());
        // With zero steps the end picker stays on its opening date, which the screen does not
        // accept as after the start, so it shows the wrong-end-date toast and leaves the field
        // empty.
        pickDate(promote, R.id.tv_goods_promote_end_date, 0, 0);
        assertEquals(promote.getString(R.string.sk_wrong_edate), toast());
        assertEquals("", end.getText().toString());
        pickDate(promote, R.id.tv_goods_promote_end_date, 1, 3);
        String endDate = end.getText().toString();
        // Plain string comparison stands in for date order here because both fields hold dates of
        // the same fixed length.
        assertTrue(endDate.compareTo(start.getText().toString()) > 0);

        promote.findViewById(R.id.btn_goods_basicinfo_preview).performClick();
        // The save is asynchronous; the screen finishing is the signal that the server answered.
        await(promote::isFinishing);
        JSONObject apple = server.state().find("goods", "goods_id", "1");
        // The typed 2.5 is stored with two decimals, so the server row must read 2.50.
        assertEquals("2.50", apple.optString("promote_price"));
        assertEquals(start.getText().toString(), apple.optString("promote_start_date"));
        assertEquals(endDate, apple.optString("promote_end_date"));
        assertEquals(Activity.RESULT_OK, shadowOf(promote).getResultCode());
    }
}
