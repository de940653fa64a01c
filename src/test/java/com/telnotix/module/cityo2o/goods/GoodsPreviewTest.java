/*
 * Opens goods 1 from the on-sale list and exercises its preview screen. The screen loads the name
 * and description label, toggles the hot flag and free shipping (each written to the server),
 * opens an album picture full screen, and takes the goods off sale through the more menu. Server
 * writes are read through apple after each action.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.activity.FullScreenPictureActivity;
import com.telnotix.module.cityo2o.activity.SK_MyGoodsActivity;
import com.telnotix.module.cityo2o.adapter.GoodsListAdapter;
import com.telnotix.shopkeeper.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsPreviewTest extends GoodsTestBase {

    private JSONObject apple() {
        return server.state().find("goods", "goods_id", "1");
    }

    @Test
    public void detailShowsTheGoodsTogglesItsFlagsShowsPicturesAndTakesItOffSale() {
        SK_MyGoodsActivity list = Robolectric.buildActivity(SK_MyGoodsActivity.class,
                new Intent().putExtra("GOODS_TYPE", 1)).setup().get();
        XListView listView = list.findViewById(R.id.listview);
        GoodsListAdapter rows = (GoodsListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        // Goods 1 must be the first row for the click below to open Apple.
        assertEquals("1", rows.goodsList.get(0).getId());
        rows.getView(0, null, listView).findViewById(R.id.goods_item_left).performClick();
        Activity preview = next(list, com.telnotix.module.cityo2o.goods.SK_GoodsPreviewActivity.class);

        TextView name = preview.findViewById(R.id.tv_goods_preview_name);
        await(() -> name.getText().toString().contains("Apple"));
        assertTrue(name.getText().toString().contains("Apple"));
        TextView desc = preview.findViewById(R.id.tv_goods_preview_desc);
        // Apple already has a description, so the label shows the desc-added text.
        await(() -> desc.getText().toString().equals(preview.getString(R.string.sk_goodsdetail_preview_desc_added)));
        assertEquals(preview.getString(R.string.sk_goodsdetail_preview_desc_added), desc.getText().toString());

        preview.findViewById(R.id.rl_goods_preview_hot).performClick();
        // Waits for both the stored flag and a toast before the toast text is compared.
        await(() -> apple().optInt("is_hot") == 1 && toast() != null);
        assertEquals(1, apple().optInt("is_hot"));
        assertEquals(preview.getString(R.string.sk_goodsdetail_preview_toggle_on_hot_success), toast());
        ((CheckBox) preview.findViewById(R.id.cb_goods_preview_free_post)).setChecked(true);
        // Setting the checkbox fires its listener, which writes is_shipping to the server.
        await(() -> apple().optInt("is_shipping") == 1);
        assertEquals(1, apple().optInt("is_shipping"));

        // a picture of the album opens full screen
        RecyclerView album = preview.findViewById(R.id.rlv_goods_preview_photo);
        // The RecyclerView has no children until it is measured and laid out, here 480 by 200.
        album.measure(0, 0);
        album.layout(0, 0, 480, 200);
        album.getChildAt(0).performClick();
        FullScreenPictureActivity pictures = next(preview, FullScreenPictureActivity.class);
        // Apple's album holds one picture, so the pager has one page.
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.fullscreen_viewpager)).getAdapter().getCount());

        // the bottom menu takes the goods off sale
        preview.findViewById(R.id.rl_goods_preview_more).performClick();
        // The off-sale entry opens a second, confirming dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goods_offsale).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.neadpay).performClick();
        // Once the goods is off sale the preview finishes with RESULT_OK.
        await(preview::isFinishing);
        assertEquals(0, apple().optInt("is_on_sale"));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
