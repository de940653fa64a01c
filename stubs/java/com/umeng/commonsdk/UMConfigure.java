// Stand-in for the Umeng common SDK's UMConfigure: keeps the init settings in memory and logs
// them, for local runs and tests. No network, no vendor code.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean logEnabled;
    private static volatile boolean initialized;

    private UMConfigure() {}

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The String is the push secret in the 3-argument form; it is only checked and logged. */
    public static void init(Context context, int deviceType, String pushSecret) {
        if (context == null) throw new IllegalArgumentException("context == null");
        if (deviceType != DEVICE_TYPE_PHONE) throw new IllegalArgumentException("unknown device type " + deviceType);
        initialized = true;
        if (logEnabled) {
            Log.i("UMConfigure", "init " + context.getPackageName() + " type=" + deviceType
                    + " secret=" + (pushSecret == null || pushSecret.isEmpty() ? "<none>" : "<set>"));
        }
    }
}
