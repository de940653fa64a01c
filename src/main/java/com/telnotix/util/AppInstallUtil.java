/*
 * Checks whether a package is installed by asking the PackageManager for its info, and starts an
 * installed app through its launch intent.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.xutils.x;

/**
 * Checks for and opens the companion apps (the street and express apps) by package name.
 */
public class AppInstallUtil {

    /** Uses the application context xUtils holds, since callers pass none. */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether this lookup throws matters.
            x.app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is how the PackageManager reports a package that is not
            // installed.
            return false;
        }
    }

    /** Starts the app's launcher screen; does nothing if the app has none. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
