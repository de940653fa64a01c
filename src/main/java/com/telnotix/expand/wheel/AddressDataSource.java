/*
 * Reads the pixel width and height, density and density dpi of the activity's default display
 * once, when it is constructed; getHeight is the only way to read any of them back.
 */
package com.telnotix.expand.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AddressDataSource {
	private Activity activity;
	private int width;
	private int height;
	private float density;
	private int densityDpi;

	public int getHeight() {
		return height;
	}

	public AddressDataSource(Activity activity) {
		this.activity = activity;
		loadMetrics();
	}

	private void loadMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		this.density = dm.density;
		this.densityDpi = dm.densityDpi;

	}

}
