package com.telnotix.module.cityo2o.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.base.model.cityo2o.StatisticsItem;
import com.telnotix.base.view.XListView;
import com.telnotix.shopkeeper.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.DeviceUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

/** Operating statistics of a date range, as home action 6001 opens them behind sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("telnotix.api", server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.init(app);
        app.getSharedPreferences("appApi", 0).edit().putString("api", server.getBaseUrl()).commit();
        app.getSharedPreferences("sk_userInfo", 0).edit().putString("uid", "1")
                .putString("sid", server.state().openSession("admin")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.call());
    }

    private static void query(SK_StatsActivity stats, String start, String end) {
        ((EditText) stats.findViewById(R.id.stats_start_date)).setText(start);
        ((EditText) stats.findViewById(R.id.stats_end_date)).setText(end);
        stats.findViewById(R.id.stats_query).performClick();
    }

    private static String text(SK_StatsActivity stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }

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
        assertEquals("2026-12-02", ((StatisticsItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getDate());

        query(stats, "2026-11-01", "2026-11-30");
        await(() -> "0".equals(text(stats, R.id.stats_visitors)) && "0.00".equals(text(stats, R.id.stats_sales))
                && days(stats) == 0);

        query(stats, "2026-12-01", "2026-11-30");
        assertEquals(stats.getString(R.string.sk_stats_range_error), ShadowToast.getTextOfLatestToast());
    }
}
