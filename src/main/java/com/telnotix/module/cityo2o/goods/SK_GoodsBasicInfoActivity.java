/*
 * Lets the user enter a goods item's name, price, stock and main picture, then sends it as a new
 * item or as an update. When initData has stored a goods object, the form is prefilled from it and
 * the preview button updates that item; otherwise the button adds a new one. The picture goes from
 * the camera or gallery through a square crop to a file whose path is kept in imagePath, shown
 * locally and sent with the request. onReceive opens the preview screen after an add, or returns
 * RESULT_OK after an update.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsRequest;
import com.telnotix.expand.common.AvatarPickDialog;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.UriPathResolver;
import com.telnotix.util.httputil.ResponseHandler;

import java.io.File;

/**
 * 商品基础信息
 */
public class SK_GoodsBasicInfoActivity extends BaseActivity implements ResponseHandler{

	@BindView(R.id.goodsbasicinfo_topview)
	TelnoTixTopView goodsbasicinfoTopview;
	@BindView(R.id.et_goods_basicinfo_name)
	EditText etGoodsBasicinfoName;
	@BindView(R.id.iv_goods_preview_main)
	ImageView ivGoodsPreviewMain;
	@BindView(R.id.et_goods_basicinfo_price)
	EditText etGoodsBasicinfoPrice;
	@BindView(R.id.et_goods_basicinfo_stock)
	EditText etGoodsBasicinfoStock;

	/**
	 * onClick copies these from the form just before validateInput reads them.
	 */
	private String goodsName;
	private String goodsPrice;

