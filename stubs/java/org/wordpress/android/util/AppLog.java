/*
 * Stand-in for the WordPress editor library's AppLog (org.wordpress.android.util), which no
 * registry serves: debug logging by area.
 */
package org.wordpress.android.util;

import android.util.Log;

public class AppLog {
    public enum T {
        EDITOR
    }

    /** Logs a debug line under the area's tag. */
    public static void a(T tag, String message) {
        Log.d("WordPress-" + tag.name(), message);
    }
}
