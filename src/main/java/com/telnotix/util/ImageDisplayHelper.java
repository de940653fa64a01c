/*
 * Displays remote images in ImageViews through the Universal Image Loader singleton, using a
 * lazily created shared instance of this helper. displayImageWithType maps a numeric type code to
 * placeholder drawables shown while loading, on failure and for an empty URI, with memory and disk
 * caching on. Both display methods use the view tag to skip repeat requests for the same path.
 * loadLoginBackground separately decodes a login background from a fixed storage path, shrunk by a
 * whole-number sample factor.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.telnotix.shopkeeper.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplayHelper {
	/**
	 * Set by getInstance(Context) and overwritten on each such call; the methods shown here do not
	 * read it.
	 */
	private static Context context = null;
	private static ImageDisplayHelper instance = null;
	private DisplayImageOptions options;
	
	public static ImageDisplayHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDisplayHelper();
		}
		ImageDisplayHelper.context = context;
		return instance;
	}

	/**
	 * Works like the other getInstance but leaves the stored context unchanged.
	 */
	public static ImageDisplayHelper getInstance() {
		if (instance == null) {
			instance = new ImageDisplayHelper();
		}
		return instance;
	}

	public void displayImage(ImageView iv, String path) {
		// A view whose tag already equals the path is skipped. After a load starts, the tag is set
		// to the path, so these views' tags hold the last requested path.
		if (iv != null && path != null && !path.equals((String) iv.getTag())) {
			ImageLoader.getInstance().displayImage(path, iv);
			iv.setTag(path);
		}
	}
	
	public void displayImageWithType(ImageView iv,String path,int type){
		// Options are rebuilt on every call and kept in the instance field, which all users of the
		// single instance share.
		options = buildOptions(type);
		if(iv != null && path != null && !path.equals((String)iv.getTag())){
			ImageLoader.getInstance().displayImage(path, iv, options);
			iv.setTag(path);
		}
	}
	
	private DisplayImageOptions buildOptions(int type){
		
		// Codes 9000 to 9006 each select one placeholder drawable. Any other code gets the same
		// default_image set as 9000.
		switch (type) {
		case 9000:
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			break;
		case 9001:
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_rect_image)
			.showImageOnFail(R.drawable.default_rect_image)
			.showImageForEmptyUri(R.drawable.default_rect_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			break;
		case 9002:
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.mine_icon_other)
			.showImageOnFail(R.drawable.mine_icon_other)
			.showImageForEmptyUri(R.drawable.mine_icon_other)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			break;
		case 9003:
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.sk_icon_avater)
			.showImageOnFail(R.drawable.sk_icon_avater)
			.showImageForEmptyUri(R.drawable.sk_icon_avater)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			break;
		case 9004:
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.sk_iv_user_default)
			.showImageOnFail(R.drawable.sk_iv_user_default)
			.showImageForEmptyUri(R.drawable.sk_iv_user_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			break;
		case 9005:
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.sk_icon_express_avater)
					.showImageOnFail(R.drawable.sk_icon_express_avater)
					.showImageForEmptyUri(R.drawable.sk_icon_express_avater)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			break;
		case 9006:
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.sk_icon_shop_logo)
					.showImageOnFail(R.drawable.sk_icon_shop_logo)
					.showImageForEmptyUri(R.drawable.sk_icon_shop_logo)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			break;
		default:
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			break;
		}
		return options;
	}


	public static Bitmap loadLoginBackground() {

		String path = "sdcard/android/data/com.telnotix.shopkeeper/login_bg.jpg";
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 只获取图片尺寸
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// 计算缩放比
		int scaleW = (int) Math.ceil(options.outWidth / 640);
		int scaleH = (int) Math.ceil(options.outHeight / 1096);
		// Sampling applies only when a factor exceeds 1, and the larger factor wins. For 1500x3300
		// the factors are 2 and 3, so inSampleSize becomes 3.
		if (scaleW > 1 || scaleH > 1) {
			if (scaleW >= scaleH) {
				options.inSampleSize = scaleW;
			} else {
				options.inSampleSize = scaleH;
			}
		}
		// 读取图片
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

}
