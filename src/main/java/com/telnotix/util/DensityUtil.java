/*
 * Reads screen width, height and density from the default display's metrics. dip2px converts dp to
 * pixels with rounding. The static fields cache these values for code without a context, and they
 * are filled only when the load methods are called.
 */
package com.telnotix.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtil {
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕分辨率
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕分辨率
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int dip2px(Context context, int dp) {
        float density = getDensity(context);
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 5 dp gives
        // 7.5 + 0.5 = 8 px.
        return (int) (dp * density + 0.5f);
    }

    public static float getDensity(Context context) {
        // Returned unchanged if reading the metrics throws.
        float value = 160;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            value = metrics.density;
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Screen size and density read once at start, for code that needs them without a context.
     */
    public static int screenWidth;
    /**
     * These stay 0 until loadScreenSize runs, and density stays 0 until loadDensity runs.
     * loadScreenSize does not set density.
     */
    public static int screenHeight;
    public static float density;

    public static void loadScreenSize(Context context) {
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
    }

    public static void loadDensity(Context context) {
        density = getDensity(context);
    }
}
