/*
 * Hosts a rich text editor fragment for a goods description and sends the finished text to the
 * server. The fragment is captured in onAttachFragment() and set up in the c() callback from
 * intent extras: content, goods id and a draft flag. When Done is tapped, its content is read and
 * sent with updateGoodsDesc(), and a successful reply closes the screen with RESULT_OK. A picked
 * image is uploaded through goodsEditApi; on success the returned URL is handed to the editor
 * while a background thread reports timed progress. pendingUploads holds the images whose timed
 * run ended in failure.
 */
package com.telnotix.module.cityo2o.goods;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.UriPathResolver;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.ImageSettingsDialogFragment;
import org.wordpress.android.util.AppLog;

public class SK_GoodsEditorActivity extends AppCompatActivity implements ResponseHandler, EditorFragmentAbstract.a, EditorFragmentAbstract.b {

    /**
     * Assigned only in c(), from the goods_id extra; Done and uploads send whatever value it holds
     * at that moment.
     */
    private String goodsId;

    /**
     * Set in onAttachFragment(); it stays null until an editor fragment attaches.
     */
    private EditorFragmentAbstract editorFragment;

    private GoodsEditApi goodsEditApi;

    /**
     * Maps an upload id to its image URI string; an entry is added when a timed run ends in
     * failure and removed when a run for that id completes.
     */
    private Map<String, String> pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate() and setContentView(), because
        // AppCompatActivity rejects a theme that is not an AppCompat one.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar); // the app's theme is not an AppCompat one
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_new_editor);

        goodsEditApi = new GoodsEditApi(this);
        goodsEditApi.addResponseListener(this);

        setupTopView();

        pendingUploads = new HashMap<>();
    }

    private void setupTopView() {
        TelnoTixTopView topView = (TelnoTixTopView)findViewById(R.id.goodseditor_topview);
        topView.setLeftType(3);
        topView.setRightType(11);
        topView.setTitleText(R.string.sk_goodsdetail_preview_desc_title);
        topView.setLeftText(R.string.sk_share_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topView.setRightText(R.string.sk_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Done sends the string form of editorFragment.e(); if that throws
                    // IllegalEditorStateException, nothing is sent and the screen stays open.
                    String content = editorFragment.e().toString();

                    goodsEditApi.updateGoodsDesc(goodsId, content);

                } catch (EditorFragment.IllegalEditorStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof EditorFragmentAbstract) {
            editorFragment = (EditorFragmentAbstract) fragment;
        }
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish() so it replaces the default exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        if (getCurrentFocus() != null){//注意使用之前首先判断是否获取焦点
            //隐藏键盘
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    @Override
    public void onBackPressed() {
        // While the image settings dialog is showing, back goes to its a() instead of leaving the
        // screen.
        Fragment f = this.getFragmentManager().findFragmentByTag("image-settings");
        if (f != null && f.isVisible()) {
            // pass to image settings
            ((ImageSettingsDialogFragment)f).a();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The latest picked image and its id; onReceive() uses them when the upload answers, so a new
     * pick before that answer overwrites them.
     */
    private org.wordpress.android.util.helpers.a mediaItem;
    private String uploadId;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // No menu items are added here; opening the context menu goes straight to the image picker
        // under request code 1111, the same code onContextItemSelected() uses.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "请选择图片"), 1111);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        Intent intent = new Intent(Intent.ACTION_PICK);

        switch (item.getItemId()) {
            case 0:
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(intent, "请选择图片"), 1111);
                return true;
            default:
                return false;
        }
    }

    // 三种请求：选择图片后上传，模拟上传失败，延迟模拟上传成功
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or one without a data URI, is ignored.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            mediaItem = new org.wordpress.android.util.helpers.a();
            // The id is the current time in milliseconds, and it ties progress updates and
            // pendingUploads entries to this image.
            uploadId = String.valueOf(System.currentTimeMillis());
            mediaItem.a(uploadId);
            // The flag passed to b() is whether the URI text contains "video".
            mediaItem.b(uri.toString().contains("video"));
            String filePath = UriPathResolver.getPath(this, uri);
            switch (requestCode) {

                case 1111:

                    // Only the upload starts here; the image reaches the editor in onReceive()
                    // once the server answers.
                    goodsEditApi.uploadAttach("goods_image", goodsId, "upload_file", filePath);
                    break;

                case 1112:  // 插入上传中的图片，模拟上传失败
                {
                    // 放某一id和图片，然后会设置一个标记上传中的图片
                    editorFragment.a(mediaItem, uri.toString(), null);
                    // Timed progress runs only when the fragment is also of type a, because the
                    // threads cast it to that type.
                    if (editorFragment instanceof org.wordpress.android.editor.a) {
                        animateUploadToRetry(uploadId, uri.toString());
                    }
                }
                    break;

                case 1113:  // 插入上传中的图片，延迟后模拟上传成功
                {
                    editorFragment.a(mediaItem, uri.toString(), null);
                    if (editorFragment instanceof org.wordpress.android.editor.a) {
                        animateDelayedUpload(uploadId, uri.toString());
                    }
                }
                    break;
            }
        }
    }

    @Override
    public void a() {
        // do nothing
    }

    @Override
    public void b() {
        // do nothing
    }

    @Override
    public void a(String s, boolean b) {
        // do nothing
    }

    @Override
    public void a(long l) {
        // do nothing
    }

    @Override
    public void a(String s) {
        // do nothing
    }

    /**
     * Returns an empty string for every input.
     */
    @Override
    public String b(String s) {
        return "";
    }

    // 对编辑器进行初始化设置
    @Override
    public void c() {
        editorFragment.b(true);
        editorFragment.e("600");
        editorFragment.c(true);

        String content = getIntent().getStringExtra("CONTENT_PARAM");     // 商品描述
        EcLog.d("===content===" + content);

        goodsId = getIntent().getStringExtra("goods_id");
        // The draft flag defaults to true when the extra is absent, and content is null when
        // CONTENT_PARAM is missing.
        boolean isNew = getIntent().getBooleanExtra("DRAFT_PARAM", true);

        editorFragment.b(content);

        editorFragment.d(isNew);
    }

    @Override
    public void a(org.wordpress.android.util.helpers.a mediaItem) {
        // do nothing
    }

    //trackable event for new editor
    @Override
    public void onTrackableEvent(EditorFragmentAbstract.TrackableEvent event) {
        AppLog.a(AppLog.T.EDITOR, "Trackable event: " + event);
    }

    /**
     * Reports progress 0.1, 0.2 and so on up to about 1.0, one step every 500 ms. It then gives
     * the editor a new media item carrying the fixed value "123" and the URL, and drops the id
     * from pendingUploads.
     */
    private void animateUploadToComplete(final String uploadId, final String url) {
        new Thread() {
            public void run() {
                try {
                    for (float progress = 0.1f; progress < 1.1; progress = (float) (progress + 0.1)) {
                        sleep(500);
                        ((org.wordpress.android.editor.a)editorFragment).a(uploadId, progress);
                    }

                    org.wordpress.android.util.helpers.a newMedia = new org.wordpress.android.util.helpers.a();
                    newMedia.a("123");
                    newMedia.f(url);

                    ((org.wordpress.android.editor.a) editorFragment).a(uploadId, newMedia);

                    if (pendingUploads.containsKey(uploadId)) {
                        pendingUploads.remove(uploadId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 模拟上传进度后标记上传失败
    private void animateUploadToRetry(final String uploadId, final String url) {
        new Thread() {
            public void run() {
                try {
                    // The loop stops below 0.6, so progress ends near 0.5 before the failure text
                    // is set.
                    for (float progress = 0.1f; progress < 0.6; progress = (float) (progress + 0.1)) {
                        sleep(500);
                        ((org.wordpress.android.editor.a)editorFragment).a(uploadId, progress);
                    }

                    // 模拟上传失败
                    ((org.wordpress.android.editor.a)editorFragment).a(uploadId, getString(R.string.tap_to_try_again));

                    // 记录上传失败的图片
                    pendingUploads.put(uploadId, url);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 延迟后模拟上传进度并标记上传成功
    private void animateDelayedUpload(final String uploadId, final String url) {
        new Thread() {
            public void run() {
                try {
                    // A 5 s wait followed by steps 2 s apart puts completion roughly 25 s after
                    // the call.
                    sleep(5 * 1000);

                    for (float progress = 0.1f; progress < 1.1; progress = (float) (progress + 0.1)) {
                        sleep(2 * 1000);
                        ((org.wordpress.android.editor.a)editorFragment).a(uploadId, progress);
                    }

                    org.wordpress.android.util.helpers.a mediaFile = new org.wordpress.android.util.helpers.a();
                    mediaFile.a("123");
                    mediaFile.f(url);

                    ((org.wordpress.android.editor.a)editorFragment).a(uploadId, mediaFile);

                    if (pendingUploads.containsKey(uploadId)) {
                        pendingUploads.remove(uploadId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void a(ArrayList<Uri> arrayList) {

    }

    @Override
    public void a(DragEvent event) {

    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo request) {
        switch (url) {
            // Upload reply: the stored mediaItem and goodsEditApi.attachUrl go to the editor, then
            // the timed progress for uploadId runs through to completion.
            case "admin/shop/attach/add":
                if (result.getSucceed() == 1) {
                    editorFragment.a(mediaItem, goodsEditApi.attachUrl, null);
                    if (editorFragment instanceof org.wordpress.android.editor.a) {
                        animateUploadToComplete(uploadId, goodsEditApi.attachUrl);
                    }
                } else {
                    new MessageToast(this, result.getErrorDesc()).show();
                }
                break;

            case "admin/goods/update/desc":
                // Success closes the screen with RESULT_OK so the caller can react to the new
                // description.
                if (result.getSucceed() == 1) {
                    new MessageToast(this, "设置图文详情成功").show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageToast(this, result.getErrorDesc()).show();
                }
                break;

        }

    }

}
