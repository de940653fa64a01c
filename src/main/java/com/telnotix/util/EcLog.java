/*
 * Logs to Android Log under one tag, only while the enabled flag is true, and prefixes each
 * message with the calling class and method.
 */
package com.telnotix.util;

import android.util.Log;

public class EcLog {
	public static String tag = "EC+掌柜";
	public static boolean enabled = false;

	public static void i(String msg) {
		if (enabled)
			Log.i(tag, buildLogMessage(msg));
	}

	public static void d(String msg) {
		if (enabled)
			Log.d(tag, buildLogMessage(msg));
	}

	public static void e(String msg) {
		if (enabled)
			Log.e(tag, buildLogMessage(msg));
	}

	// 在消息前加上调用者的类名和方法名
	protected static String buildLogMessage(String msg) {
		// Index 2 skips buildLogMessage and the i/d/e wrapper, so the frame is the one that called
		// EcLog. A direct call to buildLogMessage would name the wrong frame.
		String str = new Throwable().fillInStackTrace().getStackTrace()[2]
				.getClassName()
				+ "."
				+ new Throwable().fillInStackTrace().getStackTrace()[2]
						.getMethodName() + "(): " + msg;
		return str;
	}
}
