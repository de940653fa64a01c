/*
 * Holds app-wide static state: a debug flag, a stored change listener, and a helper that returns a
 * given context's Resources.
 */
package com.telnotix.consts;

import android.content.Context;
import android.content.res.Resources;

public class AppResources {

	public static interface ChangeListener {
	}

	private static ChangeListener changeListener;

	public static boolean debugMode = false;

	public static Resources resolveResources(Context context) {
		return context.getResources();
	}

	public static void setChangeListener(ChangeListener listener) {
		changeListener = listener;
	}
}
