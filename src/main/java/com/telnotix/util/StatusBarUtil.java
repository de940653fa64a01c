/*
 * Sets how dark the status bar icons are and, on ordinary devices, the status bar color.
 * applyStatusBarStyle tests isMeizu first, then isMiui, and only the last branch sets any color.
 * The first branch flips a bit in a vendor flag field of the window's layout params by reflection.
 * The second uses system UI flags on API 23 and later, and a reflective setExtraFlags call below
 * that. The third sets standard system UI flags, plus the status bar color on API 21 and later.
 * Reflection errors are caught and printed, so a device without those fields keeps its current
 * style. setStatusBar, setStatusBarColor and applyStatusBar forward their arguments unchanged.
 */
package com.telnotix.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 改变状态栏样式
 */

public class StatusBarUtil {

    public static int defaultFlags = 0;


    // 设置魅族状态栏深色浅色模式
    private static void setMeizuDarkIcon(boolean dark, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            // The constant's int value is read from lp, and the private flag field is made
            // accessible before it is changed. With origin 0b0100 and flag 0b0010, dark gives
            // 0b0110 and light gives 0b0100 & ~0b0010 = 0b0100. Only that one bit moves.
            Class lpClass = Class.forName("android.view.WindowManager$LayoutParams");


            //通过反射读取魅族的深色图标标志，再写入meizuFlags字段
            Field darkFlag = lpClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            int flag = darkFlag.getInt(lp);
            Field meizuFlags = lpClass.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int origin = meizuFlags.getInt(lp);
            if (dark) {
                meizuFlags.set(lp, origin | flag);
            } else {
                meizuFlags.set(lp, (~flag) & origin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 小米的主要是调用了Activity的getWindow().getDecorView()，绝大多数的Android系统可以以此来设置状态栏图标和字体的颜色
    private static void setDarkStatusBarIcon(boolean dark, Activity activity) {
        // On API 28 and later the same fixed visibility value is set whatever dark is.
        if (Build.VERSION.SDK_INT >= 28) {


            activity.getWindow().getDecorView().setSystemUiVisibility(0x2010);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Passing 0 clears every system UI flag on the decor view, not only the light
                // status bar flag.
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        } else {
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used to read it.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The flag is always passed as the second argument, and the first is the flag for
                // dark or 0 for light.
                extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0,
                        darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static boolean isMiui() {
        boolean isMiui = false;
        try {
            final BuildProperties prop = BuildProperties.getInstance();
            // The result is true if any one of the three system properties is present. An
            // IOException leaves it false.
            isMiui = prop.getProperty(
                    "ro.miui.ui.version.code", null) != null
                    || prop.getProperty(
                    "ro.miui.ui.version.name", null) != null
                    || prop.getProperty(
                    "ro.miui.internal.storage", null) != null;
        } catch (final IOException ex) {

        }
        return isMiui;
    }


    public static boolean isMeizu() {
        boolean isMeizu = false;
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws when Build has no public hasSmartBar method, so the result is true
            // exactly when that method exists.
            isMeizu = method != null;
        } catch (final Exception e) {

        }
        return isMeizu;
    }

    public static void applyStatusBarStyle(Activity activity, boolean dark, int StatusBarColor) {
        // The device checks run on every call and nothing is cached.
        if (isMeizu()) {
            setMeizuDarkIcon(dark, activity);


        } else if (isMiui()) {
            setDarkStatusBarIcon(dark, activity);


        } else {
            if (dark) {
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0x2010);
                    // The navigation bar color is only changed on this API 28+ dark path; every
                    // other path leaves it as it was.
                    activity.getWindow().setNavigationBarColor(Color.parseColor("#88ffffff"));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // The light path replaces all decor flags with LAYOUT_STABLE on every API level,
                // which also clears any light status bar flag set earlier.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Only this branch uses StatusBarColor; the two vendor branches ignore it.
                activity.getWindow().setStatusBarColor(StatusBarColor);
            }
        }
    }

    // Screens call applyStatusBarStyle under these names as well.
    public static void setStatusBar(Activity activity, boolean dark, int statusBarColor) {
        applyStatusBarStyle(activity, dark, statusBarColor);
    }

    public static void setStatusBarColor(Activity activity, boolean dark, int statusBarColor) {
        applyStatusBarStyle(activity, dark, statusBarColor);
    }

    public static void applyStatusBar(Activity activity, boolean dark, int statusBarColor) {
        applyStatusBarStyle(activity, dark, statusBarColor);
    }
}
