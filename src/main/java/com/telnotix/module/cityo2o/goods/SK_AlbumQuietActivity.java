/*
 * Shows a goods item's gallery as a grid and lets the user add one picture at a time to it. The
 * detail request sent on create and on every resume fills pictures and rebuilds albumItems, with a
 * trailing blank cell while there are fewer than six pictures. Tapping the last cell opens a
 * camera-or-gallery dialog. The chosen image goes through a crop activity, the cropped file is
 * uploaded with addGalleryImages, and a successful upload shows the bitmap in the tapped cell and
 * requests the detail again. selectedIndex, cropImageUri and imagePath carry state between these
 * asynchronous steps.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.cityo2o.PICTURE;
import com.telnotix.base.model.cityo2o.ListItem;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.request.GoodsGalleryRequest;
import com.telnotix.expand.common.AvatarPickDialog;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.ImageItemAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.UriPathResolver;
import com.telnotix.util.httputil.ResponseHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册
 */
public class SK_AlbumQuietActivity extends BaseActivity implements ResponseHandler {
    @BindView(R.id.goodsbasicinfo_topview)
    TelnoTixTopView goodsbasicinfoTopview;
    @BindView(R.id.albumGridView)
    GridView albumGridView;

    /**
     * Adapter over albumItems; the list object is shared, so onReceive clears and refills it in
     * place and then notifies the adapter.
     */
    private ImageItemAdapter albumAdapter;
    private ArrayList<ListItem> albumItems = new ArrayList<>();
    /**
     * Server picture records from the last detail response; the whole list is passed to the edit
     * screen, and its size sets how many grid cells exist.
     */
    private ArrayList<PICTURE> pictures = new ArrayList<>();
    private String goodsId;
    private GOODSDETAIL goodsDetail;
    private GoodsEditApi goodsDetailApi;
    private Bitmap placeholderBitmap;
    private int albumSize;
    private ListItem currentAlbumItem;
    private GoodsGalleryRequest galleryApi;
    private AvatarPickDialog photoPopup;
    private Uri cropImageUri;
    private String imagePath;
    private int selectedIndex;//当前选中图片索引
    ArrayList<Bitmap> bitmaps=new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_album_quiet);
        ButterKnife.bind(this);

        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sk_img_albuimg);
        // The goods id from the launching intent is used by every detail request and by the
        // upload.
        goodsId = getIntent().getStringExtra("goods_id");

        initListeners();

        goodsDetailApi = new GoodsEditApi(this);
        goodsDetailApi.setListener(this);

        galleryApi = new GoodsGalleryRequest(this);
        galleryApi.setListener(this);

        // The activity lifecycle calls onResume right after onCreate, so the first showing sends
        // both this detail request and the one in onResume.
        goodsDetailApi.loadGoodsDetailByToken(goodsId);

        EcLog.i("fromPhotos==" + bitmaps.size());
        EcLog.i("fromPhotos==" + albumItems.size());

        // albumItems is still empty here; cells appear only after the detail response refills it.
        albumAdapter = new ImageItemAdapter(this, albumItems);
        albumGridView.setAdapter(albumAdapter);
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                EcLog.i("shunm==" + selectedIndex + "=" + albumItems.size());

                //只有空白的部分，才显示选择照片
                if (i == 5) {
                    // Index 5 exists only when the grid has at least six cells; with five pictures
                    // the sixth cell is the blank one, so tapping it reports the five-picture
                    // limit instead of opening the picker.
                    MessageToast toast = new MessageToast(SK_AlbumQuietActivity.this,"图片最多可传5张");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    photoPopup = new AvatarPickDialog(SK_AlbumQuietActivity.this);
                    // Only the last cell shows the dialog; with 2 pictures there are 3 cells and
                    // only index 2 does, while taps on picture cells open nothing.
                    if (selectedIndex == albumItems.size() - 1) {
                        photoPopup.cameraButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes its full image to goods_image.jpg on external
                                // storage, and case 2 of onActivityResult reads that same path
                                // back, so both must stay in step.
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "goods_image.jpg")));
                                startActivityForResult(cameraIntent, 2);
                                photoPopup.dismiss();
                            }
                        });

                        photoPopup.albumButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                EcLog.i("fromPhotos==0");
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Request code 1 routes the picked image's content URI to
                                // cropImage in onActivityResult.
                                startActivityForResult(intent, 1);
                                photoPopup.dismiss();
                            }
                        });
                        photoPopup.show();
                    }
                }
            }
        });
    }



    @Override
    public void initListeners() {
        super.initListeners();

        goodsbasicinfoTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back from the title bar returns RESULT_OK, matching the hardware back key in
                // onKeyDown.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        goodsbasicinfoTopview.setTitleText(R.string.sk_goodsdetail_preview);

        goodsbasicinfoTopview.setRightType(11);
        // This second title call replaces the string resource set just above.
        goodsbasicinfoTopview.setTitleText("相册");
        goodsbasicinfoTopview.setRightText("编辑", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //前往编辑
                Intent intent = new Intent(SK_AlbumQuietActivity.this, SK_AlbumActivity.class);
                intent.putExtra("goods_id", goodsId);
                // The current pictures list goes to the edit screen as an extra. Request code
                // 10001 has no case in onActivityResult, so the grid refreshes through the detail
                // request in onResume when this screen returns.
                intent.putExtra("albumArr", pictures);
                startActivityForResult(intent, 10001);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK; because true is returned for every key code, no key event
        // reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {//选择照片改之
            // Each image source ends in cropImage, and only the crop result (code 3) triggers an
            // upload.
            case 1:
                EcLog.i("fromPhotos==11");
                if (resultCode == RESULT_OK) {
                    EcLog.i("fromPhotos==10");

                    if (data != null) {
                        EcLog.i("fromPhotos==1");
                        cropImage(data.getData());
                        EcLog.i("fromPhotos==2");
                    }
                }
                break;
            case 2://拍照改之
                if (resultCode == RESULT_OK) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/goods_image.jpg");
                    cropImage(Uri.fromFile(file));
                }
                break;
            case 3://剪裁赶之
                EcLog.i("fromPhotos==5");

                if (resultCode == RESULT_OK) {
                    EcLog.i("fromPhotos==6");
                    if (data != null) {
                        ArrayList<String> list = new ArrayList<String>();
                        EcLog.i("fromPhotos==7");
                        // The path comes from cropImageUri, saved by cropImage, rather than from
                        // data, since the crop wrote to that file. imagePath is kept for
                        // loadSampledBitmap after the upload succeeds.
                        imagePath = UriPathResolver.getPathFromUri(this, cropImageUri);
                        list.add(imagePath);
                        // The upload is sent as a one-item list, and its reply arrives in
                        // onReceive under admin/goods/gallery/add.
                        galleryApi.addGalleryImages(goodsId, list);
                    }
                }
                break;
        }
    }

    //裁剪
    private void cropImage(Uri uri) {
        EcLog.i("fromPhotos==3");
        // Asks for a square crop through the intent extras: a 3 by 3 aspect and a 150 by 150
        // output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :裁剪框的宽高比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // outputX , outputY : 裁剪后生成图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The output file name carries the tapped index, so cell 2 gives goods_image2.jpg, a
        // different file from the camera's goods_image.jpg input.
        cropImageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/goods_image" + selectedIndex + ".jpg");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
        EcLog.i("fromPhotos==4");
    }

    private void loadSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int squareWidth = 600;
        // Each ratio is the integer quotient of a size by 600. A 1300 by 900 size would give 2 and
        // 1, and the larger, 2, becomes inSampleSize, while ratios of 0 or 1 keep the default
        // sampling.
        int rw = (int) Math.ceil(options.outWidth / squareWidth);
        int rh = (int) Math.ceil(options.outHeight / squareWidth);
        if (rw > 1 || rh > 1) {
            if (rw >= rh) {
                options.inSampleSize = rw;
            } else {
                options.inSampleSize = rh;
            }
        }
        options.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(path, options);
        EcLog.i("fromPhotos=33=" + albumItems.size());
        // Only the cell at selectedIndex gets the decoded bitmap; if the list has no such index,
        // no cell changes.
        for (int i = 0; i < albumItems.size(); i++) {//点击的哪个，将啥放到哪儿
            if (i == selectedIndex) {
                albumItems.get(i).setImage(bm);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Besides the return from the edit screen, this also runs when the camera, gallery and
        // crop activities return.
        goodsDetailApi.loadGoodsDetailByToken(goodsId);//每次resume之后都要重新请求列表，由于刚刚创建的和已经编辑的列表都要及时更新
    }

    @Override
    public void onReceive(String url, String content, ApiResponse data, RequestInfo requestInfo) {
        switch (url) {
            case "admin/goods/detail":
                // Status 1 marks success; any other status shows the server message and leaves
                // both lists as they were.
                if (data.getStatus() == 1) {

                    goodsDetail = goodsDetailApi.goodsDetail;

                    // Both lists are cleared before refilling so that a repeated response does not
                    // duplicate cells.
                    pictures.clear();
                    albumItems.clear();
                    pictures.addAll(goodsDetail.getPictures());
                    EcLog.i("albumArr==" + pictures.size());

                    // Below six pictures one extra cell is appended as the add slot, so 5 pictures
                    // give 6 cells; 6 or more give one cell per picture.
                    if (pictures.size() < 6) {
                        albumSize = pictures.size() + 1;
                    } else {
                        albumSize = pictures.size();
                    }
                    for (int i = 0; i < albumSize; i++) {
                        currentAlbumItem = new ListItem();
                        // Every cell starts with the placeholder bitmap; the subtitle carries the
                        // picture's thumb value, and the blank add cell gets an empty subtitle.
                        currentAlbumItem.setImage(placeholderBitmap);
                        currentAlbumItem.setName("");
                        if (i < pictures.size()) {
                            currentAlbumItem.setSubtitle(pictures.get(i).getThumb());
                        } else {
                            currentAlbumItem.setSubtitle("");
                        }
                        albumItems.add(i, currentAlbumItem);//将另存为集合
                    }

                } else {
                    MessageToast toast = new MessageToast(this, data.getErrorMessage());
                    toast.show();
                }
                // The adapter is notified in both branches, so after an error it redraws the
                // unchanged list.
                albumAdapter.notifyDataSetChanged();
                break;

            case "admin/goods/gallery/add":

                if (data.getStatus() == 1) {
                    // The new bitmap goes into the tapped cell at once, but the detail request
                    // sent next rebuilds albumItems with placeholders when its reply arrives.
                    loadSampledBitmap(imagePath);//相册添加成功后，最新剪切的图片要添加上去
                    albumAdapter.notifyDataSetChanged();
                    goodsDetailApi.loadGoodsDetailByToken(goodsId);
                }
                break;

            case "admin/goods/gallery/delete":

                if (data.getStatus() == 1) {
                    setResult(Activity.RESULT_OK);//当存在删除图片时，及时更新上一层图片显示
                    albumAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
