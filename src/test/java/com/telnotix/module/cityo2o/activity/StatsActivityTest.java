/*
 * Checks the statistics screen by typing a start date and an end date, pressing query, and reading
 * the totals and the rows per day. One screen is reused for three queries in a row, so each later
 * wait has to match the new values and not the ones left by the query before.
 */
package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.telnotix.ShopServerTestBase;
import com.telnotix.base.model.cityo2o.StatisticsItem;
import com.telnotix.base.view.XListView;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Operating statistics of a date range, as home action 6001 opens them behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest extends ShopServerTestBase {
    /**
     * Sets both date fields and presses query at once. Range checks show up straight away, while
     * the totals arrive with the server's reply.
     */
    private static void query(SK_StatsActivity stats, String start, String end) {
        ((EditText) stats.findViewById(R.id.stats_start_date)).setText(start);
        ((EditText) stats.findViewById(R.id.stats_end_date)).setText(end);
        stats.findViewById(R.id.stats_query).performClick();
    }

    /**
     * Counts data rows only, because the list adapter also counts header and footer views. For
     * example, an adapter count of 4 with one header and one footer gives 2.
     */
    private static int days(SK_StatsActivity stats) {
        XListView list = (XListView) stats.findViewById(R.id.stats_details);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aRangeShowsItsTotalsAndDaysAnEmptyRangeZerosAndABackwardRangeNoRequest() throws Exception {
        final SK_StatsActivity stats = Robolectric.buildActivity(SK_StatsActivity.class).setup().get();
        query(stats, "2026-12-01", "2026-12-02");
        await(() -> "65".equals(text(stats, R.id.stats_visitors)) && "200.50".equals(text(stats, R.id.stats_sales))
                && "5".equals(text(stats, R.id.stats_orders)) && days(stats) == 2);
        XListView list = (XListView) stats.findViewById(R.id.stats_details);
        // The first data row sits right after the headers and holds the later of the two days, so
        // rows run newest first.
        assertEquals("2026-12-02", ((StatisticsItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getDate());

        // A range with no data sets the totals back to zeros in their usual formats and leaves no
        // day rows.
        query(stats, "2026-11-01", "2026-11-30");
        await(() -> "0".equals(text(stats, R.id.stats_visitors)) && "0.00".equals(text(stats, R.id.stats_sales))
                && days(stats) == 0);

        // An end date before the start date is refused locally, so the toast is checked at once
        // with no wait.
        query(stats, "2026-12-01", "2026-11-30");
        assertEquals(stats.getString(R.string.sk_stats_range_error), ShadowToast.getTextOfLatestToast());
    }
}
