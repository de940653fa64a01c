/*
 * Keeps one lazily created instance that forwards image loads to the Universal Image Loader
 * singleton. It skips a view whose tag already holds the requested path and sets the tag after
 * each new load.
 */
package com.telnotix.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper extends ImageHelperBase {

	private static Context context = null;
	private static ImageLoaderHelper instance = null;

	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		// Each call with a context replaces the stored one; the no-argument getInstance leaves it
		// as is.
		ImageLoaderHelper.context = context;
		return instance;
	}

	public static ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	public void displayImage(ImageView iv, String path) {
		if (iv != null && path != null && !path.equals((String) iv.getTag())) {
			ImageLoader.getInstance().displayImage(path, iv);
			iv.setTag(path);
		}
	}

	/** Same as displayImage. */
	public void displayImage2(ImageView iv, String path) {
		displayImage(iv, path);
	}

}
