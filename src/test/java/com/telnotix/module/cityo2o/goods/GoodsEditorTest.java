/*
 * Opens the description editor for goods 1 from the preview's more menu. It inserts an uploaded
 * picture through the editor's media button, saves, and checks that the same HTML is stored on the
 * server and loaded by the shopper-facing description screen. Robolectric only records activity
 * starts, so each started intent is rebuilt into a live activity by hand. The html helper reads
 * the fragment's content as a string.
 */
package com.telnotix.module.cityo2o.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.SK_GoodsDescActivity;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.wordpress.android.editor.EditorFragment;

@RunWith(RobolectricTestRunner.class)
public class GoodsEditorTest extends GoodsTestBase {

    /**
     * The checked IllegalEditorStateException becomes an AssertionError, so html can be called
     * inside await conditions and a failure still fails the test.
     */
    private static String html(EditorFragment fragment) {
        try {
            return fragment.e().toString();
        } catch (EditorFragment.IllegalEditorStateException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void descriptionEditorInsertsAnUploadedPictureSavesAndTheDescriptionShowsIt() throws Exception {
        Activity preview = Robolectric.buildActivity(SK_GoodsPreviewActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        TextView name = preview.findViewById(R.id.tv_goods_preview_name);
        await(() -> name.getText().toString().contains("Apple"));
        // the description arrives in its own reply (goods/desc)
        await(() -> ReflectionHelpers.getField(preview, "goodsDesc") != null);
        preview.findViewById(R.id.rl_goods_preview_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goods_desc).performClick();
        // The menu starts the editor without asking for a result, so the intent is read from the
        // plain started-activity queue.
        Intent open = shadowOf(preview).getNextStartedActivity();
        assertEquals(SK_GoodsEditorActivity.class.getName(), open.getComponent().getClassName());
        SK_GoodsEditorActivity editor = Robolectric.buildActivity(SK_GoodsEditorActivity.class, open).setup().get();
        // The editor fragment is looked up in the framework fragment manager, not the support one.
        EditorFragment fragment = (EditorFragment) editor.getFragmentManager().findFragmentById(R.id.goodseditor_fragment);
        // The editor opens holding the stored description.
        assertEquals("<p>Crisp red apples.</p>", html(fragment));

        // the media button's menu picks a picture, which is uploaded and then inserted
        fragment.mediaButton.performClick();
        // The media button's menu starts a picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(pick);
        // picture writes desc.jpg and hands back its File, which is passed on as a file uri.
        Uri file = Uri.fromFile(picture("desc.jpg"));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        await(() -> html(fragment).contains("<img"));
        String html = html(fragment);
        // The \\d+ accepts any port of the local test server. The picture must follow the existing
        // paragraph, and passing html as the message shows the actual content on failure.
        assertTrue(html, html.matches("<p>Crisp red apples.</p><img src=\"http://127.0.0.1:\\d+/upload/1_desc.jpg\".*"));

        ((TelnoTixTopView) editor.findViewById(R.id.goodseditor_topview)).rightTextView.performClick();
        // The top bar's right text saves and closes the editor.
        await(editor::isFinishing);
        // The server keeps exactly the HTML the editor held.
        assertEquals(html, server.state().find("goods", "goods_id", "1").optString("goods_desc"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // the description as shoppers see it (goods/desc), in a WebView
        Activity view = Robolectric.buildActivity(SK_GoodsDescActivity.class, new Intent().putExtra("id", "1")).setup().get();
        WebView web = view.findViewById(R.id.help_web);
        // The WebView shadow records loadDataWithBaseURL calls, and the content arrives
        // asynchronously.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
