package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.fragment.MyGoodsFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest extends GoodsTestBase {

    @Test
    public void aGoodsListMessageOpensTheGoodsTabWhoseRowsOpenTheirDetail() throws Exception {
        TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), SK_TelnoTixMainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject(
                "{\"msg_id\":\"g1\",\"body\":{\"title\":\"Goods\",\"text\":\"New goods\"},\"extra\":{\"open_type\":\"goods_list\"}}")));
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();

        SK_TelnoTixMainActivity main = Robolectric.buildActivity(SK_TelnoTixMainActivity.class, open).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyGoodsFragment);
        ListView list = main.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter() != null && rows(list) > 0));
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String shown = text(row, R.id.tv_name);

        row.findViewById(R.id.selecter_item_left).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SK_GoodsPreviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shown, server.state().find("goods", "goods_id", detail.getStringExtra("goods_id")).optString("name"));
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
