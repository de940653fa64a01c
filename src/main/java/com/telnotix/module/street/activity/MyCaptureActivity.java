/*
 * A QR scanning screen that turns a scanned code into a stored street entry. Text comes either
 * from the live result callback a(Result, Bitmap, float) or from a gallery photo that is cropped
 * and then decoded with ZXing, and both paths go to handleScanResult. parseScanResult splits the
 * text with TelnotixUrlParser. A "street" code carries a URL-safe Base64 API address, which is
 * decoded and sent as a shop config request, while text that yields no parameters opens in
 * WebViewActivity. onReceive turns a successful "shop/config" reply into a STREETITEM, saves or
 * refreshes it in StreetInfoDao, and returns it to the caller under "ADD_STORE".
 */
package com.telnotix.module.street.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.itguy.zxingportrait.a_2;
import cn.itguy.zxingportrait.view.ViewfinderView;

import com.telnotix.base.request2.ShopConfigRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.common.UrlChecker;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.consts.DbManager;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.Base64Util;
import com.telnotix.util.EcLog;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.UriPathResolver;
import com.telnotix.util.httputil.ResponseHandler;
import com.telnotix.util.url.TelnotixUrlParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Hashtable;

public class MyCaptureActivity extends a_2 implements ResponseHandler {

	@BindView(R.id.ll_bar)
	LinearLayout llBar;
	protected final int backIconRes = R.drawable.header_back_arrow;

	private DbManager captureHelper;
	private StreetInfoDao streetStore;

	/**
	 * Holds the fetched config in commonConfig, which onReceive reads after a reply.
	 */
	private ShopConfigRequest streetController;

	private Bitmap scanBitmap;

