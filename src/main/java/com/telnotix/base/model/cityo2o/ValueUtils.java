/*
 * Small null and range helpers: nullToEmpty maps null to "", clampToZero lifts negatives to 0.
 */
package com.telnotix.base.model.cityo2o;

import android.text.TextUtils;

public class ValueUtils {
	
	public static String nullToEmpty(String s) {
		return TextUtils.isEmpty(s) ? "": s;
	}

	public static long clampToZero(long value) {
		if (value < 0) {
			return 0;
		} else {
			return value;
		}
	}
}