	private GOODSDETAIL goodsDetail;
	private AvatarPickDialog photoPopup;
	private GoodsRequest goodsApi;
	/**
	 * The category ids come from the launching intent, fillForm replaces them with the goods
	 * object's ids, and both are sent unchanged with add and update.
	 */
	private String categoryId;
	private String merchantCategoryId;
	private Uri cropImageUri;//裁剪文件名称
	/**
	 * Path of the last cropped picture; it stays null until a crop succeeds and is passed as it is
	 * to addGoods or updateGoods.
	 */
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_goods_basic_info);
		ButterKnife.bind(this);

		initView();

		goodsApi = new GoodsRequest(this);
		goodsApi.setListener(this);

		// In the shown code only initData sets goodsDetail, so the form is prefilled only when
		// that has already run with a goods extra.
		if (goodsDetail != null) {
			fillForm();
		}
	}

	private void fillForm() {
		// 商品图片
		ImageDisplayHelper.getInstance().displayImage(ivGoodsPreviewMain, goodsDetail.getImg().getThumb());
		//  商品名称
		etGoodsBasicinfoName.setText(goodsDetail.getName());
		//  商品售价
		String shop_price = String.valueOf(PriceUtil.parseFloatPrice(goodsDetail.getShop_price()));
		// The stored price passes through PriceUtil.parseFloatPrice before String.valueOf turns it
		// back into field text.
		etGoodsBasicinfoPrice.setText(shop_price);
		// 库存
		etGoodsBasicinfoStock.setText(goodsDetail.getStock());

		categoryId = goodsDetail.getCategory_id();
		merchantCategoryId = goodsDetail.getMerchant_category_id();
	}

	/**
	 *  验证用户输入
	 */
	private boolean validateInput() {
		// Checks run in order and only the first failure shows a toast; stock and picture are not
		// checked here.
		boolean validate = false;

		if (TextUtils.isEmpty(goodsName)) {
			MessageToast toast = new MessageToast(this,resources.getString(R.string.sk_goods_basic_info_goods_name));
			toast.show();
		} else if (!PriceUtil.isValidUsername(goodsName)) {
			MessageToast toast = new MessageToast(this,resources.getString(R.string.sk_goods_basic_info_goods_name_format));
			toast.show();
		} else if (TextUtils.isEmpty(goodsPrice)) {
			MessageToast toast = new MessageToast(this,resources.getString(R.string.sk_goods_basic_info_goods_price_tips));
			toast.show();
		}
		else {
			validate = true;
		}
		return validate;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A goods extra marks edit mode; without it the screen adds a new item.
		goodsDetail = (GOODSDETAIL) intent.getSerializableExtra("goods");
		categoryId = intent.getStringExtra("category_id");
		merchantCategoryId = intent.getStringExtra("merchant_category_id");
	}

	@Override
	public void initView() {
		super.initView();

		//标题栏
		goodsbasicinfoTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		goodsbasicinfoTopview.setTitleText(R.string.sk_goods_basic_info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {//选择照片改之
			case 1:
				// Gallery pick (1) and camera (2) both feed cropImage; only the crop result (3)
				// sets imagePath and the preview.
				if (resultCode == RESULT_OK ) {

					if (data != null) {
						cropImage(data.getData());
					}
				}
				break;
			case 2://拍照改之
				if (resultCode == RESULT_OK ) {
					File file = new File(Environment.getExternalStorageDirectory()+"/goods_image.jpg");
					cropImage(Uri.fromFile(file));
				}
				break;
			case 3://剪裁赶之
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// The path is resolved from cropImageUri, the file cropImage asked the
						// crop activity to write, not from data.
						imagePath = UriPathResolver.getPathFromUri(this, cropImageUri);
						showSampledImage(imagePath);
					}
				}
				break;
		}
	}
	/**
	 *  裁剪
	 * */
	public void cropImage(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri,"image/*");
		intent.putExtra("crop","true");
		// aspectX , aspectY :裁剪框的宽高比例
		intent.putExtra("aspectX",3);
		intent.putExtra("aspectY",3);
		// outputX , outputY : 裁剪后生成图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY",300);
		// The crop writes to goods_image.jpg, the same file the camera captures into, so a camera
		// shot is replaced by its 300 by 300 crop.
		cropImageUri=Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()+"/goods_image.jpg");

		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent,3);
	}

	@Override
	public void onReceive(String url, String content, ApiResponse data, RequestInfo requestInfo) {
		switch (url) {
		    case "admin/goods/add":
                if (data.getStatus() == 1) {

                    // 预览商品
                    Intent intent = new Intent(this, SK_GoodsPreviewActivity.class);
                    // goodsApi.goodsDetail is passed to the preview screen; this screen finishes
                    // and the preview opens in its place.
                    intent.putExtra("goods", goodsApi.goodsDetail);
                    finish();
                    startActivity(intent);
                } else {// 添加商品失败
                    MessageToast toast = new MessageToast(this, data.getErrorMessage());
                    toast.show();
                }
                break;

            case "admin/goods/update":
            		if (data.getStatus() == 1) {
            			setResult(Activity.RESULT_OK);
            			finish();
                    
            } else {
                MessageToast toast = new MessageToast(this, data.getErrorMessage());
                toast.show();
            }
                break;
		}
	}

	@OnClick({R.id.iv_goods_preview_main, R.id.btn_goods_basicinfo_preview})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goods_preview_main:

			// A new dialog is built on each tap; its two buttons start the camera (request 2) or
			// the gallery picker (request 1).
			photoPopup = new AvatarPickDialog(this);
			photoPopup.cameraButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Camera output goes to goods_image.jpg, the path case 2 of onActivityResult
					// reads back.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "goods_image.jpg")));
					startActivityForResult(cameraIntent, 2);
					photoPopup.dismiss();
				}
			});

			photoPopup.albumButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
					photoPopup.dismiss();
				}
			});
			photoPopup.show();

			break;
		case R.id.btn_goods_basicinfo_preview:
			goodsName = etGoodsBasicinfoName.getText().toString();
			goodsPrice = etGoodsBasicinfoPrice.getText().toString();
			String goodsStock = etGoodsBasicinfoStock.getText().toString();

			if (validateInput()) {
				// Edit mode needs both a goods object and a non-empty goods id; otherwise the item
				// is added as new.
				if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.getGoods_id())) {// 修改商品
					EcLog.e("===mcat_id===" + merchantCategoryId);
					// Stock is sent without validation, together with the literal goods_image and
					// the cropped file path.
					goodsApi.updateGoods(goodsDetail.getGoods_id(), goodsName, categoryId, merchantCategoryId, goodsPrice, goodsStock, "goods_image", imagePath);
				} else { // 添加商品

					goodsApi.addGoods(goodsName, categoryId, merchantCategoryId, goodsPrice, goodsStock, "goods_image", imagePath);
				}

			}
			break;

		default:
			break;
		}
	}

	private void showSampledImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int squareWidth = 600;
		// Each ratio is the integer quotient of a size by 600; a 1300 by 900 size would give 2 and
		// 1, and the larger becomes inSampleSize, while ratios of 0 or 1 keep full size.
		int rw = (int) Math.ceil(options.outWidth/squareWidth);
		int rh = (int) Math.ceil(options.outHeight/squareWidth);
		if (rw>1||rh>1) {
			if (rw>=rh) {
				options.inSampleSize = rw;
			}else {
				options.inSampleSize = rh;
			}
		}
		options.inJustDecodeBounds = false;

		Bitmap bm = BitmapFactory.decodeFile(path, options);
		// Only the on-screen preview changes here; the file itself goes out later through
		// imagePath.
		ivGoodsPreviewMain.setImageBitmap(bm);

	}
}