	/**
	 * These request codes let onActivityResult tell the gallery pick apart from the crop result.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 101;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 102;// 结果

	/**
	 * Set in parseScanResult just before the config request and read in onReceive to store on the
	 * item. A second street scan made before the reply arrives overwrites it.
	 */
	private String apiUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);
		ButterKnife.bind(this);
		// initStatusBar reads llBar, so it has to run after ButterKnife.bind.
		initStatusBar();

		streetStore = new StreetInfoDao(this);
		streetController = new ShopConfigRequest(this);
		// Registers this activity so that its onReceive gets the replies to requestShopConfig.
		streetController.addListener(this);

		initCaptureHelper();
	}

	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// With a translucent status bar, the content draws underneath it. llBar is given
			// exactly the status bar's height to act as a spacer.
			int statusBarHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBar.getLayoutParams();
			params.height = statusBarHeight;
			llBar.setLayoutParams(params);
			llBar.setVisibility(View.VISIBLE);
			setStatusBarDark(true);
		}
	}


	public void initCaptureHelper() {
		captureHelper = DbManager.getInstance(this);
	}

	/**
	 * 解析QRcode
	 */
	public Result decodeQrCode(String path) {
		// A null or empty path returns null, the same result as a failed decode.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Result result = null;
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills options with the image size and
		// returns no bitmap.
		options.inJustDecodeBounds = true; // 先获取原大小
		scanBitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		// Aims at a height of about 200 px. A 1000 px tall image gives 5. A 150 px image, or an
		// unreadable file (outHeight -1), gives 0, which is raised to 1.
		int sampleSize = (int) (options.outHeight / (float) 200);

		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(path, options);
		if (scanBitmap == null) {
			return null;
		}

		int intWidth = scanBitmap.getWidth();
		int intHeight = scanBitmap.getHeight();
		// getPixels writes ARGB ints row by row with a stride of intWidth, which is the layout
		// RGBLuminanceSource takes.
		int[] pixels = new int[intWidth * intHeight];
		scanBitmap.getPixels(pixels, 0, intWidth, 0, 0, intWidth, intHeight);
		RGBLuminanceSource source = new RGBLuminanceSource(intWidth, intHeight, pixels);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		// Each of the three decode failures is logged and leaves result null, which callers treat
		// as not recognized.
		try {
			result = reader.decode(bitmap, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * a() and b() return the viewfinder and the preview SurfaceView from act_capture.
	 */
	@Override
	public ViewfinderView a() {
		return (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	public SurfaceView b() {
		return (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	public void a(Result rawResult, Bitmap barcode, float scaleFactor) {
		a_3.b();
		String checkurl = rawResult.getText();
		// handleScanResult only logs the lowercased copy; the original text is what gets parsed.
		handleScanResult(checkurl.toLowerCase(), checkurl);
	}

	@Override
	public void finish() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.finish();
	}

	private Camera camera;
	private String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // A cancelled pick or crop ends here and does nothing.
		 if (resultCode == Activity.RESULT_OK) {//是否选择，没选择就不会继续
		 switch (requestCode) {
		 case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
		 if (data != null) {
			 // The gallery result is passed on to cropping. The crop result then triggers
			 // recognizeImage, which reads the file at cropUri rather than the returned data.
			 cropImage(data.getData());
		 }
		 break;
		 case PHOTO_REQUEST_CUT:// 返回的结果
		 if (null != data) {
			 recognizeImage();
		 }
			 break;
		}
	 }
	}

	/**
	 * 读取二维码图片
	 */
	private void recognizeImage() {
		// Resolves the file that cropImage asked the crop step to write, so it depends on
		// cropImage having run earlier in this activity instance.
		imagePath = UriPathResolver.getPath(this, cropUri);
		
		// onActivityResult already runs on the UI thread, so runOnUiThread runs this at once and
		// decoding happens on the main thread.
		MyCaptureActivity.this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Result result = decodeQrCode(imagePath);
				
				if (null != result) {
					EcLog.e("===识别成功===");
					MessageToast messageToast = new MessageToast(MyCaptureActivity.this, getResources().getString(R.string.street_qrcode_pic_recognition_success));

					messageToast.setGravity(Gravity.CENTER);
					messageToast.show();
					a_3.b();

					String checkurl = result.getText();

					handleScanResult(checkurl.toLowerCase(), checkurl);
				} else {
					EcLog.e("===识别失败===");
					MessageToast messageToast = new MessageToast(MyCaptureActivity.this, getResources().getString(R.string.street_qrcode_pic_recognition_failed));
					messageToast.setGravity(Gravity.CENTER);
					messageToast.show();
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		if(camera != null){
			camera.release();
		}
		super.onDestroy();
	}

	private Uri cropUri;

	/**
	 * 裁剪
	 */
	public void cropImage(Uri data) {
		// Asks a crop activity for a 300x300 square (aspect 3:3) JPEG. Because the file name is
		// fixed, each crop overwrites the previous temporary file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);  
		cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/street_qrcode_temp.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish() also applies the push_left animations, and the key event is still passed to
			// super afterwards.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();

		}

		return super.onKeyDown(keyCode, event);
	}

	public void handleScanResult(String checkurl, String qrcodeinfo) {
		new UrlChecker().check(qrcodeinfo);
		EcLog.i("checkurl===" + checkurl);
		EcLog.i("checkurl===" + qrcodeinfo);

		parseScanResult(qrcodeinfo);

	}

	/**
	 * telnotix url 解析
	 */
	public void parseScanResult(String url) {
		ArrayList<String[]> paramsMap = null;
		try {
			// A parser exception is logged and leaves paramsMap null, so the text is opened as a
			// web page.
			paramsMap = TelnotixUrlParser.parseTelnotixUrl(url);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (paramsMap != null && paramsMap.size() > 0) {
			try {

				// Each entry is read as [name, value], and the first value is the shop type. An
				// empty type opens the page. A type other than "street", or a "street" code with
				// no second entry, does nothing.
				String shopType = paramsMap.get(0)[1];
				if (TextUtils.isEmpty(shopType)) {
					openWebPage(url);
				} else if (shopType.equals("street")) {
					if (paramsMap.size() > 1) {
						String api_url = paramsMap.get(1)[1];
						// Turns URL-safe Base64 into the standard alphabet and pads it with '=' to
						// a multiple of 4. For example, a 10-character value gets "==" to reach
						// 12. The decoded bytes become apiUrl in the default charset.
						api_url = api_url.replaceAll("-", "+");
						api_url = api_url.replaceAll("_", "/");
						while (api_url.length() % 4 != 0) {
							api_url = api_url + "=";
						}
						apiUrl = new String(Base64Util.decode(api_url));
						EcLog.i("checkurl===" + apiUrl);
						streetController.requestShopConfig(apiUrl);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}else{
			openWebPage(url);
		}
	}

	private void openWebPage(String url) {
		Intent intent = new Intent(MyCaptureActivity.this, WebViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {

		// Only a "shop/config" reply with status 1 is handled; any other reply leaves the screen
		// open.
		if (url.equals("shop/config")) {
			if (result.getStatus() == 1) {
				STREETITEM streetitem = new STREETITEM();
				String shopType = streetController.commonConfig.getShop_type();
				streetitem.setStore_name(streetController.commonConfig.getShop_name());
				streetitem.setStore_type(shopType);
				// Without an app icon, only a "cityo2o" shop gets a fixed drawable logo, and other
				// types get none.
				if (TextUtils.isEmpty(streetController.commonConfig.getMobile_app_icon())) {
					if (shopType.equals("cityo2o")) {
						streetitem.setStore_logo("drawable://2130837621");
					}
				} else {
					streetitem.setStore_logo(streetController.commonConfig.getMobile_app_icon());
				}
				streetitem.setApi_url(apiUrl);
				// hasStreet decides between refresh and save, so a store that is already stored is
				// refreshed rather than saved again.
				if (streetStore.hasStreet(streetitem)) {
					streetStore.refreshStreet(streetitem);
				} else {
					streetStore.saveStreet(streetitem, false);
				}

				Intent intent = new Intent();
				intent.putExtra("ADD_STORE", streetitem);
				// Hands the item to the activity that started this one for a result, then closes
				// the scanner.
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			}
		}

	}

	private void setStatusBarDark(boolean dark) {
		// The flag is inverted before being passed, along with white as the colour.
		StatusBarUtil.setStatusBar(this, !dark, getResources().getColor(R.color.white));
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the framework's status_bar_height dimen by name. If it is not found the result
		// stays 0 and llBar collapses to zero height.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@OnClick({ R.id.iv_scan_use_album, R.id.act_scan_item_lamp, R.id.act_scan_item_explain })
	public void onClick(View v) {
		switch (v.getId()) {
		// 相册
		case R.id.iv_scan_use_album:
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 从相册中选择
			// The picked image comes back through onActivityResult under PHOTO_REQUEST_GALLERY.
			startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
			break;
		case R.id.act_scan_item_lamp:
			try {
				// Any exception from this call is logged so that a tap on the lamp cannot crash
				// the screen.
				f().a();// 打开手电筒
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case R.id.act_scan_item_explain:
			// The explain button only closes the scanner.
			finish();
			break;

		default:
			break;
		}
	}

}
