// Stand-in for the Umeng analytics SDK's MobclickAgent: times each resumed screen and logs the
// session length on pause, and logs page starts, for local runs and tests. Nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<Context, Long> resumedAt = new WeakHashMap<>();

    private MobclickAgent() {}

    public static synchronized void onResume(Context context) {
        if (context != null) resumedAt.put(context, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        Long start = context == null ? null : resumedAt.remove(context);
        if (start != null) {
            Log.d(TAG, context.getClass().getSimpleName() + " shown for "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start: " + page);
    }
}
