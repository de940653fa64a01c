// Stand-in for the Tencent location SDK's TencentLocationManager: reports "the device's
// location" as given by a setting or a test, for local runs and tests. No GPS or network.
//
// The location comes from, first, setLocation(...) (test hook), else the Java system property
// telnotix.location = "lat,lng[,province,city]" (e.g. -Dtelnotix.location=39.9,116.4,北京市,北京市).
// requestLocationUpdates posts a report to the main looper at once and again every interval
// until removeUpdates: ERROR_OK with the fix when one is known, else ERROR_NO_FIX and a reason.
// Call it from the main thread, as the app does.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class TencentLocationManager {
    public static final String LOCATION_PROPERTY = "telnotix.location";
    /** Error code reported when no location is known. */
    public static final int ERROR_NO_FIX = 404;

    private static TencentLocationManager instance;
    private static volatile Fix testLocation;

    private final Context app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager(Context app) {
        this.app = app;
    }

    /** One manager per application: a new Application (e.g. the next Robolectric test) gets a fresh one. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) instance = new TencentLocationManager(app);
        return instance;
    }

    /** Test hook: the location to report from the next report on; overrides the property. */
    public static void setLocation(double latitude, double longitude, String province, String city) {
        testLocation = new Fix(latitude, longitude, province, city);
    }

    /** Test hook: forget setLocation; the system property (if any) applies again. */
    public static void clearLocation() {
        testLocation = null;
    }

    /** Returns 0 once registered. A listener registered again keeps only its newest request. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        if (request == null || listener == null) throw new IllegalArgumentException("request and listener are required");
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) return;
                if (request.interval > 0) handler.postDelayed(this, request.interval);
                else updates.remove(listener);
                String[] reason = new String[1];
                Fix fix = currentFix(reason);
                if (fix != null) listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                else listener.onLocationChanged(null, ERROR_NO_FIX, reason[0]);
            }
        };
        updates.put(listener, report);
        handler.post(report);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = updates.remove(listener);
        if (report != null) handler.removeCallbacks(report);
    }

    private static Fix currentFix(String[] reason) {
        Fix fix = testLocation;
        if (fix != null) return fix;
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            reason[0] = "no location: set " + LOCATION_PROPERTY + " or call setLocation";
            return null;
        }
        String[] parts = value.split(",", -1);
        try {
            if (parts.length != 2 && parts.length != 4) throw new NumberFormatException("need 2 or 4 fields");
            return new Fix(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts.length == 4 ? parts[2].trim() : "", parts.length == 4 ? parts[3].trim() : "");
        } catch (IllegalArgumentException e) {
            reason[0] = "bad " + LOCATION_PROPERTY + " \"" + value + "\": " + e.getMessage();
            return null;
        }
    }

    private static final class Fix implements TencentLocation {
        private final double latitude, longitude;
        private final String province, city;

        Fix(double latitude, double longitude, String province, String city) {
            if (Double.isNaN(latitude) || Math.abs(latitude) > 90 || Double.isNaN(longitude) || Math.abs(longitude) > 180) {
                throw new IllegalArgumentException("not a location: " + latitude + "," + longitude);
            }
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province == null ? "" : province;
            this.city = city == null ? "" : city;
        }

        @Override public String getProvince() { return province; }
        @Override public String getCity() { return city; }
        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public String toString() { return latitude + "," + longitude + " " + province + " " + city; }
    }
}
