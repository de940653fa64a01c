/*
 * Finishes the receiving Activity when the finish-all broadcast action arrives and ignores any
 * other action; the given Context must be an Activity or the cast fails.
 */
package com.telnotix.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishAllReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.telnotix.cityo2o.finshAllActivity".equals(action)) {
			((Activity) context).finish();
		}

	}

}
