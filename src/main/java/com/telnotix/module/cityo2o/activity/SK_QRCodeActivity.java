/*
 * Shows a shop's name, logo and QR code image, lets the user ask the server for a new QR code, and
 * saves the QR image to device storage on a long press. Shop data comes from the "shop_info"
 * intent extra or, when that is absent, from a merchant-info request; either way
 * applyNavigationBarStyle fills the views once shopInfo is set. A refresh tap calls refreshQrcode,
 * and its success reply starts a new merchant-info load, whose reply runs applyNavigationBarStyle
 * again with the updated data. downloadQrcode fetches the image through Universal Image Loader,
 * writes it as JPEG via saveBitmap and broadcasts a media-scan intent.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.SHOPINFO;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantRequest;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.httputil.ResponseHandler;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SK_QRCodeActivity extends BaseActivity implements ResponseHandler {
    @BindView(R.id.shop_qrcode_topview)
    TelnoTixTopView shopQrcodeTopview;
    @BindView(R.id.iv_shop_logo)
    CircleImage ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop_qrcode)
    ImageView ivShopQrcode;

    private SHOPINFO shopInfo;
    private MerchantRequest merchantRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_qrcode);
        ButterKnife.bind(this);

        // Null when the caller passed no shop_info extra; that case is handled by fetching the
        // data below.
        shopInfo = (SHOPINFO) getIntent().getSerializableExtra("shop_info");

        merchantRequest = new MerchantRequest(this);
        merchantRequest.setResponseHandler(this);
        if (shopInfo == null) {
            merchantRequest.loadMerchantInfo(session, shopApi);
        } else {
            // With the data already in hand no request is sent and the screen is filled at once.
            applyNavigationBarStyle();
        }
    }

    /**
     * Runs from onCreate and again after each successful merchant-info reply, so the listeners set
     * here are set again on every refresh.
     */
    private void applyNavigationBarStyle() {
        shopQrcodeTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shopQrcodeTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        shopQrcodeTopview.setTitleText(R.string.sk_shop_zxing);
        shopQrcodeTopview.setRightType(11);
        shopQrcodeTopview.setRightText(R.string.sk_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantRequest.refreshQrcode();
            }
        });
        if (shopInfo != null) {
            tvShopName.setText(shopInfo.getSeller_name());
            ImageLoaderHelper.getInstance().displayImage2(ivShopLogo, shopInfo.getSeller_logo());

            // A null or empty QR URL skips both the image and the long-press save; a long-press
            // listener set by an earlier call stays in place.
            if (!TextUtils.isEmpty(shopInfo.getSeller_qrcode())) {
                ImageLoaderHelper.getInstance().displayImage2(ivShopQrcode, shopInfo.getSeller_qrcode());
                ivShopQrcode.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Reads shopInfo at press time, so after a refresh the newest QR URL is
                        // saved.
                        downloadQrcode(shopInfo.getSeller_qrcode());
                        return true;
                    }
                });
            }
        }
    }

    public void downloadQrcode(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();

        // Loads asynchronously; only completion is handled, so a failed or cancelled load ends
        // without any message.
        ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
                String fileName;
                // The library's generator uses the decimal String hash code of the URI, so the
                // same URL always yields the same name, possibly negative such as "-123.jpeg", and
                // saving it again overwrites the earlier file.
                String Md5Imageuri = new HashCodeFileNameGenerator().generate(imageUri);
                fileName = Md5Imageuri + ".jpeg";
                String userSaveImagePath;

                // The public Pictures directory call exists from API level 8; the folder is named
                // after the shop id, e.g. Pictures/shop_qrcode_42.
                if (Build.VERSION.SDK_INT >= 8) {
                    File appPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    userSaveImagePath = appPictures.getPath() + "/shop_qrcode_" + shopInfo.getId();
                } else {
                    userSaveImagePath = StorageUtils.getOwnCacheDirectory(SK_QRCodeActivity.this, "cityo2o/image/userSaveImage").getPath();
                }

                File file = saveBitmap(bmp, fileName, userSaveImagePath);
                if (file != null) {
                    MessageToast toast = new MessageToast(SK_QRCodeActivity.this, resources.getString(R.string.sk_shop_qrcode_download_success_toast) + userSaveImagePath + fileName);
                    toast.show();
                    // Asks the media scanner to index the new file so gallery apps list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    SK_QRCodeActivity.this.sendBroadcast(intent);
                } else {
                    MessageToast toast = new MessageToast(SK_QRCodeActivity.this, R.string.sk_shop_qrcode_download_failed_toast);
                    toast.show();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into path/picName, creating folders as needed.
     * Returns null if an IOException occurs.
     */
    private File saveBitmap(Bitmap b, String picName, String path) {
        File file = null;
        FileOutputStream fout;
        try {

            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(path, picName);

            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream truncates an existing file, so a repeat download replaces it; if
            // mkdirs failed, this throws FileNotFoundException, which the catch turns into a null
            // result.
            fout = new FileOutputStream(file);

            BufferedOutputStream bos = new BufferedOutputStream(fout);

            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            // Closing the buffered stream also closes the underlying FileOutputStream.
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        // Replies are routed by request path; a status of 1 means success, and any other path is
        // ignored.
        switch (url) {
            case "admin/merchant/info":
                if (response.getStatus() == 1) {
                    // Takes the shop data held by the request object and redraws the screen with
                    // it.
                    shopInfo = merchantRequest.shopInfo;
                    applyNavigationBarStyle();
                } else {
                    MessageToast toast = new MessageToast(this, response.getErrorMessage());
                    toast.show();
                }
                break;
            case "admin/merchant/refreshQrcode":
                if (response.getStatus() == 1) {
                    // reload the shop info to show the new QR code
                    merchantRequest.loadMerchantInfo(session, shopApi);
                } else {
                    MessageToast toast = new MessageToast(this, response.getErrorMessage());
                    toast.show();
                }
                break;
        }
    }
}
