/*
 * Replaces only the scan callback of MyCaptureActivity and chooses by the launching intent's
 * "startType". With 1, the scanned text goes to a new SK_QRBindActivity and the scanner closes.
 * With any other value, it returns to the caller as "shipping_num" with RESULT_OK.
 */
package com.telnotix.module.cityo2o.activity;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.module.street.activity.MyCaptureActivity;

/**
 * The merchant side's scanner: the street capture screen, handing the scanned code back to the
 * screen that opened it (a tracking number as "shipping_num"), or, opened with startType 1, to the
 * mobile QR code's bind screen.
 */
public class SK_MyCaptureActivity extends MyCaptureActivity {

	@Override
	public void handleScanResult(String checkurl, String qrcodeinfo) {
		// Opened with startType 1 (SK_QRBindActivity's rescan): the code goes on to a new bind screen.
		if (getIntent().getIntExtra("startType", 0) == 1) {
			Intent bind = new Intent(this, SK_QRBindActivity.class);
			bind.putExtra("code", qrcodeinfo);
			startActivity(bind);
			// Finished so that back from the new bind screen does not land on the scanner.
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("shipping_num", qrcodeinfo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
