package com.telnotix.module.cityo2o.activity;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.module.street.activity.MyCaptureActivity;

/**
 * The merchant side's scanner: the street capture screen, handing the scanned code back to the
 * screen that opened it (a tracking number as "shipping_num").
 */
public class SK_MyCaptureActivity extends MyCaptureActivity {

	@Override
	public void handleScanResult(String checkurl, String qrcodeinfo) {
		Intent intent = new Intent();
		intent.putExtra("shipping_num", qrcodeinfo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
