/*
 * Opens the on-sale goods list, launches the filter screen from its title, and drills down from
 * Fruit to Citrus. It then chooses ascending price, confirms, and hands the filter's result back
 * to the list by hand. The list must then hold only the two citrus goods in price order, with
 * Citrus as its title.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.SK_MyGoodsActivity;
import com.telnotix.module.cityo2o.activity.SK_NewGoodsFilterActivity;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodsFilterTest extends GoodsTestBase {

    @Test
    public void theListFiltersByASubcategorySortedByPrice() {
        SK_MyGoodsActivity list = Robolectric.buildActivity(SK_MyGoodsActivity.class,
                new Intent().putExtra("GOODS_TYPE", 1)).setup().get();
        XListView listView = list.findViewById(R.id.listview);
        // XListView wraps its adapter in a HeaderViewListAdapter for the header and footer, so it
        // is unwrapped to reach GoodsListAdapter and its goodsList.
        GoodsListAdapter goods = (GoodsListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        await(() -> goods.getCount() > 0);
        list.findViewById(R.id.ll_center).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SK_NewGoodsFilterActivity.class.getName(), open.getComponent().getClassName());

        SK_NewGoodsFilterActivity filter = Robolectric.buildActivity(SK_NewGoodsFilterActivity.class, open).setup().get();
        ListView categories = filter.findViewById(R.id.filter_list);
        await(() -> categories.getAdapter().getCount() > 0);
        assertEquals(2, categories.getAdapter().getCount()); // Fruit, Drinks at the top level

        // Fruit has a child: its arrow opens the next level, where Citrus is chosen
        categories.measure(0, 0);
        // getChildAt returns views only after a layout pass, so the list is laid out at 480 by 800
        // before any row is touched.
        categories.layout(0, 0, 480, 800);
        // The Fruit row's position is worked out from its label, since the two rows are not
        // assumed to come in a fixed order.
        int fruit = "Fruit".equals(((TextView) categories.getChildAt(0).findViewById(R.id.filter_name)).getText().toString()) ? 0 : 1;
        // The arrow descends into Fruit, after which the adapter holds only Citrus.
        categories.getChildAt(fruit).findViewById(R.id.ll_right_filter).performClick();
        assertEquals(1, categories.getAdapter().getCount());
        // The children are stale once the adapter changes, so a new layout is needed before child
        // 0 is the Citrus row.
        categories.layout(0, 0, 480, 800);
        categories.getChildAt(0).findViewById(R.id.filter_name).performClick();
        // The breadcrumb shows the whole path chosen.
        assertEquals("All>Fruit>Citrus", ((TextView) filter.findViewById(R.id.tv_filter_name)).getText().toString());

        filter.findViewById(R.id.tv_filter_price_asc).performClick();
        await(() -> true); // ButterKnife's debounce re-enables clicks on the next loop
        filter.findViewById(R.id.tv_filter_sure).performClick();
        ShadowActivity shadow = shadowOf(filter);
        // The sure button must set RESULT_OK before the result is handed over.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // The filter's result is delivered to the list by hand, with the intent that opened the
        // filter as the request.
        shadowOf(list).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        // The list reloads asynchronously under the new filter, so this waits until exactly the
        // two citrus goods remain.
        await(() -> goods.getCount() == 2);
        assertEquals("Lemon", goods.goodsList.get(0).getName()); // 1.80 before Orange's 4.20
        assertEquals("Orange", goods.goodsList.get(1).getName());
        assertEquals("Citrus", ((TextView) list.findViewById(R.id.top_view_text2)).getText().toString());
    }
}
