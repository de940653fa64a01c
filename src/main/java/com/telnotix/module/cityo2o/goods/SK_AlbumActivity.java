/*
 * Edits the photo album of one goods item. On create and on every resume it asks the goods-detail
 * request for the item named by the goods_id extra, and onReceive rebuilds galleryItems from the
 * returned pictures; that list backs the drag grid through the adapter. Dragging swaps list
 * entries, taps and the select-all toggle set selection flags, delete sends the flagged image ids
 * after a confirm dialog, and the right title button sends all ids in their current order as the
 * new sort. Replies to both request objects arrive in onReceive and are switched by URL path. A
 * crop flow in onActivityResult writes a cropped file and loads a scaled bitmap into the item at
 * currentIndex.
 */
package com.telnotix.module.cityo2o.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.request.GoodsGalleryRequest;
import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.cityo2o.ListItem;
import com.telnotix.base.model.cityo2o.PICTURE;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.DragGridView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.ToastView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.AlbumImageAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ConfirmDialog;
import com.telnotix.util.httputil.ResponseHandler;
import com.telnotix.util.LogUtil;
import com.telnotix.util.UriPathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SK_AlbumActivity extends BaseActivity implements ResponseHandler  {

    @BindView(R.id.goodsbasicinfo_topview)
    TelnoTixTopView goodsbasicinfoTopview;
    @BindView(R.id.sk_album_bianji)
    LinearLayout sk_album_bianji;
    @BindView(R.id.sk_album_img)
    ImageButton sk_album_img;
    @BindView(R.id.sk_sumu)
    TextView sk_sumu;
    @BindView(R.id.sk_album_delete)
    ImageView sk_album_delete;

    /**
     * Index into galleryItems that a crop result is written to; it also forms part of the crop
     * output file name.
     */
    private int currentIndex;// 当前所修改的下标
    /**
     * Output location of the current crop, set in startCrop and read back when request 3 returns.
     */
    private Uri cropUri;
    private String imagePath;

    private Bitmap placeholderBitmap;// 默认加号的图片
    private Bitmap decodedBitmap = null;// 当前所修改的图片
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();// 用来存放已选择图片的集合
    ArrayList<String> imagePaths = new ArrayList<String>();// 用来存放所选图片路径的集合
    /**
     * Backing list for the grid. For each item, note holds the server image id, subtitle the
     * thumbnail, and the selected flag the tick state.
     */
    private ArrayList<ListItem> galleryItems = new ArrayList<ListItem>();// 用来存放数据的集合

    private GoodsGalleryRequest galleryApi;
    private ConfirmDialog dialog;

    private AlbumImageAdapter adapter;
    private DragGridView gridView;

    /**
     * Select-all state; items rebuilt from a detail reply take this value as their selected flag.
     */
    private boolean allSelected = false;// 全选

    private GOODSDETAIL goodsDetail;
    private ArrayList<PICTURE> pictures = new ArrayList<PICTURE>();

    private ListItem galleryItem;
    private GoodsEditApi goodsDetailApi;// 商品详情
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_album);
        ButterKnife.bind(this);
        placeholderBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sk_img_albuimg);
        // The goods_id extra is the key for every request this screen sends.
        goodsId = getIntent().getStringExtra("goods_id");

        LogUtil.info("albumArr==" + pictures.size());

        initListeners();


        // Both request objects report back to this activity's onReceive, which tells their replies
        // apart by URL.
        goodsDetailApi = new GoodsEditApi(this);
        goodsDetailApi.addResponseListener(this);

        galleryApi = new GoodsGalleryRequest(this);
        galleryApi.addResponseListener(this);

        // onResume runs right after onCreate and loads the detail again.
        goodsDetailApi.loadGoodsDetailByToken(goodsId);

        gridView = (DragGridView) findViewById(R.id.dragGridView);

        LogUtil.info("fromPhotos==" + bitmaps.size());
        LogUtil.info("fromPhotos==" + galleryItems.size());

        // The adapter is given galleryItems; every handler below changes that list and then calls
        // notifyDataSetChanged.
        adapter = new AlbumImageAdapter(this, galleryItems);
        gridView.setAdapter(adapter);
        gridView.setOnChangeListener(new DragGridView.OnChangeListener() {

            @Override
            public void onChange(int from, int to) {

                LogUtil.debug("mSimpleAdapter=2=" + from);
                LogUtil.debug("mSimpleAdapter=2=" + to);

                // Swaps only the two dragged positions, e.g. dragging from 0 to 2 on [A,B,C] gives
                // [C,B,A]; the right button later sends ids in this list order.
                Collections.swap(galleryItems, from, to);

                LogUtil.info("mSimpleAdapter=2=" + from);
                LogUtil.info("mSimpleAdapter=2=" + to);

                for (int i = 0; i < galleryItems.size(); i++) {
                    LogUtil.info("mSimpleAdapter=5=" + galleryItems.get(i).getSubtitle());
                    LogUtil.info("mSimpleAdapter=5=" + galleryItems.get(i).getImage());
                }

                // 实时更新列表
                adapter.notifyDataSetChanged();

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果点的是图片
                if (galleryItems.get(position).getSelected()) {
                    // Deselecting an item also clears the select-all flag and unticks the
                    // select-all box.
                    allSelected = false;
                    sk_album_img.setBackgroundResource(R.drawable.sk_goods_cb_unchecked);
                    for (int i = 0; i < galleryItems.size(); i++) {
                        galleryItems.get(position).setSelected(false);
                    }
                } else {
                    for (int i = 0; i < galleryItems.size(); i++) {
                        galleryItems.get(position).setSelected(true);
                    }
                }
                // Counts flagged items afresh on each tap instead of keeping a running total, e.g.
                // 2 flagged of 5 shows (已选：2).
                int xuan = 0;
                for (int i = 0; i < galleryItems.size(); i++) {
                    if (galleryItems.get(i).getSelected()) {
                        xuan++;
                    }
                }
                sk_sumu.setText("(已选：" + xuan + ")");
                adapter.notifyDataSetChanged();
            }
        });

        // 全选
        sk_album_bianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles every item between all and none, so with 4 items the count shown below
                // becomes 4 or 0.
                if (allSelected) {
                    sk_album_img.setBackgroundResource(R.drawable.sk_goods_cb_unchecked);
                    allSelected = false;
                    for (int i = 0; i < galleryItems.size(); i++) {
                        galleryItems.get(i).setSelected(allSelected);
                    }
                } else {
                    sk_album_img.setBackgroundResource(R.drawable.sk_goods_cb_checked);
                    allSelected = true;
                    for (int i = 0; i < galleryItems.size(); i++) {
                        galleryItems.get(i).setSelected(allSelected);
                    }
                }
                adapter.notifyDataSetChanged();
                int xuan = 0;
                for (int i = 0; i < galleryItems.size(); i++) {
                    if (galleryItems.get(i).getSelected()) {
                        xuan++;
                    }
                }
                sk_sumu.setText("(已选：" + xuan + ")");
            }
        });

        // 删除
        sk_album_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Collects the server image ids (note) of the flagged items; if none are flagged,
                // a toast appears instead of the dialog.
                final ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < galleryItems.size(); i++) {
                    if (galleryItems.get(i).getSelected()) {
                        paths.add(galleryItems.get(i).getNote());
                        LogUtil.info("albumModel=4=" + galleryItems.get(i).getNote());
                    }
                }

                if (paths.size() > 0) {

                    // A new dialog is made each time; it is kept in the field so that the
                    // batch-delete reply can dismiss it.
                    dialog = new ConfirmDialog(SK_AlbumActivity.this);
                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.info("fromPhotos==0");
                            // The dialog stays open until the reply arrives; on success onReceive
                            // dismisses it and reloads the detail.
                            galleryApi.deleteGalleryImages(goodsId, paths);
                        }
                    });

                    dialog.show();
                } else {
                    ToastView t = new ToastView(SK_AlbumActivity.this, "请选择你要删除的商品相册");
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();

        goodsbasicinfoTopview.setLeftType(3);
        goodsbasicinfoTopview.setLeftText("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 is Activity.RESULT_OK, so cancelling also reports OK to the caller.
                setResult(-1);
                finish();
            }
        });
        goodsbasicinfoTopview.setTitleText("编辑相册");
        goodsbasicinfoTopview.setRightType(11);
        goodsbasicinfoTopview.setRightText("完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends every item's image id in the list's current order, which includes any drag
                // swaps; a successful sort reply closes the screen.
                final ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < galleryItems.size(); i++) {
                    LogUtil.info("albumModel=4=" + galleryItems.get(i).getNote());
                    paths.add(galleryItems.get(i).getNote());
                }
                galleryApi.sortGalleryImages(goodsId, paths);

            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 returns a picked image in the intent, request 2 expects the image at a fixed
        // external-storage file, and request 3 is the crop result; 1 and 2 both lead into
        // startCrop.
        switch (requestCode) {
            case 1:// 表示调用相册
                LogUtil.info("fromPhotos==11");
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.info("fromPhotos==10");
                    if (intent != null) {
                        LogUtil.info("fromPhotos==1");
                        startCrop(intent.getData());
                        LogUtil.info("fromPhotos==2");
                    }
                }

                break;
            case 2:
                // -1 equals Activity.RESULT_OK; no intent is read here because the image comes
                // from the fixed file.
                if (resultCode == -1) {
                    File f = new File(Environment.getExternalStorageDirectory() + "/" + "goods_image" + ".jpg");
                    startCrop(Uri.fromFile(f));
                }
                break;
            case 3:
                LogUtil.info("fromPhotos==5");
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.info("fromPhotos==6");
                    if (intent != null) {
                        LogUtil.info("fromPhotos==7");
                        // 根据返回的事绝对路径得到bitmap
                        imagePath = UriPathResolver.getPath(this, cropUri);
                        LogUtil.info("imageFilePath==" + imagePath.toString());
                        // The item's id gets the local file path, while note, which delete and
                        // sort send, keeps the server id.
                        galleryItems.get(currentIndex).setId(imagePath);
                        loadScaledBitmap(imagePath);
                    }
                }
                break;
        }
    }

    private void startCrop(Uri uri) {
        LogUtil.info("fromPhotos==3");
        // The result of this crop intent returns to onActivityResult as request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The file name includes currentIndex, e.g. index 2 gives goods_image2.jpg in external
        // storage, so each index writes its own file.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "goods_image" + currentIndex + ".jpg");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
        LogUtil.info("fromPhotos==4");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume rebuilds galleryItems from the server, so any drag order not yet sent and
        // all per-item selections are replaced.
        goodsDetailApi.loadGoodsDetailByToken(goodsId);
    }

    private void loadScaledBitmap(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 只返回头
        BitmapFactory.decodeFile(filename, options);

        // Each scale is the side length divided by 600 and rounded up, e.g. 1800x1000 gives 3 and
        // 2, and the larger value, 3, is used.
        int widthScale = (int) Math.ceil((options.outWidth / (float) 600));// 根据定义的最大值比例
        int heightScale = (int) Math.ceil((options.outHeight / (float) 600));

        // An image within 600 pixels on both sides leaves inSampleSize unset and is decoded at
        // full size.
        if (widthScale > 1 || heightScale > 1) {

            if (widthScale >= heightScale) {
                options.inSampleSize = widthScale;
            } else {
                options.inSampleSize = heightScale;
            }
        }
        // This must be reset before the second decode; otherwise the decode again reads only the
        // bounds and returns no bitmap.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
        LogUtil.info("fromPhotos=33=" + galleryItems.size());
        // Only the item at currentIndex gets the bitmap, and its subtitle becomes "1" in place of
        // the thumbnail string.
        for (int i = 0; i < galleryItems.size(); i++) {
            if (i == currentIndex) {
                galleryItems.get(i).setImage(bitmap);
                galleryItems.get(i).setSubtitle("1");
            }
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {

        // Replies are told apart by URL path; a path not listed here is ignored.
        switch (url) {
            case "admin/goods/detail":
                // Status 1 means success. The list is then cleared and rebuilt in server order, so
                // local order, bitmaps and selections are lost.
                if (response.getStatus() == 1) {
                    goodsDetail = goodsDetailApi.goodsDetail;
                    pictures.clear();
                    galleryItems.clear();
                    pictures.addAll(goodsDetail.getPictures());
                    for (int i = 0; i < pictures.size(); i++) {
                        galleryItem = new ListItem();
                        // The id starts empty; it only gets a file path from a crop.
                        galleryItem.setId("");
                        galleryItem.setSelected(allSelected);
                        galleryItem.setNote(pictures.get(i).getImg_id());

                        if (i < pictures.size()) {
                            galleryItem.setSubtitle(pictures.get(i).getThumb());
                        } else {
                            galleryItem.setSubtitle("");
                        }

                        galleryItems.add(i, galleryItem);
                    }
                } else {
                    new ToastView(this, response.getErrorDesc()).show();
                }
                // This runs on both branches, so a failed load still refreshes the grid with the
                // list unchanged.
                adapter.notifyDataSetChanged();
                break;
            case "admin/goods/gallery/add":
                if (response.getStatus() == 1) {
                    setResult(-1);
                    finish();
                }
                break;
            case "admin/goods/gallery/delete/batch":
                if (response.getStatus() == 1) {
                    ToastView t = new ToastView(this, "删除成功");
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    // Dismisses the dialog kept in the field, then reloads so that the deleted
                    // images leave the grid.
                    dialog.dismiss();
                    goodsDetailApi.loadGoodsDetailByToken(goodsId);
                } else {
                    ToastView t = new ToastView(this, response.getErrorDesc());
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
                break;
            case "admin/goods/gallery/sort":
                if (response.getStatus() == 1) {
                    ToastView t = new ToastView(this, "保存成功");
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    // On success this finishes without calling setResult, unlike the add reply.
                    finish();
                } else {
                    ToastView t = new ToastView(this, response.getErrorDesc());
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
                break;

            // A successful single delete only sets the result and refreshes the grid; the list
            // itself is not changed here.
            case "admin/goods/gallery/delete":
                if (response.getStatus() == 1) {
                    setResult(-1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
