package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.module.cityo2o.activity.SK_NewGoodsFilterActivity;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodsFilterTest extends GoodsTestBase {

    @Test
    public void drillsIntoACategoryAndReturnsItWithTheSort() {
        SK_NewGoodsFilterActivity filter = Robolectric.buildActivity(SK_NewGoodsFilterActivity.class,
                new Intent().putExtra("filter", "sort_order")).setup().get();
        ListView list = filter.findViewById(R.id.filter_list);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount()); // Fruit, Drinks at the top level

        // Fruit has a child: its arrow opens the next level
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        int fruit = "Fruit".equals(((TextView) list.getChildAt(0).findViewById(R.id.filter_name)).getText().toString()) ? 0 : 1;
        list.getChildAt(fruit).findViewById(R.id.ll_right_filter).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.filter_name).performClick();
        assertEquals("All>Fruit>Citrus", ((TextView) filter.findViewById(R.id.tv_filter_name)).getText().toString());

        filter.findViewById(R.id.tv_filter_price_asc).performClick();
        await(() -> true); // ButterKnife's debounce re-enables clicks on the next loop
        filter.findViewById(R.id.tv_filter_sure).performClick();
        ShadowActivity shadow = shadowOf(filter);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(3, result.getIntExtra("category_id", 0));
        assertEquals("price_asc", result.getStringExtra("filter"));
        assertEquals(2, ((CATEGORY_DETAIL) result.getSerializableExtra("category")).getCategory().size());
    }
}
