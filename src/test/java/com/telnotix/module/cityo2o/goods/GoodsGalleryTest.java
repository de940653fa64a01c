/*
 * Manages the album of goods 1. The quiet album grid shows the stored pictures plus one trailing
 * blank slot that adds a new picture. A separate editor screen reorders pictures by dragging and
 * deletes selected ones. After each step the server's pictures array is checked by image id, so
 * both order and membership are covered.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telnotix.base.view.DragGridView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsGalleryTest extends GoodsTestBase {

    /**
     * Takes and consumes the next start-for-result request, so successive calls answer the gallery
     * pick and then the crop in order.
     */
    private static void answer(Activity screen, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(started);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    private JSONArray pictures() {
        // The record is looked up on every call, so each read reflects the latest save.
        return server.state().find("goods", "goods_id", "1").optJSONArray("pictures");
    }

    /**
     * grid waits for the expected item count, then measures and lays out exactly at 480 by 800.
     * This gives the children real positions for clicks and for the drag's touch coordinates.
     */
    private static GridView grid(Activity screen, int id, int count) {
        GridView grid = screen.findViewById(id);
        await(() -> grid.getAdapter().getCount() == count);
        assertEquals(count, grid.getAdapter().getCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** Long-presses one grid item and lifts the finger over another. */
    private static void drag(DragGridView grid, int from, int to) {
        // The long-click listener is called directly to start the drag. A single ACTION_UP at the
        // centre of the target then drops the item, with no MOVE events in between.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(from), from, from);
        View target = grid.getChildAt(to);
        long now = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f, 0));
    }

    private static SK_AlbumActivity edit(Activity album) {
        ((TelnoTixTopView) album.findViewById(R.id.goodsbasicinfo_topview)).rightTextView.performClick();
        // The album's top-bar right text opens the editor screen.
        return next(album, SK_AlbumActivity.class);
    }

    @Test
    public void galleryTakesAPictureReordersAndDeletes() throws Exception {
        Activity preview = Robolectric.buildActivity(SK_GoodsPreviewActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        TextView name = preview.findViewById(R.id.tv_goods_preview_name);
        await(() -> name.getText().toString().contains("Apple"));
        preview.findViewById(R.id.rl_goods_preview_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goods_photos).performClick();
        SK_AlbumQuietActivity album = next(preview, SK_AlbumQuietActivity.class);

        // the blank slot after the one picture takes a new one from the gallery, cropped
        GridView quiet = grid(album, R.id.albumGridView, 2);
        // A count of 2 means one picture plus the blank slot, and clicking position 1, the blank
        // slot, starts adding a picture.
        quiet.performItemClick(quiet.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        answer(album, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // The cropped file is written before the crop's empty result is delivered.
        picture("goods_image1.jpg");
        answer(album, new Intent());
        // Both the server and the grid must catch up: three grid items are the two pictures and
        // the blank slot.
        await(() -> pictures().length() == 2 && album.<GridView>findViewById(R.id.albumGridView).getAdapter().getCount() == 3);
        assertEquals(2, pictures().length());
        String first = pictures().optJSONObject(0).optString("img_id");
        String added = pictures().optJSONObject(1).optString("img_id");

        // the editor: dragging the new picture first, then done
        SK_AlbumActivity editor = edit(album);
        // The editor grid has no blank slot, so its two items are exactly the two pictures.
        DragGridView grid = (DragGridView) grid(editor, R.id.dragGridView, 2);
        drag(grid, 0, 0); // onto itself: the order stays
        // Dropping item 1 onto item 0 puts the new picture first.
        drag(grid, 1, 0);
        ((TelnoTixTopView) editor.findViewById(R.id.goodsbasicinfo_topview)).rightTextView.performClick();
        await(editor::isFinishing);
        // Once the editor is done, the server order is swapped.
        assertEquals(added, pictures().optJSONObject(0).optString("img_id"));
        assertEquals(first, pictures().optJSONObject(1).optString("img_id"));

        // deleting: nothing selected is refused, then the selected picture goes
        editor = edit(album);
        grid = (DragGridView) grid(editor, R.id.dragGridView, 2);
        // Pressing delete with nothing selected is refused with a toast.
        editor.findViewById(R.id.sk_album_delete).performClick();
        assertEquals("请选择你要删除的商品相册", toast());
        // Selecting position 1, which after the reorder is the original picture, marks it for
        // deletion.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        editor.findViewById(R.id.sk_album_delete).performClick();
        // The confirm dialog's button carries the id editheadpicture_take_photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_take_photo).performClick();
        // Waits until the editor grid holds the one picture left.
        grid(editor, R.id.dragGridView, 1);
        assertEquals(1, pictures().length());
        // The picture added earlier is the one left.
        assertEquals(added, pictures().optJSONObject(0).optString("img_id"));
    }
}
