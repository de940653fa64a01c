// Stand-in for the Tencent location SDK's TencentLocationRequest: the update interval and
// options for TencentLocationManager, for local runs and tests.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    long interval = 10000;
    int requestLevel;
    boolean allowCache;

    private TencentLocationRequest() {}

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between reports; 0 means report once. */
    public TencentLocationRequest setInterval(long millis) {
        if (millis < 0) throw new IllegalArgumentException("interval < 0: " + millis);
        interval = millis;
        return this;
    }

    /** Kept only for the callers; every fix here carries province and city when they are known. */
    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    /** Kept only for the callers; there is no cache to use. */
    public TencentLocationRequest setAllowCache(boolean allow) {
        allowCache = allow;
        return this;
    }
}
